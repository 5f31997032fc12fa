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
    val galleryCarouselLambda: @Composable (ContentBlock.ImageBlock, ContentBlock.GalleryBlock, GalleryCarouselItemStyle) -> Unit =
        { imageBlock, galleryBlock, style ->
            ContentItem(
                imageBlock = imageBlock,
                galleryBlock = galleryBlock,
                style = style
            )
        }
}
