/*
 * Four match-centre tabs, each building its view in code and refilling it from the
 * MatchCentreViewModel that the parent fragment owns. matchCentre looks that view model up through
 * requireParentFragment, so the tabs must be child fragments. Each tab observes with
 * viewLifecycleOwner in onViewCreated, so observing ends with the view. Events and stats follow
 * the match, commentary follows the commentary, and line-ups passes the match on to ICLineups
 * before adding LineupsFragment.
 */
package com.cysanix.opta.football.match.main.ui.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cysanix.opta.football.core.models.Match
import com.cysanix.opta.football.core.models.TeamStats
import com.cysanix.opta.football.match.R
import com.cysanix.opta.football.match.commentary.CommentaryView
import com.cysanix.opta.football.match.events.EventsRecyclerViewAdapter
import com.cysanix.opta.football.match.lineup.ICLineups
import com.cysanix.opta.football.match.lineup.main.master.LineupsFragment
import com.cysanix.opta.football.match.main.ui.master.MatchCentreViewModel
import kotlin.math.roundToInt

/** The match centre's tabs read the match that MatchCentreFragment's view model loaded. */
private val Fragment.matchCentre: MatchCentreViewModel
    get() = ViewModelProvider(requireParentFragment())[MatchCentreViewModel::class.java]

class MatchEventsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply { layoutManager = LinearLayoutManager(context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every match emission sets a fresh adapter built from that match.
        matchCentre.match.observe(viewLifecycleOwner) { (view as RecyclerView).adapter = EventsRecyclerViewAdapter(it) }
    }
}

/**
 * The view is a CommentaryView whose commentary property takes each emission as it arrives.
 */
class MatchCommentaryFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        CommentaryView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        matchCentre.commentary.observe(viewLifecycleOwner) { (view as CommentaryView).commentary = it }
    }
}

/** Adds the line-ups screen once the match is known, since it reads the teams when it starts. */
class MatchLineupsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply { id = R.id.opta_match_lineups_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // ICLineups.match is set before the fragment is added, so LineupsFragment's view model
        // finds the match; later emissions only update that LiveData.
        matchCentre.match.observe(viewLifecycleOwner) {
            ICLineups.match.value = it
            // The check keeps a single LineupsFragment in the container across emissions, and
            // across recreation, when the child fragment manager restores it.
            if (childFragmentManager.findFragmentById(R.id.opta_match_lineups_container) == null) {
                childFragmentManager.beginTransaction()
                    .add(R.id.opta_match_lineups_container, LineupsFragment.newInstance())
                    .commit()
            }
        }
    }
}

/** Both teams' statistics side by side, one row a statistic. */
class MatchStatsFragment : Fragment() {
    /**
     * The table stretches all of its columns to fill its width.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TableLayout(requireContext()).apply { isStretchAllColumns = true }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        matchCentre.match.observe(viewLifecycleOwner) { show(view as TableLayout, it) }
    }

    private fun show(table: TableLayout, match: Match) {
        // teamStats may be null, and that side then shows "-" for every statistic.
        val home = match.homeTeam.teamStats
        val away = match.awayTeam.teamStats
        // Each row pairs a label resource with a reader of TeamStats; possession is rounded, e.g.
        // 54.6 becomes 55.
        val rows = listOf<Pair<Int, (TeamStats) -> Any?>>(
            R.string.ic_opta_match_stats_possession to { it.possession?.roundToInt() },
            R.string.ic_opta_match_stats_shots_on_target to { it.shotsOnTarget },
            R.string.ic_opta_match_stats_shots to { it.shotsOnGoal },
            R.string.ic_opta_match_stats_corners to { it.cornersWon },
            R.string.ic_opta_match_stats_free_kicks to { it.freeKicksWon },
            R.string.ic_opta_match_stats_fouls to { it.numberOfFouls },
            R.string.ic_opta_match_stats_yellow_cards to { it.teamYellowCards },
            R.string.ic_opta_match_stats_red_cards to { it.teamRedCards }
        )
        // Cleared first so that each emission redraws the table instead of adding rows.
        table.removeAllViews()
        // Header row: short name, else full name, with an empty middle cell over the labels.
        table.addView(row(match.homeTeam.shortName ?: match.homeTeam.name, "", match.awayTeam.shortName ?: match.awayTeam.name))
        // A null value gives "-", so a count of 0 still shows as 0.
        rows.forEach { (label, value) ->
            table.addView(row(home?.let(value)?.toString() ?: "-", getString(label), away?.let(value)?.toString() ?: "-"))
        }
    }

    /**
     * One centred TextView per text, so every row has three cells.
     */
    private fun row(vararg texts: String) = TableRow(requireContext()).apply {
        texts.forEach { addView(TextView(context).apply { text = it; gravity = android.view.Gravity.CENTER }) }
    }
}
