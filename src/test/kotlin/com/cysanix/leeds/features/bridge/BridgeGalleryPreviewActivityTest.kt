/*
 * Opens the gallery preview activity on the second of three images and waits until that image's
 * solid colour fills part of the drawn screen. It then pages with the navigation buttons and
 * checks the position label and caption, including at both ends, and finally closes the gallery.
 * The buttons have no text to find them by, so they are told apart by their bounds: height picks
 * out close, and the lowest row plus left or right picks out previous or next. Before the image
 * wait, pixel colours are read from the stub's PNG files on disk and compared with a bitmap of the
 * window.
 */
package com.cysanix.leeds.features.bridge

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.cysanix.bridge.core.domain.models.ContentBlock
import com.cysanix.bridge.core.domain.models.ContentBlock.GalleryBlock.GalleryType
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testing.StubServer

/** A gallery opened from its second image, which shows from the stub's image CDN, paged with the navigation buttons (which stop at the ends) and closed. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BridgeGalleryPreviewActivityTest {
    /**
     * Runs once before any test in the class, so the stub server is up before the activity asks
     * for image URLs.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun serversFirst() = StubServer.ensureStarted()
    }

    /**
     * An empty rule does not launch anything itself. The activity comes from ActivityScenario, and
     * the rule finds its Compose content.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    /**
     * The URL ends in `<id>.png`, and pixelsOf reads a stub file with the same name to get that
     * image's colour.
     */
    private fun image(id: String, caption: String) =
        ContentBlock.ImageBlock(id, "club", null, caption, "https://media-cdn.company.example/$id.png", null, null, null)

    /** The buttons on screen by size and place: close is the smallest, previous and next sit lowest, side by side. */
    private fun buttons() = composeRule.onAllNodes(hasClickAction()).let { nodes ->
        nodes.fetchSemanticsNodes().mapIndexed { i, node -> nodes[i] to node.boundsInRoot }
    }
    /**
     * The sort puts the largest top first, then the largest left, which picks the bottom-right
     * button.
     */
    private fun next() = buttons().sortedWith(compareBy({ -it.second.top }, { -it.second.left })).first().first.performClick()
    /**
     * The bottom row first, then the smallest left, which picks the bottom-left button.
     */
    private fun previous() = buttons().sortedWith(compareBy({ -it.second.top }, { it.second.left })).first().first.performClick()
    /** How many pixels of the drawn screen have the solid colour of the stub's picture [name]. */
    private fun BridgeGalleryPreviewActivity.pixelsOf(name: String): Int {
        // The stub picture is a single solid colour, so its top-left pixel stands for the whole
        // image. The path is relative to the test's working directory.
        val colour = File("stubs/data/images/$name.png").readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }.getPixel(0, 0)
        val root = window.decorView
        // Draws the whole decor view into an ARGB_8888 bitmap of the same size, so the pixels on
        // screen can be read back.
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        // Counts only exact ARGB matches, so scaled or blended edge pixels are not counted.
        return IntArray(root.width * root.height).also { screen.getPixels(it, 0, root.width, 0, 0, root.width, root.height) }.count { it == colour }
    }
    /**
     * Zero-height nodes are filtered out first, because otherwise they would win the
     * smallest-height pick.
     */
    private fun close() = buttons().filter { it.second.height > 0 }.minBy { it.second.height }.first.performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun theGalleryPagesAndCloses() {
        val images = listOf(image("g1", "Warm-up"), image("g2", "Kick-off"), image("c1", "Full time"))
        val gallery = ContentBlock.GalleryBlock("b-gallery", "club", images, "Pictures", GalleryType.GRID, null)
        // Passing images[1] as the tapped image is what should give the starting index of 1
        // checked below.
        val intent = BridgeGalleryPreviewActivity.createIntent(ApplicationProvider.getApplicationContext(), gallery, images[1])

        ActivityScenario.launch<BridgeGalleryPreviewActivity>(intent).use { scenario ->
            // opened at the tapped image
            scenario.onActivity { assertEquals(1, it.intent.getIntExtra("INITIAL_IMAGE_INDEX_KEY", -1)) }
            // its picture shows, from the stub's image CDN
            var shown = 0
            // On each check, the main looper is advanced by 100 ms so the image load can finish.
            // The wait ends once more than 1000 pixels match, or it fails after 10 seconds.
            composeRule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); scenario.onActivity { shown = it.pixelsOf("g2") }; shown > 1000 }
            // From index 1, the first previous goes to index 0 and the second stays there, which
            // proves paging stops at the first image.
            previous()
            previous()
            composeRule.onNodeWithText("1 / 3").assertExists()
            composeRule.onNodeWithText("Warm-up").assertExists()
            next()
            composeRule.onNodeWithText("2 / 3").assertExists()
            // From 2 / 3, one next reaches 3 / 3, and the extra next must leave it there.
            next()
            next()
            composeRule.onNodeWithText("3 / 3").assertExists()
            composeRule.onNodeWithText("Full time").assertExists()

            close()
            // The close button should finish the activity.
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
    }
}
