package football

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cysanix.opta.football.core.models.Player
import com.cysanix.opta.football.players.PlayersView
import com.cysanix.opta.football.players.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SquadAndClientFixturesTest {

    @Test
    fun squadListsPlayersByShirtNumberAndHandsOnATappedOne() {
        FootballTesting.setUp()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tapped = mutableListOf<Player>()
        val squad = PlayersView(activity).apply {
            callback = { tapped += it }
            teamId = "t100"
            competitionId = "c10"
        }
        activity.setContentView(squad)
        val recycler = squad.findViewById<RecyclerView>(R.id.opta_recycler)
        FootballTesting.waitFor { recycler.adapter?.itemCount == 16 && recycler.findViewHolderForAdapterPosition(0) != null }

        val first = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("1", first.findViewById<TextView>(R.id.opta_shirt_number_tv).text.toString())
        assertEquals("Goalkeeper", first.findViewById<TextView>(R.id.opta_player_position_tv).text.toString())
        first.performClick()
        assertEquals("t100-p1", tapped.single().playerId)
        // the squad's "Unknown" position is not shown
        recycler.scrollToPosition(15)
        FootballTesting.waitFor { recycler.findViewHolderForAdapterPosition(15) != null }
        assertEquals(View.INVISIBLE, recycler.findViewHolderForAdapterPosition(15)!!.itemView.findViewById<View>(R.id.opta_player_position_tv).visibility)
    }

    @Test
    fun clientFixturesListTheClientsMatchesByDate() {
        FootballTesting.setUp()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = fixtures.FixturesFragment.newInstance("academy")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val recycler = fragment.requireView().findViewById<RecyclerView>(fixtures.R.id.matches_recycler_view)
        FootballTesting.waitFor { recycler.adapter!!.itemCount == 4 && recycler.findViewHolderForAdapterPosition(0) != null }

        val first = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Northbridge Academy", first.findViewById<TextView>(fixtures.R.id.non_opta_home_team_tv).text.toString())
        assertEquals(View.VISIBLE, first.findViewById<View>(fixtures.R.id.non_opta_score_ct).visibility)
        assertEquals("2", first.findViewById<TextView>(fixtures.R.id.non_opta_away_score_tv).text.toString())
        val last = recycler.findViewHolderForAdapterPosition(3)
        if (last != null) assertEquals(View.GONE, last.itemView.findViewById<View>(fixtures.R.id.non_opta_score_ct).visibility)
    }
}
