/*
 * Configures the whole gallery grid: the title's style, transform and line limit, the spacing, the
 * per-card style and the composable slot that draws each card. default() reads BridgeTheme, so it
 * must run inside composition. Its slot delegates to gridContentItem, so swapping itemSlot
 * replaces card rendering without touching the row layout.
 */
package bridge.ui.compose.blocks

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import bridge.ui.compose.BridgeTheme as BridgeUIComposeTheme

import com.cysanix.bridge.core.domain.models.ContentBlock

/**
 * itemSpacing is used both between the two cells of a row and between rows. itemSlot receives the
 * row's weighted modifier and must apply it for the cells to share the width.
 */
data class BridgeGalleryGridStyle(
    val titleTextStyle: TextStyle,
    val titleTextTransform: (String) -> String,
    val titleLines: Int,
    val itemSpacing: Dp,
    val itemStyle: BridgeGalleryGridItemStyle,
    val itemSlot: @Composable (
        Modifier,
        ContentBlock.ImageBlock,
        ContentBlock.GalleryBlock,
        BridgeGalleryGridItemStyle
    ) -> Unit
) {
    companion object {
        /**
         * Defaults to an unchanged title on one line, 8dp spacing and the default card style.
         */
        @Composable
        fun default() = BridgeGalleryGridStyle(
            titleTextStyle = BridgeUIComposeTheme.typography.headline1.copy(
                color = BridgeUIComposeTheme.colors.secondary
            ),
            titleTextTransform = { it },
            titleLines = 1,
            itemSpacing = 8.dp,
            itemStyle = BridgeGalleryGridItemStyle.default(),
            itemSlot = { modifier, itemBlock, galleryBlock, itemStyle ->
                gridContentItem(
                    modifier = modifier,
                    block = itemBlock,
                    galleryBlock = galleryBlock,
                    style = itemStyle
                )
            }
        )
    }
}
