/*
 * Copies a bridge block's video source fields into a video block, using its content as the
 * caption, with the featured flag and sponsor supplied by the caller.
 */
package content.mapping

import com.cysanix.bridge.core.domain.models.BridgeContentBlock
import com.cysanix.bridge.core.domain.models.ContentBlock
import com.cysanix.bridge.core.domain.models.Sponsor

internal object VideoBlockMapper {
    /**
     * The duration is read through optional metadata, so msDuration is null whenever the block has
     * no metadata.
     */
    internal fun toVideoBlock(
        block: BridgeContentBlock,
        clientId: String,
        sponsor: Sponsor?,
        isFeatured: Boolean
    ) = ContentBlock.VideoBlock(
        id = block.id,
        clientId = clientId,
        title = block.title,
        sourceSystem = block.sourceSystem,
        sourceSystemId = block.sourceSystemId,
        videoThumbnail = block.videoThumbnail,
        caption = block.content,
        msDuration = block.metadata?.msDuration,
        isFeatured = isFeatured,
        sponsor = sponsor
    )
}
