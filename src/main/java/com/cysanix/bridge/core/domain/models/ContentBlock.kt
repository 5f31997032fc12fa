/*
 * A sealed hierarchy of the block kinds the app renders, each a data class carrying id and
 * clientId, so a when over ContentBlock can be exhaustive. Some blocks hold fetched data, such as
 * related or feed articles and poll options. Others wrap blocks, as CollectionContentBlock does
 * with any block and GalleryBlock with ImageBlocks. ErrorBlock carries only the two shared fields.
 * Two values are derived rather than stored: isHero tests the subclass, and FormBlock.state
 * compares the current time with the form's publish window.
 */
package com.cysanix.bridge.core.domain.models

import java.time.LocalDateTime

/**
 * One block of an article or campaign, as the content mappers build it and the block views show
 * it. Every block keeps the client it was loaded for.
 */
sealed class ContentBlock {
    abstract val id: String
    abstract val clientId: String

    /**
     * Article.title and Article.imageUrl find the hero through this flag and then cast it to
     * HeroBlock, which works because only HeroBlock returns true.
     */
    val isHero: Boolean
        get() = this is HeroBlock

    /**
     * title is required here, though every other block that has a title keeps it nullable.
     */
    data class HeroBlock(
        override val id: String,
        override val clientId: String,
        val imageUrl: String?,
        val caption: String?,
        val title: String,
        val imageThumbnailUrl: String?,
        val link: String?,
        val deepLink: String?,
        val category: String?,
        val publishDate: LocalDateTime?,
        val summary: String?,
        val sourceSystem: String?,
        val sourceSystemId: String?,
        val videoThumbnail: String?,
        val videoDurationMs: Long?,
        val author: Author?,
        val readTimeMins: Int?,
        val sponsors: List<Sponsor>,
    ) : ContentBlock() {
        /** A hero that leads to a video gets the video overlay. */
        val isSpecialBlock: Boolean
            get() = videoThumbnail != null
    }

    data class TextBlock(
        override val id: String,
        override val clientId: String,
        val text: String?,
        val shouldDisplayHtml: Boolean,
        val sponsor: Sponsor?,
    ) : ContentBlock()

    /**
     * isFeatured defaults to false and sponsor and label to null, so a caller may pass just the
     * first seven arguments.
     */
    data class ImageBlock(
        override val id: String,
        override val clientId: String,
        val title: String?,
        val caption: String?,
        val imageUrl: String?,
        val thumbnailUrl: String?,
        val link: String?,
        val deepLink: String?,
        val isFeatured: Boolean = false,
        val sponsor: Sponsor? = null,
        val label: String? = null,
    ) : ContentBlock()

    /**
     * Article.containsSingleVideoBlock is true when this is an article's only block besides the
     * hero.
     */
    data class VideoBlock(
        override val id: String,
        override val clientId: String,
        val title: String?,
        val sourceSystem: String?,
        val sourceSystemId: String?,
        val videoThumbnail: String?,
        val caption: String?,
        val msDuration: Long?,
        val isFeatured: Boolean,
        val sponsor: Sponsor?,
    ) : ContentBlock()

    data class QuoteBlock(
        override val id: String,
        override val clientId: String,
        val sponsor: Sponsor?,
        val text: String?,
        val title: String?,
        val author: String?,
    ) : ContentBlock()

    /**
     * openInNewTab stays nullable, so a value missing from the data remains distinct from false.
     */
    data class ButtonBlock(
        override val id: String,
        override val clientId: String,
        val title: String?,
        val link: String?,
        val deepLink: String?,
        val openInNewTab: Boolean?,
    ) : ContentBlock()

    /**
     * galleryType is one of three fixed values, and each image is a full ImageBlock with its own
     * id and clientId.
     */
    data class GalleryBlock(
        override val id: String,
        override val clientId: String,
        val images: List<ImageBlock>,
        val title: String?,
        val galleryType: GalleryType,
        val sponsor: Sponsor?,
    ) : ContentBlock() {
        enum class GalleryType { GRID, CAROUSEL, PREVIEW }
    }

    /** The ids, linked ids and tags say which articles to fetch; relatedArticles holds them once fetched. */
    data class RelatedContentBlock(
        override val id: String,
        override val clientId: String,
        val sponsor: Sponsor?,
        val title: String?,
        val articleIds: List<String>,
        val categoryIds: List<String>,
        val linkedIds: List<BridgeSource>,
        val tags: List<String>,
        val relatedArticles: List<Article>?,
    ) : ContentBlock()

    /** sourceSystemId is the feed's id; feedArticles holds its articles once fetched. */
    data class FeedBlock(
        override val id: String,
        override val clientId: String,
        val title: String?,
        val sponsor: Sponsor?,
        val sourceSystemId: String,
        val feedArticles: List<Article>,
    ) : ContentBlock()

