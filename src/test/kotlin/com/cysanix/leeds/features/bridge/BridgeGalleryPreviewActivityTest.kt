package com.cysanix.leeds.features.bridge

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.cysanix.bridge.core.domain.models.ContentBlock
import com.cysanix.bridge.core.domain.models.ContentBlock.GalleryBlock.GalleryType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A gallery opened at its second image, paged with the navigation buttons and closed. */
@RunWith(RobolectricTestRunner::class)
class BridgeGalleryPreviewActivityTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private fun image(id: String, caption: String) =
        ContentBlock.ImageBlock(id, "club", null, caption, "https://media.example/$id.jpg", null, null, null)

    // The close button comes first and the navigation row last: previous, the page counter, next.
    private fun clickable(fromEnd: Int) = composeRule.onAllNodes(hasClickAction()).let { it[it.fetchSemanticsNodes().size - fromEnd] }
    private fun next() = clickable(1).performClick()
    private fun previous() = clickable(2).performClick()

    @Test
    fun theGalleryPagesAndCloses() {
        val images = listOf(image("g1", "Warm-up"), image("g2", "Kick-off"), image("g3", "Full time"))
        val gallery = ContentBlock.GalleryBlock("b-gallery", "club", images, "Pictures", GalleryType.GRID, null)
        val intent = BridgeGalleryPreviewActivity.createIntent(ApplicationProvider.getApplicationContext(), gallery, images[1])

        ActivityScenario.launch<BridgeGalleryPreviewActivity>(intent).use { scenario ->
            composeRule.onNodeWithText("2 / 3").assertExists()
            composeRule.onNodeWithText("Kick-off").assertExists()
            next()
            composeRule.onNodeWithText("3 / 3").assertExists()
            composeRule.onNodeWithText("Full time").assertExists()
            previous()
            previous()
            composeRule.onNodeWithText("1 / 3").assertExists()

            composeRule.onAllNodes(hasClickAction()).onFirst().performClick()
            assertEquals(Lifecycle.State.DESTROYED, scenario.state)
        }
    }
}
