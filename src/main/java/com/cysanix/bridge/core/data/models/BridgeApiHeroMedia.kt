/*
 * A serializable hero media. Every field defaults to null, so any of them may be missing from the
 * JSON.
 */
package com.cysanix.bridge.core.data.models

import com.cysanix.bridge.core.domain.models.BridgeHeroMedia
import kotlinx.serialization.Serializable

@Serializable
data class BridgeApiHeroMedia(
    override val title: String? = null,
    override val summary: String? = null,
    override val content: BridgeApiContentBlock? = null,
) : BridgeHeroMedia
