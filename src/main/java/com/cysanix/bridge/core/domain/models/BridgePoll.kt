/*
 * Interfaces for a poll, its options, the message tied to an option, and the poll's UI config and
 * theme, with the poll type as an enum. A poll carries a total vote count as well as a count for
 * each option, and its dates are plain strings. BridgePollTheme extends BridgeFormTheme, so a poll
 * theme can be passed wherever a form theme is expected.
 */
package com.cysanix.bridge.core.domain.models

interface BridgePoll {
    val showNumberOfVotes: Boolean
    val label: String?
    val options: List<BridgePollOption>
    val sourceId: String?
    val videoId: String?
    val videoType: String?
    val uiConfig: BridgePollUiConfig
    val heroMedia: BridgeHeroMedia?
    val votes: Int
    val publishDate: String?
    val bannerImageURL: String?
    val validFrom: String
    /**
     * Both ends of the validity window are required, while publishDate and publishResultDate may
     * be null.
     */
    val validTo: String
    val linkedIds: List<BridgeSource>
    val publishResultDate: String?
    val shareable: Boolean
    val id: String
    val clientId: String
    val type: BridgePollType
    val sponsor: BridgeSponsor?
    val sponsorImageUrl: String?
    val tags: List<String>
}

/**
 * POLL is the only type declared.
 */
enum class BridgePollType { POLL }

/** selected is true for the option the asking user has voted for. */
interface BridgePollOption {
    val id: String
    val label: String?
    val imageUrl: String?
    val teamName: String?
    val votes: Int
    val selected: Boolean
    val videoId: String?
    val videoType: String?
    val postVoteMessage: BridgePollMessage?
    val uiIndex: Int?
}

interface BridgePollMessage {
    val message: String?
    val content: BridgeContentBlock?
    val linkText: String?
    val link: String?
}

interface BridgePollUiConfig {
    val theme: BridgePollTheme?
    val layout: BridgeThemeOrientation?
    val optionImageOrientation: BridgeThemeImageOrientation?
}

/** The card colours, radii and fonts of a form, plus those of the options. */
interface BridgePollTheme : BridgeFormTheme {
    val optionFont: BridgeThemeFont?
    val optionRadius: BridgeThemeRadius?
    val selectedOptionBackgroundColor: String?
    val unselectedOptionBackgroundColor: String?
    val selectedOptionBorderColor: String?
    val unselectedOptionBorderColor: String?
    val selectedOptionFontColor: String?
    val unselectedOptionFontColor: String?
    val checkIconBackgroundColor: String?
    val checkIconBorderColor: String?
}
