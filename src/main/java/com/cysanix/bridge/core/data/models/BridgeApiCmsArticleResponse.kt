/*
 * Decoded response pairing one article with a nullable, string-keyed category map.
 */
package com.cysanix.bridge.core.data.models

import kotlinx.serialization.Serializable

@Serializable
data class BridgeApiCmsArticleResponse(
    val article: BridgeApiArticle,
    val categories: Map<String, BridgeApiCategory>?,
)
