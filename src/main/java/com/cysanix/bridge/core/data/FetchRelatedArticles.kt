/*
 * Gathers related articles for a RelatedContentBlock by running up to four getCmsArticles queries
 * one after another, one for each non-empty selector: article IDs, category IDs, linked IDs and
 * tags. Their results go into one list in that order. Duplicates and the current article are then
 * removed.
 */
package com.cysanix.bridge.core.data

import com.cysanix.bridge.core.domain.models.Article
import com.cysanix.bridge.core.domain.models.ContentBlock
import net.ellazo.AuthHeaders
import bridge.source.toLinkedIdsParam

// Each query that fails contributes no articles instead of failing the whole lookup.
internal suspend fun BridgeRepository.fetchRelatedArticles(
    block: ContentBlock.RelatedContentBlock,
    authToken: String?,
    clientId: String,
    language: String?,
    currentArticleId: String?
): List<Article> {
    val articles = mutableListOf<Article>()

    // A null or empty selector skips its query. Only this ID query's results are re-sorted, newest
    // publishDate first; the other queries keep the order getCmsArticles returns. A bearer header
    // is built only when authToken is non-null.
    if (!block.articleIds.isNullOrEmpty()) {
        articles.addAll(
            runCatching {
                getCmsArticles(
                    clientId,
                    authToken?.let { AuthHeaders.withBearer(it) },
                    null,
                    null,
                    null,
                    block.articleIds.joinToString(","),
                    null,
                    language,
                    false,
                    sort = null
                )
            }.getOrElse {
                emptyList()
            }.sortedByDescending { it.publishDate }
        )
    }

    // Category IDs are sent comma-joined, like the article IDs, but in a different argument
    // position.
    if (!block.categoryIds.isNullOrEmpty()) {
        articles.addAll(
            runCatching {
                getCmsArticles(
                    clientId,
                    authToken?.let { AuthHeaders.withBearer(it) },
                    null,
                    null,
                    block.categoryIds.joinToString(","),
                    null,
                    null,
                    language,
                    false,
                    sort = null
                )
            }.getOrElse {
                emptyList()
            }
        )
    }

    // Linked IDs are encoded by toLinkedIdsParam rather than joined here.
    if (!block.linkedIds.isNullOrEmpty()) {
        articles.addAll(
            runCatching {
                getCmsArticles(
                    clientId,
                    authToken?.let { AuthHeaders.withBearer(it) },
                    block.linkedIds.toLinkedIdsParam(),
                    null,
                    null,
                    null,
                    null,
                    language,
                    false,
                    sort = null
                )
            }.getOrElse {
                emptyList()
            }
        )
    }

    // Tags are passed through as given, without joining.
    if (!block.tags.isNullOrEmpty()) {
        articles.addAll(
            runCatching {
                getCmsArticles(
                    clientId,
                    authToken?.let { AuthHeaders.withBearer(it) },
                    null,
                    block.tags,
                    null,
                    null,
                    null,
                    language,
                    false,
                    sort = null
                )
            }.getOrElse {
                emptyList()
            }
        )
    }

    // distinctBy keeps the first copy of each articleId, so the earliest query wins; an article
    // returned by both the ID and tag queries keeps its ID-sorted position. Then any article whose
    // articleId equals currentArticleId is dropped.
    return articles.distinctBy { it.articleId }.filterNot { it.articleId == currentArticleId }
}
