/*
 * Holds the look of one grid card: its color, its shape, an image background color and the caption
 * text style. default() reads colors and typography from BridgeTheme, so it can only be called
 * during composition.
 */
package bridge.ui.compose.blocks

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle

import bridge.ui.compose.BridgeTheme as BridgeUIComposeTheme

data class BridgeGalleryGridItemStyle(
    val cardColor: Color,
    val cardShape: Shape,
    val imageBackgroundColor: Color,
    val descriptionTextStyle: TextStyle
) {
    companion object {
        @Composable
        fun default() = BridgeGalleryGridItemStyle(
            cardColor = BridgeUIComposeTheme.colors.tertiary,
            cardShape = RectangleShape,
            imageBackgroundColor = Color.Unspecified,
            descriptionTextStyle = BridgeUIComposeTheme.typography.caption1Style.copy(
                color = BridgeUIComposeTheme.colors.secondary
            )
        )
    }
}
