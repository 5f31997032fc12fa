/*
 * Builds campaign blocks in two ways. mapCampaignBlock turns a PROMO block into a reference keyed
 * by its source system id. mapCampaign maps a whole campaign's block through ArticleMapper with
 * campaign handling on.
 */
package content.mapping

import com.cysanix.bridge.core.domain.models.BridgeCampaign
import com.cysanix.bridge.core.domain.models.BridgeContentBlock
import com.cysanix.bridge.core.domain.models.ContentBlock
import com.cysanix.bridge.core.domain.models.Sponsor

internal object CampaignBlockMapper {

    fun mapCampaignBlock(
        block: BridgeContentBlock,
        clientId: String,
        sponsor: Sponsor?,
    ): ContentBlock.CampaignBlock? {
        // Without a sourceSystemId there is no campaign to reference, so null is returned and
        // ArticleMapper drops the block.
        return block.sourceSystemId?.let {
            ContentBlock.CampaignBlock(
                id = it,
                clientId = clientId,
                sponsor = sponsor,
            )
        }
    }

    /**
     * Maps the campaign's content block as campaign content and keeps only the first
     * resulting block.
     */
    fun mapCampaign(campaign: BridgeCampaign, clientId: String): ContentBlock? {
        // With isCampaign set, only IMAGE and VIDEO mapping changes. An unsupported type gives an
        // empty list and therefore a null result.
        val blocks =  ArticleMapper.mapContentBlock(campaign.contentBlock, clientId, true)

        return blocks.firstOrNull()
    }
}
