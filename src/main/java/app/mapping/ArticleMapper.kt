/*
 * Converts domain articles into bridge list items, taking thumbnail and source-system fields from
 * the article's first hero block; mapArticles applies that mapping to each article in order.
 */
package app.mapping

import app.model.BridgeArticleItem
import com.cysanix.bridge.core.domain.models.Article
import com.cysanix.bridge.core.domain.models.ContentBlock

object ArticleMapper {

    fun mapArticle(article: Article): BridgeArticleItem {
        // With no block flagged isHero, heroBlock is null, so imageUrl falls back to
        // article.imageUrl and both source fields stay null.
        val heroBlock = article.blocks.firstOrNull { it.isHero } as ContentBlock.HeroBlock?
        return BridgeArticleItem(
            id = article.articleId,
            title = article.title,
            imageUrl = heroBlock?.imageThumbnailUrl ?: article.imageUrl,
            category = article.displayCategory?.name,
            publishDate = article.publishDate,
            isVideo = article.containsSingleVideoBlock,
            showLock = article.blocked,
            date = article.publishDate,
            sourceSystem = heroBlock?.sourceSystem,
            sourceSystemId = heroBlock?.sourceSystemId,
        )
    }

    fun mapArticles(articles: List<Article>): List<BridgeArticleItem> =
        articles.map(::mapArticle)
}
