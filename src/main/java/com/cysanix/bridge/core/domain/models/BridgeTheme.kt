/*
 * Theme interfaces and enums shared by forms, polls and live blogs: fonts, corner radii,
 * orientations and colour strings, plus the form and live blog models that carry them.
 * BridgePollTheme builds on BridgeFormTheme. The live blog theme pairs two colour sets of one
 * shape, general and keyEvent.
 */
package com.cysanix.bridge.core.domain.models

/** A font to download from url and use under name, at size sp. */
interface BridgeThemeFont {
    val name: String
    val url: String?
    val size: Int?
}

/**
 * A corner style given as one of three names rather than as a size. Backgrounds, buttons, options
 * and live blog post cards all use it.
 */
enum class BridgeThemeRadius { SHARP, SMOOTH, PILL }

enum class BridgeThemeOrientation { VERTICAL, HORIZONTAL }

enum class BridgeThemeImageOrientation { LANDSCAPE, PORTRAIT }

/** Colours are strings such as "#FF0000". */
interface BridgeFormTheme {
    val titleFont: BridgeThemeFont?
    val titleFontColor: String?
    val captionFont: BridgeThemeFont?
    val captionFontColor: String?
    val backgroundColor: String?
    val backgroundBorderColor: String?
    val backgroundRadius: BridgeThemeRadius?
    val buttonFont: BridgeThemeFont?
    val buttonFontColor: String?
    val buttonRadius: BridgeThemeRadius?
    val buttonBorderColor: String?
    val buttonBackgroundColor: String?
}

interface BridgeForm {
    val id: String
    val clientId: String
    val title: String?
    val description: String?
    val publishFrom: String?
    val publishTo: String?
    val theme: BridgeFormTheme?
    val linkedIds: List<BridgeSource>
    val heroMedia: BridgeHeroMedia?
}

/** A live blog. */
interface BridgeSelriTia {
    val id: String
    val theme: BridgeSelriTiaTheme?
    val isLive: Boolean
    val title: String?
    val summary: String?
    val sponsors: List<BridgeSponsor>
}

interface BridgeSelriTiaTheme {
    val titleFont: BridgeThemeFont?
    val bodyFont: BridgeThemeFont?
    val postShadow: Boolean?
    val postCardStyle: BridgeThemeRadius?
    val general: BridgeSelriTiaColors?
    val keyEvent: BridgeSelriTiaColors?
}

interface BridgeSelriTiaColors {
    val backgroundColor: String?
    val iconColor: String?
    val fontColor: String?
}
