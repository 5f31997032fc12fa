/*
 * The serializable live blog returned by the live-blogs calls, together with its theme and that
 * theme's colour sets. Only id is required. isLive defaults to false, sponsors to an empty list
 * and every other field to null, so partial JSON still decodes.
 */
package com.cysanix.bridge.core.data.models

import com.cysanix.bridge.core.domain.models.BridgeSelriTia
import com.cysanix.bridge.core.domain.models.BridgeSelriTiaColors
import com.cysanix.bridge.core.domain.models.BridgeSelriTiaTheme
import com.cysanix.bridge.core.domain.models.BridgeThemeRadius
import kotlinx.serialization.Serializable

/** A live blog as its service sends it. */
@Serializable
data class BridgeApiSelriTia(
    override val id: String,
    override val theme: BridgeApiSelriTiaTheme? = null,
    override val isLive: Boolean = false,
    override val title: String? = null,
    override val summary: String? = null,
    override val sponsors: List<BridgeApiSponsor> = emptyList(),
) : BridgeSelriTia

/**
 * general and keyEvent are two separate colour sets of the same shape, and postCardStyle reuses
 * the shared radius enum.
 */
@Serializable
data class BridgeApiSelriTiaTheme(
    override val titleFont: BridgeApiThemeFont? = null,
    override val bodyFont: BridgeApiThemeFont? = null,
    override val postShadow: Boolean? = null,
    override val postCardStyle: BridgeThemeRadius? = null,
    override val general: BridgeApiSelriTiaColors? = null,
    override val keyEvent: BridgeApiSelriTiaColors? = null,
) : BridgeSelriTiaTheme

@Serializable
data class BridgeApiSelriTiaColors(
    override val backgroundColor: String? = null,
    override val iconColor: String? = null,
    override val fontColor: String? = null,
) : BridgeSelriTiaColors
