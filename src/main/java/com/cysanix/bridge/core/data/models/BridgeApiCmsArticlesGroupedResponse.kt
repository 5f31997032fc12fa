/*
 * Decoded response with articles listed under string keys and categories keyed by string.
 */
package com.cysanix.bridge.core.data.models

import kotlinx.serialization.Serializable

@Serializable
data class BridgeApiCmsArticlesGroupedResponse(
    val articlesGrouped: Map<String, List<BridgeApiArticle>>?,
    val categories: Map<String, BridgeApiCategory>?
)
