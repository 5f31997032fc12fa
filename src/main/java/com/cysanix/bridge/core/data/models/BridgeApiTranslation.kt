/*
 * A serializable translation of a text into one language. Both fields may be missing.
 */
package com.cysanix.bridge.core.data.models

import com.cysanix.bridge.core.domain.models.BridgeTranslation
import kotlinx.serialization.Serializable

@Serializable
data class BridgeApiTranslation(
    override val language: String? = null,
    override val text: String? = null,
) : BridgeTranslation
