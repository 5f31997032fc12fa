/*
 * Shows one match as a tab strip over a ViewPager, with one page per supported tab type, and
 * builds a screen-tracking record for whichever page is visible. newInstance packs the match id
 * and tab list into the arguments, and lazy properties read them back. onCreate then obtains a
 * MatchCentreViewModel for that id, onCreateView inflates the binding, and onViewCreated builds
 * the pager, in that order. Each tab gets a custom view that this fragment, registered as the
 * TabLayout listener, restyles when the tab is selected or deselected.
 */
package com.cysanix.opta.football.match.main.ui.master

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.cysanix.opta.football.match.ICMatch
import com.cysanix.opta.football.match.ICMatchTab
import com.cysanix.opta.football.match.R
import com.cysanix.opta.football.match.databinding.OptaFragmentMatchCentreBinding
import com.cysanix.opta.football.match.main.ui.detail.MatchCommentaryFragment
import com.cysanix.opta.football.match.main.ui.detail.MatchEventsFragment
import com.cysanix.opta.football.match.main.ui.detail.MatchLineupsFragment
import com.cysanix.opta.football.match.main.ui.detail.MatchStatsFragment
import com.cysanix.tracker2.models.TrackingEvent
import com.cysanix.tracker2.views.ViewPagerTrackingHelper
import app.tracking.viewPagerTrackingHelper
import app.ui.viewBinding

/**
 * Displays a given match as a series of tabs (events, commentary, lineups and stats).
 */
class MatchCentreFragment : Fragment(), TabLayout.OnTabSelectedListener {

