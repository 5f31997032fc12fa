package app.videos

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState
import theme.AppTheme

/** Composable lambdas used by the videos screen, kept as singletons. */
object VideosComposables {
    /**
     * The pull-to-refresh indicator in the theme's colours; every other argument keeps its default.
     */
    internal val refreshIndicator: @Composable (SwipeRefreshState, Dp) -> Unit = { it, padding ->
        SwipeRefreshIndicator(
            it,
            padding,
            backgroundColor = AppTheme.colors.primaryColor,
            contentColor = AppTheme.colors.secondaryColor,
        )
    }

    /**
     * The loading row at the end of the list: a 16dp gap, then a spinner centred across the width.
     */
    internal val loadingMoreItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(16.dp))
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = AppTheme.colors.primaryColor)
        }
    }
}
