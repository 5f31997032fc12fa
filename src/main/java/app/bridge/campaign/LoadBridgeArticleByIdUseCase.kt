package app.bridge.campaign

import app.bridge.ICBridge
import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.bridge.core.domain.models.Article
import content.api.ContentApi
import kotlinx.coroutines.withContext

/** Loads one article, its special blocks resolved, for the signed-in user when there is one. */
class LoadBridgeArticleByIdUseCase(
    private val bridgeDataSource: ContentApi,
    private val dispatchers: CoroutineDispatchers,
) {
    suspend operator fun invoke(articleId: String, clientId: String): Article = withContext(dispatchers.ioDispatcher) {
        // Without a token the article is still requested, as a guest would see it.
        val token = runCatching { ICBridge.fetchAuthToken() }.getOrNull()
        bridgeDataSource.getCmsArticle(clientId, articleId, token, null)
    }
}
