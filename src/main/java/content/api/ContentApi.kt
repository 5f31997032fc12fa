package content.api

import com.cysanix.bridge.core.domain.models.Article
import com.cysanix.bridge.core.domain.models.BridgeCampaign
import com.cysanix.bridge.core.domain.models.ContentBlock
import com.cysanix.bridge.core.domain.models.LinkedIdsParam

/**
 * The content the app reads: articles, promo campaigns and polls. ICBridge.repository gives the
 * implementation.
 */
interface ContentApi {

    /** With summary true the special blocks (polls, forms, feeds...) are left as they came. */
    suspend fun getCmsArticle(
        clientId: String,
        articleId: String,
        authToken: String?,
        language: String?,
        summary: Boolean = false,
        isServiceCacheEnabled: Boolean = false,
    ): Article

    suspend fun getCmsArticles(
        clientId: String,
        authToken: String?,
        linkedIds: LinkedIdsParam?,
        tags: List<String>?,
        categoryId: String?,
        articleId: String?,
        excludedTags: String?,
        language: String?,
        singlePage: Boolean?,
        page: Int = 0,
        size: Int = 20,
        sort: String?,
    ): List<Article>

    /** Executes one campaign and gives its block. */
    suspend fun getPCB(
        clientId: String,
        campaignId: String,
        authToken: String?,
        language: String?,
    ): ContentBlock

    suspend fun getPCBCampaigns(
        clientId: String,
        tags: String?,
        categoryIds: String?,
        linkedIds: LinkedIdsParam?,
        sort: String?,
        authToken: String?,
        language: String?,
    ): List<BridgeCampaign>

    suspend fun getPollBlock(pollId: String, authToken: String?): ContentBlock.PollBlock

    /** Sends the vote and gives the option back as it stands after it. */
    suspend fun voteOnPoll(
        clientId: String,
        authToken: String,
        pollId: String,
        option: ContentBlock.PollBlock.PollOption,
        handleCache: Boolean,
    ): ContentBlock.PollBlock.PollOption
}
