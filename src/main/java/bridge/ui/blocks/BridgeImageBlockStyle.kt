/*
 * Holds the colors, shape, text styles and title transform for an image block, plus a default
 * built from the current theme.
 */
package bridge.ui.blocks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import bridge.ui.compose.BridgeTheme

/**
 * The title transform is a plain function applied to the title text before it is shown.
 */
@Immutable
data class BridgeImageBlockStyle(
    val titleTextStyle: TextStyle,
    val titleTextTransform: (String) -> String,
    val descriptionTextStyle: TextStyle,
    val cardColor: Color,
    val cardShape: Shape,
) {
    companion object {
        /**
         * This function is composable because it reads BridgeTheme: the title and caption use
         * onSurface, the card uses tertiary with square corners, and the identity transform leaves
         * titles as written.
         */
        @Composable
        fun default(): BridgeImageBlockStyle {
            return BridgeImageBlockStyle(
                titleTextStyle = BridgeTheme.typography.headline1.copy(
                    color = BridgeTheme.colors.onSurface
                ),
                titleTextTransform = { it },
                descriptionTextStyle = BridgeTheme.typography.callout1.copy(
                    color = BridgeTheme.colors.onSurface
                ),
                cardColor = BridgeTheme.colors.tertiary,
                cardShape = RectangleShape,
            )
        }
    }
}
