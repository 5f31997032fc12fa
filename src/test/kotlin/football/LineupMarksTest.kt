/*
 * Checks how lineups mark players at four levels: the view model's split of each side into
 * starters and substitutes, the presenter's calls on a recording ILineupsPlayerView, a real row
 * view, and the lineups fragment's list for a side with no players. The view model is fed a
 * MutableLiveData of one Match whose events carry the bookings and the substitution. The presenter
 * test checks both which marks are set and the order of the calls.
 */
package football

import android.app.Application
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import com.cysanix.opta.football.core.models.BookingDetails
import com.cysanix.opta.football.core.models.Event
import com.cysanix.opta.football.core.models.Match
import com.cysanix.opta.football.core.models.Player
import com.cysanix.opta.football.core.models.PlayerStats
import com.cysanix.opta.football.core.models.SubstitutionDetails
import com.cysanix.opta.football.core.models.Team
import com.cysanix.opta.football.match.R
import com.cysanix.opta.football.match.lineup.ICLineups
import com.cysanix.opta.football.match.lineup.main.custom.player.ILineupsPlayerView
import com.cysanix.opta.football.match.lineup.main.custom.player.LineupsPlayerView
import com.cysanix.opta.football.match.lineup.main.custom.player.LineupsPlayerViewPresenter
import com.cysanix.opta.football.match.lineup.main.detail.LineupsListFragment
import com.cysanix.opta.football.match.lineup.main.master.LineupsFragment
import com.cysanix.opta.football.match.lineup.main.master.LineupsViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LineupMarksTest {

    /**
     * Shirt numbers exist only below 20, so player(30) has none and its row is given an empty
     * number text.
     */
    private fun player(n: Int, position: String = "Midfielder", stats: PlayerStats? = null, captain: Boolean? = null) =
        Player(id = "p$n", firstName = "First$n", lastName = "Last$n", shirtNumber = n.takeIf { it < 20 }, position = position, playerStats = stats, captain = captain)

    @Test
    fun sidesSplitIntoStartersAndSubstitutesMarkedFromTheEvents() {
        // Player 12 has the Substitute position, so it is left out of the starters and appears
        // only through the substitution event.
        val home = Team("h", "Home", "HOM", 1, players = listOf(player(2), player(3), player(11), player(12, "Substitute")))
        val away = Team("a", "Away", "AWY", 0, players = listOf(player(5)))
        // The third booking names player 11 but carries the away team id, and the test expects
        // home's p11 to stay unbooked, so a booking is matched on the team as well as the player.
        val events = listOf(
            Event(teamId = "h", type = "Yellow Card", bookingDetails = BookingDetails(player(2))),
            Event(teamId = "h", type = "Red Card", bookingDetails = BookingDetails(player(3))),
            Event(teamId = "a", type = "Yellow Card", bookingDetails = BookingDetails(player(11))),
            Event(teamId = "h", type = "Substitution", substitutionDetails = SubstitutionDetails(player(11), player(12)).apply { minute = 63 })
        )
        val model = LineupsViewModel(MutableLiveData(Match("m", 1, "live", homeTeam = home, awayTeam = away, events = events)))

        val starters = model.getPlayers(true, true)
        assertEquals(listOf("p2", "p3", "p11"), starters.map { it.id })
        assertEquals(listOf(true, false, false), starters.map { it.booked })
        assertEquals(listOf(false, true, false), starters.map { it.sentOff })
        // The one substitute carries the substitution as minute 63 paired with the full name of
        // the player it replaced.
        assertEquals(63 to "First11 Last11", model.getSubs().single().substituting)
        assertEquals(listOf(true, "h"), listOf(starters[0].playsHome, starters[0].teamId))

        // Switching to the away side changes what the no-argument getPlayers returns, and those
        // players are marked as not playing at home.
        model.onAwayClicked()
        assertEquals(listOf("p5"), model.getPlayers().map { it.id })
        assertEquals(false, model.getPlayers().single().playsHome)
    }

    @Test
    fun playerViewShowsTheMarksOfItsPlayer() {
        val calls = mutableListOf<String>()
        val view = object : ILineupsPlayerView {
            override fun getTintColor(teamId: String?, playsHome: Boolean) = if (playsHome) 1 else 2
            override fun setCaptain() { calls += "captain" }
            override fun setGoal() { calls += "goal" }
            override fun setName(name: String) { calls += "name $name" }
            override fun setRedCard() { calls += "red" }
            override fun setShirtNumber(shirtNumber: String) { calls += "number $shirtNumber" }
            override fun setShirtNumberColor(shirtTintColor: Int) {}
            override fun setSubOff() { calls += "off" }
            override fun setSubOn() { calls += "on" }
            override fun setTintColor(color: Int) { calls += "tint $color" }
            override fun setYellowCard() { calls += "yellow" }
            override fun setup(player: Player) {}
        }
        // Booked and home side are set directly on the player. The presenter is expected to call
        // tint, name, number, sub off, goal, captain and yellow in that order, with a single goal
        // call for two goals.
        val scorer = player(30, stats = PlayerStats(goals = 2, subsOff = 1), captain = true).apply { booked = true; playsHome = true }
        LineupsPlayerViewPresenter(view).setPlayer(scorer)
        assertEquals(listOf("tint 1", "name First30 Last30", "number ", "off", "goal", "captain", "yellow"), calls)

        calls.clear()
        // Zero goals produce no goal call, and a sent-off player not marked as home gets tint 2
        // and a red card mark.
        LineupsPlayerViewPresenter(view).setPlayer(player(7, stats = PlayerStats(goals = 0, subsOn = 2)).apply { sentOff = true })
        assertEquals(listOf("tint 2", "name First7 Last7", "number 7", "red"), calls)
    }

    @Test
    fun aRowRecycledFromAScorerHidesTheGoalForItsNewPlayer() {
        // The same row view is set up twice to act like a recycled row, so a goal view shown for
        // the first player must be hidden again when the next player has no goals.
        val row = LineupsPlayerView(ApplicationProvider.getApplicationContext<Application>())
        val goal = row.findViewById<View>(R.id.opta_player_goal_event)
        row.setup(player(9, stats = PlayerStats(goals = 1)))
        assertEquals(View.VISIBLE, goal.visibility)
        row.setup(player(4, stats = PlayerStats(goals = 0)))
        assertEquals(View.GONE, goal.visibility)
    }

    @Test
    fun listOfASideWithNoPlayersShowsOnlyItsEmptyState() {
        FootballTesting.setUp()
        val home = Team("h", "Home", "HOM", 1, players = listOf(player(2), player(3)))
        // The lineups fragment reads ICLineups.match, so the match is set before the fragment is
        // added; the away team is built with no player list.
        ICLineups.match.value = Match("m", 1, "fixture", homeTeam = home, awayTeam = Team("a", "Away", "AWY", 0))
        val lineups = LineupsFragment.newInstance()
        FootballTesting.activity().supportFragmentManager.beginTransaction().add(android.R.id.content, lineups).commitNow()
        // Checking the toggle swaps the child container to the list fragment, which the next wait
        // observes.
        lineups.requireView().findViewById<CompoundButton>(R.id.opta_view_toggle).isChecked = true
        FootballTesting.waitFor { lineups.childFragmentManager.findFragmentById(R.id.opta__lineups_fragment_container) is LineupsListFragment }
        val list = lineups.childFragmentManager.findFragmentById(R.id.opta__lineups_fragment_container)!!.requireView()
        val rows = list.findViewById<View>(R.id.opta_recycler)
        val empty = list.findViewById<View>(R.id.opta_lineups_empty_state_view)

        // The away side has no players, so only the empty state shows; going back to the home side
        // must show the rows again and hide the empty state.
        lineups.requireView().findViewById<View>(R.id.opta_lineup_away_button).performClick()
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(rows.visibility, empty.visibility))
        lineups.requireView().findViewById<View>(R.id.opta_lineup_home_button).performClick()
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(rows.visibility, empty.visibility))
    }
}
