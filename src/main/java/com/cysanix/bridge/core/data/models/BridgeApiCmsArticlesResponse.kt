/*
 * Decoded article list response; articles must be present, while categories may be null.
 */
package com.cysanix.bridge.core.data.models

import kotlinx.serialization.Serializable

@Serializable
data class BridgeApiCmsArticlesResponse(
    val articles: List<BridgeApiArticle>,
    val categories: Map<String, BridgeApiCategory>?
)
