/*
 * Serializable theme model that implements BridgeFormTheme directly, so decoded API data can reach
 * domain code without mapping; fonts use BridgeApiThemeFont, while radii reuse the domain
 * BridgeThemeRadius type.
 */
package com.cysanix.bridge.core.data.models

import com.cysanix.bridge.core.domain.models.BridgeFormTheme
import com.cysanix.bridge.core.domain.models.BridgeThemeRadius
import kotlinx.serialization.Serializable

/**
 * No property has a default, so with default Json settings every key must appear in the payload,
 * though its value may be null.
 */
@Serializable
data class BridgeApiFormTheme(
    override val titleFont: BridgeApiThemeFont?,
    override val titleFontColor: String?,
    override val captionFont: BridgeApiThemeFont?,
    override val captionFontColor: String?,
    override val backgroundColor: String?,
    override val backgroundBorderColor: String?,
    override val backgroundRadius: BridgeThemeRadius?,
    override val buttonFont: BridgeApiThemeFont?,
    override val buttonFontColor: String?,
    override val buttonRadius: BridgeThemeRadius?,
    override val buttonBorderColor: String?,
    override val buttonBackgroundColor: String?
): BridgeFormTheme
