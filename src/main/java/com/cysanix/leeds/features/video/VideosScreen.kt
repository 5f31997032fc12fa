/*
 * Shows the paged list of videos in Compose. VideosScreenInternal collects the view model's state
 * with lifecycle awareness and wraps the list in pull-to-refresh wired to refresh. It hands the
 * state and callbacks to VideosScreenContent, which draws one card per video keyed by entryId.
 * That content asks for the next page through loadMore and appends a spinner row while further
 * pages load.
 */
package com.cysanix.leeds.features.video

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.belralin.icutils.utils.applyOnLoadMoreRequested
import com.belralin.icutils.utils.rememberStateFlowWithLifecycle
import com.belralin.icutils.utils.rememberNestedScrollInteropConnection
import app.model.StreamContentItem
import extensions.isEmpty
import extensions.isLoading
import ui.videocard.VideoCardLayout

@Composable
fun VideosScreenInternal(
    viewModel: VideosViewModel
) {
    val uiState by rememberStateFlowWithLifecycle(viewModel.state)
    // The refresh indicator follows isRefreshing from the view model.
    val pullRefreshState = rememberSwipeRefreshState(uiState.refreshing)

    // The nested-scroll interop connection lets this Compose list pass its scrolling to an
    // enclosing View-based scrolling parent.
    SwipeRefresh(
        state = pullRefreshState,
        onRefresh = viewModel::refresh,
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(rememberNestedScrollInteropConnection()),
        // Pull-to-refresh is disabled while the videos are still loading
        swipeEnabled = !uiState.videos.isLoading,
        indicator = { refreshState, refreshTrigger ->
            SwipeRefreshIndicator(
                state = refreshState,
                refreshTriggerDistance = refreshTrigger
            )
        }
    ) {
        VideosScreenContent(
            state = uiState,
            onLoadMore = viewModel::loadMore,
            onVideoClicked = viewModel::onItemClick
        )
    }
}

@Composable
private fun VideosScreenContent(
    modifier: Modifier = Modifier,
    state: VideosViewModel.ViewState,
    onLoadMore: () -> Unit,
    onVideoClicked: (StreamContentItem) -> Unit
) {
    // A null videos or null data shows as an empty list.
    val videos = state.videos?.data.orEmpty()
    // The footer spinner shows only while more pages load onto a non-empty list, so the first load
    // never gets a lone spinner at the bottom.
    val isLoadingMore = state.videos.isLoading && !state.videos.isEmpty
    // The list state is remembered, so the scroll position survives recomposition;
    // applyOnLoadMoreRequested attaches the view model's loadMore with a threshold of 5.
    val lazyListState = rememberLazyListState()
        .applyOnLoadMoreRequested(threshold = 5, onLoadMore = onLoadMore)

    LazyColumn(
        modifier = modifier,
        state = lazyListState,
        contentPadding = PaddingValues(bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Keying by entryId keeps each card's identity stable as pages are appended; a duplicate
        // entryId across pages throws at runtime.
        items(
            items = videos,
            key = { it.entryId }
        ) { video ->
            val onClick = remember(onVideoClicked, video) {
                { onVideoClicked(video) }
            }

            // onClick is remembered per video and callback, so the card gets the same lambda
            // instance across recompositions unless either one changes.
            VideoCardLayout(
                modifier = Modifier.fillMaxWidth(),
                data = video,
                onClick = onClick
            )
        }

        // With 10 videos shown and another page loading, the spinner row appears below the tenth
        // card. During the first load the list is empty, so isLoadingMore is false and no spinner
        // shows.
        if (isLoadingMore) {
            // This fixed key must never equal a video's entryId, or it clashes with the item keys
            // above.
            item(key = "LOADING") {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}
