/*
 * Checks that the tracker fills a change's previousPosition from the position the same pointer had
 * in the event before it.
 */
package pointer

import org.junit.Assert.assertEquals
import org.junit.Test

class PointerEventTrackerTest {
    private fun pressed(uptime: Long, position: Long, previousPosition: Long) = PointerInputEvent(
        uptime,
        listOf(PointerEventData(PointerId(1), uptime, position, true, 1f, uptime, previousPosition, true, false, 1, emptyList(), 0L))
    )

    @Test
    fun aMovingPointersPreviousPositionIsWhereTheLastEventLeftIt() {
        val tracker = PointerEventTracker()
        tracker.mapPointerEvent(pressed(1, 10, 10)) { it }
        tracker.mapPointerEvent(pressed(2, 20, 10)) { it }

        // The second event left pointer 1 at 20, so the third event's change must report 20 as its
        // previous position.
        val third = tracker.mapPointerEvent(pressed(3, 30, 20)) { it }

        assertEquals(20L, third.changes.getValue(PointerId(1)).previousPosition)
    }
}
