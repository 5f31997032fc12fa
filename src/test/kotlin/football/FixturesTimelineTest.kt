/*
 * Drives the team fixtures timeline and the single-match card under Robolectric, after
 * FootballTesting.setUp. The first test mounts FixturesFragment in an activity and waits on the
 * main looper until the season's six rows are laid out. It then checks the live row's clock and
 * that the row's two buttons reach the callbacks passed to newInstance. The second test sets a
 * Match on a bare SingleFixtureView and reads the countdown digits out of each unit's
 * TextSwitcher.
 */
package football

import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cysanix.opta.football.core.models.Match
import com.cysanix.opta.football.fixtures.FixturesFragment
import com.cysanix.opta.football.fixtures.R
import com.cysanix.opta.football.fixtures.single.SingleFixtureView
import android.view.View
import android.widget.TextSwitcher
import android.widget.TextView
import com.cysanix.opta.football.core.models.Team
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FixturesTimelineTest {

    @Test
    fun listsTheSeasonFromTheNextGameAndHandsOnItsButtons() {
        FootballTesting.setUp()
        val opened = mutableListOf<Match>()
        val live = mutableListOf<Match>()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = FixturesFragment.newInstance("t100", "c10", { opened += it }, { live += it })
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val recycler = fragment.requireView().findViewById<RecyclerView>(R.id.opta_recycler)
        // Both conditions are needed because the adapter can report six items before the
        // RecyclerView has laid out a holder for row 3, and the lookups below would then get null.
        FootballTesting.waitFor { recycler.adapter!!.itemCount == 6 && recycler.findViewHolderForAdapterPosition(3) != null }

        // three results, the live match (kicked off within three hours: the next game), two fixtures
        val row = recycler.findViewHolderForAdapterPosition(3)!!.itemView
        val score = row.findViewById<SingleFixtureView>(R.id.opta_single_fixture_view)
        assertEquals("31'", score.findViewById<android.widget.TextView>(R.id.opta_time_tv).text.toString())
        row.findViewById<Button>(R.id.opta_timeline_button_left).performClick()
        row.findViewById<Button>(R.id.opta_timeline_button_right).performClick()
        // After one click on each button, both callback lists must hold just m7, the match of the
        // live row.
        assertEquals(listOf("m7"), opened.map { it.id })
        assertEquals(listOf("m7"), live.map { it.id })
    }

    @Test
    fun nextMatchCardCountsDownToKickOff() {
        FootballTesting.setUp()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val card = SingleFixtureView(activity)
        activity.setContentView(card)
        // Kick-off is two days, three hours and 90 seconds ahead. The extra 90 seconds leave 1
        // minute 30 seconds over, so the minutes still read 01 if up to 30 seconds pass before the
        // check, giving 02, 03, 01.
        val kickoff = Instant.now().plus(2, ChronoUnit.DAYS).plus(3, ChronoUnit.HOURS).plusSeconds(90)
        card.data = Match("m9", 1009, "fixture", date = kickoff.toString(), homeTeam = Team("t100", "The Club", "CLUB", null),
            awayTeam = Team("t103", "Westmoor City", "WMC", null)) to true
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.opta_countdown_view).visibility)
        assertEquals(View.GONE, card.findViewById<View>(R.id.live_score_container).visibility)
        // Each countdown unit holds a TextSwitcher, and its currentView is the TextView now shown,
        // so this reads the digits on screen.
        fun digits(unit: Int) = (card.findViewById<View>(unit).findViewById<TextSwitcher>(R.id.opta_countdown_switcher).currentView as TextView).text.toString()
        FootballTesting.waitFor { digits(R.id.opta_countdown_secs).isNotEmpty() }
        assertEquals(listOf("02", "03", "01"), listOf(digits(R.id.opta_countdown_days), digits(R.id.opta_countdown_hours), digits(R.id.opta_countdown_mins)))
    }
}
