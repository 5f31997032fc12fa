/*
 * Maps a bridge block's content into a text block. A missing isHtml flag is treated as false, so
 * shouldDisplayHtml is true only when the block sets it explicitly.
 */
package content.mapping

import com.cysanix.bridge.core.domain.models.BridgeContentBlock
import com.cysanix.bridge.core.domain.models.ContentBlock
import com.cysanix.bridge.core.domain.models.Sponsor

internal object TextBlockMapper {
    internal fun toTextBlock(
        block: BridgeContentBlock,
        clientId: String,
        sponsor: Sponsor?
    ) = ContentBlock.TextBlock(
        id = block.id,
        clientId = clientId,
        text = block.content,
        shouldDisplayHtml = block.isHtml ?: false,
        sponsor = sponsor
    )
}
