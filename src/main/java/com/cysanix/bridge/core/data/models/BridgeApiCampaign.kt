package com.cysanix.bridge.core.data.models

import com.cysanix.bridge.core.domain.models.BridgeCampaign
import kotlinx.serialization.Serializable

/**
 * A campaign as the promo service sends it: the content block's fields at the top level, beside
 * "campaign" (the metadata), the ruleset and the campaign codes.
 */
@Serializable(with = BridgeApiCampaignTransformingSerializer::class)
data class BridgeApiCampaign(
    override val contentBlock: BridgeApiContentBlock,
    override val campaignMetadata: BridgeApiCampaignMetadata,
    override val rulesetId: String?,
    override val rulesetName: String?,
    override val campaignCodes: List<String>,
) : BridgeCampaign
