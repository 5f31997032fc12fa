/*
 * Converts a BridgeArticle into an Article whose body is a flat, ordered list of ContentBlock
 * values. mapArticle copies the scalar fields and calls mapContentBlocks, which puts an optional
 * hero block first and then each content block in source order. mapContentBlock picks one mapper
 * per content type, and a type may yield zero, one or, for collections, several blocks. Other
 * mappers call back into mapContentBlock and mapHeroBlock, so collections, campaigns and forms
 * follow the same per-type rules. The object holds no state.
 */
package content.mapping

import com.cysanix.bridge.core.domain.models.Article
import com.cysanix.bridge.core.domain.models.Author
import com.cysanix.bridge.core.domain.models.AuthorSocialHandle
import com.cysanix.bridge.core.domain.models.BridgeArticle
import com.cysanix.bridge.core.domain.models.BridgeAuthor
import com.cysanix.bridge.core.domain.models.BridgeAuthorHandles
import com.cysanix.bridge.core.domain.models.BridgeCategory
import com.cysanix.bridge.core.domain.models.BridgeContentBlock
import com.cysanix.bridge.core.domain.models.BridgeContentType
import com.cysanix.bridge.core.domain.models.BridgeHeroMedia
import com.cysanix.bridge.core.domain.models.BridgeSource
import com.cysanix.bridge.core.domain.models.Category
import com.cysanix.bridge.core.domain.models.ContentBlock
import com.cysanix.bridge.core.domain.models.LinkedId
import com.cysanix.bridge.core.domain.models.Sponsor
import com.belralin.icutils.utils.parseToLocalDateTime
import logging.Logger

object ArticleMapper {

    /**
     * Dates are parsed only when present, so a missing publish date stays null. Linked ids lacking
     * a source field and sponsors that SponsorMapper returns as null are dropped instead of
     * failing the article. A missing authInfo means no login is required.
     */
    fun mapArticle(domainArticle: BridgeArticle): Article {
        return Article(
            articleId = domainArticle.id,
            clientId = domainArticle.clientId,
            blocks = mapContentBlocks(domainArticle),
            publishDate = domainArticle.publishDate?.let { parseToLocalDateTime(it) },
            readTimeMins = domainArticle.readTimeMinutes,
            tags = domainArticle.tags,
            linkedIds = domainArticle.linkedIds.mapNotNull { mapLinkedId(it) },
            slug = domainArticle.slug,
            displayCategory = mapCategory(domainArticle.displayCategory),
            categories = domainArticle.categories.mapNotNull { mapCategory(it) },
            sponsors = domainArticle.sponsors.mapNotNull { SponsorMapper.mapSponsor(it) },
            pinned = domainArticle.pinned,
            blocked = domainArticle.blocked,
            isLoginRequired = domainArticle.authInfo?.loginRequired ?: false
        )
    }

    /**
     * When the article has hero media, its hero block always comes first. It carries the display
     * category's text, the raw publish date, the mapped author and the read time, so these appear
     * on the hero and not as separate blocks.
     */
    fun mapContentBlocks(article: BridgeArticle): List<ContentBlock> {
        val blocks = mutableListOf<ContentBlock>()

        val heroMedia = article.heroMedia
        if (heroMedia != null) {
            val heroBlock = mapHeroBlock(
                heroMedia,
                article.displayCategory?.text,
                article.publishDate,
                article.author?.let { mapAuthor(it) },
                article.readTimeMinutes,
                sponsors = article.sponsors.mapNotNull { SponsorMapper.mapSponsor(it) },
                clientId = article.clientId
            )
            if (heroBlock != null) {
                blocks.add(heroBlock)
            }
        }

        // Each source block may add zero, one or several blocks, so the result's length need not
        // match article.content. For example, two TEXT blocks and one UNKNOWN block give two
        // blocks, plus one more if hero media exists.
        article.content.forEach {
            blocks += mapContentBlock(it, article.clientId)
        }

        return blocks
    }

    /**
     * Returns null only when name, title and image URL are all null or empty and there are no
     * social handles. An author with just a title, say, is kept, and the empty fields are copied
     * as they are.
     */
    fun mapAuthor(domainAuthor: BridgeAuthor): Author? {
        return if (domainAuthor.name.isNullOrEmpty()
            && domainAuthor.title.isNullOrEmpty()
            && domainAuthor.imageUrl.isNullOrEmpty()
            && domainAuthor.socialHandles.isEmpty()
        ) {
            null
        } else {
            Author(
                title = domainAuthor.title,
                name = domainAuthor.name,
                imageUrl = domainAuthor.imageUrl,
                socialHandles = domainAuthor.socialHandles.map {
                    mapSocialHandle(it)
                }
            )
        }
    }

