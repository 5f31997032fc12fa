/*
 * Holds the visual settings for a feed block: a title text style, a string transform for the
 * title, a background colour, the spacing between items, a per-item style, and a composable slot
 * that receives each article together with that item style.
 */
package bridge.ui.blocks

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import bridge.ui.compose.BridgeTheme
import bridge.ui.compose.BridgeThemeScope
import com.cysanix.bridge.core.domain.models.Article

/**
 * `itemSlot` draws each feed item in the item style.
 */
data class BridgeFeedBlockStyle(
    val titleTextStyle: TextStyle,
    val titleTextTransform: (String) -> String,
    val backgroundColor: Color,
    val itemSpacing: Dp,
    val itemStyle: BridgeFeedBlockItemStyle,
    val itemSlot: @Composable (Article, BridgeFeedBlockItemStyle) -> Unit
) {
    companion object {
        val default: BridgeFeedBlockStyle
            /**
             * Because this is a composable getter, it can only be read during composition. Each
             * read builds a new instance from the current BridgeTheme typography and colours, with
             * an identity title transform and an unspecified background, so theme changes show up
             * on the next recomposition.
             */
            @Composable
            get() = BridgeFeedBlockStyle(
                titleTextStyle = BridgeTheme.typography.title3Style.copy(color = BridgeTheme.colors.onSurface),
                titleTextTransform = { it },
                backgroundColor = Color.Unspecified,
                itemSpacing = 8.dp,
                itemStyle = BridgeFeedBlockItemStyle.default(),
                itemSlot = BridgeFeedBlockLayoutSingletons.feedBlockLambda
            )
    }
}
