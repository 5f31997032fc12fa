/*
 * Wraps a custom block's payload in a CustomContentBlock. It returns null when the block is not a
 * BridgeCustomContentBlock, so ArticleMapper can log and skip it.
 */
package content.mapping

import com.cysanix.bridge.core.domain.models.BridgeContentBlock
import com.cysanix.bridge.core.domain.models.BridgeCustomContentBlock
import com.cysanix.bridge.core.domain.models.ContentBlock

object CustomBlockMapper {

    fun mapCustomBlock(block: BridgeContentBlock, clientId: String) : ContentBlock.CustomContentBlock<*>? {
        return (block as? BridgeCustomContentBlock<*>)?.let {
            ContentBlock.CustomContentBlock(
                id = block.id,
                clientId = clientId,
                data = it.customContent
            )
        }
    }
}
