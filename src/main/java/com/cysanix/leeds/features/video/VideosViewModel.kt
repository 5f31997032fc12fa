/*
 * Loads a paged list of video items for one fixed slug and exposes it as a read-only state flow of
 * ViewState. Creating the view model starts load, which resets the page counter and replaces the
 * list with page 0. loadMore appends the next page, with duplicates removed, and refresh repeats
 * the first load without the minimum delay. Both paths fetch on the IO dispatcher, wrap results as
 * loading, success or error Resources, and share the page counter and _state. Item clicks are
 * posted to the event bus.
 */
package com.cysanix.leeds.features.video

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.network2.core.resource.Resource
import di.ServiceLocator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.mapping.MediaMapper
import app.model.StreamContentItem
import app.event.EventBus
import navigation.ItemClicked
import extensions.isLoading
import util.withMinimumDelay

class VideosViewModel(
    private val navigator: EventBus,
    private val dispatchers: CoroutineDispatchers
) : ViewModel() {
    /**
     * Last page index fetched: load sets it to 0 and loadMore increments it before each fetch, so
     * the first loadMore asks for page 1.
     */
    private var page: Int = 0
    private val _state: MutableStateFlow<ViewState> = MutableStateFlow(ViewState())
    val state = _state.asStateFlow()

    /**
     * videos stays null until the first emission of the load started in init.
     */
    data class ViewState(
        val videos: Resource<List<StreamContentItem>>? = null,
        val reachedEndOfData: Boolean = false,
        val refreshing: Boolean = false
    )

    init {
        load(false)
    }

    private fun load(refresh: Boolean) {
        page = 0
        var data =
            flow<Resource<List<StreamContentItem>>> {
                // Always fetches page 0, which matches the reset above.
                emit(Resource.success(withContext(dispatchers.ioDispatcher) { fetchPage() }))
            }
                .onStart { emit(Resource.loading(null)) }
                .catch { emit(Resource.error(null, it)) }
        // Only the initial load is held back by the minimum delay; a pull-to-refresh is not
        if (!refresh) {
            data = data.withMinimumDelay()
        }

        data
            .onEach { resource ->
                _state.update {
                    // A page shorter than the requested size means there is nothing more to load
                    val isLastPage = (resource.data?.size ?: 0) < BUFFER_SIZE
                    // True only during a refresh's loading phase, so the initial load never sets
                    // it.
                    val isRefreshing = refresh && resource.isLoading
                    it.copy(videos = resource, reachedEndOfData = isLastPage, refreshing = isRefreshing)
                }
            }
            .launchIn(viewModelScope)
    }

    private suspend fun fetchPage(page: Int = 0): List<StreamContentItem> {
        return MediaMapper.mapEntries(
            ServiceLocator.instance
                .videoRepository()
                .fetchVideos(SLUG, page, BUFFER_SIZE)
        )
    }

    fun loadMore() {
        if (state.value.videos.isLoading || state.value.reachedEndOfData) return
        // Marked loading before the launch, so a call made before the coroutine runs returns above.
        _state.update { it.copy(videos = Resource.loading(it.videos?.data ?: emptyList())) }
        viewModelScope.launch(dispatchers.defaultDispatcher) {
            // Read after the loading update above, so it holds the items shown so far. It is the
            // base for both the merged list and the error state.
            val current = _state.value.videos?.data ?: emptyList()
            flow<Resource<List<StreamContentItem>>> {
                val newData = withContext(dispatchers.ioDispatcher) {
                    page += 1
                    (current + fetchPage(page)).distinct()
                }
                emit(Resource.success(newData))
            }.onStart { emit(Resource.loading(current)) }
                .catch { emit(Resource.error(current, it)) }
                .onEach { items ->
                    // Nothing new after de-duplication means the end of the data was reached
                    _state.update { it.copy(videos = items, reachedEndOfData = items.data == current, refreshing = false) }
                }
                .launchIn(viewModelScope)
        }
    }

    fun onItemClick(item: StreamContentItem) {
        // Only posts the event and leaves the state unchanged.
        navigator.post(ItemClicked(item))
    }

    fun refresh() {
        load(true)
    }

    companion object {
        /**
         * Size of each requested page. load also uses it as the threshold: 25 items allows more
         * pages, 24 does not.
         */
        private const val BUFFER_SIZE = 25
        /**
         * Fixed identifier passed to every fetch.
         */
        private const val SLUG = "02a39489-de15-4a90-9524-5c5d77bbbbda"
    }
}
