/*
 * A serializable theme font. name is required, while url and size default to null.
 */
package com.cysanix.bridge.core.data.models

import com.cysanix.bridge.core.domain.models.BridgeThemeFont
import kotlinx.serialization.Serializable

@Serializable
data class BridgeApiThemeFont(
    override val name: String,
    override val url: String? = null,
    override val size: Int? = null,
) : BridgeThemeFont
