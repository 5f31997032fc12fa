/*
 * Contract for any object that exposes one value through getValue.
 */
package util;

public interface ValueHolder {
    Object getValue();
}
