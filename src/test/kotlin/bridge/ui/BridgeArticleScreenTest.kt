/*
 * Loads articles through BridgeArticleViewModel and LoadBridgeArticleByIdUseCase from
 * ICBridge.repository and shows them in BridgeArticleScreen inside LeedsBridgeTheme, then scrolls
 * the block list to each expected text. Taps reach the test, in order, through the event listener
 * set on ICBridgeUICompose. Two tests work without the view model. One gives BridgeArticleContent
 * an error resource and start padding to check where the padding ends up, and the other swaps a
 * nested BridgeTheme's typography to check that the outer LocalTypography stays as it was.
 */
package bridge.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertLeftPositionInRootIsEqualTo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.article.ui.BridgeArticleContent
import app.bridge.BridgeStubs
import app.bridge.ICBridge
import app.bridge.campaign.LoadBridgeArticleByIdUseCase
import bridge.ui.compose.BridgeTheme
import bridge.ui.compose.BridgeTypography
import bridge.ui.compose.ICBridgeUICompose
import bridge.ui.compose.LocalTypography
import bridge.ui.events.BridgeEvent
import com.cysanix.bridge.core.domain.models.Article
import com.cysanix.leeds.features.bridge.BridgeArticleScreen
import com.cysanix.leeds.features.bridge.BridgeArticleViewModel
import com.cysanix.network2.core.resource.Resource
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Articles from the stub content platform on the article screen, as BridgeArticleFragment shows them. */
@RunWith(RobolectricTestRunner::class)
class BridgeArticleScreenTest {

    @get:Rule
    val composeRule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Kept in arrival order, which the tap test relies on when it indexes the list.
     */
    private val events = mutableListOf<BridgeEvent>()

    @Before
    fun setUp() {
        BridgeStubs.start()
        ICBridgeUICompose.setEventListener { events += it; true }
    }

    private fun showArticle(articleId: String) {
        val viewModel = BridgeArticleViewModel(BridgeStubs.dispatchers, LoadBridgeArticleByIdUseCase(ICBridge.repository, BridgeStubs.dispatchers))
        // The load is started before setContent, and the screen then collects the view model's
        // state.
        viewModel.loadArticle(articleId, BridgeStubs.CLIENT_ID)
        composeRule.setContent { LeedsBridgeTheme { BridgeArticleScreen(viewModel) {} } }
        // the view model delivers on the main thread, after a throttle on its clock
        composeRule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); viewModel.uiState.value.article?.data != null }
    }

    /** Scrolls the block list to the text and checks that it shows. */
    private fun shows(text: String) {
        // Targets the node with a vertical scroll range, the block list, and scrolls until a node
        // holding the text appears; the unmerged tree also finds text inside merged nodes such as
        // buttons, and onFirst copes with repeated text.
        composeRule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .performScrollToNode(hasText(text, substring = true))
        composeRule.onAllNodesWithText(text, substring = true, useUnmergedTree = true).onFirst().assertExists()
    }

    private fun webViewIn(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun eachBlockTypeShowsItsText() {
        showArticle("art-report")
        shows("We never stopped.")
        // HTML text goes to a WebView, with the block style inlined
        val page = shadowOf(webViewIn(composeRule.activity.window.decorView)).lastLoadDataWithBaseURL.data
        // Checks both the paragraph markup and a font-family declaration, the second standing for
        // the inlined block style.
        assertTrue(page, page.contains("<p>What a night.</p>") && page.contains("font-family"))

        // Each text is scrolled to and checked in list order, so a missing block fails at its own
        // text.
        listOf(
            "A late winner", "The winning goal", "4 min read", "Sam Writer", "Three points at home.", // hero
            "We never stopped.", "The manager", // quote
            "The goal", "From the stand", // image
            "Highlights", // video
            "Buy tickets", // button
            "Pictures", // gallery grid
            "Who was your player of the match?", "40 votes • Closes in", "Vote", // poll
            "Join the newsletter", "Open", // form
            "Matchday live", "Key events", "Live partner", // live blog
            "Latest", "Preview: the visitors arrive", // feed
            "Read next", // related content
            "Join the members' club", // promo block
        ).forEach(::shows)
    }

    @Test
    fun collectionsAndCarouselsShowTheirText() {
        showArticle("art-preview")
        // The second article holds the collection and carousel blocks that art-report lacks.
        listOf("Squad pictures", "Training", "At the training ground", "Warm-up", "1 image").forEach(::shows)
    }

    @Test
    fun tapsOnBlocksReachTheEventListener() {
        showArticle("art-report")
        shows("Vote")
        // The block is scrolled into view first, and onFirst takes the first of any repeated
        // labels, so the click lands on a shown node.
        composeRule.onAllNodesWithText("Vote").onFirst().performClick()
        shows("Open")
        composeRule.onAllNodesWithText("Open").onFirst().performClick()

        // Events arrive in tap order: the poll first, then the form, each carrying its block's id
        // from art-report.
        assertEquals("poll-motm", (events[0] as BridgeEvent.PollClicked).block.pollId)
        assertEquals("form-newsletter", (events[1] as BridgeEvent.FormClicked).block.formId)
    }

    @Test
    fun theCallersPaddingIsAppliedOnce() {
        composeRule.setContent {
            LeedsBridgeTheme {
                // The error resource goes straight to the content, with no view model and no
                // network, and only start padding is given.
                BridgeArticleContent(this, Resource.error<Article>(null, IllegalStateException()), true, Modifier.padding(start = 20.dp))
            }
        }
        // If the padding were applied twice, the text would start at 40.dp instead of 20.dp.
        composeRule.onNodeWithText("The article could not be loaded", substring = true).assertLeftPositionInRootIsEqualTo(20.dp)
    }

    @Test
    fun anotherTypographyLeavesTheDefaultOneAsItWas() {
        val large = TextStyle(fontSize = 30.sp)
        // State, so assigning it after the first frame recomposes the nested theme with the new
        // typography.
        var custom by mutableStateOf<BridgeTypography?>(null)
        var default: BridgeTypography? = null
        composeRule.setContent {
            LeedsBridgeTheme {
                // Captures the outer theme's typography on every composition.
                default = LocalTypography.current
                BridgeTheme(typography = custom ?: LocalTypography.current) {}
            }
        }
        // Ten copies of one 30.sp style, swapped in only after the first composition has run.
        composeRule.runOnIdle { custom = BridgeTypography(large, large, large, large, large, large, large, large, large, large) }
        composeRule.waitForIdle()
        // 17.sp is the default body size, so it holds only if the nested theme wrote nothing into
        // the outer typography.
        assertEquals(17.sp, default!!.bodyStyle.fontSize)
    }
}
