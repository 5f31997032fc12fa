/*
 * Loads a home screen's articles, videos and three content blocks in parallel, exposes them as one
 * read-only state flow, and turns user clicks into navigation events. At construction,
 * startLoading builds a one-shot flow that emits a loading resource first. It then runs the three
 * fetches concurrently on the IO dispatcher and emits a success that wraps their combined payload.
 * Each fetch catches its own errors and falls back to an empty collection, so one failing source
 * does not stop the others. Each emitted resource is written into the mutable state, and the click
 * handlers do nothing but post events to the bus.
 */
package com.cysanix.leeds.features.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.bridge.core.domain.models.ContentBlock
import com.cysanix.network2.core.resource.Resource
import content.api.ContentApi
import app.model.BridgeArticleItem
import app.model.StreamContentItem
import cloudmatrix.LoadCloudMatrixVideosByCategoryUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import app.bridge.campaign.PcbCampaignLoader
import app.mapping.ArticleMapper
import app.mapping.MediaMapper
import app.auth.AuthSdk
import app.event.ArticleEvent
import app.event.BackClick
import app.event.EventBus
import app.event.ItemClicked
import app.event.SearchClick
import app.event.VideosClick
import app.event.ViewAllClick
import contentsdk.ContentSdk
import extensions.cachedIn
import extensions.map

class HomeViewModel(
    private val navigator: EventBus,
    private val bridgeDataSource: ContentApi,
    private val bridgeClientId: String,
    private val dispatchers: CoroutineDispatchers,
    private val loadPcbsByCategoriesUseCase: PcbCampaignLoader,
    private val loadCloudMatrixVideosByCategoryUseCase: LoadCloudMatrixVideosByCategoryUseCase,
) : ViewModel() {

    /**
     * Holds the results of one parallel load until they are split into the view state fields.
     */
    private data class DataPayload(
        val articles: List<BridgeArticleItem>,
        val videos: List<StreamContentItem>,
        val pcb1: ContentBlock?,
        val pcb2: ContentBlock?,
        val pcb3: ContentBlock?
    )

    private val mutableState = MutableStateFlow(ViewState())
    private val uiState: StateFlow<ViewState> = mutableState.asStateFlow()

    /**
     * Articles and videos are wrapped in Resource so that loading and error status reach the UI.
     * The content blocks are plain nullable values and stay null until a payload carries them.
     */
    data class ViewState(
        val articles: Resource<List<BridgeArticleItem>?>? = null,
        val videos: Resource<List<StreamContentItem>?>? = null,
        val pcb1: ContentBlock? = null,
        val pcb2: ContentBlock? = null,
        val pcb3: ContentBlock? = null
    )

    init {
        /**
         * Loading begins as soon as the view model is created, and no public method starts it
         * again.
         */
        startLoading()
    }

    val state: StateFlow<HomeViewModel.ViewState>
        get() = this.uiState

    private fun startLoading() {
        flow {
            emit(
                Resource.success(
                    withContext(dispatchers.ioDispatcher) {
                        // All three async calls start before any await, so the fetches overlap and
                        // the total wait is roughly that of the slowest one.
                        val articles = async {
                            fetchArticles()
                        }
                        val videos = async {
                            fetchVideos()
                        }
                        val pcbs = async {
                            fetchPcbs()
                        }

                        // Awaiting pcbs three times returns the same finished map each time. Any
                        // category id that is missing from the map gives a null block.
                        DataPayload(
                            articles = articles.await(),
                            videos = videos.await(),
                            pcb1 = pcbs.await()["27e310f2-7cf9-5275-9b50-e3ebf3d246df"],
                            pcb2 = pcbs.await()["a11ea62d-f800-5a74-b7ea-29d6f8243c78"],
                            pcb3 = pcbs.await()["51114ced-a94e-55cb-835d-547a35980e22"]
                        )
                    }
                )
            )
        }
            .onStart {
                // Runs before the flow body, so the state moves from its initial nulls to a
                // loading resource before any fetch completes.
                emit(Resource.loading(null))
            }
            .catch {
                // Only errors that escape the flow body reach this point, because each fetch
                // catches its own failures.
                emit(Resource.error(null, it))
            }
            .cachedIn()
            .onEach { resourcePayload ->
                val payload = resourcePayload.data
                // The lists are mapped out of the resource, while the blocks are read from its
                // data directly, so they become null whenever that data is null.
                val articles = resourcePayload.map { it?.articles }
                val videos = resourcePayload.map { it?.videos }

                // Compare-and-set retries whenever another writer changed the value between the
                // read and the set. copy keeps any fields that are not listed.
                while (true) {
                    val currentState = mutableState.value
                    val newState = currentState.copy(
                        articles = articles,
                        videos = videos,
                        pcb1 = payload?.pcb1,
                        pcb2 = payload?.pcb2,
                        pcb3 = payload?.pcb3
                    )
                    val updated = mutableState.compareAndSet(currentState, newState)

                    if (updated) {
                        break
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    private suspend fun fetchArticles(): List<BridgeArticleItem> {
        return try {
            val token = AuthSdk.authRepository
                .getTokenOrAnonymous()
                .await()

            // Asks for a page of size 5 for this client id, using the token fetched above.
            val response = bridgeDataSource.getCmsArticles(
                bridgeClientId,
                token,
                null,
                null,
                null,
                null,
                null,
                null,
                false,
                size = 5,
                sort = null
            )

            ArticleMapper.mapArticles(response)
        } catch (t: Throwable) {
            // Any failure, including a failed token request, gives an empty list rather than
            // failing the whole load.
            emptyList()
        }
    }

    private suspend fun fetchPcbs(): Map<String, ContentBlock> {
        return try {
            val categoryIds = listOf(
                "27e310f2-7cf9-5275-9b50-e3ebf3d246df",
                "a11ea62d-f800-5a74-b7ea-29d6f8243c78",
                "51114ced-a94e-55cb-835d-547a35980e22"
            )

            // Returns a map keyed by category id, which startLoading reads with the same three
            // ids.
            loadPcbsByCategoriesUseCase.loadBlocks(
                siteId = bridgeClientId,
                categoryIds = categoryIds
            )
        } catch (t: Throwable) {
            // An empty map leaves all three blocks null.
            emptyMap()
        }
    }

    private suspend fun fetchVideos(): List<StreamContentItem> {
        return try {
            val entries = ContentSdk
                .service
                .fetchVideos("02a39489-de15-4a90-9524-5c5d77bbbbda", items = 10)
            MediaMapper
                .mapEntries(entries)
        } catch (t: Throwable) {
            emptyList()
        }
    }

    fun onBackClick() {
        navigator.post(BackClick)
    }

    fun onSearchClick() {
        navigator.post(SearchClick)
    }

    fun onArticleClick(articleId: String?) {
        // A null id posts no event.
        articleId?.let { navigator.post(ArticleEvent(articleId)) }
    }

    fun onViewAllClick() {
        navigator.post(ViewAllClick)
    }

    fun onItemClick(item: StreamContentItem) {
        navigator.post(ItemClicked(item))
    }

    fun navigateToAllVideos() {
        navigator.post(VideosClick)
    }
}
