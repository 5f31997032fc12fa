/*
 * Reports how long one fixed screen stays resumed, as an observer of the given lifecycle. Resume
 * stamps the time, pause sends a ScreenViewEvent to Tracker when over 30 ms elapsed, and destroy
 * detaches the observer.
 */
package com.cysanix.tracker.core

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import tracking.Tracker
import events.Screen
import events.ScreenViewEvent

class ScreenTracker(
    private val lifecycle: Lifecycle,
    private val screen: Screen,
) : LifecycleObserver {
    private var activity: Activity? = null
    private var resumedAt: Long = 0

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        resumedAt = System.currentTimeMillis()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        val duration = (System.currentTimeMillis() - resumedAt).toInt()
        // A 30 ms visit is dropped, while 31 ms is reported.
        if (duration > 30) {
            Tracker.getInstance().track(ScreenViewEvent(screen, duration, activity))
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        lifecycle.removeObserver(this)
    }

    // Every instance counts as equal to any other instance of this class.
    override fun equals(other: Any?): Boolean = other is ScreenTracker

    /**
     * The fixed value matches equals, since any two instances must hash alike.
     */
    override fun hashCode(): Int = 1113181452
}
