/*
 * Copies a bridge block's fields one-to-one into an image block, using the block's content as the
 * caption.
 */
package content.mapping

import com.cysanix.bridge.core.domain.models.BridgeContentBlock
import com.cysanix.bridge.core.domain.models.ContentBlock
import com.cysanix.bridge.core.domain.models.Sponsor

internal object ImageBlockMapper {
    /**
     * The featured flag and sponsor come from the caller rather than the block, and
     * GalleryBlockMapper passes false for every gallery image.
     */
    internal fun toImageBlock(
        block: BridgeContentBlock,
        clientId: String,
        sponsor: Sponsor?,
        isFeatured: Boolean
    ) = ContentBlock.ImageBlock(
        id = block.id,
        clientId = clientId,
        title = block.title,
        caption = block.content,
        imageUrl = block.image,
        thumbnailUrl = block.imageThumbnail,
        link = block.link,
        deepLink = block.deepLink,
        isFeatured = isFeatured,
        sponsor = sponsor
    )
}
