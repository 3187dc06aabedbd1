package app.util;

import kotlin.UninitializedPropertyAccessException;

/**
 * Null checks of compiled Kotlin code (the kotlin.jvm.internal.Intrinsics checks), with the name
 * first and the value second.
 */
public final class Checks {
    private Checks() {
    }

    /** A non-null parameter received null. */
    public static void checkParam(String name, Object value) {
        if (value == null) {
            throwParameterIsNull(name);
        }
    }

    public static void checkParameter(String name, Object value) {
        if (value == null) {
            throwParameterIsNull(name);
        }
    }

    public static void checkNotNullParameter(String name, Object value) {
        if (value == null) {
            throwParameterIsNull(name);
        }
    }

    /** A value (a captured variable or the result of an expression) that must not be null. */
    public static void checkNotNull(String expression, Object value) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkValue(String expression, Object value) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /** A lateinit property was read before it was set. */
    public static void throwUninitialized(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    private static void throwParameterIsNull(String name) {
        throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
    }
}
