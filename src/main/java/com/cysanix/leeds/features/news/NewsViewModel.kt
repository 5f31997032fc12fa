/*
 * Loads a news screen's articles and three content blocks when the view model is created, and
 * publishes them through one state flow. startCollecting fetches both in parallel, wraps the
 * result in a Resource with loading and error stages, and copies it into mutableState. refresh
 * later reloads only the articles. Clicking an article posts an event on the bus.
 */
package com.cysanix.leeds.features.news

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.bridge.core.domain.models.ContentBlock
import com.cysanix.network2.core.resource.Resource
import app.auth.AuthSdk
import app.bridge.campaign.PcbCampaignLoader
import content.api.ContentApi
import coroutines.extraCoroutineContext
import app.event.ArticleEvent
import app.event.EventBus
import extensions.cachedIn
import extensions.map
import app.mapping.ArticleMapper
import app.model.BridgeArticleItem
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.rx2.await

class NewsViewModel(
    private val navigator: EventBus,
    private val bridgeDataSource: ContentApi,
    private val bridgeClientId: String,
    private val dispatchers: CoroutineDispatchers,
    private val loadPcbsByCategoriesUseCase: PcbCampaignLoader
) : ViewModel() {

    /**
     * Writable holder of the screen state; the UI reads it through the read-only state property
     * below.
     */
    private val mutableState = MutableStateFlow(ViewState())

    /**
     * Null articles means no load has reached the state yet. A block is null when its category had
     * no entry in the result or the block fetch failed.
     */
    data class ViewState(
        val articles: Resource<List<BridgeArticleItem>>? = null,
        val pcb1: ContentBlock? = null,
        val pcb2: ContentBlock? = null,
        val pcb3: ContentBlock? = null
    )

    /**
     * Carries the result of the parallel fetch to the state update, so a single emission holds the
     * articles and all the blocks together.
     */
    private data class DataPayload(
        val articles: List<BridgeArticleItem>,
        val pcb1: ContentBlock?,
        val pcb2: ContentBlock?,
        val pcb3: ContentBlock?
    )

    val state: StateFlow<ViewState> = mutableState.asStateFlow()

    init {
        startCollecting()
    }

    private fun startCollecting() {
        // An exception from fetchArticles fails the withContext scope and reaches the catch below,
        // so an article error turns the whole load into an error. A block error cannot do this,
        // because fetchPcbs returns an empty map instead.
        flow<Resource<DataPayload>> {
            // Articles and content blocks are loaded in parallel
            val payload = withContext(dispatchers.defaultDispatcher) {
                val articlesAsync = async { fetchArticles() }
                val pcbsAsync = async { fetchPcbs() }

                val articles = articlesAsync.await()
                val pcbs = pcbsAsync.await()

                // These keys must match the category ids requested in fetchPcbs. A key with no
                // entry in the map yields a null block.
                DataPayload(
                    articles = articles,
                    pcb1 = pcbs["3df18d6e-bfef-5869-bb9b-e223135808a9"],
                    pcb2 = pcbs["c5ebe225-b664-5c28-a080-386c8f205ae4"],
                    pcb3 = pcbs["7243bd6d-2a04-5cd2-b01a-99b701dc30dd"]
                )
            }
            emit(Resource.success(payload))
        }
            .onStart { emit(Resource.loading(null)) }
            .catch { e -> emit(Resource.error(null, e)) }
            .cachedIn()
            .onEach { resource ->
                mutableState.update {
                    // The blocks come from the resource's data. The loading and error emissions
                    // here are created with null data, so at those stages the blocks are set to
                    // null.
                    it.copy(
                        articles = resource.map { payload -> payload?.articles },
                        pcb1 = resource.data?.pcb1,
                        pcb2 = resource.data?.pcb2,
                        pcb3 = resource.data?.pcb3
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Runs on the IO dispatcher and replaces only the articles field, so the blocks from the first
     * load stay as they are.
     */
    fun refresh() {
        flow { emit(Resource.success(fetchArticles())) }
            .onStart { emit(Resource.loading(null)) }
            .catch { e -> emit(Resource.error(null, e)) }
            .flowOn(dispatchers.ioDispatcher + extraCoroutineContext())
            .onEach { resource ->
                mutableState.value = state.value.copy(
                    articles = resource
                )
            }
            .launchIn(viewModelScope)
    }

    /**
     * The auth token is awaited before the request, so a failure to get it fails the fetch just as
     * a request error would.
     */
    private suspend fun fetchArticles(): List<BridgeArticleItem> {
        return bridgeDataSource.getCmsArticles(
            clientId = bridgeClientId,
            authToken = AuthSdk.authRepository.getTokenOrAnonymous().await(),
            null,
            null,
            null,
            null,
            null,
            null,
            false,
            sort = null,
        ).map { ArticleMapper.mapArticle(it) }
    }

    /**
     * Any failure becomes an empty map, which leaves all three blocks null and does not affect the
     * articles.
     */
    private suspend fun fetchPcbs(): Map<String, ContentBlock> {
        return try {
            loadPcbsByCategoriesUseCase.loadBlocks(
                siteId = bridgeClientId,
                categoryIds = listOf(
                    "3df18d6e-bfef-5869-bb9b-e223135808a9",
                    "c5ebe225-b664-5c28-a080-386c8f205ae4",
                    "7243bd6d-2a04-5cd2-b01a-99b701dc30dd",
                ),
            )
        } catch (error: Throwable) {
            emptyMap()
        }
    }

    fun onArticleClicked(articleItem: BridgeArticleItem) {
        // An item with a null id posts no event.
        articleItem.id?.let {
            navigator.post(ArticleEvent(articleId = it))
        }
    }
}
