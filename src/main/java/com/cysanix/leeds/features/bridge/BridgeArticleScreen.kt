/*
 * Shows one article: the view model's uiState is collected with lifecycle awareness, a toolbar
 * sits above a swipe-to-refresh area holding the article content, and the pull gesture goes to the
 * caller's onRefresh. The caller only starts loading; progress comes back through uiState and
 * drives the refresh indicator.
 */
package com.cysanix.leeds.features.bridge

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.article.ui.BridgeArticleContent
import app.article.ui.BridgeArticleToolbar
import bridge.ui.compose.LocalScope
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.belralin.icutils.utils.rememberStateFlowWithLifecycle
import extensions.isLoading

@Composable
internal fun BridgeArticleScreen(model: BridgeArticleViewModel, onRefresh: () -> Unit) {
    val state by rememberStateFlowWithLifecycle(model.uiState)
    // This is re-evaluated on each recomposition, so the spinner follows the current article
    // loading flag.
    val swipeRefreshState = rememberSwipeRefreshState(state.article.isLoading)

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        BridgeArticleToolbar(
            scope = LocalScope.current,
            article = state.article?.data,
            false
        )
        SwipeRefresh(
            state = swipeRefreshState,
            onRefresh = onRefresh,
            modifier = Modifier.fillMaxSize(),
        ) {
            BridgeArticleContent(
                scope = LocalScope.current,
                state = state.article,
                showHero = true,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
