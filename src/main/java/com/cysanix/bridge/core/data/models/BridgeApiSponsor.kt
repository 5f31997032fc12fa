/*
 * A serializable sponsor with image, text and link, each null when the JSON leaves it out.
 */
package com.cysanix.bridge.core.data.models

import com.cysanix.bridge.core.domain.models.BridgeSponsor
import kotlinx.serialization.Serializable

@Serializable
data class BridgeApiSponsor(
    override val imageUrl: String? = null,
    override val text: String? = null,
    override val link: String? = null,
) : BridgeSponsor
