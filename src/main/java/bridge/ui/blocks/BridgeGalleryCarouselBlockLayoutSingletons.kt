package bridge.ui.blocks

import androidx.compose.runtime.Composable
import com.cysanix.bridge.core.domain.models.ContentBlock

/**
 * Shared composable lambdas of the gallery carousel block layout.
 */
internal object BridgeGalleryCarouselBlockLayoutSingletons {
    /**
     * Shows one image of a gallery in the carousel style.
     */
    val galleryCarouselLambda: @Composable (ContentBlock.ImageBlock, ContentBlock.GalleryBlock, BridgeGalleryCarouselItemStyle) -> Unit =
        { imageBlock, galleryBlock, style ->
            BridgeGalleryCarouselContentItemLayout(
                contentBlock = imageBlock,
                galleryBlock = galleryBlock,
                style = style
            )
        }
}
