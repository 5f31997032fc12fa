/*
 * Derives a poll's display state from its validity window, result publish date and whether any
 * option is selected, using the device's current local time; addVote applies a vote locally by
 * returning a changed copy.
 */
package bridge.ui.compose

import com.belralin.icutils.utils.replaceIf
import com.cysanix.bridge.core.domain.models.ContentBlock
import java.time.LocalDateTime

fun pollState(block: ContentBlock.PollBlock?): PollState
{
    if (block == null) {
        return PollState.LOADING
    }

    val validFrom = block.validFrom
    val validTo = block.validTo

    // A poll without a complete window is treated as closed with hidden results and no vote.
    if (validFrom == null || validTo == null) {
        return PollState.CLOSED_HIDE_RESULTS_NOT_VOTED
    }

    val time = LocalDateTime.now()
    val resultsDate = block.resultPublishDate
    val hasVoted = block.options?.any { it.selected } ?: false

    // The end of the window is checked first, so once validTo has passed the poll is closed even
    // if validFrom lies ahead.
    if (time.isAfter(validTo)) {
        val hideResults = resultsDate != null && time.isBefore(resultsDate)

        return if (hideResults) {
            if (hasVoted) {
                PollState.CLOSED_HIDE_RESULTS_HAS_VOTED
            } else {
                PollState.CLOSED_HIDE_RESULTS_NOT_VOTED
            }
        } else {
            if (hasVoted) {
                PollState.CLOSED_SHOW_RESULTS_HAS_VOTED
            } else {
                PollState.CLOSED_SHOW_RESULTS_NOT_VOTED
            }
        }
    }

    if (time.isBefore(validFrom)) {
        return PollState.PENDING
    }

    // Results show from resultPublishDate onward; a missing date keeps them hidden while the poll
    // is open, though the closed branch above shows them.
    val showResults = resultsDate != null && !time.isBefore(resultsDate)

    return if (hasVoted) {
        if (showResults) {
            PollState.OPEN_SHOW_RESULTS_HAS_VOTED
        } else {
            PollState.OPEN_HIDE_RESULTS_HAS_VOTED
        }
    } else {
        if (showResults) {
            PollState.OPEN_SHOW_RESULTS_NOT_VOTED
        } else {
            PollState.OPEN_HIDE_RESULTS_NOT_VOTED
        }
    }
}

/**
 * Adds one to totalVotes, leaving a null total null, and passes newOption to replaceIf for the
 * option with the matching id.
 */
fun ContentBlock.PollBlock.addVote(newOption: ContentBlock.PollBlock.PollOption) =
    copy(
        totalVotes = totalVotes?.plus(1),
        options = options?.replaceIf(newOption) { option ->
            option.id == newOption.id
        }
    )
