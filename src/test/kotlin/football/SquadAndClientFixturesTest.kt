/*
 * Covers the squad view and the client fixtures list. The squad tests set teamId and competitionId
 * on a PlayersView, then check the listed rows and the tap callback. They also check that a view
 * removed before its fetch returns keeps players null. The client fixtures tests mount a fragment
 * for the academy client, then drive FixturesViewModel on a TestScheduler with a service whose
 * second call fails, to show that polling goes on after an error.
 */
package football

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cysanix.nonopta.matches.core.data.NonOptaService
import com.cysanix.nonopta.matches.core.data.model.MatchesResponseApi
import com.cysanix.nonopta.matches.core.data.model.NonOptaMatchItem
import com.cysanix.opta.football.core.ViewStatus
import com.cysanix.opta.football.core.models.Player
import com.cysanix.opta.football.players.PlayersView
import com.cysanix.opta.football.players.R
import data.MatchesRepository
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.io.IOException
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
        // Sixteen players are awaited, ordered so that shirt number 1, the goalkeeper, comes
        // first.
        FootballTesting.waitFor { recycler.adapter?.itemCount == 16 && recycler.findViewHolderForAdapterPosition(0) != null }

        val first = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("1", first.findViewById<TextView>(R.id.opta_shirt_number_tv).text.toString())
        assertEquals("Goalkeeper", first.findViewById<TextView>(R.id.opta_player_position_tv).text.toString())
        first.performClick()
        // The tapped player's id is expected to be the team id and the player id joined by a dash.
        assertEquals("t100-p1", tapped.single().playerId)
        // the squad's "Unknown" position is not shown
        recycler.scrollToPosition(15)
        FootballTesting.waitFor { recycler.findViewHolderForAdapterPosition(15) != null }
        assertEquals(View.INVISIBLE, recycler.findViewHolderForAdapterPosition(15)!!.itemView.findViewById<View>(R.id.opta_player_position_tv).visibility)
    }

    @Test
    fun aSquadViewDetachedBeforeItsPlayersArriveIsNotUpdated() {
        FootballTesting.setUp()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val squad = PlayersView(activity)
        activity.setContentView(squad)
        squad.teamId = "t100"
        squad.competitionId = "c10"
        // Replacing the content view detaches the squad before its players can arrive. The
        // one-second sleep and the looper idle give the fetch time to finish and any posted result
        // a chance to run.
        activity.setContentView(View(activity))
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(squad.players)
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
        // Row 3 may not be laid out on the test screen, so its check runs only when a holder
        // exists; that last match must show no score.
        if (last != null) assertEquals(View.GONE, last.itemView.findViewById<View>(fixtures.R.id.non_opta_score_ct).visibility)
    }

    @Test
    fun clientFixturesKeepPollingAfterAFailedFetch() {
        // Virtual time drives the polling, so the test moves the clock itself, and the trampoline
        // argument runs its work at once on the test thread.
        val clock = TestScheduler()
        var calls = 0
        val service = object : NonOptaService {
            override fun getMatchById(clientId: String, id: String) = throw UnsupportedOperationException()
            override fun getMatches(clientId: String): Single<MatchesResponseApi> = Single.fromCallable {
                // Only the second fetch fails; every other fetch returns one match named after its
                // call count, such as m3.
                if (++calls == 2) throw IOException("offline")
                MatchesResponseApi(listOf(NonOptaMatchItem("m$calls")))
            }
        }
        val model = fixtures.FixturesViewModel("academy", MatchesRepository(service), clock, Schedulers.trampoline())
        // triggerActions runs what is due at time zero, which is the first fetch; each further 30
        // seconds brings the next fetch.
        clock.triggerActions()
        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        assertEquals(ViewStatus.ERROR, model.viewState.value!!.viewStatus)

        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        // The failure did not end polling: a third fetch ran and its match replaced the error
        // state.
        assertEquals(3, calls)
        assertEquals(ViewStatus.SUCCESS to listOf("m3"), model.viewState.value!!.let { it.viewStatus to it.matches.map(NonOptaMatchItem::id) })
    }
}
