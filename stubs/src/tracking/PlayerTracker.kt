// Stand-in for the Mux player-analytics SDK's tracker (not served by any registry, and its collector is
// out of reach): it keeps what it is given and reports nothing.
package tracking

import analytics.AnalyticsOptions
import android.content.Context
import com.streamamg.amg_playkit.AMGPlayKit
import settings.TrackerSettings

open class DefaultTrackerCallback

class PlayerTracker(
    context: Context,
    val player: AMGPlayKit.Player?,
    val playerName: String,
    val options: AnalyticsOptions,
    val settings: TrackerSettings,
    val callback: DefaultTrackerCallback,
) {
    var screenWidth = 0
        private set
    var screenHeight = 0
        private set
    var released = false
        private set

    fun setScreenSize(width: Int, height: Int) {
        screenWidth = width
        screenHeight = height
    }

    fun release() {
        released = true
    }
}
