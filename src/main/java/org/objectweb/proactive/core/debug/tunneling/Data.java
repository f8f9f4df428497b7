package org.objectweb.proactive.core.debug.tunneling;

import java.io.Serializable;

/**
 * One chunk of bytes read from a connection of the debugger tunnel.
 */
public class Data implements Serializable {

    private final byte[] data;

    public Data(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
