/*
 * Process-wide holder of the tracker config and its event emitter. configure must run before
 * either one is read.
 */
package app.tracking

import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.tracker2.models.PushNotificationProviderInfo
import com.cysanix.tracker2.models.TrackerConfig
import kotlin.properties.Delegates

object TrackerConfigHolder {
    /**
     * Delegates.notNull throws IllegalStateException when read before configure, and only
     * configure can set it.
     */
    var trackerConfig: TrackerConfig by Delegates.notNull()
        private set

    var trackingEventBus: TrackingEventEmitter by Delegates.notNull()
        private set

    /**
     * Unlike the two above, any caller can write this value, and it stays null until one does.
     */
    var providerInfo: PushNotificationProviderInfo? = null

    private fun storeTrackerConfig(config: TrackerConfig) {
        trackerConfig = config
    }

    private fun storeTrackingEventBus(bus: TrackingEventEmitter) {
        trackingEventBus = bus
    }

    fun configure(dispatchers: CoroutineDispatchers, trackerConfig: TrackerConfig) {
        storeTrackerConfig(trackerConfig)
        // Each call builds a fresh emitter, so anyone collecting the previous eventFlow no longer
        // receives newly published events.
        storeTrackingEventBus(TrackingEventEmitter(dispatchers))
    }
}
