/*
 * Holds a poll as decoded from a serialized API payload, exposing it to the rest of the app
 * through the domain BridgePoll interface so callers never depend on the wire format.
 */
package com.cysanix.bridge.core.data.models

import com.cysanix.bridge.core.domain.models.BridgePoll
import com.cysanix.bridge.core.domain.models.BridgePollType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When the payload omits linkedIds or tags, those fields decode as empty lists. The payload key
 * sponsorImageURL is read into sponsorImageUrl. The validFrom, validTo and date fields stay raw
 * strings and are not parsed here.
 */
@Serializable
data class BridgeApiPoll(
    override val showNumberOfVotes: Boolean,
    override val label: String?,
    override val options: List<BridgeApiPollOption>,
    override val sourceId: String?,
    override val videoId: String?,
    override val videoType: String?,
    override val uiConfig: BridgeApiPollUiConfig,
    override val heroMedia: BridgeApiHeroMedia?,
    override val votes: Int,
    override val publishDate: String?,
    override val bannerImageURL: String?,
    override val validFrom: String,
    override val validTo: String,
    override val linkedIds: List<BridgeApiSource> = emptyList(),
    override val publishResultDate: String?,
    override val shareable: Boolean,
    override val id: String,
    override val clientId: String,
    override val type: BridgePollType,
    override val sponsor: BridgeApiSponsor?,
    @SerialName("sponsorImageURL")
    override val sponsorImageUrl: String?,
    override val tags: List<String> = emptyList(),
) : BridgePoll
