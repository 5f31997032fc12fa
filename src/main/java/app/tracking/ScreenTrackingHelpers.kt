package app.tracking

import androidx.fragment.app.Fragment
import com.cysanix.tracker2.models.TrackingEvent
import com.cysanix.tracker2.views.ScreenTrackingHelper
import com.cysanix.tracker2.views.ViewPagerTrackingHelper

/**
 * Tracks this fragment as the screen [data] while it is resumed.
 */
fun Fragment.screenTrackingHelper(data: TrackingEvent.Screen.Data): ScreenTrackingHelper =
    ScreenTrackingHelper(lifecycle, data)

/**
 * Tracks each page of a pager in this fragment; the pager is given by attachViewPager.
 */
fun Fragment.viewPagerTrackingHelper(): ViewPagerTrackingHelper = ViewPagerTrackingHelper(lifecycle)
