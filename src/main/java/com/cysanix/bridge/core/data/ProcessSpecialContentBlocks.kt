/*
 * Replaces each special block with a block fetched through BridgeRepository, attaches fetched
 * articles to a copy, or drops it, while other blocks pass through unchanged. The fetches run one
 * after another in list order.
 */
package com.cysanix.bridge.core.data

import com.cysanix.bridge.core.domain.models.ContentBlock

/**
 * Process special content blocks that need to be fetched separately.
 * Converts them to standard content blocks or removes them. Fetches other than related content
 * are fault tolerant: a failed fetch drops the block instead of surfacing the error.
 */
internal suspend fun BridgeRepository.processContentBlocks(
    blocks: List<ContentBlock>,
    clientId: String,
    authToken: String?,
    language: String?,
    currentArticleId: String?
): List<ContentBlock> {
    // Each branch yields zero or one block, so flatten keeps the original order and removes
    // dropped blocks; for example, [text, failed poll, image] becomes [text, image].
    return blocks.map { block ->
        when (block) {
            is ContentBlock.PollBlock -> {
                // A thrown exception and a null result both become an empty list.
                runCatching { getPollBlock(block.pollId, authToken) }
                    .getOrNull()
                    ?.let { listOf(it) }
                    ?: emptyList()
            }

            is ContentBlock.FormBlock -> {
                // A null formId throws inside runCatching, so the form block is dropped.
                runCatching { getFormBlock(clientId, block.formId!!, block.sponsor) }
                    .getOrNull()
                    ?.let { listOf(it) }
                    ?: emptyList()
            }

            is ContentBlock.SelriTiaBlock -> {
                runCatching {
                    getSelriTiaBlock(
                        clientId = clientId,
                        selriTiaId = block.sourceSystemId,
                        sponsor = block.contentBlockSponsor
                    )
                }.getOrNull()?.let { listOf(it) } ?: emptyList()
            }

            is ContentBlock.FeedBlock -> {
                // An empty article list drops the feed block just as a failure does; otherwise a
                // copy carries the fetched articles.
                runCatching { getCmsArticlesFromFeed(authToken, block.sourceSystemId, 0, null) }
                    .getOrNull()
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { listOf(block.copy(feedArticles = it)) }
                    ?: emptyList()
            }

            is ContentBlock.RelatedContentBlock -> {
                val articles = getArticlesFromRelatedContentBlock(
                    block,
                    clientId,
                    authToken,
                    language,
                    currentArticleId
                )

                if (articles.isNotEmpty()) listOf(block.copy(relatedArticles = articles)) else emptyList()
            }

            is ContentBlock.CampaignBlock -> {
                // The campaign block is replaced by the block that getPCB returns.
                runCatching { getPCB(clientId, block.id, authToken, language) }
                    .getOrNull()
                    ?.let { listOf(it) }
                    ?: emptyList()
            }

            else -> listOf(block)
        }
    }.flatten()
}
