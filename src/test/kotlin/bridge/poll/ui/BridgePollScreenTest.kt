/*
 * Shows BridgePollScreen in LeedsBridgeTheme with a BridgePollViewModel wired to
 * ICBridge.repository and a PollBlockLoader, votes through the UI and checks the counts the
 * repository then reports. Each test votes as a new random user set in BridgeStubs.userToken, and
 * tearDown restores "user-1" for the other test classes that share that object. Two more tests
 * check that fonts named by a poll theme are downloaded through FontStoreProvider, and that a
 * download completes while the main looper is never idled.
 */
package bridge.poll.ui

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.TextStyle
import app.bridge.BridgeStubs
import app.bridge.ICBridge
import app.bridge.campaign.PollBlockLoader
import app.fonts.FontStoreProvider
import bridge.ui.LeedsBridgeTheme
import bridge.ui.compose.ICBridgeUICompose
import bridge.ui.compose.bridgeThemeTextStyle
import bridge.ui.events.BridgeEvent
import com.cysanix.bridge.ui.compose.sheets.polls.BridgePollViewModel
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The poll sheet's screen with its view model built as the app's graph builds it, against the stub servers. */
@RunWith(RobolectricTestRunner::class)
class BridgePollScreenTest {

    @get:Rule
    val composeRule = createComposeRule()

    private val events = mutableListOf<BridgeEvent>()
    /**
     * A getter, so each read builds a new loader over the repository as it stands after
     * BridgeStubs.start.
     */
    private val loader get() = PollBlockLoader(ICBridge.repository, BridgeStubs.dispatchers)

    @Before
    fun setUp() {
        BridgeStubs.start()
        ICBridgeUICompose.configure(isStaging = false, clientId = BridgeStubs.CLIENT_ID, userFacingAppName = "Club", tenant = null)
        // Every event is kept and the listener returns true, so the share test can take the one
        // event it expects.
        ICBridgeUICompose.setEventListener { events += it; true }
        BridgeStubs.userToken = "voter-" + UUID.randomUUID()
    }

    @After
    fun tearDown() {
        BridgeStubs.userToken = "user-1"
    }

    @Test
    fun aVoteIsCountedAndTheResultsShow() {
        val viewModel = BridgePollViewModel(BridgeStubs.dispatchers, ICBridge.repository, loader)
        composeRule.setContent { LeedsBridgeTheme { BridgePollScreen(viewModel, "poll-shirt-number") {} } }
        // Waits for the first load to deliver the poll before any node lookup.
        composeRule.waitUntil(10_000) { viewModel.state.value.poll != null }
        composeRule.onNodeWithText("Which number should the new striker wear?").assertExists()
        // Before the vote the poll shows 4 votes in all.
        composeRule.onNodeWithText("4 votes • Closes in", substring = true).assertExists()

        composeRule.onNodeWithText("Number 10").performClick()
        composeRule.onNodeWithText("Vote").performClick()
        // One vote for "Number 10" raises the total from 4 to 5, which marks the vote as counted.
        composeRule.waitUntil(10_000) { viewModel.state.value.poll?.totalVotes == 5 }

        // the shares of the new counts, 3 and 2 of 5
        composeRule.onNodeWithText("60%").assertExists()
        composeRule.onNodeWithText("40%").assertExists()
        composeRule.onNodeWithText("Share").performClick()
        // single() also fails if any other event was sent, so voting itself must not reach the
        // listener.
        val share = events.single() as BridgeEvent.ShareRequested
        assertEquals("Which number should the new striker wear? Have your say in the Club app.", share.text)
        val counted = runBlocking { ICBridge.repository.getPollBlock("poll-shirt-number", BridgeStubs.userToken) }
        // Read back with this test's voter token, the repository holds 3 and 2 in option order,
        // matching the 60% and 40% shown.
        assertEquals(listOf(3, 2), counted.options!!.map { it.numberOfVotes })
    }

    @Test
    fun themeFontsAreDownloadedAndUsed() {
        // The load runs elsewhere while the test idles the main looper
        val poll = GlobalScope.async(Dispatchers.IO) { loader.loadPollBlock("poll-closed") }
        // Idles the main looper on each round, for up to 10 seconds, until the load running on IO
        // has finished.
        composeRule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); poll.isCompleted }
        // The closed poll's theme must name a title font; the !! fails the test when it does not.
        val font = runBlocking { poll.await() }.pollUiConfig?.theme?.titleFont!!
        // A non-zero length means a file with content was stored under the font's name.
        assertTrue(FontStoreProvider.fontHelper.getFontFile(font.name).length() > 0)

        lateinit var style: TextStyle
        // The style is captured during composition; a non-null fontFamily shows the downloaded
        // font was used.
        composeRule.setContent { style = bridgeThemeTextStyle(font) }
        composeRule.waitForIdle()
        assertNotNull(style.fontFamily)
    }

    @Test
    fun aFontDownloadNeedsNoMainThread() {
        // The main looper is not idled here, so a download that waited for it would time out
        val download = GlobalScope.async(Dispatchers.IO) {
            // Stored under "off-main.ttf", the name the check below reads back.
            FontStoreProvider.fontHelper.download("https://fontsbaseurl/fonts/ClubHeadline-Bold.ttf", "off-main.ttf")
        }
        runBlocking { withTimeout(10_000) { download.await() } }
        assertTrue(FontStoreProvider.fontHelper.getFontFile("off-main.ttf").length() > 0)
    }
}
