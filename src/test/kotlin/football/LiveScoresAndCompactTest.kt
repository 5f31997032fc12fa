/*
 * Mounts the live scores, compact fixtures and standings screens under Robolectric after
 * FootballTesting.setUp, and checks what each lists once its data has arrived. Each test adds a
 * fragment to an AppCompat activity and waits on the main looper for the rows, then clicks through
 * to the callbacks given to the ICFixtures factory methods. One test rebuilds the fragments from
 * their saved arguments alone and then sets the compact screen's onMatchClicked, to check that the
 * screens work with a callback supplied after creation.
 */
package football

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cysanix.opta.football.core.models.Match
import com.cysanix.opta.football.fixtures.ICFixtures
import com.cysanix.opta.football.fixtures.LiveScoresFragment
import com.cysanix.opta.football.fixtures.R
import com.cysanix.opta.football.fixtures.ui.compact.list.FixturesCompactFragment
import com.cysanix.opta.football.fixtures.ui.compact.list.FixturesCompactView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveScoresAndCompactTest {

    @Test
    fun liveScoresListTheLeaguesLiveMatchesAndOpenOne() {
        FootballTesting.setUp()
        val activity = FootballTesting.activity()
        val opened = mutableListOf<Match>()
        // The third argument receives a tapped match and the fourth receives the next-fixture
        // request, as the two live-score tests show.
        val fragment = ICFixtures.getLiveScores("t100", listOf("c10"), { opened += it }, {})
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val recycler = fragment.requireView().findViewById<RecyclerView>(R.id.live_score_recycler)
        // Row 1 is the one clicked, so the wait also needs its holder to be laid out, not just the
        // item count of two.
        FootballTesting.waitFor { recycler.adapter!!.itemCount == 2 && recycler.findViewHolderForAdapterPosition(1) != null }

        recycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(1, opened.size)
        // With a live match listed, the empty-state group stays hidden.
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.live_scores_empty_state_group).visibility)
    }

    @Test
    fun liveScoresWithNoLiveMatchOfferToSeeTheNextFixture() {
        FootballTesting.setUp()
        val activity = FootballTesting.activity()
        var asked = 0
        // Competition c99 brings no live match here, so the fragment shows its dynamic text and
        // the next-fixture button, whose click must reach the fourth argument exactly once.
        val fragment = ICFixtures.getLiveScores("t100", listOf("c99"), {}, { asked++ })
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val text = fragment.requireView().findViewById<TextView>(R.id.live_scores_dynamic_text)
        FootballTesting.waitFor { text.visibility == View.VISIBLE }

        fragment.requireView().findViewById<Button>(R.id.live_scores_next_fixture_button).performClick()
        assertEquals(1, asked)
    }

    @Test
    fun compactListShowsTheTeamsSeasonFromItsCurrentMatch() {
        FootballTesting.setUp()
        val activity = FootballTesting.activity()
        val opened = mutableListOf<Match>()
        val fragment = ICFixtures.getFixturesCompact("t100", "c10") { opened += it }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val recycler = fragment.requireView().findViewById<RecyclerView>(R.id.ic_opta_fixtures_compact_rv)
        // Six rows with the live match at position 3, the same season the timeline test sees.
        FootballTesting.waitFor { recycler.adapter!!.itemCount == 6 && recycler.findViewHolderForAdapterPosition(3) != null }

        val live = recycler.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<FixturesCompactView>(R.id.compact_fixture_view)
        assertTrue(live.findViewById<View>(R.id.compact_fixture_view) != null)
        live.performClick()
        assertEquals("m7", opened.single().id)
        assertEquals(View.VISIBLE, recycler.visibility)
    }

    @Test
    fun screensTheSystemRecreatesShowTheirMatchesAndTakeTheCallbackSetAgain() {
        FootballTesting.setUp()
        // rebuilt as after a rotation: the no-argument constructor and the saved arguments, no callbacks
        val live = LiveScoresFragment().apply { arguments = ICFixtures.getLiveScores("t100", listOf("c10"), {}, {}).arguments }
        FootballTesting.activity().supportFragmentManager.beginTransaction().add(android.R.id.content, live).commitNow()
        val liveRows = live.requireView().findViewById<RecyclerView>(R.id.live_score_recycler)
        FootballTesting.waitFor { liveRows.adapter!!.itemCount == 2 }

        // getFixturesCompact is called without a callback here, since only its saved arguments are
        // reused.
        val compact = FixturesCompactFragment().apply { arguments = ICFixtures.getFixturesCompact("t100", "c10").arguments }
        FootballTesting.activity().supportFragmentManager.beginTransaction().add(android.R.id.content, compact).commitNow()
        val recycler = compact.requireView().findViewById<RecyclerView>(R.id.ic_opta_fixtures_compact_rv)
        FootballTesting.waitFor { recycler.adapter!!.itemCount == 6 && recycler.findViewHolderForAdapterPosition(3) != null }
        val opened = mutableListOf<Match>()
        // The callback is set only after the rows are bound, so the click reaching it shows that
        // the rows use the callback the fragment holds at click time.
        compact.onMatchClicked = { opened += it }
        recycler.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<FixturesCompactView>(R.id.compact_fixture_view).performClick()
        assertEquals("m7", opened.single().id)
    }

    @Test
    fun tableTabRanksTheLeagueFromItsResults() {
        FootballTesting.setUp()
        val activity = FootballTesting.activity()
        val fragment = app.standings.StandingsFragmentFactory.newInstance("c10", app.standings.StandingsConfig())
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val table = (fragment.requireView() as android.view.ViewGroup).getChildAt(0) as android.widget.TableLayout
        // Five table children are awaited: the header row, read below as row(0), and the team rows
        // beneath it.
        FootballTesting.waitFor { table.childCount == 5 }

        // Reads every cell of a row as text, casting each cell to a TextView.
        fun row(i: Int) = (table.getChildAt(i) as android.widget.TableRow).let { r -> (0 until r.childCount).map { (r.getChildAt(it) as TextView).text.toString() } }
        assertEquals(listOf("Pos", "Team", "P", "GD", "Pts"), row(0))
        assertEquals(listOf("1", "The Club", "3", "3", "7"), row(1))
    }
}
