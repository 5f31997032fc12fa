package com.cysanix.bridge.core.domain.models

/** A promo campaign chosen for the app: the block to show and what the analytics events report. */
interface BridgeCampaign {
    val contentBlock: BridgeContentBlock
    val campaignMetadata: BridgeCampaignMetadata
    val rulesetId: String?
    val rulesetName: String?
    val campaignCodes: List<String>
}

interface BridgeCampaignMetadata {
    val id: String
    val validTo: String?
    val publishDate: String?
    val tags: List<String>
    val categories: List<BridgeCategory>
    val description: String?
    val linkedIds: List<BridgeSource>
}
