package events

import android.app.Activity
import com.cysanix.tracker2.models.TrackingEvent
import java.time.Duration
import java.time.ZonedDateTime

typealias Screen = TrackingEvent.Screen.Data

/**
 * The screen event of the older screen trackers: [screen] shown for the [durationMs] that ended
 * now, in [activity].
 */
@Suppress("UNUSED_PARAMETER")
fun ScreenViewEvent(screen: Screen, durationMs: Int, activity: Activity?): TrackingEvent.Screen =
    Duration.ofMillis(durationMs.toLong()).let { TrackingEvent.Screen(screen, it, ZonedDateTime.now().minus(it)) }
