package app.mapping

import app.model.BridgeArticleItem
import com.cysanix.bridge.core.domain.models.Article
import com.cysanix.bridge.core.domain.models.ContentBlock

object ArticleMapper {

    fun mapArticle(article: Article): BridgeArticleItem {
        // Takes the first block flagged as hero; a non-HeroBlock there makes the cast throw.
        // Without a hero block, the image falls back to the article's own URL.
        val heroBlock = article.blocks.firstOrNull { it.isHero } as ContentBlock.HeroBlock?
        return BridgeArticleItem(
            articleId = article.articleId,
            title = article.title,
            imageUrl = heroBlock?.thumbnailUrl ?: article.imageUrl,
            displayCategory = article.displayCategory?.name,
            publishDate = article.publishDate,
            containsSingleVideoBlock = article.containsSingleVideoBlock,
            blocked = article.blocked,
            contentModified = article.publishDate,
            sourceSystem = heroBlock?.sourceSystem,
            sourceSystemIdentifier = heroBlock?.sourceSystemId,
        )
    }

    fun mapArticles(articles: List<Article>): List<BridgeArticleItem> =
        articles.map(::mapArticle)
}
