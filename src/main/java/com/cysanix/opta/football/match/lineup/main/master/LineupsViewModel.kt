/*
 * Holds the selected side and the view toggle as LiveData and republishes that side's players when
 * either the side or the match changes. The screen calls onHomeClicked, onAwayClicked and
 * onToggleChecked and observes players, segmentedControlNav and toggleChecked, while the getters
 * read the match's current value directly. LineupsViewModelFactory builds it over a shared match
 * LiveData.
 */
package com.cysanix.opta.football.match.lineup.main.master

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belralin.icutils.utils.ui.UIEvent
import com.cysanix.opta.football.core.models.Match
import com.cysanix.opta.football.core.models.Player
import com.cysanix.opta.football.core.models.Team

enum class SegmentedControlNav { HOME, AWAY }

/**
 * The line-ups of a match, one side at a time: starters are the players whose position is not
 * "Substitute". Players are marked from the match events (bookings, dismissals, who came on for
 * whom).
 */
class LineupsViewModel(val matchLiveData: LiveData<Match>) : ViewModel() {

    /**
     * Starts on HOME, so the home side shows before any click.
     */
    private val nav = MutableLiveData(SegmentedControlNav.HOME)
    val segmentedControlNav: LiveData<SegmentedControlNav> = nav

    /**
     * Either source recomputes the whole list; with no match yet, team() is null and the list is
     * empty.
     */
    val players: LiveData<List<Player>> = MediatorLiveData<List<Player>>().apply {
        addSource(nav) { value = getPlayers() }
        addSource(matchLiveData) { value = getPlayers() }
    }

    /** Starts on the formation, which a false toggle shows. */
    private val toggle = MutableLiveData(UIEvent(false))
    val toggleChecked: LiveData<UIEvent<Boolean>> = toggle

    fun onHomeClicked() {
        nav.value = SegmentedControlNav.HOME
    }

    fun onAwayClicked() {
        nav.value = SegmentedControlNav.AWAY
    }

    fun onToggleChecked(checked: Boolean) {
        toggle.value = UIEvent(checked)
    }

    private fun team(home: Boolean): Team? = matchLiveData.value?.let { if (home) it.homeTeam else it.awayTeam }

    fun getTeamName(home: Boolean): String? = team(home)?.name

    fun getTeamId(home: Boolean): String? = team(home)?.id

    fun getFormation(home: Boolean): String? = team(home)?.teamStats?.formation

    /**
     * starting keeps every position other than Substitute, so a player whose position is null
     * counts as a starter.
     */
    fun getPlayers(home: Boolean, starting: Boolean): List<Player> =
        marked(home).filter { (it.position != SUBSTITUTE) == starting }

    /** The selected side: starters, then substitutes. */
    fun getPlayers(): List<Player> = isHome().let { getPlayers(it, true) + getPlayers(it, false) }

    fun getSubs(): List<Player> = getPlayers(isHome(), false)

    /**
     * A null nav counts as home.
     */
    private fun isHome() = nav.value != SegmentedControlNav.AWAY

    private fun marked(home: Boolean): List<Player> {
        val team = team(home) ?: return emptyList()
        // Only events carrying this team's id count; events with no teamId are dropped.
        val events = matchLiveData.value?.events.orEmpty().filter { it.teamId == team.id }
        // onEach writes the marks into the match's own Player objects and returns that same list,
        // so each call re-marks them from the events.
        return team.players.orEmpty().onEach { player ->
            player.playsHome = home
            player.teamId = team.id
            player.booked = events.any { it.type == "Yellow Card" && it.bookingDetails?.player?.id == player.id }
            player.sentOff = events.any { it.type == "Red Card" && it.bookingDetails?.player?.id == player.id }
            // For a player who came on, the first matching substitution gives the minute and the
            // formationName of the player taken off; otherwise the pair is null.
            player.substituting = events.mapNotNull { it.substitutionDetails }
                .firstOrNull { it.playerSubOn?.id == player.id }
                ?.let { it.minute to it.playerSubOff?.formationName }
        }
    }

    private companion object {
        const val SUBSTITUTE = "Substitute"
    }
}

class LineupsViewModelFactory(private val match: LiveData<Match>) : ViewModelProvider.Factory {
    /**
     * Every request builds a LineupsViewModel over the same match LiveData, whatever modelClass
     * is.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = LineupsViewModel(match) as T
}
