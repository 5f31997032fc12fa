/*
 * Checks two sets of poll rules. The first is how pollState picks a state from a poll's start, end
 * and result dates and from whether the user voted. The second is how RelativeTimeFormatter words
 * a time span and builds the caption under a poll. Every date is an hour offset from one fixed
 * `now`, so the expected states and captions depend only on those offsets.
 */
package bridge.ui.compose

import androidx.test.core.app.ApplicationProvider
import com.cysanix.bridge.core.domain.models.ContentBlock
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The poll's state from its dates and votes, and the relative times its caption reads. */
@RunWith(RobolectricTestRunner::class)
class PollRulesTest {

    /**
     * Captured once for each test instance, so every poll date and every formatter reference point
     * is measured from the same instant.
     */
    private val now = LocalDateTime.now()
    private val resources = ApplicationProvider.getApplicationContext<android.app.Application>().resources

    /**
     * Hour offsets become dates relative to `now`, and a null offset leaves that date unset. The
     * single option holds all `votes` and carries the user's `voted` flag.
     */
    private fun poll(from: Long?, to: Long?, results: Long? = null, voted: Boolean = false, votes: Int = 0) = ContentBlock.PollBlock(
        "b", "club", "p",
        validFrom = from?.let { now.plusHours(it) },
        validTo = to?.let { now.plusHours(it) },
        resultPublishDate = results?.let { now.plusHours(it) },
        totalVotes = votes,
        options = listOf(ContentBlock.PollBlock.PollOption("o", "O", null, null, votes, null, voted, null, null, null, null)),
    )

    @Test
    fun stateFollowsTheDatesAndTheUsersVote() {
        // With no poll there is no state yet, only LOADING.
        assertEquals(PollState.LOADING, pollState(null))
        // A poll with no start date but an end five hours ahead is expected to be closed, with
        // hidden results and no vote.
        assertEquals(PollState.CLOSED_HIDE_RESULTS_NOT_VOTED, pollState(poll(null, 5)))
        assertEquals(PollState.PENDING, pollState(poll(2, 5)))
        assertEquals(PollState.OPEN_HIDE_RESULTS_NOT_VOTED, pollState(poll(-2, 5)))
        assertEquals(PollState.OPEN_HIDE_RESULTS_HAS_VOTED, pollState(poll(-2, 5, results = 1, voted = true)))
        // A result date one hour in the past shows results while the poll is still open, even
        // though the user has not voted.
        assertEquals(PollState.OPEN_SHOW_RESULTS_NOT_VOTED, pollState(poll(-2, 5, results = -1)))
        // closed comes before pending, and results wait for their date once closed
        assertEquals(PollState.CLOSED_SHOW_RESULTS_NOT_VOTED, pollState(poll(2, -1)))
        // The poll ended an hour ago, but its results are due in three hours, so they stay hidden
        // even after a vote.
        assertEquals(PollState.CLOSED_HIDE_RESULTS_HAS_VOTED, pollState(poll(-5, -1, results = 3, voted = true)))
        // With no result date set, a closed poll shows its results.
        assertEquals(PollState.CLOSED_SHOW_RESULTS_HAS_VOTED, pollState(poll(-5, -1, voted = true)))
    }

    @Test
    fun relativeTimesAndCaptions() {
        // The first argument is the target time and the second is the reference time, so positive
        // minutes read as time still to come.
        fun inMinutes(minutes: Long) = RelativeTimeFormatter.formatRelativeTime(resources, now.plusMinutes(minutes), now)
        assertEquals("45 minutes", inMinutes(45))
        assertEquals("1 hour", inMinutes(61))
        // 50 × 60 minutes is 50 hours, which reads as 2 days 2 hours.
        assertEquals("2 days 2 hours", inMinutes(50 * 60))
        // Exactly 72 hours still shows the hour part, as "0 hours".
        assertEquals("3 days 0 hours", inMinutes(72 * 60))
        // At 80 hours (3 days 8 hours), only the day count is expected.
        assertEquals("3 days", inMinutes(80 * 60))
        // A target ten minutes in the past reads as "0 minutes" rather than a negative span.
        assertEquals("0 minutes", inMinutes(-10))

        fun caption(block: ContentBlock.PollBlock) = RelativeTimeFormatter.describePoll(resources, block, pollState(block))
        // A closed poll that shows results reads as the vote count and "Poll closed", joined by a
        // bullet.
        assertEquals("3 votes • Poll closed", caption(poll(-5, -1, votes = 3)))
        // While results wait for their date, the caption counts down to that date instead of
        // showing votes.
        assertEquals("Results in 2 hours", caption(poll(-5, -1, results = 3)))
        // This poll has no start date and no votes, and its caption is expected to be empty.
        assertEquals("", caption(poll(null, 5, votes = 0)))
    }
}
