/*
 * Broadcasts tracking events to collectors of eventFlow. publish emits from the emitter's own
 * coroutine scope, so callers never suspend.
 */
package app.tracking

import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.tracker2.models.TrackingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class TrackingEventEmitter(
    dispatchers: CoroutineDispatchers
) {

    private val scope = CoroutineScope(dispatchers.defaultDispatcher)

    // Replays the latest event to new subscribers.
    private val events = MutableSharedFlow<TrackingEvent>(replay = 1)
    val eventFlow: SharedFlow<TrackingEvent> = events

    /**
     * Returns at once. The Job completes after emit, which can suspend while a slow collector
     * still holds the single buffered slot.
     */
    fun publish(event: TrackingEvent): Job = scope.launch { events.emit(event) }
}
