/*
 * Hosts the news list: it builds the adapter, watches the view model's state and turns each state
 * into the rows shown. For each state the refresh indicator follows the articles' loading flag,
 * and the row list is built off the main thread and then handed to the adapter on the main thread.
 * Pull to refresh only asks the view model to reload, and the new rows come back through the same
 * state flow.
 */
package com.cysanix.leeds.features.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.leeds.databinding.FragmentNewsBinding
import com.cysanix.tracker2.models.TrackingEvent
import com.cysanix.tracker2.views.ScreenTrackingHelper
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import extensions.isLoading
import app.tracking.screenTrackingHelper
import app.ui.viewBinding

class NewsFragment : NewsBaseFragment() {

    @Inject
    lateinit var dispatchers: CoroutineDispatchers

    private var binding by viewBinding(FragmentNewsBinding::bind)
    private val viewModel: NewsViewModel by viewModels()
    private val trackingHelper: ScreenTrackingHelper =
        screenTrackingHelper(TrackingEvent.Screen.Data("News List"))
    private var buildJob: Job? = null

    private fun setupRecyclerView(adapter: NewsFeedAdapter) = with(binding.recyclerView) {
        this.adapter = adapter
        this.layoutManager = LinearLayoutManager(context)
    }

    private fun observeViewState(adapter: NewsFeedAdapter) {
        // Collection runs in the view's scope but only while the fragment's lifecycle is at least
        // STARTED, so rendering pauses while stopped and resumes on start.
        viewModel.state.flowWithLifecycle(lifecycle)
            .onEach { render(it, adapter) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun onRefresh() {
        viewModel.refresh()
    }

    private fun render(
        viewState: NewsViewModel.ViewState,
        newsFeedAdapter: NewsFeedAdapter
    ) {
        binding.refreshLayout.isRefreshing = viewState.articles.isLoading
        // Each emitted state starts its own build on the default dispatcher and cancels the previous
        // one, so an older list is never submitted last. A null article list becomes empty, and the
        // content blocks are still placed.
        buildJob?.cancel()
        // The job runs in the fragment's lifecycleScope, not the view's, so only the next render
        // or the fragment's destruction cancels it.
        buildJob = lifecycleScope.launch(dispatchers.defaultDispatcher) {
            val items = NewsItemsBuilder.buildItems(
                viewState.articles?.data ?: emptyList(),
                viewState.pcb1,
                viewState.pcb2,
                viewState.pcb3
            )
            // ListAdapter expects submitList on the main thread, and withContext checks for
            // cancellation first, so a build cancelled by a newer state does not submit.
            withContext(dispatchers.mainDispatcher) {
                newsFeedAdapter.submitList(items)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNewsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before the state is observed, so the first rendered list goes to
        // a RecyclerView that already has it.
        val adapter = NewsFeedAdapter(viewModel::onArticleClicked)
        setupRecyclerView(adapter)
        observeViewState(adapter)
        binding.refreshLayout.setOnRefreshListener { onRefresh() }
    }
}
