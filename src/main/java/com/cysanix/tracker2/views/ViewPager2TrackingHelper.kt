/*
 * Times a resumed lifecycle for page tracking: onResume stamps the start time and sets the
 * position to -1, and onPause hands the position to trackPage. trackPage builds a
 * TrackingEvent.Screen from the page data, the elapsed time and the start time and publishes it,
 * unless the position is -1.
 */
package com.cysanix.tracker2.views

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.cysanix.tracker2.models.TrackingEvent
import java.time.Duration
import java.time.ZonedDateTime
import app.tracking.TrackerConfigHolder

class ViewPager2TrackingHelper(private val lifecycle: Lifecycle) : DefaultLifecycleObserver {

    private lateinit var getScreenTrackingData: (Int) -> TrackingEvent.Screen.Data

    private var currentPosition: Int = 0

    private lateinit var pageStartTime: ZonedDateTime

    private fun trackPage(position: Int) {
        if (currentPosition == -1) {
            return // Ignore...
        }

        val event = TrackingEvent.Screen(
            getScreenTrackingData(position),
            Duration.between(pageStartTime, ZonedDateTime.now()),
            pageStartTime
        )
        TrackerConfigHolder.trackingEventBus.publish(event)
    }

    /**
     * Unregisters so the lifecycle holds no reference to this helper after destruction.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        lifecycle.removeObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        trackPage(currentPosition)
    }

    override fun onResume(owner: LifecycleOwner) {
        currentPosition = -1
        pageStartTime = ZonedDateTime.now()
    }
}
