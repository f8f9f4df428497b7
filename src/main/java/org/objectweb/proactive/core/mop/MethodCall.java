package org.objectweb.proactive.core.mop;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * One method call made on a stub: the method that was called and the arguments it was called with.
 */
public class MethodCall {

    private final Method reifiedMethod;

    private final Object[] effectiveArguments;

    private final Map genericTypesMapping;

    private MethodCall(Method reifiedMethod, Object[] effectiveArguments, Map genericTypesMapping) {
        this.reifiedMethod = reifiedMethod;
        this.effectiveArguments = effectiveArguments;
        this.genericTypesMapping = genericTypesMapping;
    }

    public static MethodCall getMethodCall(Method reifiedMethod, Object[] effectiveArguments,
            Map genericTypesMapping) {
        return new MethodCall(reifiedMethod, effectiveArguments, genericTypesMapping);
    }

    public Method getReifiedMethod() {
        return reifiedMethod;
    }

    public Object[] getEffectiveArguments() {
        return effectiveArguments;
    }

    /**
     * Runs the method with this call's arguments on targetObject and returns its result. What the
     * method throws is thrown as it is.
     */
    public Object execute(Object targetObject) throws Throwable {
        try {
            return reifiedMethod.invoke(targetObject, effectiveArguments);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
