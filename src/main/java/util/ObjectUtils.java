/*
 * Holds an identity function that hands back its argument unchanged.
 */
package util;

public abstract class ObjectUtils {

    public static Object identity(final Object value) {
        return value;
    }
}
