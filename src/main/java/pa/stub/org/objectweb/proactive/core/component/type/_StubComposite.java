/*
 * Stands in for a Composite, so that calls on it are turned into method-call objects and handed to
 * a Proxy instead of running locally. When the class loads, its static block fills a table of
 * reflective Method handles for clone, equals, hashCode and toString. Each override builds a
 * MethodCall from its table entry, its arguments and a shared type map, passes it to the proxy's
 * reify, and casts the result back. The proxy must be set through setProxy before such calls, and
 * a per-instance flag sends calls made during superclass construction to the inherited code.
 */
package pa.stub.org.objectweb.proactive.core.component.type;

import java.util.HashMap;
import java.util.Map;

import org.objectweb.proactive.core.mop.MethodCall;
import org.objectweb.proactive.core.mop.Proxy;
import org.objectweb.proactive.core.mop.StubObject;

public class _StubComposite extends org.objectweb.proactive.core.component.type.Composite implements StubObject {

public Proxy getProxy() {
 return myProxy;
}

public void setProxy(Proxy p) {
  myProxy = p;
}

@Override
public java.lang.Object clone() throws java.lang.CloneNotSupportedException {
  try {
  // The field initializer that sets this flag to true runs only after the Composite constructor
  // returns. Any of these methods called from that constructor therefore sees false and uses the
  // inherited version instead of a proxy that is still null.
  if(outsideOfConstructor) {
   return myProxy.reify(MethodCall.getMethodCall(_StubComposite.overridenMethods[0],  new java.lang.Object[] {}, _StubComposite.genericTypesMapping));
  } else {
   return super.clone();
  }
  } catch (Throwable e) {
    throw rethrow$(e);
  }
}

@Override
public boolean equals(java.lang.Object other) {
  try {
  if(outsideOfConstructor) {
   // If reify returns null, unboxing to boolean throws NullPointerException, and the catch passes
   // it on unchanged.
   return ((java.lang.Boolean)
     myProxy.reify(MethodCall.getMethodCall(_StubComposite.overridenMethods[1],  new java.lang.Object[] {other}, _StubComposite.genericTypesMapping)));
  } else {
   return super.equals(other);
  }
  } catch (Throwable e) {
    throw rethrow$(e);
  }
}

@Override
public int hashCode() {
  try {
  if(outsideOfConstructor) {
   return ((java.lang.Integer)
     myProxy.reify(MethodCall.getMethodCall(_StubComposite.overridenMethods[2],  new java.lang.Object[] {}, _StubComposite.genericTypesMapping)));
  } else {
   return super.hashCode();
  }
  } catch (Throwable e) {
    throw rethrow$(e);
  }
}

@Override
public java.lang.String toString() {
  try {
  if(outsideOfConstructor) {
   return (java.lang.String)
     myProxy.reify(MethodCall.getMethodCall(_StubComposite.overridenMethods[3],  new java.lang.Object[] {}, _StubComposite.genericTypesMapping));
  } else {
   return super.toString();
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

  static java.lang.reflect.Method[] overridenMethods;

  static Map genericTypesMapping;

  boolean outsideOfConstructor=true;

  Proxy myProxy;

  static {
    try {
      Class.forName("org.objectweb.proactive.core.component.type.Composite")
        .getTypeParameters();

      _StubComposite.genericTypesMapping = new HashMap();

      // Slots 0 to 3 must match the indexes used by clone, equals, hashCode and toString, and all
      // four are looked up on Object.
      overridenMethods = new java.lang.reflect.Method[4];
      // classes declaring the overridden methods
      Class[] declaringClasses={
        Class.forName("org.objectweb.proactive.core.component.type.Composite"),
        Class.forName("java.lang.Object") ,
        Class.forName("java.io.Serializable") };
    Class[] t_2={};
    _StubComposite.overridenMethods[0]=declaringClasses[1].getDeclaredMethod("clone",t_2);
    Class[] t_3={  Class.forName("java.lang.Object")};
    _StubComposite.overridenMethods[1]=declaringClasses[1].getDeclaredMethod("equals",t_3);
    Class[] t_4={};
    _StubComposite.overridenMethods[2]=declaringClasses[1].getDeclaredMethod("hashCode",t_4);
    Class[] t_5={};
    _StubComposite.overridenMethods[3]=declaringClasses[1].getDeclaredMethod("toString",t_5);
    } catch (Throwable e) {
        throw rethrow$(e);}
  }
}
