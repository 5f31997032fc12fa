/*
 * Creates a FeedBlock only when the block names a source system id and returns null otherwise. The
 * block starts with an empty article list and the given sponsor.
 */
package content.mapping

import com.cysanix.bridge.core.domain.models.BridgeContentBlock
import com.cysanix.bridge.core.domain.models.ContentBlock
import com.cysanix.bridge.core.domain.models.Sponsor

internal object FeedBlockMapper {

    fun mapFeedBlock(block: BridgeContentBlock, clientId: String, sponsor: Sponsor?): ContentBlock.FeedBlock? {
        val sourceSystemId = block.sourceSystemId ?: return null
        return ContentBlock.FeedBlock(
            id = block.id,
            clientId = clientId,
            title = block.title,
            sponsor = sponsor,
            sourceSystemId = sourceSystemId,
            feedArticles = emptyList()
        )
    }
}
