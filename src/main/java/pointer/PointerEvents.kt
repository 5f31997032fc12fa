/*
 * Plain holders for one pointer input event. PointerInputEvent lists each pointer's
 * PointerEventData, including its historical samples, and PointerEvent keys the same data by
 * PointerId. PositionCalculator maps a packed screen position to a local one.
 */
package pointer

@JvmInline
internal value class PointerId(val value: Long)

internal class HistoricalChange(val uptime: Long, val position: Long)

/**
 * One pointer's state in an event. Positions are packed x/y pairs, as Compose's Offset stores them.
 */
internal class PointerEventData(
    val id: PointerId,
    val uptime: Long,
    val position: Long,
    val pressed: Boolean,
    val pressure: Float,
    val previousUptime: Long,
    val previousPosition: Long,
    val previousPressed: Boolean,
    val isInitiallyConsumed: Boolean,
    val type: Int,
    val historical: List<HistoricalChange>,
    val scrollDelta: Long,
)

internal class PointerInputEvent(val uptime: Long, val changes: List<PointerEventData>)

/**
 * A fun interface, so a lambda can stand for the calculator.
 */
internal fun interface PositionCalculator {
    fun screenToLocal(position: Long): Long
}

internal class PointerEvent(
    val changes: Map<PointerId, PointerEventData>,
    val pointerInputEvent: PointerInputEvent,
)
