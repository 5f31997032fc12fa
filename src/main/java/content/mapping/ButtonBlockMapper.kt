/*
 * Builds a ButtonBlock by copying the block's id, title, links and new-tab flag. Unlike most block
 * types, it carries no sponsor and never returns null.
 */
package content.mapping

import com.cysanix.bridge.core.domain.models.BridgeContentBlock
import com.cysanix.bridge.core.domain.models.ContentBlock

internal object ButtonBlockMapper {

    fun map(block: BridgeContentBlock, clientId: String): ContentBlock.ButtonBlock {
        return ContentBlock.ButtonBlock(
            id = block.id,
            clientId = clientId,
            title = block.title,
            link = block.link,
            deepLink = block.deepLink,
            openInNewTab = block.openInNewTab
        )
    }
}
