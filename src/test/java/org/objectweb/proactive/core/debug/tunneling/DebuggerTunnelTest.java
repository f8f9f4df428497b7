/*
 * Tests the debugger tunnel through stubs whose proxy runs each call on a real
 * DebuggerSocketClient, as built by stubFor. The first test starts a second JVM with a JDWP agent,
 * connects to it and reads the reply to a VirtualMachine.Version command, using chunks to turn the
 * stub's separate reads into one byte stream. The second test joins two clients over loopback
 * sockets as each other's targets, checks that bytes cross both ways, and checks that terminating
 * one end closes both. The third test checks that connect() fails with an IOException both on a
 * wrong handshake reply and on a closed port.
 */
package org.objectweb.proactive.core.debug.tunneling;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

import pa.stub.org.objectweb.proactive.core.debug.tunneling._StubDebuggerSocketClient;

public class DebuggerTunnelTest {

    /** The debugged program that the first test starts: it only waits. */
    public static class Debugged {
        public static void main(String[] args) throws InterruptedException {
            // Sleeps longer than the 30-second test timeout, so the process stays up for the whole
            // test; destroy() in the finally block ends it.
            Thread.sleep(60000);
        }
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
        // Port 0 lets the agent pick a free port. Error output is merged, so the line read below
        // may come from either stream.
        Process debugged = new ProcessBuilder(java,
                "-agentlib:jdwp=transport=dt_socket,server=y,suspend=n,address=127.0.0.1:0",
                "-cp", new File(Debugged.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath(),
                Debugged.class.getName())
                .redirectErrorStream(true).start();
        try {
            String line = new BufferedReader(new InputStreamReader(debugged.getInputStream())).readLine();
            _StubDebuggerSocketClient stub = stubFor(new DebuggerSocketClient());
            stub.setHost("127.0.0.1");
            // The text after the last space of the first output line is taken as the port, for
            // example 40123 from a line ending in ": 40123".
            stub.setPort(Integer.parseInt(line.substring(line.lastIndexOf(' ') + 1)));
            stub.connect();

            // VirtualMachine.Version: length 11, id 7, flags 0, command set 1, command 1
            stub.write(new Data(new byte[] { 0, 0, 0, 11, 0, 0, 0, 7, 0, 1, 1 }));
            DataInputStream packets = new DataInputStream(chunks(stub));
            int id;
            while (true) { // events may come before the reply
                int length = packets.readInt();
                id = packets.readInt();
                // Each packet starts with a 4-byte length covering the whole packet, a 4-byte id
                // and a flags byte, and 0x80 marks a reply. Any other packet, such as an event, is
                // skipped by reading its remaining length - 9 bytes, for example 12 bytes of a
                // 21-byte packet.
                if (packets.readByte() == (byte) 0x80) {
                    break;
                }
                packets.readFully(new byte[length - 9]);
            }
            // The reply carries the id 7 that was sent in the command. The two bytes after its
            // flags are the error code, which is 0 on success.
            assertEquals(7, id);
            assertEquals(0, packets.readShort());
            stub.closeConnection();
        } finally {
            debugged.destroy();
        }
    }

    /** The bytes that the stub reads, as one stream. */
    private static InputStream chunks(final _StubDebuggerSocketClient stub) {
        return new InputStream() {
            private byte[] chunk = new byte[0];
            private int next;

            public int read() throws IOException {
                while (next == chunk.length) {
                    Data data = stub.read();
                    if (data == null) {
                        // Returning -1 at the end of the stream makes readInt and readFully in
                        // DataInputStream throw EOFException instead of blocking.
                        return -1;
                    }
                    chunk = data.getData();
                    next = 0;
                }
                // Masks the signed byte to 0..255 so that only the end of the stream gives -1; the
                // flag byte 0x80 comes out as 128.
                return chunk[next++] & 0xff;
            }
        };
    }

    @Test(timeout = 30000)
    public void endsForwardToEachOtherAndCloseTogether() throws Exception {
        // A backlog of 2 queues both client connections. The accepted sockets become the tunnel
        // ends, and peerA and peerB act as the programs outside the tunnel.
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
        // Each client's target is the other stub, so what a reads is written through b's proxy to
        // b's socket, and the same holds in reverse.
        a.setTarget(b);
        b.setTarget(a);
        // Each activate() starts a daemon thread that copies its own end's input to its target.
        a.activate();
        b.activate();

        send(peerA, "ping");
        assertArrayEquals("ping".getBytes(), receive(peerB, 4));
        send(peerB, "pong");
        assertArrayEquals("pong".getBytes(), receive(peerA, 4));

        // Stops a's reading, closes endA, then calls b.terminate(false), which closes endB without
        // calling back, so both peers see the end of the stream. Because stopRead() runs before
        // each close, the reader threads' failing reads do not trigger a second terminate.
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
        new DataInputStream(socket.getInputStream()).readFully(bytes);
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
                // The reply is 14 bytes, the same length as the handshake, so readFully in
                // handshake() completes and the byte comparison, not the end of the stream, makes
                // connect() fail.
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
        // connect() stored the socket before the handshake failed, so closeConnection() closes it
        // here.
        stub.closeConnection();

        // With the server closed nothing listens on the port, so the new Socket in connect() is
        // refused.
        server.close();
        try {
            stub.connect();
            fail("connected to a port with nothing listening");
        } catch (IOException e) {
            // expected
        }
    }
}
