/*
 * Holds the look of a related-content item card: its width, colour and shape, its text styles, a
 * title transform and line limit, a date pattern, an image scrim, and the colours for the play
 * icon and duration. The companion default() fills every field, mostly from the current
 * BridgeTheme colours and typography. Because it reads the theme, it is composable and must be
 * called during composition. The result is a data class, so copy() can override single fields.
 */
package bridge.ui.blocks

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import bridge.ui.compose.BridgeTheme

data class BridgeRelatedContentItemStyle(
    val itemWidth: Dp,
    val cardColor: Color,
    val cardShape: Shape,
    val titleTextStyle: TextStyle,
    val titleTextTransform: (String) -> String,
    val titleLines: Int,
    val dateTextStyle: TextStyle,
    val categoryTextStyle: TextStyle,
    val dateFormat: String,
    val imageScrimGradient: Brush,
    val playIconColor: Color,
    val durationTextStyle: TextStyle,
) {
    companion object {
        @Composable
        fun default(): BridgeRelatedContentItemStyle {
            // The width and the rectangle shape are fixed values and do not follow the theme.
            val itemWidth = 280.dp
            val cardShape = RectangleShape
            val cardColor = BridgeTheme.colors.tertiary
            // Every text style here starts from a theme style and only replaces its colour.
            val titleTextStyle = BridgeTheme.typography.headline1.copy(
                color = BridgeTheme.colors.onSurface,
            )

            // The identity transform shows titles unchanged. A different function, such as one
            // that uppercases, can be supplied through copy().
            val titleTextTransform = { it: String -> it }
            val dateTextStyle = BridgeTheme.typography.caption1Style.copy(
                color = BridgeTheme.colors.onSurface,
            )

            val categoryTextStyle = BridgeTheme.typography.caption1Style.copy(
                color = BridgeTheme.colors.onSurface,
            )

            // The scrim fades from fully transparent black at the top to opaque black at the
            // bottom.
            val imageScrimGradient = Brush.verticalGradient(
                colors = listOf(Color.Black.copy(alpha = 0f), Color.Black),
            )

            // The play icon and duration text are white regardless of the theme colours.
            val playIconColor = Color.White
            val durationTextStyle = BridgeTheme.typography.caption1Style.copy(
                color = Color.White,
            )

            // titleLines and dateFormat are given as literals here rather than taken from the
            // theme.
            return BridgeRelatedContentItemStyle(
                itemWidth = itemWidth,
                cardColor = cardColor,
                cardShape = cardShape,
                titleTextStyle = titleTextStyle,
                titleTextTransform = titleTextTransform,
                titleLines = 3,
                dateTextStyle = dateTextStyle,
                categoryTextStyle = categoryTextStyle,
                dateFormat = "dd MMM yyyy",
                imageScrimGradient = imageScrimGradient,
                playIconColor = playIconColor,
                durationTextStyle = durationTextStyle
            )
        }
    }
}
