/*
 * Turns raw pointer input into PointerEvent values that also carry each pointer's previous uptime,
 * position and pressed state. The tracker keeps the last snapshot of every pointer that is still
 * down. mapPointerEvent reads that snapshot for the previous values and then updates or removes
 * it, so events must be passed in the order they happened. clear() forgets all pointers, and their
 * next changes are treated as first contact.
 */
package pointer

internal class PointerEventTracker {

    // pointer id -> last state of a pointer that is still pressed
    private val lastStates: MutableMap<PointerId, PointerSnapshot> = mutableMapOf()

    fun clear() {
        lastStates.clear()
    }

    fun mapPointerEvent(
        pointerInputEvent: PointerInputEvent,
        positionCalculator: PositionCalculator
    ): PointerEvent {
        // A LinkedHashMap keeps the entries in the same order as the input changes.
        val eventData =
            LinkedHashMap<PointerId, PointerEventData>(pointerInputEvent.changes.size)
        for (i in pointerInputEvent.changes.indices) {
            val change = pointerInputEvent.changes[i]
            val previousUptime: Long
            val lastPressed: Boolean
            val previousPosition: Long
            val snapshot = lastStates[change.id]
            // As an example, a pointer pressed at uptime 100 gets previous uptime 100 and not
            // pressed. A move at 116 gets previous uptime 100 and pressed. A release at 132 gets
            // previous uptime 116 and pressed, after which its snapshot is removed.
            if (snapshot == null) {
                // No earlier state for this pointer: previous values come from this event, not pressed
                previousUptime = change.uptime
                previousPosition = change.position
                lastPressed = false
            } else {
                previousUptime = snapshot.previousUptime
                lastPressed = snapshot.previousPressed
                previousPosition =
                    positionCalculator.screenToLocal((snapshot.previousPosition))
            }
            eventData[change.id] = PointerEventData(
                change.id,
                change.uptime,
                change.position,
                change.pressed,
                change.pressure,
                previousUptime,
                previousPosition,
                lastPressed,
                false,
                change.type,
                change.historical,
                change.scrollDelta
            )

            // Only pressed pointers are remembered, so a hovering or released pointer reports its
            // own current values as its previous ones.
            if (change.pressed) {
                lastStates[change.id] = PointerSnapshot(
                    // Stored unconverted; converted with positionCalculator when read back
                    previousUptime = change.uptime,
                    previousPosition = change.position,
                    previousPressed = change.pressed,
                    pointerType = change.type
                )
            } else {
                lastStates.remove(change.id)
            }
        }
        return PointerEvent(
            eventData,
            pointerInputEvent
        )
    }

    private class PointerSnapshot(
        val previousUptime: Long,
        val previousPosition: Long,
        val previousPressed: Boolean,
        val pointerType: Int,
    )
}
