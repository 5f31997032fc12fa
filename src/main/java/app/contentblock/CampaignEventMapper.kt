/*
 * Builds a REQUEST EventPayload labelled "PROMOBLOCKS" from a BridgeCampaign, passing along its
 * metadata id and campaign codes.
 */
package app.contentblock

import com.cysanix.analytics.core.domain.models.EventPayload
import com.cysanix.analytics.core.domain.models.EventType
import com.cysanix.bridge.core.domain.models.BridgeCampaign

object CampaignEventMapper {
    /**
     * A null content type, ruleset id or ruleset name becomes an empty string, so all three map
     * keys are always present.
     */
    fun toEventPayload(campaign: BridgeCampaign) =
        EventPayload(
            EventType.REQUEST,
            "PROMOBLOCKS",
            campaign.campaignMetadata.id,
            campaign.campaignCodes,
            mapOf(
                "contentType" to (campaign.contentBlock.contentType?.name ?: ""),
                "rulesetId" to (campaign.rulesetId ?: ""),
                "rulesetName" to (campaign.rulesetName ?: "")
            )
        )
}
