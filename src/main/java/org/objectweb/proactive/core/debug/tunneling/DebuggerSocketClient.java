package org.objectweb.proactive.core.debug.tunneling;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The end of the tunnel that connects to a debugged JVM's JDWP agent at host and port.
 */
public class DebuggerSocketClient extends AbstractDebuggerSocket {

    private static final byte[] HANDSHAKE = "JDWP-Handshake".getBytes(StandardCharsets.US_ASCII);

    private String host;

    private Socket socket;

    public DebuggerSocketClient() {
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    /** Opens a socket to host and port, makes the JDWP handshake on it and takes it as the connection. */
    public void connect() throws UnknownHostException, IOException {
        socket = new Socket(host, getPort());
        handshake(socket);
        addConnection(socket);
    }

    /** Sends the JDWP handshake and expects the same 14 bytes back. */
    public void handshake(Socket socket) throws IOException {
        OutputStream output = socket.getOutputStream();
        output.write(HANDSHAKE);
        output.flush();
        byte[] answer = new byte[HANDSHAKE.length];
        new DataInputStream(socket.getInputStream()).readFully(answer);
        if (!Arrays.equals(HANDSHAKE, answer)) {
            throw new IOException("JDWP handshake failed: " + new String(answer, StandardCharsets.US_ASCII));
        }
    }

    /** Closes the socket that connect() opened. */
    public void closeConnection() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // closed all the same
            }
        }
    }
}
