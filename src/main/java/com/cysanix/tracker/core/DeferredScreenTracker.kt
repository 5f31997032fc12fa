/*
 * Times how long a lifecycle stays resumed and reports it on pause. ON_RESUME records the start,
 * ON_PAUSE sends a ScreenViewEvent to Tracker when more than 30 ms passed and a screen is set, and
 * ON_DESTROY unregisters the observer.
 */
package com.cysanix.tracker.core

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import tracking.Tracker
import events.Screen
import events.ScreenViewEvent

class DeferredScreenTracker(private val lifecycle: Lifecycle) : LifecycleObserver {
    private var activity: Activity? = null
    private var resumedAt: Long = 0

    private var screen: Screen? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        resumedAt = System.currentTimeMillis()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        // Truncated to Int; resumed at 1000 and paused at 1025 gives 25, which is not reported.
        val duration = (System.currentTimeMillis() - resumedAt).toInt()
        val screen = screen
        if (duration > 30 && screen != null) {
            Tracker.getInstance().track(ScreenViewEvent(screen, duration, activity))
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        lifecycle.removeObserver(this)
    }

    // Every instance counts as equal to any other instance of this class.
    override fun equals(other: Any?): Boolean = other is DeferredScreenTracker

    /**
     * The fixed value keeps hashCode consistent with the all-equal equals.
     */
    override fun hashCode(): Int = -1978460307
}
