/*
 * Copies a bridge block's title, id lists and tags into a related-content block and attaches the
 * caller's sponsor.
 */
package content.mapping

import com.cysanix.bridge.core.domain.models.BridgeContentBlock
import com.cysanix.bridge.core.domain.models.ContentBlock
import com.cysanix.bridge.core.domain.models.Sponsor

internal object RelatedContentBlockMapper {
    /**
     * The final positional argument is always null, so that field is never filled from the block.
     */
    internal fun toRelatedContentBlock(
        block: BridgeContentBlock,
        clientId: String,
        sponsor: Sponsor?
    ) = ContentBlock.RelatedContentBlock(
        id = block.id,
        clientId = clientId,
        sponsor = sponsor,
        title = block.title,
        articleIds = block.articleIds,
        categoryIds = block.categoryIds,
        linkedIds = block.linkedIds,
        tags = block.tags,
        null
    )
}