    companion object {
        private const val ARG_MATCH_ID = "ARG_MATCH_ID"
        private const val ARG_SUPPORTED_TABS = "ARG_SUPPORTED_TABS"

        /**
         * Builds the only argument bundle this fragment reads; creating the fragment without it
         * makes matchId throw on first access.
         */
        fun newInstance(
            matchId: String,
            supportedTabs: List<ICMatchTab>
        ): MatchCentreFragment {
            return MatchCentreFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_MATCH_ID, matchId)
                    // The list is copied into an ArrayList because putParcelableArrayList needs
                    // one, and the List interface is not one.
                    putParcelableArrayList(ARG_SUPPORTED_TABS, ArrayList(supportedTabs))
                }
            }
        }
    }

    /**
     * requireNotNull throws IllegalArgumentException when the argument is absent, and onCreate is
     * its first reader.
     */
    private val matchId by lazy { requireNotNull(arguments?.getString(ARG_MATCH_ID)) }

    /**
     * A missing list falls back to an empty one, which gives an adapter with zero pages and no
     * tabs.
     */
    private val supportedTabs by
            lazy { arguments?.getParcelableArrayList<ICMatchTab>(ARG_SUPPORTED_TABS) ?: emptyList() }

    /**
     * Assigned in onCreate, so any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: MatchCentreViewModel

    private var binding: OptaFragmentMatchCentreBinding by viewBinding(OptaFragmentMatchCentreBinding::bind)

    private val viewPagerTrackingHelper = viewPagerTrackingHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider is scoped to this fragment, so after a configuration change it returns the
        // existing view model and the factory, along with the loads the view model starts on
        // creation, is not used again.
        viewModel = ViewModelProvider(
                this,
                ICMatch.Injection.provideMatchCentreViewModelFactory(matchId)
        )
                .get(MatchCentreViewModel::class.java)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View =
            OptaFragmentMatchCentreBinding.inflate(inflater, container, false)
                    .also { binding = it }
                    .root

    /**
     * Turns each supported tab into a title and a new page fragment, keeping the order of
     * supportedTabs and dropping any tab type not matched here. For example, [STATS, EVENTS] gives
     * the stats page at position 0 and the events page at position 1. Each call creates fresh
     * fragment instances.
     */
    private fun getTabs() = supportedTabs.mapNotNull { tab ->
        when (tab) {
            ICMatchTab.EVENTS ->
                    resources.getString(R.string.ic_opta_match_tab_events_title) to
                    MatchEventsFragment()
            ICMatchTab.COMMENTARY ->
                    resources.getString(R.string.ic_opta_match_tab_commentary_title) to
                    MatchCommentaryFragment()
            ICMatchTab.LINEUPS ->
                    resources.getString(R.string.ic_opta_match_tab_lineups_title) to
                    MatchLineupsFragment()
            ICMatchTab.STATS ->
                    resources.getString(R.string.ic_opta_match_tab_stats_title) to
                    MatchStatsFragment()
            else -> null
        }
    }.toTypedArray()

    /**
     * The tabs array built here is shared by the adapter and by the tracking lambda, so a position
     * means the same page for both.
     */
    private fun setupPager() {
        val tabs = getTabs()

        binding.viewPager.adapter = PagerAdapter(childFragmentManager, tabs)

        binding.tabLayout.apply {
            // This creates one tab per adapter page, titled from getPageTitle, so the loop below
            // can rely on getTabAt for every index.
            setupWithViewPager(binding.viewPager)
            addOnTabSelectedListener(this@MatchCentreFragment)
        }

        (0 until (binding.viewPager.adapter as PagerAdapter).count).forEach { i ->
            binding.tabLayout.getTabAt(i)?.apply {
                // The custom layout replaces the default tab view; onTabSelected and
                // onTabUnselected look up android.R.id.text1 inside it, so the layout needs a
                // TextView with that id.
                setCustomView(R.layout.opta__layout_tab_text)
                text = (binding.viewPager.adapter as PagerAdapter).getPageTitle(i)
                // The listener is added after the first tab is already selected, so it gets no
                // callback for that tab; calling onTabSelected directly gives tab 0 its selected
                // styling.
                if (i == 0) {
                    onTabSelected(this)
                }
            }
        }
        // Maps the visible position back to a screen name and optional view label. For example,
        // with tabs [LINEUPS, STATS], position 1 yields "Match - Stats" with no view label, and
        // itemId is the match id.
        viewPagerTrackingHelper.attachViewPager(binding.viewPager) { currentPosition ->
            when (tabs[currentPosition].second) {
                is MatchEventsFragment -> "Match - Overview" to "events"
                is MatchCommentaryFragment -> "Match - Overview" to "commentary"
                is MatchLineupsFragment -> "Match - Lineups" to null
                is MatchStatsFragment -> "Match - Stats" to null
                else -> "" to null
            }.let { (screenName, view) ->
                TrackingEvent.Screen.Data(
                    screenName = screenName,
                    itemId = matchId,
                    screenView = view
                )
            }
        }
    }

    /**
     * Reselecting a tab leaves its styling unchanged, so there is nothing to do here.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    /**
     * Applies custom styling to the needed tab (background color + text font)
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        // A tab without a custom view is left untouched, and if the text view is missing only the
        // background changes.
        tab.customView?.setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.ic_opta_tab_selected_background_color))
        tab.customView?.findViewById<TextView>(android.R.id.text1)?.apply {
            typeface = ResourcesCompat
                .getFont(context, R.font.ic_opta_tabs_alternate_font_path)
            setTextColor(
                ContextCompat.getColor(requireContext(), R.color.ic_opta_tab_selected_text_color))
        }
    }

    /**
     * Removes the custom styling from the given tab (background color + text font)
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
        // This mirrors onTabSelected with the default resources, so moving the selection swaps the
        // two styles.
        tab.customView?.setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.ic_opta_tab_default_background_color))
        tab.customView?.findViewById<TextView>(android.R.id.text1)?.apply {
            typeface = ResourcesCompat
                .getFont(context, R.font.ic_opta_tabs_default_font_path)
            setTextColor(
                ContextCompat.getColor(requireContext(), R.color.ic_opta_tab_default_text_color))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pager is built here rather than in onCreate because it needs the binding assigned in
        // onCreateView.
        setupPager()
    }

    /**
     * Serves the prebuilt pages through the child fragment manager, so the pages belong to this
     * fragment.
     */
    inner class PagerAdapter(
        fm: FragmentManager,
        private val tabs: Array<Pair<String, Fragment>>
    ) : FragmentPagerAdapter(fm) {

        // Text displayed on the tab label
        override fun getPageTitle(position: Int): CharSequence =
            tabs[position].first

        override fun getCount(): Int =
            tabs.size

        /**
         * Returns the stored instance and does not create a new one.
         */
        override fun getItem(position: Int): Fragment =
            tabs[position].second
    }
}
