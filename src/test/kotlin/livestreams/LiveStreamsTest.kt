/*
 * Tests a live-stream store and its dialog against the video stubs. setUp starts the stubs, builds
 * a store on the stub data source, polls until the first non-empty fixture list arrives and then
 * stops polling. Each test therefore starts from a loaded store that no longer polls. The tests
 * check the fixtures and their audio playing flag, recovery after a failed fetch, and that the
 * Compose dialog, given a view model over the same store, lists the live items and posts a play
 * event when one is tapped.
 */
package livestreams

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.event.EventBus
import app.video.gateway.VideoStubs
import app.video.gateway.VideoStubs.awaitUntil
import com.cysanix.leeds.features.video.live.LiveStreamsDialogScreenEntry
import com.cysanix.leeds.features.video.live.LiveStreamsDialogViewModel
import com.cysanix.video.streamamg.streamplay.domain.StreamPlayDataSource
import com.cysanix.video.streamamg.streamplay.domain.models.Stream
import event.PlayLiveContentEvent
import java.io.IOException
import livestreams.store.LiveStreamStore
import livestreams.store.StreamPlayConfig
import media.MediaType
import media.StreamPlayQuery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.AppTheme

@RunWith(RobolectricTestRunner::class)
class LiveStreamsTest {

    /**
     * Only the dialog test sets Compose content on this rule.
     */
    @get:Rule
    val composeRule = createComposeRule()

    private lateinit var store: LiveStreamStore

    @Before
    fun setUp() {
        // The stubs run before the store is built and starts polling.
        VideoStubs.start()
        store = LiveStreamStore(VideoStubs.dispatchers, StreamPlayConfig.streamPlayDataSource)
        store.startPolling(30)
        awaitUntil { store.state.value.liveStreams.isNotEmpty() }
        // Polling stops here, so the tests read a fixed list rather than one a later poll could
        // replace.
        store.stopPolling()
    }

    @Test
    fun storePollsTheFixturesWithTheirLiveMediaAndKeepsWhichAudioPlays() {
        val fixtures = store.state.value.liveStreams
        assertEquals(listOf("The club v Rovers", "Under-21s v United"), fixtures.map { it.name })
        // Only the first fixture is live.
        assertEquals(listOf(true, false), fixtures.map { it.isLive })
        assertEquals(listOf(MediaType.AUDIO, MediaType.VIDEO), fixtures.first().media.map { it.mediaType })

        // This is the same entry id that the dialog test expects the Audio tap to play.
        store.playAudio("0_live501a")
        awaitUntil { store.state.value.isAudioPlaying }
        store.stopAudio()
        // Playing and stopping are awaited rather than read at once, since the test waits for the
        // flag to change before asserting.
        awaitUntil { !store.state.value.isAudioPlaying }
        assertFalse(store.state.value.isAudioPlaying)
    }

    @Test
    fun aFailedFetchLeavesLaterPollsRunning() {
        // The first call raises fetches from 0 to 1 and throws IOException; every later call finds
        // fetches above 0 and delegates to the stub data source.
        var fetches = 0
        val flaky = object : StreamPlayDataSource {
            override suspend fun fetchStreams(query: StreamPlayQuery): List<Stream> =
                if (fetches++ == 0) throw IOException("offline") else StreamPlayConfig.streamPlayDataSource.fetchStreams(query)
        }
        val polled = LiveStreamStore(VideoStubs.dispatchers, flaky)
        // An interval of 1, against 30 in setUp, so the poll after the failure follows quickly.
        polled.startPolling(1)
        awaitUntil { polled.state.value.liveStreams.isNotEmpty() }
        polled.stopPolling()
        // The names match setUp's store, so the failed first fetch left no partial list behind.
        assertEquals(listOf("The club v Rovers", "Under-21s v United"), polled.state.value.liveStreams.map { it.name })
    }

    @Test
    fun dialogListsTheLiveItemsAndATapPlaysOne() {
        val bus = EventBus()
        // Records the events the bus emits from here on, so the tap's event can be read back
        // afterwards.
        val events = bus.getEvents().test()
        // Reuses the store that setUp already loaded, so the view model can fill its state without
        // a new fetch.
        val viewModel = LiveStreamsDialogViewModel(bus, VideoStubs.dispatchers, store)
        awaitUntil { viewModel.viewState.value.liveStreams.isNotEmpty() }
        composeRule.setContent { AppTheme { LiveStreamsDialogScreenEntry(viewModel) } }

        composeRule.onNodeWithText("Live now").assertExists()
        // The live fixture's name appears on two nodes, while the non-live fixture's name appears
        // on none.
        assertEquals(2, composeRule.onAllNodesWithText("The club v Rovers").fetchSemanticsNodes().size)
        composeRule.onNodeWithText("Under-21s v United").assertDoesNotExist()
        composeRule.onNodeWithText("Audio").performClick()

        // single() fails unless the tap produced exactly one event.
        val played = events.values().single() as PlayLiveContentEvent
        assertEquals("0_live501a", played.item.entryId)
        assertTrue(played.item.isLive)
    }
}
