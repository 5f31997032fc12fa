package bridge.ui.blocks

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import bridge.ui.compose.blocks.BridgeGalleryGridItemStyle
import bridge.ui.compose.blocks.gridContentItem
import com.cysanix.bridge.core.domain.models.ContentBlock

/**
 * Shared composable lambdas of the gallery grid block layout.
 */
internal object BridgeGalleryGridBlockLayoutSingletons {
    /**
     * Shows one image of a gallery as a grid cell.
     */
    val galleryGridLambda: @Composable (Modifier, ContentBlock.ImageBlock, ContentBlock.GalleryBlock, BridgeGalleryGridItemStyle) -> Unit =
        { modifier, imageBlock, galleryBlock, style ->
            gridContentItem(
                modifier = modifier,
                block = imageBlock,
                galleryBlock = galleryBlock,
                style = style
            )
        }
}
