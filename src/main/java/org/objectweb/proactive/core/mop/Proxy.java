package org.objectweb.proactive.core.mop;

/**
 * Receives every call made on a {@link StubObject} as a reified {@link MethodCall}. The caller of a
 * stub hands its own implementation in with {@link StubObject#setProxy(Proxy)}.
 */
public interface Proxy {

    /**
     * Handles one call. The result is returned by the stub's method, and whatever is thrown comes
     * out of the stub's method unchanged.
     */
    Object reify(MethodCall methodCall) throws Throwable;
}