    /**
     * isCampaign is passed only to the image and video mappers, and it defaults to false for
     * article content.
     */
    fun mapContentBlock(
        block: BridgeContentBlock,
        clientId: String,
        isCampaign: Boolean = false
    ): List<ContentBlock> {
        // The sponsor is mapped once per block before the type is checked, even for BUTTON,
        // COLLECTION and CUSTOM, which don't receive it.
        val sponsor = SponsorMapper.mapSponsor(block.sponsor)
        return when (block.contentType) {
            // A missing or UNKNOWN type is logged and yields no block, so one unsupported block
            // doesn't stop the rest of the article from mapping.
            null,
            BridgeContentType.UNKNOWN -> {
                Logger.warn("Can't map this content block type ${block.contentType}. Add a mapper to handle this type")
                emptyList()
            }

            BridgeContentType.TEXT -> listOf(
                TextBlockMapper.toTextBlock(
                    block,
                    clientId,
                    sponsor
                )
            )
            BridgeContentType.IMAGE -> listOf(
                ImageBlockMapper.toImageBlock(
                    block,
                    clientId,
                    sponsor,
                    isCampaign
                )
            )

            BridgeContentType.QUOTE -> listOf(
                QuoteBlockMapper.toQuoteBlock(
                    block,
                    clientId,
                    sponsor
                )
            )

            BridgeContentType.VIDEO -> listOf(
                VideoBlockMapper.toVideoBlock(
                    block,
                    clientId,
                    sponsor,
                    isCampaign
                )
            )

            BridgeContentType.BUTTON -> listOf(ButtonBlockMapper.map(block, clientId))

            BridgeContentType.GALLERY -> listOf(
                GalleryBlockMapper.toGalleryBlock(
                    block,
                    clientId,
                    sponsor
                )
            )

            BridgeContentType.RELATED_CONTENT -> listOf(
                RelatedContentBlockMapper.toRelatedContentBlock(
                    block,
                    clientId,
                    sponsor
                )
            )

            // For FEED, POLL, FORM, LIVE_BLOG and PROMO the mapper may return null, and
            // listOfNotNull turns that into an empty list so the block is skipped.
            BridgeContentType.FEED -> listOfNotNull(
                FeedBlockMapper.mapFeedBlock(block, clientId, sponsor)
            )

            BridgeContentType.POLL -> listOfNotNull(
                PollBlockMapper.toPollBlock(block, clientId, sponsor)
            )

            BridgeContentType.FORM -> listOfNotNull(
                FormBlockMapper.mapFormBlock(block, clientId, sponsor)
            )

            BridgeContentType.LIVE_BLOG -> listOfNotNull(
                SelriTiaBlockMapper.toSelriTiaBlock(
                    block,
                    clientId,
                    sponsor
                )
            )

            // This is the only branch that can return several blocks: a collection expands into
            // headers and wrapped children, with no sponsor.
            BridgeContentType.COLLECTION -> CollectionBlockMapper.mapCollectionBlocks(
                block,
                clientId
            )

            BridgeContentType.PROMO -> listOfNotNull(
                CampaignBlockMapper.mapCampaignBlock(block, clientId, sponsor)
            )

            BridgeContentType.CUSTOM -> {
                // A null here means the block is not a BridgeCustomContentBlock. The block is
                // logged with its id and then skipped.
                CustomBlockMapper.mapCustomBlock(block, clientId).let {
                    if (it == null) {
                        Logger.warn("Can't map a custom content block for this id: ${block.id}. Register it on the serializers module")
                    }
                    listOfNotNull(it)
                }
            }

        }
    }

    fun mapCategory(category: BridgeCategory?): Category? {
        if (category == null) {
            return null
        }
        return Category(category.id, category.text)
    }

    fun mapHeroBlock(
        heroMedia: BridgeHeroMedia,
        categoryName: String?,
        publishDate: String?,
        author: Author?,
        readTimeMins: Int?,
        sponsors: List<Sponsor>?,
        clientId: String,
    ): ContentBlock.HeroBlock {
        // The id falls back to "HERO" when there is no content or content id. The title prefers
        // the hero's own title, then the content's title, then an empty string. A null sponsors
        // list becomes empty.
        return ContentBlock.HeroBlock(
            id = heroMedia.content?.id ?: "HERO",
            clientId = clientId,
            imageUrl = heroMedia.content?.image,
            caption = heroMedia.content?.content,
            title = heroMedia.title ?: heroMedia.content?.title ?: "",
            imageThumbnailUrl = heroMedia.content?.imageThumbnail,
            link = heroMedia.content?.link,
            deepLink = heroMedia.content?.deepLink,
            category = categoryName,
            publishDate = publishDate?.let { parseToLocalDateTime(it) },
            summary = heroMedia.summary,
            sourceSystem = heroMedia.content?.sourceSystem,
            sourceSystemId = heroMedia.content?.sourceSystemId,
            videoThumbnail = heroMedia.content?.videoThumbnail,
            videoDurationMs = heroMedia.content?.metadata?.msDuration,
            author = author,
            readTimeMins = readTimeMins,
            sponsors = sponsors.orEmpty()
        )
    }

    fun mapLinkedId(domainSource: BridgeSource): LinkedId? {
        // Both sourceSystem and sourceSystemId must be present. A source missing either one yields
        // null, which callers using mapNotNull drop.
        return if (domainSource.sourceSystem == null || domainSource.sourceSystemId == null) {
            null
        } else {
            LinkedId(
                name = domainSource.text,
                sourceSystem = domainSource.sourceSystem!!,
                sourceSystemId = domainSource.sourceSystemId!!
            )
        }
    }

    /**
     * Copies provider, handle and link one to one, with no filtering of empty values.
     */
    fun mapSocialHandle(handle: BridgeAuthorHandles): AuthorSocialHandle {
        return AuthorSocialHandle(
            provider = handle.provider,
            handle = handle.handle,
            link = handle.link,
        )
    }
}
