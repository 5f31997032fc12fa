/*
 * Builds the home screen from a view-binding layout: a child fixture card, a Compose video
 * carousel, a horizontal news list, a standings view and three optional pcb blocks. onViewCreated
 * sets up each section in turn and creates one NewsAdapter whose clicks pass article ids to
 * HomeViewModel. The news/pcb renderer and the Compose carousel both read viewModel.state, so one
 * emission refreshes every section. Clicks only call view-model methods.
 */
package com.cysanix.leeds.features.home

import adapters.NewsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belralin.icutils.utils.dpToPx
import com.belralin.icutils.utils.applyVisibility
import com.cysanix.leeds.databinding.FragmentHomeBinding
import com.cysanix.tracker2.models.TrackingEvent
import app.decoration.Padding
import app.decoration.SpacingItemDecoration
import app.fixtures.LatestFixtureCardFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import res.R
import theme.LeedsTheme
import app.tracking.screenTrackingHelper
import app.ui.viewBinding

class HomeFragment : HomeBaseFragment() {
    private var binding: FragmentHomeBinding by viewBinding(FragmentHomeBinding::bind)
    private val viewModel: HomeViewModel by viewModels()
    private val trackingHelper =
        screenTrackingHelper(TrackingEvent.Screen.Data("Home"))

    /**
     * Handler for the standings button; it forwards to onViewAllClick and ignores the clicked
     * view.
     */
    private fun onStandingsButtonClick(view: View) {
        viewModel.onViewAllClick()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Sets the binding before onViewCreated runs, since every setup step there reads it.
        binding = FragmentHomeBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One adapter instance goes to both setupNewsList and observeViewState, so submitted lists
        // reach the RecyclerView showing them.
        val newsAdapter =
            NewsAdapter {
                viewModel.onArticleClick(it.id)
            }
        addChildFragment()
        initVideos()
        setupNewsList(newsAdapter)
        setupStandings()
        observeViewState(newsAdapter)
    }

    /**
     * Handler for the news button; it forwards to onBackClick and ignores the clicked view.
     */
    private fun onNewsButtonClick(view: View) {
        viewModel.onBackClick()
    }

    /**
     * The decoration gets 8 dp item padding and a 16 dp offset for the first item, both converted
     * to pixels by dpToPx.
     */
    private fun setupNewsList(newsAdapter: NewsAdapter) {
        val padding = Padding(dpToPx(8))
        val margin = dpToPx(16)

        val spacingDecoration = SpacingItemDecoration(
            defaultItemDecoration = padding,
            firstOffset = margin,
            layoutMode = LinearLayoutManager.HORIZONTAL
        )

        binding.pollBlock.recyclerView.apply {
            adapter = newsAdapter
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(spacingDecoration)
        }

        binding.pollBlock.newsButton.setOnClickListener(::onNewsButtonClick)
    }

    /**
     * The competition id is read from the remote config key "competitionId" each time this runs.
     */
    private fun setupStandings() {
        binding.standingsBlock.apply {
            standingsButton.setOnClickListener(::onStandingsButtonClick)
            standingsView.setup(
                FirebaseRemoteConfig.getInstance().getString("competitionId"),
                getString(R.string.standings_title),
                true,
                true
            )
        }
    }

    /**
     * replace swaps out any fragment already in the container, so a recreated view still shows one
     * LatestFixtureCardFragment.
     */
    private fun addChildFragment() {
        childFragmentManager
            .beginTransaction()
            .replace(R.id.fixture_container, LatestFixtureCardFragment())
            .commit()
    }

    /**
     * flowWithLifecycle stops collecting while the lifecycle is below STARTED and restarts when it
     * returns, which re-renders the latest state.
     */
    private fun observeViewState(newsAdapter: NewsAdapter) {
        viewModel.state
            .flowWithLifecycle(lifecycle)
            .onEach { renderViewState(it, newsAdapter) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Null articles become an empty list. Each pcb block gets its value, possibly null, and is
     * shown only when that value is non-null.
     */
    private fun renderViewState(viewState: HomeViewModel.ViewState, newsAdapter: NewsAdapter) {
        // Update list of articles
        newsAdapter.submitList(viewState.articles?.data.orEmpty())

        // Update pcbs
        binding.pcbFirst.apply {
            setPCB(viewState.pcb1)
            applyVisibility(viewState.pcb1 != null)
        }
        binding.pcbSecond.apply {
            setPCB(viewState.pcb2)
            applyVisibility(viewState.pcb2 != null)
        }
        binding.pcbThird.apply {
            setPCB(viewState.pcb3)
            applyVisibility(viewState.pcb3 != null)
        }
    }

    /**
     * The carousel collects the same state flow through Compose and recomposes on each emission.
     */
    private fun initVideos() {
        binding.composeView.setContent {
            LeedsTheme {
                val state = viewModel.state.collectAsStateWithLifecycle()
                showVideosCarousel(
                    Modifier.fillMaxWidth(),
                    state.value,
                    itemClicked = viewModel::onItemClick,
                    viewAllClicked = viewModel::navigateToAllVideos
                )
            }
        }
    }

    companion object {
        /**
         * Returns a new fragment with no arguments.
         */
        fun newInstance(): HomeFragment =
            HomeFragment()
    }
}
