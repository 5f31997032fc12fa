/*
 * Serializable poll options and the messages attached to them, implementing the domain poll
 * interfaces. Only an option's id is required. A missing vote count decodes as 0, selected as
 * false and every other field as null.
 */
package com.cysanix.bridge.core.data.models

import com.cysanix.bridge.core.domain.models.BridgePollMessage
import com.cysanix.bridge.core.domain.models.BridgePollOption
import kotlinx.serialization.Serializable

@Serializable
data class BridgeApiPollOption(
    override val id: String,
    override val label: String? = null,
    override val imageUrl: String? = null,
    override val teamName: String? = null,
    override val votes: Int = 0,
    override val selected: Boolean = false,
    override val videoId: String? = null,
    override val videoType: String? = null,
    override val postVoteMessage: BridgeApiPollMessage? = null,
    override val uiIndex: Int? = null,
) : BridgePollOption

/**
 * Any of the four fields may be missing from the JSON, and content is a whole content block.
 */
@Serializable
data class BridgeApiPollMessage(
    override val message: String? = null,
    override val content: BridgeApiContentBlock? = null,
    override val linkText: String? = null,
    override val link: String? = null,
) : BridgePollMessage
