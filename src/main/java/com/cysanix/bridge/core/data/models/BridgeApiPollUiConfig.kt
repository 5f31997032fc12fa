/*
 * Serializable poll styling. The UI config pairs an optional theme with the option layout and
 * image orientation, and the theme carries the card, title, caption, button and option styles.
 * Every field is nullable with a null default, so a poll that sends no styling decodes with
 * everything null rather than failing.
 */
package com.cysanix.bridge.core.data.models

import com.cysanix.bridge.core.domain.models.BridgePollTheme
import com.cysanix.bridge.core.domain.models.BridgePollUiConfig
import com.cysanix.bridge.core.domain.models.BridgeThemeImageOrientation
import com.cysanix.bridge.core.domain.models.BridgeThemeOrientation
import com.cysanix.bridge.core.domain.models.BridgeThemeRadius
import kotlinx.serialization.Serializable

/**
 * layout and optionImageOrientation decode from the enum constant names as written, such as
 * "HORIZONTAL" or "LANDSCAPE".
 */
@Serializable
data class BridgeApiPollUiConfig(
    override val theme: BridgeApiPollTheme? = null,
    override val layout: BridgeThemeOrientation? = null,
    override val optionImageOrientation: BridgeThemeImageOrientation? = null,
) : BridgePollUiConfig

/**
 * The first twelve properties implement BridgeFormTheme in the same order, and the last ten add
 * the option font, radius and colours that BridgePollTheme declares.
 */
@Serializable
data class BridgeApiPollTheme(
    override val titleFont: BridgeApiThemeFont? = null,
    override val titleFontColor: String? = null,
    override val captionFont: BridgeApiThemeFont? = null,
    override val captionFontColor: String? = null,
    override val backgroundColor: String? = null,
    override val backgroundBorderColor: String? = null,
    override val backgroundRadius: BridgeThemeRadius? = null,
    override val buttonFont: BridgeApiThemeFont? = null,
    override val buttonFontColor: String? = null,
    override val buttonRadius: BridgeThemeRadius? = null,
    override val buttonBorderColor: String? = null,
    override val buttonBackgroundColor: String? = null,
    override val optionFont: BridgeApiThemeFont? = null,
    override val optionRadius: BridgeThemeRadius? = null,
    override val selectedOptionBackgroundColor: String? = null,
    override val unselectedOptionBackgroundColor: String? = null,
    override val selectedOptionBorderColor: String? = null,
    override val unselectedOptionBorderColor: String? = null,
    override val selectedOptionFontColor: String? = null,
    override val unselectedOptionFontColor: String? = null,
    override val checkIconBackgroundColor: String? = null,
    override val checkIconBorderColor: String? = null,
) : BridgePollTheme
