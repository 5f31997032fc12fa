/*
 * Converts a network response of CMS articles into domain Articles, mapping each entry through
 * ArticleMapper and keeping the response's order.
 */
package com.cysanix.bridge.core.data

import com.cysanix.bridge.core.data.models.BridgeApiCmsArticlesResponse
import com.cysanix.bridge.core.domain.models.Article
import com.cysanix.network2.core.models.NetworkResponse
import content.mapping.ArticleMapper

internal fun mapCmsArticles(
    response: NetworkResponse<BridgeApiCmsArticlesResponse>
): List<Article> = response.data.articles.map { ArticleMapper.mapArticle(it) }
