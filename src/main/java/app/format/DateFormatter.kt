/*
 * Turns a duration or a past timestamp into display text, and sends a report action to the bridge.
 * formatRelativeTime measures the gap to now and returns the first bucket that matches.
 */
package app.format

import android.content.Context
import bridge.ui.compose.ICBridgeUICompose
import bridge.ui.compose.R
import com.belralin.icutils.utils.isSameDay
import bridge.ui.events.BridgeEvent
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

// Dispatches the deep link when present, otherwise the web link.
val reportAction: (String?, String?) -> Unit = { link, deepLink ->
    when {
        // A non-empty deep link wins over the web link; if both are null or empty, nothing is
        // dispatched.
        !deepLink.isNullOrEmpty() -> ICBridgeUICompose.dispatchEvent(BridgeEvent.Url(deepLink))
        !link.isNullOrEmpty() -> ICBridgeUICompose.dispatchEvent(BridgeEvent.WebLink(link))
    }
}

fun formatDuration(duration: Long?): String? {
    // Integer division truncates, so 61999 becomes 61 before it is formatted with ':' as
    // separator; a null input returns null.
    return duration?.let { com.belralin.icutils.utils.formatDuration((it / 1000).toInt(), ":") }
}

fun LocalDateTime.formatRelativeTime(
    context: Context,
    format: String
): String {
    val now = LocalDateTime.now()
    val duration = Duration.between(this, now)
    val seconds = duration.seconds.toInt()
    val minutes = duration.toMinutes().toInt()
    val hours = duration.toHours().toInt()
    val isJustNow = seconds < 60
    val isMinutes = minutes < 60
    val isHours = hours < 24
    val yesterday = now.minusDays(1)
    val isYesterday = this.isSameDay(yesterday)

    // Yesterday is checked before minutes and hours, so 23:50 seen at 00:20 shows yesterday rather
    // than 30 minutes; a future time has a negative gap and shows just now.
    return when {
        isJustNow -> context.getString(R.string.just_now)
        isYesterday -> context.getString(R.string.yesterday)
        isMinutes -> "$minutes ${context.resources.getQuantityString(R.plurals.minutes, minutes)}"
        isHours -> "$hours ${context.resources.getQuantityString(R.plurals.hours, hours)}"
        else -> this.format(DateTimeFormatter.ofPattern(format))
    }
}
