/*
 * Keeps one state flow holding the latest live streams and the id of the audio stream that is
 * playing. Audio calls and polling both write to it through atomic updates on the store's own
 * scope, so changes land asynchronously after each call returns. Polling fetches streams for the
 * configured sport on each tick, drops failed fetches and keeps the last list. Calling
 * startPolling again cancels the earlier job first.
 */
package livestreams.store

import com.belralin.icutils.utils.CoroutineDispatchers
import com.belralin.icutils.utils.pollWhile
import com.cysanix.video.streamamg.streamplay.domain.StreamPlayDataSource
import com.cysanix.video.streamamg.streamplay.domain.models.Stream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import media.StreamPlayQuery

/**
 * Polls the StreamPlay data source for live streams and tracks which audio stream is playing.
 */
class LiveStreamStore(
    private val dispatchers: CoroutineDispatchers,
    private val streamPlayDataSource: StreamPlayDataSource,
) {
    /**
     * A SupervisorJob keeps one failing child, such as the polling job, from cancelling the audio
     * updates launched on the same scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.defaultDispatcher)

    private val mutableState = MutableStateFlow(LiveStreamState())
    val state = mutableState.asStateFlow()
    private var pollingJob: Job? = null

    fun playAudio(entryId: String) {
        setAudioPlaying(entryId)
    }

    fun stopAudio() {
        setAudioPlaying(null)
    }

    fun clearAudio() {
        setAudioPlaying(null)
    }

    /**
     * The update is launched, so state reflects the new id only after that coroutine runs; null
     * marks that nothing is playing.
     */
    private fun setAudioPlaying(audioId: String?) {
        scope.launch(dispatchers.defaultDispatcher) {
            mutableState.update {
                it.copy(audioPlayingId = audioId)
            }
        }
    }

    data class LiveStreamState(
        val liveStreams: List<Stream> = emptyList(),
        val audioPlayingId: String? = null,
    ) {
        /**
         * This is computed at construction, and copy builds a new instance, so it stays in step
         * with audioPlayingId.
         */
        val isAudioPlaying = (audioPlayingId != null)
    }

    fun startPolling(delayMs: Int) {
        // Cancelling first keeps a single polling job writing liveStreams when polling is
        // restarted.
        pollingJob?.cancel()
        pollingJob = pollWhile(delayMs, 0)
            // A failed fetch is skipped, keeping the last streams, so later polls still run.
            .mapNotNull {
                // Reading StreamPlayConfig.sport before initialize throws inside runCatching, so
                // that tick yields null and is skipped.
                runCatching { streamPlayDataSource.fetchStreams(StreamPlayQuery(StreamPlayConfig.sport)) }.getOrNull()
            }
            .onEach {
                mutableState.update { currentState ->
                    currentState.copy(
                        liveStreams = it,
                    )
                }
            }
            .launchIn(scope)
    }

    /**
     * The job reference is kept, so a later startPolling cancels it again harmlessly before
     * starting a new one.
     */
    fun stopPolling() {
        pollingJob?.cancel()
    }
}
