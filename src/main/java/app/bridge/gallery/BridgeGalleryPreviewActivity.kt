/*
 * Shows a parcelled gallery full screen in preview form, starting at a page taken from the intent;
 * subclasses supply the theme wrapper.
 */
package app.bridge.gallery

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.core.view.WindowCompat
import bridge.ui.compose.BridgeTheme
import bridge.ui.compose.BridgeThemeScope

abstract class BridgeGalleryPreviewActivity : ComponentActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Lets the content draw behind the system bars.
    WindowCompat.setDecorFitsSystemWindows(window, false)

    // A missing gallery extra throws, and the activity fails to start.
    val gallery = requireNotNull(
      intent.getParcelableExtra<BridgeGalleryItem>("GALLERY_ITEM_KEY")
    )
    val galleryBlock = gallery.toGalleryBlock()
    val startingIndex = intent.getIntExtra("INITIAL_IMAGE_INDEX_KEY", 0)
    setContent {
      SetupBridgeTheme {
        GalleryPreviewScreen(
          block = galleryBlock,
          style = BridgeTheme.styles.galleryPreviewStyle,
          page = startingIndex,
          onClose = remember(this@BridgeGalleryPreviewActivity) {
            {
              finish()
            }
          },
        )
      }
    }
  }

  /**
   * Each subclass provides the theme scope that the screen runs in.
   */
  @Composable
  abstract fun SetupBridgeTheme(content: @Composable BridgeThemeScope.() -> Unit)

  protected companion object
}
