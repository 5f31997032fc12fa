/*
 * Fetches CMS articles, categories, campaigns, polls, forms and live blogs from the injected
 * services and maps the responses into domain models. Public calls run the network request on the
 * IO dispatcher, then switch to the default dispatcher for mapping and block processing. Full
 * articles and campaign blocks also pass through processSpecialContentBlocks after mapping, while
 * summary article requests skip that step. Campaign fetches send analytics events and ignore any
 * failure in sending them. Theme fonts are downloaded through the font store, and voting on a poll
 * sends the vote before building an updated copy of the option locally.
 */
package com.cysanix.bridge.core.data

import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.bridge.core.data.models.BridgeApiPollAnswer
import com.cysanix.bridge.core.domain.models.Article
import com.cysanix.bridge.core.domain.models.BridgeCampaign
import com.cysanix.bridge.core.domain.models.BridgeCategory
import com.cysanix.bridge.core.domain.models.BridgeFormTheme
import com.cysanix.bridge.core.domain.models.BridgeSelriTiaTheme
import com.cysanix.bridge.core.domain.models.BridgePollTheme
import com.cysanix.bridge.core.domain.models.BridgePollType
import com.cysanix.bridge.core.domain.models.BridgeThemeFont
import com.cysanix.bridge.core.domain.models.ContentBlock
import com.cysanix.bridge.core.domain.models.LinkedIdsParam
import com.cysanix.bridge.core.domain.models.Sponsor
import content.api.ContentApi
import content.mapping.ArticleMapper
import content.mapping.CampaignBlockMapper
import app.contentblock.CampaignEventMapper
import net.ellazo.AuthHeaders
import analytics.events.AnalyticsEventSender
import analytics.events.SingleEventSender
import app.fonts.FontStore
import kotlinx.coroutines.withContext

/**
 * Keeps no mutable state of its own; every constructor parameter is a val, and each result comes
 * from the injected services, mappers and font store.
 */
