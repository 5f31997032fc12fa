/*
 * Interfaces for an article and each structure nested in it, from auth info and entitlements
 * through author, categories, linked sources, sponsors and hero media. The serializable data
 * models implement them. Every list is typed non-null, so code reading an article can iterate
 * without null checks, while most scalar fields are nullable.
 */
package com.cysanix.bridge.core.domain.models

/** An article as the content service sends it; the data models implement these. */
interface BridgeArticle {
    val id: String
    val version: Int?
    val language: String?
    val clientId: String
    val publishDate: String?
    val tags: List<String>
    val url: String?
    val previewUrl: String?
    val blocked: Boolean
    /**
     * The list itself is non-null, but its elements may be null, unlike every other list in these
     * interfaces.
     */
    val categories: List<BridgeCategory?>
    val displayCategory: BridgeCategory?
    val source: BridgeSource?
    val linkedIds: List<BridgeSource>
    val heroMedia: BridgeHeroMedia?
    val content: List<BridgeContentBlock>
    val readTimeMinutes: Int?
    val slug: String?
    val sponsors: List<BridgeSponsor>
    val author: BridgeAuthor?
    val pinned: Boolean
    val authInfo: BridgeAuthInfo?
}

interface BridgeAuthInfo {
    val loginRequired: Boolean
    val restrictionType: String?
    val entitlements: List<BridgeEntitlement>
}

interface BridgeEntitlement {
    val id: String
    val name: String?
}

interface BridgeAuthor {
    val name: String?
    val title: String?
    val imageUrl: String?
    val socialHandles: List<BridgeAuthorHandles>
}

interface BridgeAuthorHandles {
    val provider: BridgeAuthorHandle
    val handle: String?
    val link: String?
}

interface BridgeCategory {
    val id: String
    val text: String?
    val clientId: String?
    val i18n: List<BridgeTranslation>
    /**
     * Categories nest: each child is a full category with its own children, tags and translations.
     */
    val children: List<BridgeCategory>
    val tags: List<String>
}

interface BridgeTranslation {
    val language: String?
    val text: String?
}

/** An id of another system: e.g. sourceSystem "OPTA_FOOTBALL_PLAYER" and that player's id. */
interface BridgeSource {
    val text: String?
    val sourceSystem: String?
    val sourceSystemId: String?
}

interface BridgeSponsor {
    val imageUrl: String?
    val text: String?
    val link: String?
}

interface BridgeHeroMedia {
    val title: String?
    val summary: String?
    val content: BridgeContentBlock?
}
