/*
 * Hosts the match lineups screen: home and away buttons, a list/formation toggle and a container
 * for a child fragment. Clicks are forwarded to LineupsViewModel, and its LiveData drives the
 * button styling, swaps the child fragment and switches to an empty state. The view model is
 * created here with a factory, and the child fragments fetch the same instance through their
 * parent. It also measures time spent on each tab. trackingData is built in onCreate and gets the
 * match id, and a "home" or "away" label, through copy. trackScreen publishes the time since
 * trackingStartTime when a tab is selected and when the fragment is paused.
 */
package com.cysanix.opta.football.match.lineup.main.master

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.tracking.TrackerConfigHolder
import app.ui.viewBinding
import com.belralin.icutils.utils.observeNonNull
import com.cysanix.opta.football.core.models.Match
import com.cysanix.opta.football.match.R
import com.cysanix.opta.football.match.applyOverrideStyleIfApplicable
import com.cysanix.opta.football.match.databinding.OptaFragmentLineupsBinding
import com.cysanix.opta.football.match.lineup.ICLineups
import com.cysanix.opta.football.match.lineup.main.detail.LineupsFormationFragment
import com.cysanix.opta.football.match.lineup.main.detail.LineupsListFragment
import com.cysanix.tracker2.models.TrackingEvent
import java.time.Duration
import java.time.ZonedDateTime

class LineupsFragment : Fragment() {

    companion object {
        fun newInstance() = LineupsFragment()
    }

    /**
     * Null until the first tab selection, so before then trackScreen publishes nothing and
     * onResume does not start a clock.
     */
    private var trackingStartTime: ZonedDateTime? = null
    private lateinit var match: Match
    private lateinit var trackingData: TrackingEvent.Screen.Data
    private lateinit var viewModel: LineupsViewModel

    private var binding by viewBinding(OptaFragmentLineupsBinding::bind)

