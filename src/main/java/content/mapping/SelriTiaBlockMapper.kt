/*
 * Produces SelriTia blocks either as a reference from a content block holding a source system id,
 * or fully from a BridgeSelriTia whose own id also serves as the source system id. Two sponsors
 * are kept apart: the content block's sponsor from the caller and the SelriTia's own sponsor.
 */
package content.mapping

import com.cysanix.bridge.core.domain.models.BridgeContentBlock
import com.cysanix.bridge.core.domain.models.BridgeSelriTia
import com.cysanix.bridge.core.domain.models.ContentBlock
import com.cysanix.bridge.core.domain.models.Sponsor

internal object SelriTiaBlockMapper {
    fun toSelriTiaBlock(
        block: BridgeContentBlock,
        clientId: String,
        sponsor: Sponsor?
    ): ContentBlock.SelriTiaBlock? {
        // A block without a source system id maps to null.
        val sourceSystemId = block.sourceSystemId
            ?: return null

        return ContentBlock.SelriTiaBlock(
            id = block.id,
            clientId = clientId,
            sourceSystemId = sourceSystemId,
            contentBlockSponsor = sponsor
        )
    }

    /**
     * Only the first entry of sponsors is mapped, so an empty list leaves selriTiaSponsor null.
     */
    fun fromSelriTia(
        domainSelriTia: BridgeSelriTia,
        clientId: String,
        sponsor: Sponsor?
    ): ContentBlock.SelriTiaBlock = ContentBlock.SelriTiaBlock(
        id = domainSelriTia.id,
        clientId = clientId,
        sourceSystemId = domainSelriTia.id,
        theme = domainSelriTia.theme,
        isLive = domainSelriTia.isLive,
        title = domainSelriTia.title,
        summary = domainSelriTia.summary,
        selriTiaSponsor = domainSelriTia.sponsors.firstOrNull()?.let { SponsorMapper.mapSponsor(it) },
        contentBlockSponsor = sponsor
    )
}
