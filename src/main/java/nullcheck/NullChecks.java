/*
 * Each check throws at once, with a message built from the given name in the same form as Kotlin's
 * runtime errors; none of them returns a value.
 */
package nullcheck;

/**
 * Null checks for AppUtilsKt, each throwing as Kotlin's own checks do.
 */
public final class NullChecks {
    private NullChecks() {
    }

    /** Always throws: the named lateinit property was read before it was set. */
    public static void fail(String propertyName) {
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }

    public static void checkParameter(Object value, String parameterName) {
        if (value == null) {
            // For example, parameter name "context" gives "Parameter specified as non-null is
            // null: parameter context".
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + parameterName);
        }
    }

    public static void checkExpression(Object value, String expression) {
        if (value == null) {
            // Same as checkParameter, but the message names the expression that produced the null.
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
