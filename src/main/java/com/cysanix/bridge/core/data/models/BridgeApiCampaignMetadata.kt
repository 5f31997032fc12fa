/*
 * Serializable campaign metadata implementing BridgeCampaignMetadata, whose list fields fall back
 * to empty lists when their keys are missing.
 */
package com.cysanix.bridge.core.data.models

import com.cysanix.bridge.core.domain.models.BridgeCampaignMetadata
import kotlinx.serialization.Serializable

/**
 * BridgeApiCampaignSerializer uses the generated serializer to decode element 1, the "campaign"
 * object.
 */
@Serializable
data class BridgeApiCampaignMetadata(
    override val id: String,
    override val validTo: String?,
    override val publishDate: String?,
    override val tags: List<String> = emptyList(),
    override val categories: List<BridgeApiCategory> = emptyList(),
    override val description: String?,
    override val linkedIds: List<BridgeApiSource> = emptyList()
) : BridgeCampaignMetadata
