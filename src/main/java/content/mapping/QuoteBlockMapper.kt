package content.mapping

import com.cysanix.bridge.core.domain.models.BridgeContentBlock
import com.cysanix.bridge.core.domain.models.ContentBlock
import com.cysanix.bridge.core.domain.models.Sponsor

/**
 * The block's text, title and author are taken over as they are.
 */
internal object QuoteBlockMapper {
    internal fun toQuoteBlock(
        block: BridgeContentBlock,
        clientId: String,
        sponsor: Sponsor?
    ) = ContentBlock.QuoteBlock(
        id = block.id,
        clientId = clientId,
        sponsor = sponsor,
        text = block.text,
        title = block.title,
        author = block.author
    )
}
