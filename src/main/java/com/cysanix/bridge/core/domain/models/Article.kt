package com.cysanix.bridge.core.domain.models

import java.time.LocalDateTime

/**
 * An article as the app shows it. Title and image come from its hero block, when it has one.
 */
data class Article(
    val articleId: String,
    val clientId: String,
    val blocks: List<ContentBlock>,
    val publishDate: LocalDateTime?,
    val readTimeMins: Int?,
    val tags: List<String>,
    val linkedIds: List<LinkedId>,
    val slug: String?,
    val displayCategory: Category?,
    val categories: List<Category>,
    val sponsors: List<Sponsor>,
    val pinned: Boolean,
    val blocked: Boolean,
    val isLoginRequired: Boolean,
) {
    private val heroBlock: ContentBlock.HeroBlock?
        get() = blocks.firstOrNull { it.isHero } as ContentBlock.HeroBlock?

    val title: String?
        get() = heroBlock?.title

    val imageUrl: String?
        get() = heroBlock?.imageUrl

    /** True for a video article: its only block, the hero aside, is a video. */
    val containsSingleVideoBlock: Boolean
        get() = blocks.filterNot { it.isHero }.singleOrNull() is ContentBlock.VideoBlock
}

data class Category(val id: String, val name: String?)

data class Sponsor(val imageUrl: String?, val text: String?, val link: String?)

data class Author(
    val title: String?,
    val name: String?,
    val imageUrl: String?,
    val socialHandles: List<AuthorSocialHandle>,
)

data class AuthorSocialHandle(val provider: BridgeAuthorHandle, val handle: String?, val link: String?)

enum class BridgeAuthorHandle { FACEBOOK, LINKEDIN, PINTEREST, REDDIT, TWITTER, WHATSAPP, YOUTUBE, TWITCH }

/** An id of another system that content is linked to, e.g. a player's. */
data class LinkedId(val name: String?, val sourceSystem: String, val sourceSystemId: String)
