/*
 * Checks the stubs against a recording proxy. Each public method other than the proxy accessors is
 * called with sample arguments chosen by parameter type. Each must hand exactly one MethodCall to
 * the proxy, naming the same method with the same parameter types and arguments, and must return
 * what the proxy returned. A second test checks that an exception thrown by the proxy reaches the
 * caller as the same object, and that a stub with no proxy throws NullPointerException.
 */
package pa.stub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.objectweb.proactive.core.debug.tunneling.AbstractDebuggerSocket;
import org.objectweb.proactive.core.debug.tunneling.Data;
import org.objectweb.proactive.core.debug.tunneling.DebuggerSocketClient;
import org.objectweb.proactive.core.mop.MethodCall;
import org.objectweb.proactive.core.mop.StubObject;

import pa.stub.org.objectweb.proactive.core.component.type._StubComposite;
import pa.stub.org.objectweb.proactive.core.debug.tunneling._StubDebuggerSocketClient;

public class StubForwardingTest {

    /** A value of each parameter and return type that the stubs' methods have. */
    private final Map<Class<?>, Object> samples = new HashMap<Class<?>, Object>();

    public StubForwardingTest() {
        samples.put(Socket.class, new Socket());
        samples.put(AbstractDebuggerSocket.class, new DebuggerSocketClient());
        samples.put(Data.class, new Data(new byte[] { 1, 2 }));
        samples.put(String.class, "text");
        samples.put(Object.class, new Object());
        samples.put(int.class, 7);
        samples.put(boolean.class, true);
    }

    @Test
    public void everyMethodReachesTheProxyAsItsOwnCall() throws Exception {
        // The counts are the public methods each stub declares, other than the proxy accessors, so
        // adding or removing a stub method changes them.
        assertEquals(22, checkForwarding(new _StubDebuggerSocketClient()));
        assertEquals(4, checkForwarding(new _StubComposite()));
    }

    private int checkForwarding(StubObject stub) throws Exception {
        final List<MethodCall> calls = new ArrayList<MethodCall>();
        stub.setProxy(call -> {
            calls.add(call);
            // Looked up by return type: void and any type not in the map give null, which matches
            // the null that invoke() returns for a void method.
            return samples.get(call.getReifiedMethod().getReturnType());
        });
        int checked = 0;
        for (Method method : stub.getClass().getDeclaredMethods()) {
            // getProxy and setProxy are skipped because they set and read the proxy itself.
            if (!Modifier.isPublic(method.getModifiers()) || method.getName().endsWith("Proxy")) {
                continue;
            }
            Object[] arguments = new Object[method.getParameterCount()];
            for (int i = 0; i < arguments.length; i++) {
                // A parameter type missing from samples gets null as its argument.
                arguments[i] = samples.get(method.getParameterTypes()[i]);
            }
            // Cleared for each method so the size check counts only the calls made by this one
            // invocation.
            calls.clear();
            Object result = method.invoke(stub, arguments);
            assertEquals(method.toString(), 1, calls.size());
            Method reified = calls.get(0).getReifiedMethod();
            assertEquals(method.getName(), reified.getName());
            assertArrayEquals(method.toString(), method.getParameterTypes(), reified.getParameterTypes());
            assertArrayEquals(method.toString(), arguments, calls.get(0).getEffectiveArguments());
            // For an int result the proxy returns a boxed 7, and invoke() boxes the stub's int
            // again, so the two values compare equal.
            assertEquals(method.toString(), samples.get(method.getReturnType()), result);
            checked++;
        }
        return checked;
    }

    @Test
    public void errorsComeOutOfTheStubUnchanged() throws Exception {
        final IOException failure = new IOException("broken tunnel");
        _StubDebuggerSocketClient stub = new _StubDebuggerSocketClient();
        stub.setProxy(call -> {
            throw failure;
        });
        try {
            stub.read();
            fail("read() returned");
        } catch (IOException e) {
            // assertSame shows that the very exception object passes through, not a wrapped copy.
            assertSame(failure, e);
        }

        try {
            new _StubDebuggerSocketClient().getHost();
            fail("a stub with no proxy returned");
        } catch (NullPointerException e) {
            // expected
        }
    }
}
