/*
 * A function object that ignores its argument and always returns null.
 */
package bridge.poll.ui

internal object NullOptionHandler : (Any?) -> Any? {
    override fun invoke(details: Any?) = null
}