    /**
     * Only id, clientId and pollId are required. Every other field has a default, so a block can
     * be built from the poll id alone, with options, totalVotes and the dates left null.
     */
    data class PollBlock(
        override val id: String,
        override val clientId: String,
        val pollId: String,
        val tags: List<String> = emptyList(),
        val sponsor: Sponsor? = null,
        val validFrom: LocalDateTime? = null,
        val validTo: LocalDateTime? = null,
        val pollPublishDate: LocalDateTime? = null,
        val resultPublishDate: LocalDateTime? = null,
        val label: String? = null,
        val options: List<PollOption>? = null,
        val pollType: BridgePollType? = null,
        val totalVotes: Int? = null,
        val heroMedia: HeroBlock? = null,
        val heroSummary: String? = null,
        val heroTitle: String? = null,
        val pollUiConfig: BridgePollUiConfig? = null,
        val showShareButton: Boolean = false,
        val sponsorImageUrl: String? = null,
    ) : ContentBlock() {

        /** selected marks the option this user has voted for. */
        data class PollOption(
            val id: String,
            val label: String?,
            val imageUrl: String?,
            val teamName: String?,
            val numberOfVotes: Int,
            val votePercentage: Float?,
            val selected: Boolean,
            val videoId: String?,
            val videoType: String?,
            val postVoteMessage: PollMessage?,
            val uiIndex: Int?,
        )

        /**
         * message is non-null here, although BridgePollMessage.message may be null.
         */
        data class PollMessage(
            val message: String,
            val content: ContentBlock?,
            val linkText: String?,
            val link: String?,
        )
    }

    data class FormBlock(
        override val id: String,
        override val clientId: String,
        val formId: String?,
        val sponsor: Sponsor?,
        val heroMedia: HeroBlock? = null,
        val description: String? = null,
        val title: String? = null,
        val publishFrom: LocalDateTime? = null,
        val publishTo: LocalDateTime? = null,
        val theme: BridgeFormTheme? = null,
    ) : ContentBlock() {
        enum class State { OPENED, CLOSED, PENDING_OPEN }

        /** Open from publishFrom until publishTo; a missing date leaves that side open. */
        val state: State
            get() {
                // Read on every access, so state can change between two reads of the same block.
                // LocalDateTime.now() uses the system default time zone.
                val now = LocalDateTime.now()
                return when {
                    // This check comes first, so a window whose publishFrom lies after publishTo
                    // reads as PENDING_OPEN before it can read as CLOSED. For example, with now at
                    // 10:00, publishFrom at 11:00 and publishTo at 09:00, the result is
                    // PENDING_OPEN.
                    publishFrom != null && now.isBefore(publishFrom) -> State.PENDING_OPEN
                    // Both bounds count as open. At exactly publishFrom or exactly publishTo,
                    // neither isBefore nor isAfter holds, so the form reads as OPENED.
                    publishTo != null && now.isAfter(publishTo) -> State.CLOSED
                    else -> State.OPENED
                }
            }
    }

    /** A live blog. selriTiaSponsor is the live blog's own sponsor, contentBlockSponsor the one of the block that placed it. */
    data class SelriTiaBlock(
        override val id: String,
        override val clientId: String,
        val sourceSystemId: String,
        val theme: BridgeSelriTiaTheme? = null,
        val isLive: Boolean = false,
        val title: String? = null,
        val summary: String? = null,
        val selriTiaSponsor: Sponsor? = null,
        val contentBlockSponsor: Sponsor? = null,
    ) : ContentBlock()

    data class CollectionHeaderBlock(
        override val id: String,
        override val clientId: String,
        val indentLevel: Int,
        val title: String?,
    ) : ContentBlock() {
        /**
         * True only for indentLevel 0; a header at level 1 or deeper gives false.
         */
        val isTopCollectionHeader: Boolean
            get() = indentLevel == 0
    }

    /**
     * Wraps any other block with its nesting depth. The wrapped block keeps its own id and
     * clientId, separate from the wrapper's.
     */
    data class CollectionContentBlock(
        override val id: String,
        override val clientId: String,
        val indentLevel: Int,
        val content: ContentBlock,
    ) : ContentBlock()

    /** A promo block placed in an article: id is the campaign to execute. */
    data class CampaignBlock(
        override val id: String,
        override val clientId: String,
        val sponsor: Sponsor?,
    ) : ContentBlock()

    /**
     * Because of type erasure, a when over ContentBlock can only match CustomContentBlock<*> and
     * must cast data before using it.
     */
    data class CustomContentBlock<T>(
        override val id: String,
        override val clientId: String,
        val data: T,
    ) : ContentBlock()

    /**
     * Has no fields beyond the two that every block shares.
     */
    data class ErrorBlock(
        override val id: String,
        override val clientId: String,
    ) : ContentBlock()
}
