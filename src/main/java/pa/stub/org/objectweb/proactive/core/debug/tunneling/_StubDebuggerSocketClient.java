/*
 * Stands in for a DebuggerSocketClient. Once the object is fully built, every overridden method
 * packs its arguments into a MethodCall, hands it to the Proxy set through setProxy, and returns
 * whatever reify gives back, cast to the declared type. The static block must finish first,
 * because it fills the overridenMethods table that each method reads by a fixed index, from 0 for
 * addConnection to 21 for handshake. Calls made while the superclass constructor is still running
 * go to the inherited implementations instead. Any throwable from either path leaves the method
 * unchanged through rethrow$.
 */
package pa.stub.org.objectweb.proactive.core.debug.tunneling;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.objectweb.proactive.core.mop.MethodCall;
import org.objectweb.proactive.core.mop.Proxy;
import org.objectweb.proactive.core.mop.StubObject;

public class _StubDebuggerSocketClient extends org.objectweb.proactive.core.debug.tunneling.DebuggerSocketClient implements Serializable, StubObject {

public Proxy getProxy() {
 return myProxy;
}

/**
 * No check is made on p. Until a non-null proxy is set, every call after construction fails with a
 * NullPointerException from the reify call, which the catch rethrows.
 */
public void setProxy(Proxy p) {
  myProxy = p;
}

@Override
public void addConnection(java.net.Socket socket) throws java.io.IOException {
  try {
  // outsideOfConstructor gets its true value from a field initializer, which Java runs only after
  // the superclass constructor returns. Calls that the DebuggerSocketClient constructor makes on
  // this object therefore see false and run the superclass method, without touching myProxy.
  if(outsideOfConstructor) {
    // For void methods the value reify returns is discarded. The arguments travel in the Object
    // array in declaration order, here just the socket.
    myProxy.reify(MethodCall.getMethodCall(_StubDebuggerSocketClient.overridenMethods[0],  new java.lang.Object[] {socket},  _StubDebuggerSocketClient.genericTypesMapping));
    return;
  } else {
    super.addConnection(socket);
  }
  } catch (Throwable e) {
    // Because rethrow$ is declared to return RuntimeException, this throw statement satisfies the
    // compiler, although rethrow$ itself always throws. IOException and any unchecked error,
    // including those raised inside reify, leave with their original type.
    throw rethrow$(e);
  }
}

@Override
public void terminate() {
  try {
  if(outsideOfConstructor) {
    // Index 1 is the no-argument terminate and the boolean overload uses index 13. The two are
    // told apart only by the parameter arrays given to getDeclaredMethod.
    myProxy.reify(MethodCall.getMethodCall(_StubDebuggerSocketClient.overridenMethods[1],  new java.lang.Object[] {},  _StubDebuggerSocketClient.genericTypesMapping));
    return;
  } else {
    super.terminate();
  }
  } catch (Throwable e) {
    throw rethrow$(e);
  }
}

@Override
public void connect() throws java.net.UnknownHostException, java.io.IOException {
  try {
  if(outsideOfConstructor) {
    myProxy.reify(MethodCall.getMethodCall(_StubDebuggerSocketClient.overridenMethods[2],  new java.lang.Object[] {},  _StubDebuggerSocketClient.genericTypesMapping));
    return;
  } else {
    super.connect();
  }
  } catch (Throwable e) {
    throw rethrow$(e);
  }
}

@Override
public void setTarget(org.objectweb.proactive.core.debug.tunneling.AbstractDebuggerSocket target) {
  // target is sent as the only argument and the stub does not store it, so getTarget also answers
  // through the proxy.
  try {
  if(outsideOfConstructor) {
    myProxy.reify(MethodCall.getMethodCall(_StubDebuggerSocketClient.overridenMethods[3],  new java.lang.Object[] {target},  _StubDebuggerSocketClient.genericTypesMapping));
    return;
  } else {
    super.setTarget(target);
  }
  } catch (Throwable e) {
    throw rethrow$(e);
  }
}

@Override
public org.objectweb.proactive.core.debug.tunneling.AbstractDebuggerSocket getTarget() {
  try {
  if(outsideOfConstructor) {
   // The cast fails with ClassCastException if reify returns anything other than an
   // AbstractDebuggerSocket or null, and the catch rethrows that too.
   return (org.objectweb.proactive.core.debug.tunneling.AbstractDebuggerSocket)
     myProxy.reify(MethodCall.getMethodCall(_StubDebuggerSocketClient.overridenMethods[4],  new java.lang.Object[] {},  _StubDebuggerSocketClient.genericTypesMapping));
  } else {
   return super.getTarget();
  }
  } catch (Throwable e) {
    throw rethrow$(e);
  }
}

@Override
public void setPort(int port) {
  try {
  if(outsideOfConstructor) {
    // Primitive arguments are boxed because MethodCall takes an Object array. For example,
    // setPort(8080) sends an Integer holding 8080 as the sole element.
    myProxy.reify(MethodCall.getMethodCall(_StubDebuggerSocketClient.overridenMethods[5],  new java.lang.Object[] {new Integer(port)},  _StubDebuggerSocketClient.genericTypesMapping));
    return;
  } else {
    super.setPort(port);
  }
  } catch (Throwable e) {
    throw rethrow$(e);
  }
}

@Override
public int hashCode() {
  try {
  if(outsideOfConstructor) {
   // If reify returns null, unboxing the result to int throws NullPointerException, which the
   // catch rethrows.
   return ((java.lang.Integer)
     myProxy.reify(MethodCall.getMethodCall(_StubDebuggerSocketClient.overridenMethods[6],  new java.lang.Object[] {},  _StubDebuggerSocketClient.genericTypesMapping)));
  } else {
   return super.hashCode();
  }
  } catch (Throwable e) {
    throw rethrow$(e);
  }
}

@Override
public void activate() {
  try {
  if(outsideOfConstructor) {
    myProxy.reify(MethodCall.getMethodCall(_StubDebuggerSocketClient.overridenMethods[7],  new java.lang.Object[] {},  _StubDebuggerSocketClient.genericTypesMapping));
    return;
  } else {
    super.activate();
  }
  } catch (Throwable e) {
    throw rethrow$(e);
  }
}

@Override
public void stopRead() {
  try {
  if(outsideOfConstructor) {
    myProxy.reify(MethodCall.getMethodCall(_StubDebuggerSocketClient.overridenMethods[8],  new java.lang.Object[] {},  _StubDebuggerSocketClient.genericTypesMapping));
    return;
  } else {
    super.stopRead();
  }
  } catch (Throwable e) {
    throw rethrow$(e);
  }
}

@Override
public int getPort() {
  try {
  if(outsideOfConstructor) {
   return ((java.lang.Integer)
     myProxy.reify(MethodCall.getMethodCall(_StubDebuggerSocketClient.overridenMethods[9],  new java.lang.Object[] {},  _StubDebuggerSocketClient.genericTypesMapping)));
  } else {
   return super.getPort();
  }
  } catch (Throwable e) {
    throw rethrow$(e);
  }
}

@Override
public void setHost(java.lang.String host) {
  try {
  if(outsideOfConstructor) {
    myProxy.reify(MethodCall.getMethodCall(_StubDebuggerSocketClient.overridenMethods[10],  new java.lang.Object[] {host},  _StubDebuggerSocketClient.genericTypesMapping));
    return;
  } else {
    super.setHost(host);
  }
  } catch (Throwable e) {
    throw rethrow$(e);
  }
}

@Override
public void startRead() {
  try {
  if(outsideOfConstructor) {
    myProxy.reify(MethodCall.getMethodCall(_StubDebuggerSocketClient.overridenMethods[11],  new java.lang.Object[] {},  _StubDebuggerSocketClient.genericTypesMapping));
    return;
  } else {
    super.startRead();
  }
  } catch (Throwable e) {
    throw rethrow$(e);
  }
}

@Override
public void stopConnection() {
  try {
  if(outsideOfConstructor) {
    myProxy.reify(MethodCall.getMethodCall(_StubDebuggerSocketClient.overridenMethods[12],  new java.lang.Object[] {},  _StubDebuggerSocketClient.genericTypesMapping));
    return;
  } else {
    super.stopConnection();
  }
  } catch (Throwable e) {
    throw rethrow$(e);
  }
}

@Override
public void terminate(boolean flag) {
  try {
  if(outsideOfConstructor) {
    // flag is boxed as a Boolean, in the same way as port in setPort.
    myProxy.reify(MethodCall.getMethodCall(_StubDebuggerSocketClient.overridenMethods[13],  new java.lang.Object[] {new Boolean(flag)},  _StubDebuggerSocketClient.genericTypesMapping));
    return;
  } else {
    super.terminate(flag);
  }
  } catch (Throwable e) {
    throw rethrow$(e);
  }
}

@Override
public org.objectweb.proactive.core.debug.tunneling.Data read() throws java.io.IOException {
  try {
  if(outsideOfConstructor) {
   return (org.objectweb.proactive.core.debug.tunneling.Data)
     myProxy.reify(MethodCall.getMethodCall(_StubDebuggerSocketClient.overridenMethods[14],  new java.lang.Object[] {},  _StubDebuggerSocketClient.genericTypesMapping));
  } else {
   return super.read();
  }
  } catch (Throwable e) {
    throw rethrow$(e);
  }
}

@Override
public java.lang.Object clone() throws java.lang.CloneNotSupportedException {
  try {
  if(outsideOfConstructor) {
   // After construction, clone is reified like any other call, so the result is whatever the proxy
   // returns. super.clone runs only during superclass construction.
   return myProxy.reify(MethodCall.getMethodCall(_StubDebuggerSocketClient.overridenMethods[15],  new java.lang.Object[] {},  _StubDebuggerSocketClient.genericTypesMapping));
  } else {
   return super.clone();
  }
  } catch (Throwable e) {
    throw rethrow$(e);
  }
}

@Override
public void closeConnection() {
  try {
  if(outsideOfConstructor) {
    myProxy.reify(MethodCall.getMethodCall(_StubDebuggerSocketClient.overridenMethods[16],  new java.lang.Object[] {},  _StubDebuggerSocketClient.genericTypesMapping));
    return;
  } else {
    super.closeConnection();
  }
  } catch (Throwable e) {
    throw rethrow$(e);
  }
}

@Override
public boolean equals(java.lang.Object other) {
  try {
  if(outsideOfConstructor) {
   // The other object is handed to the proxy as the argument, so the result comes from the proxy's
   // handling of the call rather than from this stub's own fields.
   return ((java.lang.Boolean)
     myProxy.reify(MethodCall.getMethodCall(_StubDebuggerSocketClient.overridenMethods[17],  new java.lang.Object[] {other},  _StubDebuggerSocketClient.genericTypesMapping)));
  } else {
   return super.equals(other);
  }
  } catch (Throwable e) {
    throw rethrow$(e);
  }
}

@Override
public java.lang.String getHost() {
  try {
  if(outsideOfConstructor) {
   return (java.lang.String)
     myProxy.reify(MethodCall.getMethodCall(_StubDebuggerSocketClient.overridenMethods[18],  new java.lang.Object[] {},  _StubDebuggerSocketClient.genericTypesMapping));
  } else {
   return super.getHost();
  }
  } catch (Throwable e) {
    throw rethrow$(e);
  }
}

@Override
public void write(org.objectweb.proactive.core.debug.tunneling.Data data) throws java.io.IOException {
  try {
  if(outsideOfConstructor) {
    // data is passed to the proxy as is. The IOException in the signature can only arrive as a
    // throwable from reify or from super.write.
    myProxy.reify(MethodCall.getMethodCall(_StubDebuggerSocketClient.overridenMethods[19],  new java.lang.Object[] {data},  _StubDebuggerSocketClient.genericTypesMapping));
    return;
  } else {
    super.write(data);
  }
  } catch (Throwable e) {
    throw rethrow$(e);
  }
}

@Override
public java.lang.String toString() {
  try {
  if(outsideOfConstructor) {
   // Even toString goes through the proxy once construction is over, so printing the stub triggers
   // a reified call, and with a null proxy it throws.
   return (java.lang.String)
     myProxy.reify(MethodCall.getMethodCall(_StubDebuggerSocketClient.overridenMethods[20],  new java.lang.Object[] {},  _StubDebuggerSocketClient.genericTypesMapping));
  } else {
   return super.toString();
  }
  } catch (Throwable e) {
    throw rethrow$(e);
  }
}

@Override
public void handshake(java.net.Socket socket) throws java.io.IOException {
  try {
  if(outsideOfConstructor) {
    myProxy.reify(MethodCall.getMethodCall(_StubDebuggerSocketClient.overridenMethods[21],  new java.lang.Object[] {socket},  _StubDebuggerSocketClient.genericTypesMapping));
    return;
  } else {
    super.handshake(socket);
  }
  } catch (Throwable e) {
    throw rethrow$(e);
  }
}

// Rethrows any throwable without having to declare it
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
  throw (T) thrown;
}

  /**
   * Filled once by the static block. Each slot index is hard-coded in exactly one override, so
   * inserting or reordering entries would dispatch calls under the wrong Method.
   */
  static java.lang.reflect.Method[] overridenMethods;

  /**
   * Raw map passed to every MethodCall. Nothing in this class puts entries into it, so here it
   * stays empty.
   */
  static Map genericTypesMapping;

  boolean outsideOfConstructor=true;

  /**
   * Assigned only through setProxy and null until then.
   */
  Proxy myProxy;

  static {
    try {
      Class.forName("org.objectweb.proactive.core.debug.tunneling.DebuggerSocketClient")
        .getTypeParameters();

      _StubDebuggerSocketClient.genericTypesMapping = new HashMap();

      // The length, 22, must equal the number of overrides, which use indexes 0 through 21.
      overridenMethods = new java.lang.reflect.Method[22];
      // classes declaring the overridden methods
      Class[] declaringClasses={
        Class.forName("org.objectweb.proactive.core.debug.tunneling.DebuggerSocketClient"),
        Class.forName("org.objectweb.proactive.core.debug.tunneling.AbstractDebuggerSocket"),
        Class.forName("java.lang.Object") };
    // getDeclaredMethod looks only at the named class, not its supertypes, so each name must be
    // declared exactly where it is looked up. Most entries use AbstractDebuggerSocket
    // (declaringClasses[1]). connect, setHost, closeConnection, getHost and handshake use
    // DebuggerSocketClient (declaringClasses[0]), and hashCode, clone and equals use Object
    // (declaringClasses[2]). Moving a method between these classes makes class initialization fail.
    Class[] t_2={  Class.forName("java.net.Socket")};
    // Each parameter array must list the exact declared parameter types, such as Socket here or
    // int.class for setPort. Otherwise getDeclaredMethod throws NoSuchMethodException.
    _StubDebuggerSocketClient.overridenMethods[0]=declaringClasses[1].getDeclaredMethod("addConnection",t_2);
    Class[] t_3={};
    _StubDebuggerSocketClient.overridenMethods[1]=declaringClasses[1].getDeclaredMethod("terminate",t_3);
    Class[] t_4={};
    _StubDebuggerSocketClient.overridenMethods[2]=declaringClasses[0].getDeclaredMethod("connect",t_4);
    Class[] t_5={  Class.forName("org.objectweb.proactive.core.debug.tunneling.AbstractDebuggerSocket")};
    _StubDebuggerSocketClient.overridenMethods[3]=declaringClasses[1].getDeclaredMethod("setTarget",t_5);
    Class[] t_6={};
    _StubDebuggerSocketClient.overridenMethods[4]=declaringClasses[1].getDeclaredMethod("getTarget",t_6);
    Class[] t_7={ int.class};
    _StubDebuggerSocketClient.overridenMethods[5]=declaringClasses[1].getDeclaredMethod("setPort",t_7);
    Class[] t_8={};
    _StubDebuggerSocketClient.overridenMethods[6]=declaringClasses[2].getDeclaredMethod("hashCode",t_8);
    Class[] t_9={};
    _StubDebuggerSocketClient.overridenMethods[7]=declaringClasses[1].getDeclaredMethod("activate",t_9);
    Class[] t_10={};
    _StubDebuggerSocketClient.overridenMethods[8]=declaringClasses[1].getDeclaredMethod("stopRead",t_10);
    Class[] t_11={};
    _StubDebuggerSocketClient.overridenMethods[9]=declaringClasses[1].getDeclaredMethod("getPort",t_11);
    Class[] t_12={  Class.forName("java.lang.String")};
    _StubDebuggerSocketClient.overridenMethods[10]=declaringClasses[0].getDeclaredMethod("setHost",t_12);
    Class[] t_13={};
    _StubDebuggerSocketClient.overridenMethods[11]=declaringClasses[1].getDeclaredMethod("startRead",t_13);
    Class[] t_14={};
    _StubDebuggerSocketClient.overridenMethods[12]=declaringClasses[1].getDeclaredMethod("stopConnection",t_14);
    Class[] t_15={ boolean.class};
    _StubDebuggerSocketClient.overridenMethods[13]=declaringClasses[1].getDeclaredMethod("terminate",t_15);
    Class[] t_16={};
    _StubDebuggerSocketClient.overridenMethods[14]=declaringClasses[1].getDeclaredMethod("read",t_16);
    Class[] t_17={};
    _StubDebuggerSocketClient.overridenMethods[15]=declaringClasses[2].getDeclaredMethod("clone",t_17);
    Class[] t_18={};
    _StubDebuggerSocketClient.overridenMethods[16]=declaringClasses[0].getDeclaredMethod("closeConnection",t_18);
    Class[] t_19={  Class.forName("java.lang.Object")};
    _StubDebuggerSocketClient.overridenMethods[17]=declaringClasses[2].getDeclaredMethod("equals",t_19);
    Class[] t_20={};
    _StubDebuggerSocketClient.overridenMethods[18]=declaringClasses[0].getDeclaredMethod("getHost",t_20);
    Class[] t_21={  Class.forName("org.objectweb.proactive.core.debug.tunneling.Data")};
    _StubDebuggerSocketClient.overridenMethods[19]=declaringClasses[1].getDeclaredMethod("write",t_21);
    Class[] t_22={};
    _StubDebuggerSocketClient.overridenMethods[20]=declaringClasses[1].getDeclaredMethod("toString",t_22);
    Class[] t_23={  Class.forName("java.net.Socket")};
    _StubDebuggerSocketClient.overridenMethods[21]=declaringClasses[0].getDeclaredMethod("handshake",t_23);
    } catch (Throwable e) {
        // A static initializer cannot normally throw a checked exception, but rethrow$ gets
        // NoSuchMethodException or ClassNotFoundException past the compiler. The JVM wraps any
        // non-Error throwable here in ExceptionInInitializerError, and later uses of the class
        // fail with NoClassDefFoundError.
        throw rethrow$(e);}
  }
}
