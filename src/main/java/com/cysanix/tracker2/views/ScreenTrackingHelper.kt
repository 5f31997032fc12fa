/*
 * Measures how long a screen stays resumed and publishes a TrackingEvent.Screen to the shared
 * tracking event bus on each pause that follows at least 30 ms of visibility. The event carries
 * the screen data, that duration and the resume time. The helper registers itself on the given
 * lifecycle at construction and unregisters on destroy. Callers may replace the screen data at any
 * time through updateData, and the next pause reports whatever data is current then.
 */
package com.cysanix.tracker2.views

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.cysanix.tracker2.models.TrackingEvent
import java.time.Duration
import java.time.ZonedDateTime
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.toJavaDuration
import app.tracking.TrackerConfigHolder

class ScreenTrackingHelper(
    private val lifecycle: Lifecycle,
    screenTrackingData: TrackingEvent.Screen.Data
) :
    DefaultLifecycleObserver {

    /**
     * Set at construction as well as in onResume, so a pause with no preceding resume measures
     * from construction.
     */
    private var resumedAt: ZonedDateTime = ZonedDateTime.now()
    private var screenData: TrackingEvent.Screen.Data = screenTrackingData

    init {
        lifecycle.removeObserver(this)
        lifecycle.addObserver(this)
    }

    @Synchronized
    fun updateData(update: (TrackingEvent.Screen.Data) -> TrackingEvent.Screen.Data) {
        screenData = update(screenData)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        lifecycle.removeObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        val pausedAt = ZonedDateTime.now()
        // Shorter visits are not reported
        val minDuration = 30.toDuration(DurationUnit.MILLISECONDS).toJavaDuration()
        val actualDuration = Duration.between(resumedAt, pausedAt)
        if (actualDuration >= minDuration) {
            TrackerConfigHolder
                .trackingEventBus
                .publish(
                    TrackingEvent.Screen(
                        screenData,
                        actualDuration,
                        resumedAt
                    )
                )
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        resumedAt = ZonedDateTime.now()
    }
}
