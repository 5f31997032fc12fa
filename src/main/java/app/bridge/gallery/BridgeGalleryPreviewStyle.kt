/*
 * Groups the colors, text styles, card shape and title text transform used to style a gallery
 * preview into one data class, so callers can pass or copy a single value. The companion builds a
 * default instance from the app theme typography, with white text and icons, a translucent black
 * card with square corners and a light close button with black content.
 */
package app.bridge.gallery

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import theme.AppTheme

data class BridgeGalleryPreviewStyle(
    val backgroundColor: Color,
    val titleTextStyle: TextStyle,
    val titleTextTransform: (String) -> String,
    val cardColor: Color,
    val cardShape: Shape,
    val descriptionTextStyle: TextStyle,
    val buttonIconTint: Color,
    val navigationTextStyle: TextStyle,
    val closeButtonBackgroundColor: Color,
    val closeButtonContentColor: Color,
) {
    companion object {
        /**
         * Marked composable because it reads AppTheme.typography, so it can only be called during
         * composition.
         */
        @Composable
        fun default(): BridgeGalleryPreviewStyle =
            BridgeGalleryPreviewStyle(
                backgroundColor = Color(0xFF373737),
                titleTextStyle = AppTheme.typography.title.copy(color = Color.White),
                titleTextTransform = { it },
                cardColor = Color.Black.copy(alpha = .87f),
                cardShape = RectangleShape,
                descriptionTextStyle = AppTheme.typography.body.copy(color = Color.White),
                buttonIconTint = Color.White,
                navigationTextStyle = AppTheme.typography.captionTextStyle.copy(color = Color.White),
                closeButtonBackgroundColor = Color.White.copy(alpha = .87f),
                closeButtonContentColor = Color.Black,
            )
    }
}
