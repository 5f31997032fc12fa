package usecases

import app.bridge.ICBridge
import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.bridge.core.domain.models.Article
import com.cysanix.bridge.core.domain.models.LinkedIdsParam
import content.api.ContentApi
import kotlinx.coroutines.withContext

/** Loads the newest articles linked to the given ids, e.g. a player's, first page only. */
class LoadArticlesByLinkedIdUseCase(
    private val bridgeDataSource: ContentApi,
    private val dispatchers: CoroutineDispatchers,
) {
    /**
     * includeHybridTagged also takes articles that are only tagged with the linked ids
     * ("SOURCE_SYSTEM:id") rather than linked to them.
     */
    suspend operator fun invoke(
        bridgeClientId: String,
        pageSize: Int,
        includeHybridTagged: Boolean,
        linkedIds: LinkedIdsParam,
    ): List<Article> = withContext(dispatchers.ioDispatcher) {
        val token = runCatching { ICBridge.fetchAuthToken() }.getOrNull()
        val linked = bridgeDataSource.getCmsArticles(
            bridgeClientId, token, linkedIds, null, null, null, null, null, true, size = pageSize, sort = null,
        )
        if (!includeHybridTagged) return@withContext linked
        val tagged = bridgeDataSource.getCmsArticles(
            bridgeClientId, token, null, linkedIds.contentLinkedIdString.split(","), null, null, null, null, true,
            size = pageSize, sort = null,
        )
        (linked + tagged).distinctBy { it.articleId }.sortedByDescending { it.publishDate }.take(pageSize)
    }
}
