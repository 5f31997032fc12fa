/*
 * Groups how a related content block looks: the title style and transform, the background, the gap
 * between items, and the per-item style with the slot that draws each article.
 */
package blocks

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import bridge.ui.blocks.BridgeRelatedContentItemStyle
import bridge.ui.blocks.RelatedContentSingletons
import bridge.ui.compose.BridgeTheme
import com.cysanix.bridge.core.domain.models.Article

/** Draws one related article in the given item style. */
typealias RelatedContentBlockSlot = @Composable (Article, BridgeRelatedContentItemStyle) -> Unit

/**
 * Equality compares the lambda fields by reference, so copies built with fresh lambdas are
 * unequal.
 */
data class BridgeRelatedContentBlockStyle(
    val titleTextStyle: TextStyle,
    val titleTextTransform: (String) -> String,
    val backgroundColor: Color,
    val itemSpacing: Dp,
    val itemStyle: BridgeRelatedContentItemStyle,
    val itemSlot: RelatedContentBlockSlot
) {
    /**
     * Composable because it reads BridgeTheme values. It leaves titles unchanged, uses no
     * background and spaces items 8dp apart.
     */
    companion object {
        @Composable
        fun default() = BridgeRelatedContentBlockStyle(
            titleTextStyle = BridgeTheme.typography.headline1.copy(color = BridgeTheme.colors.onSurface),
            titleTextTransform = { it },
            backgroundColor = Color.Transparent,
            itemSpacing = 8.dp,
            itemStyle = BridgeRelatedContentItemStyle.default(),
            itemSlot = RelatedContentSingletons.content
        )
    }
}
