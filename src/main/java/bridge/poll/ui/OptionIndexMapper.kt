/*
 * Maps an index to transform(options[index]); an out-of-range index throws
 * IndexOutOfBoundsException.
 */
package bridge.poll.ui

internal class OptionIndexMapper(
    private val options: List<*>,
    private val transform: (Any?) -> Any?
) : (Int) -> Any? {
    override fun invoke(index: Int) = transform(options[index])
}
