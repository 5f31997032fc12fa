/*
 * Fetches one CMS article by its ID through bridgeCmsService, passing the headers through
 * unchanged and sending clientId as the service's appId parameter.
 */
package com.cysanix.bridge.core.data

import com.cysanix.bridge.core.data.models.BridgeApiCmsArticleResponse
import com.cysanix.network2.core.models.NetworkResponse

internal suspend fun BridgeRepository.fetchCmsArticle(
    headers: Map<String, String>,
    articleId: String,
    clientId: String
): NetworkResponse<BridgeApiCmsArticleResponse> {
    return bridgeCmsService.getArticle(
        headers = headers,
        articleId = articleId,
        appId = clientId
    )
}
