/*
 * Drives VideosViewModel against the video stubs through its first load, loadMore paging, the end
 * of the feed, refresh and a tapped item. The stub feed holds 30 entries: a 25-item first page, a
 * 5-item second page and then an empty page. The waits use the `settled` check, meaning a
 * successful and no longer loading resource. One test keeps two loadMore calls queued on the main
 * looper to show the second is dropped. The last test reads the same feed straight through
 * ContentSdk, as the home carousel does.
 */
package com.cysanix.leeds.features.video

import app.event.EventBus
import app.video.gateway.VideoStubs
import app.video.gateway.VideoStubs.awaitUntil
import contentsdk.ContentSdk
import extensions.isLoading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import navigation.ItemClicked
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import status.ResourceStatus

@RunWith(RobolectricTestRunner::class)
class VideosViewModelTest {

    /**
     * Restarts the stubs before each test, so every view model sees the same 30-entry feed.
     */
    @Before
    fun setUp() = VideoStubs.start()

    /**
     * "Settled" means both a SUCCESS status and no load in flight. A resource can report SUCCESS
     * while it is already loading the next page.
     */
    private fun VideosViewModel.settled() = state.value.videos?.status == ResourceStatus.SUCCESS && !state.value.videos.isLoading

    @Test
    fun pagesThroughTheFeedAndStopsAtItsEnd() {
        val viewModel = VideosViewModel(EventBus(), VideoStubs.dispatchers)
        awaitUntil { viewModel.settled() }
        assertEquals(25, viewModel.state.value.videos?.data?.size)
        assertFalse(viewModel.state.value.reachedEndOfData)

        viewModel.loadMore()
        // The second page adds 5 entries, for 30 in total, and the last one is 0_vid030.
        awaitUntil { viewModel.settled() && viewModel.state.value.videos?.data?.size == 30 }
        assertEquals("0_vid030", viewModel.state.value.videos?.data?.last()?.entryId)

        // the page after the last one is empty, which marks the end; no request goes out after it
        viewModel.loadMore()
        awaitUntil { viewModel.settled() && viewModel.state.value.reachedEndOfData }
        // After the end is reached, loadMore must leave the list alone and start no load.
        viewModel.loadMore()
        assertFalse(viewModel.state.value.videos.isLoading)
        assertEquals(30, viewModel.state.value.videos?.data?.size)

        // Refresh drops the extra pages and loads the first 25 again.
        viewModel.refresh()
        awaitUntil { viewModel.settled() && viewModel.state.value.videos?.data?.size == 25 }
        assertFalse(viewModel.state.value.refreshing)
    }

    @Test
    fun aSecondLoadMoreBeforeTheFirstRunsIsSkipped() {
        // the launched load waits on the main looper, so both calls come before it runs
        val viewModel = VideosViewModel(EventBus(), VideoStubs.dispatchers.copy(defaultDispatcher = Dispatchers.Main))
        awaitUntil { viewModel.settled() }
        viewModel.loadMore()
        // If the second call had run, it would fetch the empty third page and set
        // reachedEndOfData. Thirty items with the flag still false shows it was skipped.
        viewModel.loadMore()
        awaitUntil { viewModel.settled() }
        assertEquals(30, viewModel.state.value.videos?.data?.size)
        assertFalse(viewModel.state.value.reachedEndOfData)
    }

    @Test
    fun tappingAVideoSendsItOn() {
        val bus = EventBus()
        // Records the events posted on the bus from here on, so the click below can be checked.
        val events = bus.getEvents().test()
        val viewModel = VideosViewModel(bus, VideoStubs.dispatchers)
        awaitUntil { viewModel.settled() }
        val first = viewModel.state.value.videos!!.data!!.first()
        viewModel.onItemClick(first)
        // Exactly one event is expected, an ItemClicked that carries the tapped video.
        assertEquals(first, (events.values().single() as ItemClicked).item)
    }

    @Test
    fun homeCarouselReadsTheFirstTenVideosOfTheSameFeed() = runBlocking {
        // Asks the feed for ten items and expects ids 0_vid001 to 0_vid010, the same entries that
        // open the paged feed.
        val videos = ContentSdk.service.fetchVideos(VideoStubs.FEED, items = 10)
        assertEquals((1..10).map { "0_vid%03d".format(it) }, videos.map { it.entryId })
        assertEquals("Highlights 1", videos.first().title)
        assertTrue(videos.first().date != null)
    }
}
