package org.objectweb.proactive.core.component.type;

import java.io.Serializable;

/**
 * The class that _StubComposite extends. It takes clone, equals, hashCode and toString from Object.
 */
public class Composite implements Serializable {

    public Composite() {
    }
}
