/*
 * Turns the articles and up to three optional content blocks into the feed's row list, placing
 * each block at a fixed slot among the articles.
 */
package com.cysanix.leeds.features.news

import com.belralin.icutils.utils.insertAtOrAppend
import com.cysanix.bridge.core.domain.models.ContentBlock
import app.model.BridgeArticleItem

object NewsItemsBuilder {

    fun buildItems(
        articles: List<BridgeArticleItem>,
        pcb1: ContentBlock?,
        pcb2: ContentBlock?,
        pcb3: ContentBlock?
    ): List<NewsFeedAdapter.NewsItem> {
        val items = articles
            .map { NewsFeedAdapter.NewsItem.ArticleItem(it) }
            .toMutableList<NewsFeedAdapter.NewsItem>()

        // Blocks are inserted from the highest slot down so each index counts articles only: with
        // 10 articles the rows end up as two articles, pcb1, three articles, pcb2, three articles,
        // pcb3, two articles.
        pcb3?.let {
            items.insertAtOrAppend(8, NewsFeedAdapter.NewsItem.ContentBlockItem(it))
        }

        pcb2?.let {
            items.insertAtOrAppend(5, NewsFeedAdapter.NewsItem.ContentBlockItem(it))
        }

        pcb1?.let {
            items.insertAtOrAppend(2, NewsFeedAdapter.NewsItem.ContentBlockItem(it))
        }

        return items
    }
}
