/*
 * Loads live streams from the store once, when the view model is created, and keeps only the items
 * flagged as live. It exposes them as read-only state for the dialog, and a tap posts a play event
 * on the event bus.
 */
package com.cysanix.leeds.features.video.live

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belralin.icutils.utils.CoroutineDispatchers
import app.model.StreamContentItem
import app.event.EventBus
import event.PlayLiveContentEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.mapping.MediaMapper
import livestreams.store.LiveStreamStore

class LiveStreamsDialogViewModel(
    private val navigator: EventBus,
    private val dispatchers: CoroutineDispatchers,
    private val streamPlayLiveContentHelper: LiveStreamStore
) : ViewModel() {
    /**
     * The list defaults to empty, so the dialog shows only its header until loading completes.
     */
    data class ViewState(val liveStreams: List<StreamContentItem> = emptyList())

    private val mutableViewState = MutableStateFlow(
        ViewState()
    )
    val viewState: StateFlow<ViewState> = mutableViewState.asStateFlow()

    init {
        loadLiveStreams()
    }

    private fun loadLiveStreams() {
        viewModelScope.launch(dispatchers.defaultDispatcher) {
            // first() reads only the store's current value, so later store updates do not reach
            // the dialog.
            val result = streamPlayLiveContentHelper.state.first()
            val liveStreams = MediaMapper.mapMediaGroups(result.liveStreams).filter { it.isLive }
            // update swaps in just the list, copying the rest of the current state.
            mutableViewState.update { it.copy(liveStreams = liveStreams) }
        }
    }

    fun playLiveContent(streamContentItem: StreamContentItem) {
        // Playback does not start here; the event is only posted to the bus.
        navigator.post(PlayLiveContentEvent(streamContentItem))
    }
}
