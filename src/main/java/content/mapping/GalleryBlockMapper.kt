/*
 * Builds a gallery block from a bridge block by turning each child block into an image block
 * through ImageBlockMapper. It picks a grid or carousel layout from the block's appearance map.
 */
package content.mapping

import com.cysanix.bridge.core.domain.models.BridgeContentBlock
import com.cysanix.bridge.core.domain.models.ContentBlock
import com.cysanix.bridge.core.domain.models.Sponsor

internal object GalleryBlockMapper {
    internal fun toGalleryBlock(
        block: BridgeContentBlock,
        clientId: String,
        sponsor: Sponsor?
    ) = ContentBlock.GalleryBlock(
        id = block.id,
        clientId = clientId,
        images = block.children.map { imageBlock ->
            val sponsor = SponsorMapper.mapSponsor(imageBlock.sponsor)
            // This sponsor is the child's own, mapped by SponsorMapper, and it shadows the
            // gallery's sponsor parameter; gallery images are always passed false for featured.
            ImageBlockMapper.toImageBlock(imageBlock, clientId, sponsor, false)
        },
        title = block.title,
        galleryType = if (block.appearance["type"] == "GRID") {
            // Only an exact "GRID" value selects grid; any other value, including another letter
            // case, falls through to carousel.
            ContentBlock.GalleryBlock.GalleryType.GRID
        } else {
            ContentBlock.GalleryBlock.GalleryType.CAROUSEL
        },
        sponsor
    )
}
