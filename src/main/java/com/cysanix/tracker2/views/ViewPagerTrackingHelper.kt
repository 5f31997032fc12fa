/*
 * Reports time spent on each page of a classic ViewPager as TrackingEvent.Screen events on the
 * tracking bus. A page-change listener closes out the previous page whenever a different page is
 * selected. The lifecycle callbacks close out the visible page on pause and restart timing from
 * the pager's current item on resume. attachViewPager supplies the pager and the data lookup;
 * until then currentPage stays -1, so reportPage never calls the uninitialized lookup.
 */
package com.cysanix.tracker2.views

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import com.cysanix.tracker2.models.TrackingEvent
import java.time.Duration
import java.time.ZonedDateTime
import app.tracking.TrackerConfigHolder

class ViewPagerTrackingHelper(private val lifecycle: Lifecycle) : DefaultLifecycleObserver {

    private var viewPager: ViewPager? = null

    private lateinit var getScreenTrackingData: (Int) -> TrackingEvent.Screen.Data

    /**
     * -1 means no page is being timed, and reportPage skips it.
     */
    private var currentPage = -1

    private var pageStartTime = ZonedDateTime.now()

    init {
        lifecycle.removeObserver(this)
        lifecycle.addObserver(this)
    }

    private fun reportPage(position: Int) {
        if (currentPage == -1) {
            return // Ignore...
        }
        val event = TrackingEvent.Screen(
            getScreenTrackingData(position),
            Duration.between(pageStartTime, ZonedDateTime.now()),
            pageStartTime
        )
        TrackerConfigHolder.trackingEventBus.publish(event)
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            // no-op.
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // no-op.
        }

        // Example: page 0 has been visible since resume and the user selects page 2, so page 0 is
        // reported with its elapsed time and timing restarts for page 2. Reselecting the current
        // page keeps the running timer.
        override fun onPageSelected(position: Int) {
            if (currentPage == position) {
                return
            }
            reportPage(currentPage)
            currentPage = position
            pageStartTime = ZonedDateTime.now()
        }
    }

    fun attachViewPager(
        viewPager: ViewPager,
        getScreenTrackingData: (Int) -> TrackingEvent.Screen.Data
    ) {
        this.viewPager = viewPager
        this.getScreenTrackingData = getScreenTrackingData
        viewPager.addOnPageChangeListener(pageChangeListener)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        lifecycle.removeObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        // Report the page that was showing and stop listening until resumed
        reportPage(currentPage)
        viewPager?.removeOnPageChangeListener(pageChangeListener)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Start timing whichever page is showing now
        viewPager?.addOnPageChangeListener(pageChangeListener)
        // With no attached pager this falls back to -1, so the next pause reports nothing.
        currentPage = viewPager?.currentItem ?: -1
        pageStartTime = ZonedDateTime.now()
    }
}
