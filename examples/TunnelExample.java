import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.objectweb.proactive.core.debug.tunneling.Data;
import org.objectweb.proactive.core.debug.tunneling.DebuggerSocketClient;

import pa.stub.org.objectweb.proactive.core.debug.tunneling._StubDebuggerSocketClient;

/**
 * Asks a debugged JVM for its version through a stub whose proxy runs each call on a real
 * DebuggerSocketClient. After the build: java -cp target/classes examples/TunnelExample.java HOST PORT
 */
public class TunnelExample {

    public static void main(String[] args) throws Throwable {
        DebuggerSocketClient client = new DebuggerSocketClient();
        _StubDebuggerSocketClient stub = new _StubDebuggerSocketClient();
        stub.setProxy(call -> call.execute(client));
        stub.setHost(args[0]);
        stub.setPort(Integer.parseInt(args[1]));
        stub.connect();
        try {
            // VirtualMachine.Version: length 11, id 1, flags 0, command set 1, command 1
            stub.write(new Data(new byte[] { 0, 0, 0, 11, 0, 0, 0, 1, 0, 1, 1 }));
            DataInputStream packets = new DataInputStream(chunks(stub));
            while (true) { // events may come before the reply
                int length = packets.readInt();
                int id = packets.readInt();
                if (packets.readByte() == (byte) 0x80 && id == 1) {
                    break;
                }
                packets.readFully(new byte[length - 9]);
            }
            short error = packets.readShort();
            if (error != 0) {
                throw new IOException("JDWP error " + error);
            }
            byte[] description = new byte[packets.readInt()];
            packets.readFully(description);
            System.out.println(new String(description, StandardCharsets.UTF_8));
        } finally {
            stub.closeConnection();
        }
    }

    /** The bytes that the stub reads, as one stream. */
    private static InputStream chunks(_StubDebuggerSocketClient stub) {
        return new InputStream() {
            private byte[] chunk = new byte[0];
            private int next;

            public int read() throws IOException {
                while (next == chunk.length) {
                    Data data = stub.read();
                    if (data == null) {
                        throw new EOFException("the debugged JVM closed the connection");
                    }
                    chunk = data.getData();
                    next = 0;
                }
                return chunk[next++] & 0xff;
            }
        };
    }
}
