/*
 * Static argument and state checks that throw at once, returning the checked reference so the
 * calls can be used inline.
 */
package util;

public abstract class Preconditions {

    public static Object requireObject(Object object) {
        // getClass() throws NullPointerException for a null reference
        object.getClass();
        return object;
    }

    public static Object requireNonNull(final Object reference, final String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }

        return reference;
    }

    public static void checkState(final boolean expression, final String errorMessageTemplate, final Object... errorMessageArgs) {
        if (!expression) {
            // The message is built only on failure, and String.format may throw
            // IllegalFormatException instead if the template and the arguments do not match.
            throw new IllegalStateException(String.format(errorMessageTemplate, errorMessageArgs));
        }
    }
}
