package org.objectweb.proactive.core.debug.tunneling;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

/**
 * One end of a tunnel that carries a debugger's JDWP connection. It holds one socket, and what it
 * reads from that socket is written to its target, the other end.
 */
public abstract class AbstractDebuggerSocket {

    private static final int BUFFER_SIZE = 8192;

    private Socket connection;

    private InputStream input;

    private OutputStream output;

    private AbstractDebuggerSocket target;

    private int port;

    private volatile boolean reading;

    /** Takes the socket as this end's connection. */
    public void addConnection(Socket socket) throws IOException {
        input = socket.getInputStream();
        output = socket.getOutputStream();
        connection = socket;
    }

    public void setTarget(AbstractDebuggerSocket target) {
        this.target = target;
    }

    public AbstractDebuggerSocket getTarget() {
        return target;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getPort() {
        return port;
    }

    /** Blocks until bytes arrive and returns them; null at the end of the stream. */
    public Data read() throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int count = input.read(buffer);
        return count < 0 ? null : new Data(Arrays.copyOf(buffer, count));
    }

    public void write(Data data) throws IOException {
        output.write(data.getData());
        output.flush();
    }

    /**
     * Writes what this end reads to the target until stopRead() is called. When the stream ends or
     * fails before that, both ends are terminated.
     */
    public void startRead() {
        reading = true;
        try {
            Data data;
            while (reading && (data = read()) != null) {
                target.write(data);
            }
        } catch (IOException e) {
            // the tunnel is broken: handled below like the end of the stream
        }
        if (reading) {
            terminate();
        }
    }

    public void stopRead() {
        reading = false;
    }

    /** Runs startRead() on a new thread. */
    public void activate() {
        Thread reader = new Thread(new Runnable() {
            public void run() {
                startRead();
            }
        }, toString());
        reader.setDaemon(true);
        reader.start();
    }

    /** Stops reading and closes this end's socket. */
    public void stopConnection() {
        stopRead();
        if (connection != null) {
            try {
                connection.close();
            } catch (IOException e) {
                // closed all the same
            }
        }
    }

    /** Closes this end and, when flag is true, the target too. */
    public void terminate(boolean flag) {
        stopConnection();
        if (flag && target != null) {
            target.terminate(false);
        }
    }

    public void terminate() {
        terminate(true);
    }

    public String toString() {
        return getClass().getSimpleName() + ":" + port;
    }
}
