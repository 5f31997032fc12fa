/*
 * Opens the match centre for match 1007 with four tabs and walks through them: events and
 * commentary first, then lineups, then stats. A ViewPager creates only the pages near the current
 * one. The test therefore waits on child fragments, and it sets currentItem before reading the
 * lineups pitch and the stats table.
 */
package football

import android.view.View
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cysanix.opta.football.match.ICMatch
import com.cysanix.opta.football.match.ICMatchTab
import com.cysanix.opta.football.match.R
import com.cysanix.opta.football.match.commentary.CommentaryView
import com.cysanix.opta.football.match.lineup.main.custom.pitch.LineupsPitchView
import com.cysanix.opta.football.match.main.ui.detail.MatchStatsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MatchCentreTest {

    @Test
    fun liveMatchShowsItsEventsCommentaryLineupsAndStatsTabs() {
        FootballTesting.setUp()
        val activity = FootballTesting.activity()
        val centre = ICMatch.getMatch(listOf(ICMatchTab.EVENTS, ICMatchTab.COMMENTARY, ICMatchTab.LINEUPS, ICMatchTab.STATS), "1007")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, centre).commitNow()
        val pager = centre.requireView().findViewById<ViewPager>(R.id.view_pager)
        assertEquals(4, pager.adapter!!.count)
        assertEquals("Line-ups", pager.adapter!!.getPageTitle(2))

        // With the default offscreen limit, the pager at page 0 creates pages 0 and 1, which are
        // the events and commentary fragments read by index below.
        FootballTesting.waitFor { centre.childFragmentManager.fragments.size >= 2 }
        // 31 minutes in: two goals and a booking so far, newest first
        val events = centre.childFragmentManager.fragments[0].requireView() as RecyclerView
        FootballTesting.waitFor { events.adapter?.itemCount == 3 && events.findViewHolderForAdapterPosition(0) != null }
        assertEquals("26'", events.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.opta_event_time_tv).text.toString())
        val commentary = centre.childFragmentManager.fragments[1].requireView() as CommentaryView
        FootballTesting.waitFor { commentary.findViewById<RecyclerView>(R.id.opta_recycler).adapter!!.itemCount == 4 }

        // Moving to page 2 makes the pager create the lineups fragment, whose pitch is then looked
        // up through the activity.
        pager.currentItem = 2
        FootballTesting.waitFor { activity.findViewById<LineupsPitchView>(R.id.opta_pitch_view)?.childCount == 4 }
        // the home side's formation 4-3-3: goalkeeper, then rows of 4, 3 and 3
        val pitch = activity.findViewById<LineupsPitchView>(R.id.opta_pitch_view)
        assertEquals(listOf(1, 4, 3, 3), (0 until pitch.childCount).map { (pitch.getChildAt(it) as android.view.ViewGroup).childCount })
        activity.findViewById<View>(R.id.opta_lineup_away_button).performClick()
        // The away side's formation puts 4 players in the second row and 2 in the fourth, so the
        // wait checks for those counts after the button click.
        FootballTesting.waitFor { (pitch.getChildAt(1) as android.view.ViewGroup).childCount == 4 && (pitch.getChildAt(3) as android.view.ViewGroup).childCount == 2 }

        pager.currentItem = 3
        // The stats fragment is found by its type rather than by its index in the child fragment
        // list.
        val stats = centre.childFragmentManager.fragments.filterIsInstance<MatchStatsFragment>().single().view as TableLayout
        // Nine rows are awaited before any is read, because the table fills in only after the
        // stats arrive.
        FootballTesting.waitFor { stats.childCount == 9 }
        val possession = stats.getChildAt(1) as TableRow
        assertEquals(listOf("48", "52"), listOf((possession.getChildAt(0) as TextView).text.toString(), (possession.getChildAt(2) as TextView).text.toString()))
    }
}
