/*
 * Turns a time span into localized text counting minutes, hours or days, and builds the status
 * line under a poll from its vote total and a relative time chosen by the poll's state.
 */
package bridge.ui.compose

import android.content.res.Resources
import com.cysanix.bridge.core.domain.models.ContentBlock
import java.time.Duration
import java.time.LocalDateTime

object RelativeTimeFormatter
{
    // Measures from from to to; a negative span is clamped to zero, so a time already past reads
    // as zero minutes, and each unit is truncated rather than rounded.
    fun formatRelativeTime(
        resources: Resources,
        to: LocalDateTime,
        from: LocalDateTime
    ) =
        Duration.between(from, to).let { duration ->

            val days = duration.toDays().coerceAtLeast(0).toInt()
            val hours = duration.toHours().coerceAtLeast(0).toInt()
            val minutes = duration.toMinutes().coerceAtLeast(0).toInt()

            when
            {
                hours < 1 ->
                    "$minutes ${resources.getQuantityString(Plurals.minutes, minutes)}"

                hours < 24 ->
                    "$hours ${resources.getQuantityString(Plurals.hours, hours)}"

                // For 24 to 72 hours both days and leftover hours appear: 53 hours gives days 2
                // and 53 % 24 = 5, so two days and five hours; from 73 hours only whole days show,
                // so 80 hours reads as three days.
                hours in 24 until 73 ->
                {
                    val remainderHours = hours % 24

                    "$days ${resources.getQuantityString(
                        Plurals.days,
                        days
                    )} $remainderHours ${resources.getQuantityString(
                        Plurals.hours,
                        remainderHours
                    )}"
                }

                else ->
                    "$days ${resources.getQuantityString(Plurals.days, days)}"
            }
        }

    // The caller supplies the state, but the relative times use a fresh now, so a PENDING state
    // whose start has just passed yields a zero-minute wait.
    fun describePoll(
        resources: Resources,
        poll: ContentBlock.PollBlock,
        state: PollState?
    ): String
    {
        val votes = poll.totalVotes ?: 0
        val validFrom = poll.validFrom
        val validTo = poll.validTo
        val resultsDate = poll.resultPublishDate

        val text = buildString {
            // The vote count with a bullet separator comes first only when positive; a null total
            // counts as zero.
            if (votes > 0) {
                "$votes ${resources.getQuantityString(Plurals.votes, votes)} • ".let(::append)
            }

            val message = if (validFrom != null && validTo != null) {
                val time = LocalDateTime.now()

                // The else branch covers any other state, such as LOADING, and a null state,
                // adding no message and leaving only the vote prefix or an empty string.
                when (state) {
                    PollState.PENDING -> {
                        resources.getString(Strings.opensIn, formatRelativeTime(resources, validFrom, time))
                    }

                    PollState.OPEN_HIDE_RESULTS_NOT_VOTED,
                    PollState.OPEN_SHOW_RESULTS_NOT_VOTED,
                    PollState.OPEN_HIDE_RESULTS_HAS_VOTED,
                    PollState.OPEN_SHOW_RESULTS_HAS_VOTED -> {
                        resources.getString(Strings.closesIn, formatRelativeTime(resources, validTo, time))
                    }

                    PollState.CLOSED_HIDE_RESULTS_HAS_VOTED,
                    PollState.CLOSED_HIDE_RESULTS_NOT_VOTED -> {
                        if (resultsDate != null) {
                            resources.getString(Strings.resultsIn, formatRelativeTime(resources, resultsDate, time))
                        } else {
                            resources.getString(Strings.pollClosed)
                        }
                    }

                    PollState.CLOSED_SHOW_RESULTS_HAS_VOTED,
                    PollState.CLOSED_SHOW_RESULTS_NOT_VOTED -> {
                        resources.getString(Strings.pollClosed)
                    }

                    else -> null
                }
            } else {
                null
            }

            message?.let(::append)
        }

        return text
    }
}
