package bridge.ui.blocks

import androidx.compose.runtime.Composable
import com.cysanix.bridge.core.domain.models.Article

/**
 * Shared composable lambdas of the feed block layout.
 */
internal object BridgeFeedBlockLayoutSingletons {
    /**
     * Shows one article of the feed in the given item style.
     */
    val feedBlockLambda: @Composable (Article, BridgeFeedBlockItemStyle) -> Unit =
        { article, style ->
            renderFeedItem(
                article = article,
                style = style
            )
        }
}
