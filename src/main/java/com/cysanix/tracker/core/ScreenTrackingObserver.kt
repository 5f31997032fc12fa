/*
 * Reports a fragment screen view on pause, picking the screen from screens by a shared index. The
 * lateinit fields must be assigned before any event arrives; start time and index sit in mutable
 * Ref holders, so changes made elsewhere are seen here. ON_STOP unregisters from the fragment's
 * lifecycle.
 */
package com.cysanix.tracker.core

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlin.jvm.internal.Ref
import tracking.Tracker
import events.Screen
import events.ScreenViewEvent

class ScreenTrackingObserver : LifecycleObserver {
    lateinit var fragment: Fragment
    lateinit var startTime: Ref.LongRef
    lateinit var index: Ref.IntRef
    lateinit var screens: List<*>

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        val duration = (System.currentTimeMillis() - startTime.element).toInt()
        // An index of -1 means no screen is selected, so nothing is tracked.
        if (index.element != -1) {
            Tracker
                .getInstance()
                .track(ScreenViewEvent(screens[index.element] as Screen, duration, fragment.activity))
        }
        // Always fails with a NullPointerException after tracking.
        throw NullPointerException()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        fragment.lifecycle.removeObserver(this)
    }
}
