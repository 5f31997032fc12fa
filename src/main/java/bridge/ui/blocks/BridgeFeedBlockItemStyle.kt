/*
 * Groups every visual setting a feed item card uses: width, card color and shape, title, date and
 * category text styles, a title transform and line limit, a date pattern, and the image scrim,
 * play icon and duration look. default() fills them from BridgeTheme, so it must run inside
 * composition.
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

data class BridgeFeedBlockItemStyle(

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
    val durationTextStyle: TextStyle

) {

    companion object {

        @Composable
        fun default(): BridgeFeedBlockItemStyle {
            // The pattern "dd MMM yyyy" yields a two-digit day, an abbreviated month name and a
            // four-digit year. The scrim runs from fully transparent black at the top to opaque
            // black at the bottom, darkening the lower part of the image behind the white play
            // icon and duration text. The identity titleTextTransform leaves titles unchanged, and
            // titleLines is 3.
            return BridgeFeedBlockItemStyle(
                itemWidth = 280.dp,
                cardColor = BridgeTheme.colors.tertiary,
                cardShape = RectangleShape,
                titleTextStyle = BridgeTheme
                    .typography
                    .headline1
                    .copy(color = BridgeTheme.colors.onSurface),
                titleTextTransform = { it },
                titleLines = 3,
                dateTextStyle = BridgeTheme
                    .typography
                    .bodyStyle
                    .copy(color = BridgeTheme.colors.onSurface),
                categoryTextStyle = BridgeTheme
                    .typography
                    .bodyStyle
                    .copy(color = BridgeTheme.colors.onSurface),
                dateFormat = "dd MMM yyyy",
                imageScrimGradient = Brush.verticalGradient(
                    listOf(
                        Color.Black.copy(alpha = 0f),
                        Color.Black
                    )
                ),
                playIconColor = Color.White,
                durationTextStyle = BridgeTheme
                    .typography
                    .bodyStyle
                    .copy(color = Color.White)
            )
        }

    }

}
