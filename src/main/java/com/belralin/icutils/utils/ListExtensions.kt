package com.belralin.icutils.utils

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
fun LazyListState.applyOnLoadMoreRequested(
    key: Any = this,
    threshold: Int = 2,
    onLoadMore: () -> Unit,
) = apply { onLoadMoreRequested(key, threshold, onLoadMore) }

@Composable
fun LazyListState.loadMoreState(
    key: Any = this,
    threshold: Int = 2,
) = remember(key) {
    // True once the last visible item is within threshold items of the end. With 20 items and
    // threshold 2, it is true when the last visible index is 18 or 19.
    derivedStateOf {
        val totalItemsCount = layoutInfo.totalItemsCount
        val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()?.index
        when {
            // An empty or not yet laid out list never asks for more.
            totalItemsCount == 0 || lastVisibleItem == null -> false
            else -> lastVisibleItem + 1 > totalItemsCount - threshold
        }
    }
}

@Composable
fun LazyListState.onLoadMoreRequested(
    key: Any = this,
    threshold: Int = 2,
    onLoadMore: () -> Unit,
) {
    val loadMore = loadMoreState(key, threshold)

    LaunchedEffect(loadMore) {
        // onLoadMore fires once per false-to-true change, not on every frame spent near the end.
        snapshotFlow { loadMore.value }
            .distinctUntilChanged()
            .collect {
                if (it) onLoadMore()
            }
    }
}
