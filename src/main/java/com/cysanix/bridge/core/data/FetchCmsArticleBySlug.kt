/*
 * Fetches one CMS article by its slug through bridgeCmsService, passing the headers through
 * unchanged and sending clientId as the service's appId parameter.
 */
package com.cysanix.bridge.core.data

import com.cysanix.bridge.core.data.models.BridgeApiCmsArticleResponse
import com.cysanix.network2.core.models.NetworkResponse

internal suspend fun BridgeRepository.fetchCmsArticleBySlug(
    headers: Map<String, String>,
    slug: String,
    clientId: String
): NetworkResponse<BridgeApiCmsArticleResponse> {
    return bridgeCmsService.getArticleBySlug(
        headers = headers,
        slug = slug,
        appId = clientId
    )
}
