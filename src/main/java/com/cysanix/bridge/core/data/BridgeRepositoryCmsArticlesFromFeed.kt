/*
 * Converts a feed response's article list into domain articles with one ArticleMapper call per
 * entry, keeping their order.
 */
package com.cysanix.bridge.core.data

import com.cysanix.bridge.core.data.models.BridgeApiCmsArticlesResponse
import com.cysanix.bridge.core.domain.models.Article
import com.cysanix.network2.core.models.NetworkResponse
import content.mapping.ArticleMapper

/**
 * An empty article list gives an empty result, and no entry is filtered out.
 */
internal suspend fun BridgeRepository.cmsArticlesFromFeed(
    response: NetworkResponse<BridgeApiCmsArticlesResponse>,
): List<Article> = response.data.articles.map { ArticleMapper.mapArticle(it) }