class BridgeRepository(
    private val coroutineDispatchers: CoroutineDispatchers,
    internal val bridgeCmsService: BridgeCmsService,
    private val bridgeCampaignService: BridgeCampaignService,
    private val bridgePollService: BridgePollService,
    private val bridgeFormService: BridgeFormService,
    private val bridgeSelriTiaService: BridgeSelriTiaService,
    private val sendSingleEventUseCase: SingleEventSender,
    private val sendBatchEventsUseCase: AnalyticsEventSender,
    private val fontHelper: FontStore,
) : ContentApi {

    /**
     * Header names and the no-cache value used to build request headers for the article-by-id and
     * article-by-slug lookups.
     */
    companion object {
        const val AUTH_HEADER = "Authorization"
        const val CACHE_HEADER = "Cache-control"
        const val NO_CACHE_VALUE = "no-cache"
    }

    /**
     * Runs fetchRelatedArticles on the IO dispatcher; the arguments are positional, so authToken
     * is passed before clientId here.
     */
    internal suspend fun getArticlesFromRelatedContentBlock(
        block: ContentBlock.RelatedContentBlock,
        clientId: String,
        authToken: String?,
        language: String?,
        currentArticleId: String?,
    ) = withContext(coroutineDispatchers.ioDispatcher) {
        fetchRelatedArticles(block, authToken, clientId, language, currentArticleId)
    }

    /**
     * Moves font downloading onto the default dispatcher, so callers on any dispatcher can call
     * the theme font loaders.
     */
    private suspend fun loadFonts(fonts: List<BridgeThemeFont?>) = withContext(coroutineDispatchers.defaultDispatcher) {
        downloadFonts(fonts)
    }

    /**
     * Each named font with a url is saved under its name, once per call. A font that fails to
     * download is left out, so the text falls back to the default font.
     */
    private suspend fun downloadFonts(fonts: List<BridgeThemeFont?>) {
        // distinctBy runs before the url check, so only the first font with a given name is
        // considered; if that first entry has no url, a later entry with the same name and a url
        // is not downloaded either.
        fonts.filterNotNull().distinctBy { it.name }.forEach { font ->
            val url = font.url ?: return@forEach
            // The result and any exception are discarded, so one failed download does not stop the
            // remaining fonts.
            runCatching { fontHelper.download(url, font.name) }
        }
    }

    /**
     * Collects three font slots per theme, nulls included, which downloadFonts later filters; for
     * example, two form themes yield six entries before filtering.
     */
    internal suspend fun loadFormThemeFonts(themes: List<BridgeFormTheme>) {
        loadFonts(themes.map { listOf(it.buttonFont, it.captionFont, it.titleFont) }.flatten())
    }

    /**
     * Collects the title and body fonts, two slots per theme, for the same download path.
     */
    internal suspend fun loadSelriTiaThemeFonts(themes: List<BridgeSelriTiaTheme>) {
        loadFonts(themes.map { listOf(it.titleFont, it.bodyFont) }.flatten())
    }

    /**
     * Poll themes contribute four font slots each: button, caption, title and option.
     */
    internal suspend fun loadPollThemeFonts(themes: List<BridgePollTheme>) {
        loadFonts(themes.map { listOf(it.buttonFont, it.captionFont, it.titleFont, it.optionFont) }.flatten())
    }

    /**
     * Shared post-mapping step for article and campaign blocks; campaign callers leave
     * currentArticleId at its null default.
     */
    private suspend fun processSpecialContentBlocks(
        blocks: List<ContentBlock>,
        clientId: String,
        authToken: String?,
        language: String?,
        currentArticleId: String? = null,
    ): List<ContentBlock> = withContext(coroutineDispatchers.defaultDispatcher) {
        processContentBlocks(blocks, clientId, authToken, language, currentArticleId)
    }

    /**
     * The tags are sent as parentIds, and only the response's data field is returned.
     */
    suspend fun getCategories(
        clientId: String?,
        tags: List<String>,
        includeChildCategories: Boolean,
    ): List<BridgeCategory> = withContext(coroutineDispatchers.ioDispatcher) {
        bridgeCmsService.getCategories(
            clientId = clientId,
            parentIds = tags,
            includeChildCategories = includeChildCategories,
        ).data
    }

    /**
     * The auth header holds the token wrapped by AuthHeaders.withBearer and is added only when a
     * token is given; the no-cache header is added only when isServiceCacheEnabled is true. With a
     * null token and the flag false, the map is empty. toMap hands a read-only copy to the fetch.
     */
    override suspend fun getCmsArticle(
        clientId: String,
        articleId: String,
        authToken: String?,
        language: String?,
        summary: Boolean,
        isServiceCacheEnabled: Boolean,
    ): Article = withContext(coroutineDispatchers.defaultDispatcher) {
        val headers = mutableMapOf<String, String>().apply {
            authToken?.let { put(AUTH_HEADER, AuthHeaders.withBearer(it)) }
            if (isServiceCacheEnabled) {
                put(CACHE_HEADER, NO_CACHE_VALUE)
            }
        }.toMap()

        // Only the fetch hops to the IO dispatcher; mapping and block processing stay on the
        // default dispatcher.
        val articleResponse = withContext(coroutineDispatchers.ioDispatcher) {
            fetchCmsArticle(headers, articleId, clientId)
        }
        val baseArticle = ArticleMapper.mapArticle(articleResponse.data.article)
        // A summary returns the mapped article with its blocks unprocessed, skipping the follow-up
        // block fetches.
        if (summary) {
            return@withContext baseArticle
        }

        // Passes the mapped article's own id as currentArticleId, not the requested articleId.
        val processedBlocks = processSpecialContentBlocks(
            blocks = baseArticle.blocks,
            clientId = clientId,
            authToken = authToken,
            language = language,
            currentArticleId = baseArticle.articleId,
        )
        baseArticle.copy(blocks = processedBlocks)
    }

    /**
     * Builds headers by the same rules as getCmsArticle and follows the same summary and
     * processing path, but looks the article up by slug.
     */
    suspend fun getCmsArticleBySlug(
        clientId: String,
        slug: String,
        authToken: String?,
        language: String?,
        summary: Boolean,
        isServiceCacheEnabled: Boolean,
    ): Article = withContext(coroutineDispatchers.defaultDispatcher) {
        val headers = mutableMapOf<String, String>().apply {
            authToken?.let { put(AUTH_HEADER, AuthHeaders.withBearer(it)) }
            if (isServiceCacheEnabled) {
                put(CACHE_HEADER, NO_CACHE_VALUE)
            }
        }.toMap()

        val articleResponse = withContext(coroutineDispatchers.ioDispatcher) {
            fetchCmsArticleBySlug(headers, slug, clientId)
        }
        val baseArticle = ArticleMapper.mapArticle(articleResponse.data.article)
        if (summary) {
            return@withContext baseArticle
        }

        val processedBlocks = processSpecialContentBlocks(
            blocks = baseArticle.blocks,
            clientId = clientId,
            authToken = authToken,
            language = language,
            currentArticleId = baseArticle.articleId,
        )
        baseArticle.copy(blocks = processedBlocks)
    }

    /**
     * Arguments go to the service by position, so their order must match its parameters. When
     * linkedIds is null, both its id string and its operator are sent as null.
     */
    override suspend fun getCmsArticles(
        clientId: String,
        authToken: String?,
        linkedIds: LinkedIdsParam?,
        tags: List<String>?,
        categoryId: String?,
        articleId: String?,
        excludedTags: String?,
        language: String?,
        singlePage: Boolean?,
        page: Int,
        size: Int,
        sort: String?,
    ) = withContext(coroutineDispatchers.ioDispatcher) {
        val response = bridgeCmsService.getArticles(
            authToken?.let { AuthHeaders.withBearer(it) },
            clientId,
            page,
            size,
            sort,
            language,
            singlePage,
            tags,
            excludedTags,
            categoryId,
            linkedIds?.contentLinkedIdString,
            linkedIds?.operator,
            articleId,
        )
        withContext(coroutineDispatchers.defaultDispatcher) {
            mapCmsArticles(response = response)
        }
    }

    /**
     * Page and size may be null and are passed through unchanged; mapping runs on the default
     * dispatcher.
     */
    suspend fun getCmsArticlesFromFeed(
        authToken: String?,
        feedId: String,
        page: Int?,
        size: Int?,
    ) = withContext(coroutineDispatchers.ioDispatcher) {
        val response = bridgeCmsService.getFeedArticles(
            authToken?.let { AuthHeaders.withBearer(it) },
            feedId,
            page,
            size,
        )
        withContext(coroutineDispatchers.defaultDispatcher) {
            cmsArticlesFromFeed(response = response)
        }
    }

    /**
     * Sends the category ids as one comma-joined value; for example, ["a", "b"] becomes "a,b".
     */
    suspend fun getCmsArticlesGroupedByCategory(
        clientId: String,
        categoryIds: Array<String>,
        groupSize: Int,
    ) = withContext(coroutineDispatchers.ioDispatcher) {
        val response = bridgeCmsService.getArticlesGrouped(
            clientId,
            categoryIds.joinToString(","),
            groupSize,
        )
        withContext(coroutineDispatchers.defaultDispatcher) {
            cmsArticlesGroupedByCategory(response)
        }
    }

    /**
     * The sponsor is not part of the request; it is handed only to the mapping step.
     */
    suspend fun getFormBlock(
        clientId: String,
        formId: String,
        sponsor: Sponsor?,
    ) = withContext(coroutineDispatchers.ioDispatcher) {
        val response = bridgeFormService.getForm(clientId, formId)
        withContext(coroutineDispatchers.defaultDispatcher) {
            formBlock(response, sponsor)
        }
    }

    /**
     * The clientId is used both for the request and for mapping the response, together with the
     * sponsor.
     */
    suspend fun getSelriTiaBlock(
        clientId: String,
        selriTiaId: String,
        sponsor: Sponsor?,
    ) = withContext(coroutineDispatchers.ioDispatcher) {
        val response = bridgeSelriTiaService.getSelriTia(clientId, selriTiaId)
        withContext(coroutineDispatchers.defaultDispatcher) {
            selriTiaBlock(response, clientId, sponsor)
        }
    }

    /**
     * The service takes its arguments by position in a different order from this method's
     * parameters (sort, title, query, tags, linkedIds, size, page), so any reordering must keep
     * that order.
     */
    suspend fun getLiveBlogs(
        clientId: String,
        tags: String?,
        linkedIds: String?,
        title: String?,
        query: String?,
        sort: String?,
        page: Int?,
        size: Int?,
    ) = withContext(coroutineDispatchers.ioDispatcher) {
        val response = bridgeSelriTiaService.getLiveBlogs(clientId, sort, title, query, tags, linkedIds, size, page)
        withContext(coroutineDispatchers.defaultDispatcher) {
            liveBlogs(response, clientId)
        }
    }

    /**
     * Fetches one campaign, sends its analytics event, maps it to a block and processes it. The
     * event is sent before mapping, so it goes out even if mapping yields nothing. If the mapper
     * returns null, the list is empty, and first() throws NoSuchElementException unless processing
     * adds a block.
     */
    override suspend fun getPCB(
        clientId: String,
        campaignId: String,
        authToken: String?,
        language: String?,
    ) = withContext(coroutineDispatchers.ioDispatcher) {
        val campaign = bridgeCampaignService.executeCampaign(
            language,
            authToken?.let { AuthHeaders.withBearer(it) },
            clientId,
            campaignId,
        ).data
        // Analytics errors are ignored
        runCatching {
            sendSingleEventUseCase.sendEvent(CampaignEventMapper.toEventPayload(campaign))
        }
        val blocks = listOfNotNull(CampaignBlockMapper.mapCampaign(campaign, clientId))
        processSpecialContentBlocks(
            blocks = blocks,
            clientId = clientId,
            authToken = authToken,
            language = language,
        ).first()
    }

    /**
     * Returns the raw campaigns whatever the outcome of the analytics batch.
     */
    override suspend fun getPCBCampaigns(
        clientId: String,
        tags: String?,
        categoryIds: String?,
        linkedIds: LinkedIdsParam?,
        sort: String?,
        authToken: String?,
        language: String?,
    ): List<BridgeCampaign> = withContext(coroutineDispatchers.ioDispatcher) {
        val campaigns = bridgeCampaignService.executeCampaigns(
            language,
            authToken?.let { AuthHeaders.withBearer(it) },
            clientId,
            tags,
            categoryIds,
            linkedIds?.campaignsLinkedIdString,
            linkedIds?.operator,
            sort,
        ).data
        // Analytics errors are ignored
        runCatching {
            // If building any one event throws, no batch is sent at all.
            val events = campaigns.map { CampaignEventMapper.toEventPayload(it) }
            sendBatchEventsUseCase.sendBatch(events)
        }
        campaigns
    }

    /**
     * Combines getPCBCampaigns, which also sends the batch analytics, with mapping and block
     * processing.
     */
    suspend fun getPCBs(
        clientId: String,
        tags: String?,
        categoryIds: String?,
        linkedIds: LinkedIdsParam?,
        sort: String?,
        authToken: String?,
        language: String?,
    ) = withContext(coroutineDispatchers.defaultDispatcher) {
        val campaigns = getPCBCampaigns(
            clientId = clientId,
            tags = tags,
            categoryIds = categoryIds,
            linkedIds = linkedIds,
            sort = sort,
            authToken = authToken?.let { AuthHeaders.withBearer(it) },
            language = language,
        )
        // mapNotNull drops campaigns the mapper cannot turn into a block, so the result may hold
        // fewer blocks than there are campaigns.
        val rawBlocks = campaigns.mapNotNull { CampaignBlockMapper.mapCampaign(it, clientId) }
        processSpecialContentBlocks(
            blocks = rawBlocks,
            clientId = clientId,
            authToken = authToken,
            language = language,
        )
    }

    /**
     * The token is wrapped with the bearer prefix only when present; otherwise the poll is
     * requested without auth.
     */
    override suspend fun getPollBlock(
        pollId: String,
        authToken: String?,
    ) = withContext(coroutineDispatchers.ioDispatcher) {
        val response = bridgePollService.getPoll(
            authToken = authToken?.let { AuthHeaders.withBearer(it) },
            pollId = pollId,
        )
        withContext(coroutineDispatchers.defaultDispatcher) {
            pollBlock(response)
        }
    }

    /**
     * Only the polls form of the linked id string is sent; the type filter and paging are passed
     * through as given.
     */
    suspend fun getPolls(
        clientId: String?,
        authToken: String?,
        tags: String?,
        linkedIds: LinkedIdsParam?,
        type: BridgePollType?,
        page: Int?,
        size: Int?,
    ) = withContext(coroutineDispatchers.ioDispatcher) {
        val response = bridgePollService.getPolls(
            authToken?.let { AuthHeaders.withBearer(it) },
            clientId,
            tags,
            linkedIds?.pollsLinkedIdString,
            type,
            page,
            size,
        )
        withContext(coroutineDispatchers.defaultDispatcher) {
            polls(response)
        }
    }

    /**
     * The service takes categoryId before clientId, and the fixed true is passed as its third
     * argument.
     */
    suspend fun getSubCategories(
        clientId: String,
        categoryId: String,
    ): BridgeCategory = withContext(coroutineDispatchers.ioDispatcher) {
        bridgeCmsService.getSubCategories(categoryId, clientId, true).data
    }

    /**
     * The vote is posted first. The returned option is then built from the option passed in, not
     * from the vote response, in one of three ways chosen by its post-vote message: no message, a
     * message whose content is not a form, or a form message.
     */
    override suspend fun voteOnPoll(
        clientId: String,
        authToken: String,
        pollId: String,
        option: ContentBlock.PollBlock.PollOption,
        handleCache: Boolean,
    ) = withContext(coroutineDispatchers.ioDispatcher) {
        bridgePollService.voteOnPoll(
            authToken = AuthHeaders.withBearer(authToken),
            pollId = pollId,
            answer = BridgeApiPollAnswer(optionId = option.id),
        )
        // The vote count rises by one only when handleCache is true, and selected is set to
        // handleCache. For example, 10 votes with handleCache true give 11 and selected true,
        // while handleCache false keeps 10 and sets selected false.
        val postVoteMessage = option.postVoteMessage
        // With no post-vote message, only the vote count and the selected flag can change.
        if (postVoteMessage == null) {
            val updatedVotes = if (handleCache) option.numberOfVotes + 1 else option.numberOfVotes
            return@withContext option.copy(
                postVoteMessage = null,
                numberOfVotes = updatedVotes,
                selected = handleCache,
            )
        } else if (postVoteMessage.content !is ContentBlock.FormBlock) {
            // Content that is not a form is kept as it is on the returned option.
            val message = postVoteMessage.copy(content = postVoteMessage.content)
            val updatedVotes = if (handleCache) option.numberOfVotes + 1 else option.numberOfVotes
            return@withContext option.copy(
                postVoteMessage = message,
                numberOfVotes = updatedVotes,
                selected = handleCache,
            )
        } else {
            // Any failure while fetching the form returns the option unchanged, with no vote
            // increment or selected change, even though the vote was already sent. A null formId
            // throws inside runCatching and takes this path too.
            val formBlock = runCatching {
                // Fetches the form with a null sponsor through getFormBlock, which does its own
                // dispatcher switching.
                getFormBlock(
                    clientId = clientId,
                    formId = postVoteMessage.content.formId!!,
                    sponsor = null,
                )
            }.getOrNull() ?: return@withContext option

            // Replaces the message content with the freshly fetched form block; the rest of the
            // message is unchanged.
            val updatedMessage = postVoteMessage.copy(content = formBlock)
            val updatedVotes = if (handleCache) option.numberOfVotes + 1 else option.numberOfVotes
            return@withContext option.copy(
                postVoteMessage = updatedMessage,
                numberOfVotes = updatedVotes,
                selected = handleCache,
            )
        }
    }
}