    /**
     * The previous tab is reported before the label and start time are replaced. For example, if
     * home was selected at 10s and away at 40s, the event published here carries "home" and 30s.
     */
    private fun onHomeSelected() {
        with(binding.optaLineupHomeButton) {
            setTextColor(ContextCompat.getColor(context, R.color.ic_opta_match_lineups_toggle_text_selected_color))
            backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.ic_opta_match_lineups_toggle_selected_color))
        }

        with(binding.optaLineupAwayButton) {
            setTextColor(ContextCompat.getColor(context, R.color.ic_opta_match_lineups_text_unselected_color))
            backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.ic_opta_match_lineups_toggle_unselected_color))
        }

        trackScreen()
        trackingData = trackingData.copy(eventLabel = "home")
        trackingStartTime = ZonedDateTime.now()
    }

    private fun onAwaySelected() {
        with(binding.optaLineupHomeButton) {
            setTextColor(ContextCompat.getColor(context, R.color.ic_opta_match_lineups_text_unselected_color))
            backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.ic_opta_match_lineups_toggle_unselected_color))
        }

        with(binding.optaLineupAwayButton) {
            setTextColor(ContextCompat.getColor(context, R.color.ic_opta_match_lineups_toggle_text_selected_color))
            backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.ic_opta_match_lineups_toggle_selected_color))
        }

        trackScreen()
        trackingData = trackingData.copy(eventLabel = "away")
        trackingStartTime = ZonedDateTime.now()
    }

    private fun observeSegmentedControl() {
        viewModel.segmentedControlNav.observe(viewLifecycleOwner) {
            when (it) {
                SegmentedControlNav.HOME -> onHomeSelected()
                SegmentedControlNav.AWAY -> onAwaySelected()
            }
        }
    }

    private fun observePlayers() {
        viewModel.players.observe(viewLifecycleOwner) {
            // A null or empty player list hides the whole child container, so neither list nor
            // formation is shown.
            if (it.isNullOrEmpty()) {
                setEmptyState()
            } else {
                setNormalState()
            }
        }
    }

    private fun setEmptyState() {
        binding.lineupsEmptyStateView.visibility = View.VISIBLE
        binding.optaLineupsFragmentContainer.visibility = View.GONE
    }

    private fun setNormalState() {
        binding.lineupsEmptyStateView.visibility = View.GONE
        binding.optaLineupsFragmentContainer.visibility = View.VISIBLE
    }

    private fun navigateToFormation() {
        val formationFragment = LineupsFormationFragment()
        with(childFragmentManager.beginTransaction()) {
            // Replacing discards the current child. The new child reads its data from the shared
            // view model, not from arguments.
            replace(R.id.opta__lineups_fragment_container, formationFragment)
            commit()
        }
    }

    private fun navigateToList() {
        val listFragment = LineupsListFragment()
        with(childFragmentManager.beginTransaction()) {
            replace(R.id.opta__lineups_fragment_container, listFragment)
            commit()
        }
    }

    private fun observeToggle() {
        viewModel.toggleChecked.observe(viewLifecycleOwner) {
            it?.let {
                // Only a true result shows the list. A false or null result from consume takes the
                // formation branch.
                if (it.consume() == true) {
                    navigateToList()
                } else {
                    navigateToFormation()
                }
            }
        }
    }

    private fun handleActions() {
        binding.optaLineupHomeButton.setOnClickListener {
            viewModel.onHomeClicked()
        }

        binding.optaLineupAwayButton.setOnClickListener {
            viewModel.onAwayClicked()
        }

        // Navigation does not happen here. It follows only from the toggleChecked observer once
        // the view model emits.
        binding.optaViewToggle.setOnCheckedChangeListener { _, checked ->
            viewModel.onToggleChecked(checked)
        }
    }

    private fun initToggles() {
        binding.optaLineupHomeButton.apply {
            // true asks for the home team and false for the away team, in both getTeamName and
            // getTeamId.
            text = viewModel.getTeamName(true)
            applyOverrideStyleIfApplicable(viewModel.getTeamId(true))
        }

        binding.optaLineupAwayButton.apply {
            text = viewModel.getTeamName(false)
            applyOverrideStyleIfApplicable(viewModel.getTeamId(false))
        }

        binding.optaViewToggle.apply {
            // Visibility comes from a boolean resource, so it can differ per resource
            // configuration.
            visibility = if (resources.getBoolean(R.bool.ic_opta_match_lineups_show_toggle_button)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    private fun initViewModel() {
        val factory = ICLineups.Injection.provideLineupsViewModelFactory()
        viewModel = ViewModelProvider(this, factory).get(LineupsViewModel::class.java)
    }

    // Reports the time spent on the current tab since tracking started
    private fun trackScreen() {
        // Runs only while a start time exists and does not clear it. The event carries the current
        // data, the elapsed Duration and the start time.
        trackingStartTime?.run {
            val data = trackingData
            val time = Duration.between(this, ZonedDateTime.now())
            val event = TrackingEvent.Screen(data, time, this)
            TrackerConfigHolder.trackingEventBus.publish(event)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        // The label and resourceId are filled in later through copy, when a tab is selected and
        // when the match arrives.
        trackingData = TrackingEvent.Screen.Data(screenName = "Match - Lineup")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OptaFragmentLineupsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()

        // Reports the time on the current tab. The start time is left as is and replaced in
        // onResume.
        trackScreen()
    }

    override fun onResume() {
        super.onResume()

        // The clock restarts only if tracking had already begun, so the time spent paused is not
        // counted.
        if (trackingStartTime != null) {
            trackingStartTime = ZonedDateTime.now()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Team names and ids are read from the view model synchronously before any observer is
        // attached.
        initToggles()
        handleActions()
        observeMatch()
        observeSegmentedControl()
        observeToggle()
        observePlayers()
    }

    private fun observeMatch() {
        // Null emissions are skipped. This is the only place match is assigned, so it stays
        // uninitialized until a non-null match arrives.
        viewModel.matchLiveData.observeNonNull(viewLifecycleOwner) {
            match = it
            trackingData = trackingData.copy(resourceId = match.id)
        }
    }
}
