package org.objectweb.proactive.core.debug.tunneling;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;

import org.junit.Test;

import pa.stub.org.objectweb.proactive.core.debug.tunneling._StubDebuggerSocketClient;

public class DebuggerTunnelTest {

    /** The debugged program that the first test starts: it only waits. */
    public static void main(String[] args) throws InterruptedException {
        Thread.sleep(60000);
    }

    /** A stub whose proxy runs each call on client, as a caller of the library sets it up. */
    private static _StubDebuggerSocketClient stubFor(final DebuggerSocketClient client) {
        _StubDebuggerSocketClient stub = new _StubDebuggerSocketClient();
        stub.setProxy(call -> call.execute(client));
        return stub;
    }

    @Test(timeout = 30000)
    public void stubTalksJdwpToADebuggedJvm() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process debugged = new ProcessBuilder(java,
                "-agentlib:jdwp=transport=dt_socket,server=y,suspend=n,address=127.0.0.1:0",
                "-cp", System.getProperty("java.class.path"), DebuggerTunnelTest.class.getName())
                .redirectErrorStream(true).start();
        try {
            String line = new BufferedReader(new InputStreamReader(debugged.getInputStream())).readLine();
            _StubDebuggerSocketClient stub = stubFor(new DebuggerSocketClient());
            stub.setHost("127.0.0.1");
            stub.setPort(Integer.parseInt(line.substring(line.lastIndexOf(' ') + 1)));
            stub.connect();

            // VirtualMachine.Version: length 11, id 7, flags 0, command set 1, command 1
            stub.write(new Data(new byte[] { 0, 0, 0, 11, 0, 0, 0, 7, 0, 1, 1 }));
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            while (reply.size() < 11) {
                reply.write(stub.read().getData());
            }
            ByteBuffer header = ByteBuffer.wrap(reply.toByteArray());
            assertEquals(7, header.getInt(4));
            assertEquals((byte) 0x80, header.get(8));
            assertEquals(0, header.getShort(9));
            stub.closeConnection();
        } finally {
            debugged.destroy();
        }
    }

    @Test(timeout = 30000)
    public void endsForwardToEachOtherAndCloseTogether() throws Exception {
        ServerSocket server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress());
        Socket peerA = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
        Socket endA = server.accept();
        Socket peerB = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
        Socket endB = server.accept();
        server.close();

        _StubDebuggerSocketClient a = stubFor(new DebuggerSocketClient());
        _StubDebuggerSocketClient b = stubFor(new DebuggerSocketClient());
        a.addConnection(endA);
        b.addConnection(endB);
        a.setTarget(b);
        b.setTarget(a);
        a.activate();
        b.activate();

        send(peerA, "ping");
        assertArrayEquals("ping".getBytes(), receive(peerB, 4));
        send(peerB, "pong");
        assertArrayEquals("pong".getBytes(), receive(peerA, 4));

        a.terminate(true);
        assertEquals(-1, peerA.getInputStream().read());
        assertEquals(-1, peerB.getInputStream().read());
    }

    private static void send(Socket socket, String text) throws IOException {
        OutputStream output = socket.getOutputStream();
        output.write(text.getBytes());
        output.flush();
    }

    private static byte[] receive(Socket socket, int count) throws IOException {
        byte[] bytes = new byte[count];
        InputStream input = socket.getInputStream();
        for (int done = 0; done < count;) {
            done += input.read(bytes, done, count - done);
        }
        return bytes;
    }

    @Test(timeout = 30000)
    public void connectFailsWithIOException() throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        _StubDebuggerSocketClient stub = stubFor(new DebuggerSocketClient());
        stub.setHost("127.0.0.1");
        stub.setPort(server.getLocalPort());
        Thread wrongPeer = new Thread(() -> {
            try (Socket peer = server.accept()) {
                peer.getOutputStream().write("Not-JDWP-Reply".getBytes());
            } catch (IOException e) {
                // the test below fails on its own
            }
        });
        wrongPeer.start();
        try {
            stub.connect();
            fail("a wrong handshake was taken");
        } catch (IOException e) {
            // expected
        }
        wrongPeer.join();
        stub.closeConnection();

        server.close();
        try {
            stub.connect();
            fail("connected to a port with nothing listening");
        } catch (IOException e) {
            // expected
        }
    }
}
