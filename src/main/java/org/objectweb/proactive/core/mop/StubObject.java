package org.objectweb.proactive.core.mop;

/**
 * An object whose method calls are handed, once it is constructed, to a {@link Proxy}.
 */
public interface StubObject {

    Proxy getProxy();

    void setProxy(Proxy p);
}
