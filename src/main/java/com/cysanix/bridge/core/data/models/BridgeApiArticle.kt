/*
 * Holds one article as decoded by kotlinx.serialization and exposes it through the BridgeArticle
 * interface. Each list field falls back to an empty list when its key is absent, and the JSON key
 * "auth" fills authInfo.
 */
package com.cysanix.bridge.core.data.models

import com.cysanix.bridge.core.domain.models.BridgeArticle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * id, clientId, blocked and pinned have no default and no null type, so decoding fails with a
 * missing-field error when any of them is absent. Entries of categories may themselves be null.
 */
@Serializable
data class BridgeApiArticle(
    override val id: String,
    override val version: Int?,
    override val language: String?,
    override val clientId: String,
    override val publishDate: String?,
    override val tags: List<String> = listOf(),
    override val url: String?,
    override val previewUrl: String?,
    override val blocked: Boolean,
    override val categories: List<BridgeApiCategory?> = listOf(),
    override val displayCategory: BridgeApiCategory?,
    override val source: BridgeApiSource?,
    override val linkedIds: List<BridgeApiSource> = listOf(),
    override val heroMedia: BridgeApiHeroMedia?,
    override val content: List<BridgeApiContentBlock> = listOf(),
    override val readTimeMinutes: Int?,
    override val slug: String?,
    override val sponsors: List<BridgeApiSponsor> = listOf(),
    override val author: BridgeApiAuthor?,
    override val pinned: Boolean,
    @SerialName("auth")
    override val authInfo: BridgeApiAuthInfo?
): BridgeArticle
