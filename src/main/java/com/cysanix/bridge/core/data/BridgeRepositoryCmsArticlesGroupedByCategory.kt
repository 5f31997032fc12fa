/*
 * Turns a grouped-articles response into a map from each category key to its mapped articles,
 * keeping the keys as received.
 */
package com.cysanix.bridge.core.data

import com.cysanix.bridge.core.data.models.BridgeApiCmsArticlesGroupedResponse
import com.cysanix.bridge.core.domain.models.Article
import com.cysanix.network2.core.models.NetworkResponse
import content.mapping.ArticleMapper

/**
 * orEmpty turns a null group map into an empty map, so the caller always gets a map.
 */
internal suspend fun BridgeRepository.cmsArticlesGroupedByCategory(
    response: NetworkResponse<BridgeApiCmsArticlesGroupedResponse>,
): Map<String, List<Article>> =
    response.data.articlesGrouped.orEmpty().mapValues { (_, value) ->
        value.map { ArticleMapper.mapArticle(it) }
    }
