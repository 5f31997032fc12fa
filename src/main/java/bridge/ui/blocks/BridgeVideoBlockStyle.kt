/*
 * Collects the look of a video block: title and description text styles, a title transform, white
 * duration text and play icon, card color and shape, and a scrim brush; default() builds it from
 * BridgeTheme inside composition.
 */
package bridge.ui.blocks

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import bridge.ui.compose.BridgeTheme

data class BridgeVideoBlockStyle(

    val titleTextStyle: TextStyle,
    val titleTextTransform: (String) -> String,

    val descriptionTextStyle: TextStyle,
    val durationTextStyle: TextStyle,

    val cardColor: Color,
    val cardShape: Shape,
    val playIconColor: Color,

    val scrimGradient: Brush

) {

    companion object {

        @Composable
        fun default(): BridgeVideoBlockStyle {
            // Matches the feed item defaults: a headline1 title and a bodyStyle description in
            // onSurface, a tertiary rectangular card, and a vertical scrim from transparent to
            // opaque black. The identity titleTextTransform leaves titles unchanged.
            return BridgeVideoBlockStyle(
                titleTextStyle = BridgeTheme
                    .typography
                    .headline1
                    .copy(color = BridgeTheme.colors.onSurface),
                titleTextTransform = { it },
                descriptionTextStyle = BridgeTheme
                    .typography
                    .bodyStyle
                    .copy(color = BridgeTheme.colors.onSurface),
                durationTextStyle = BridgeTheme
                    .typography
                    .bodyStyle
                    .copy(color = Color.White),
                cardColor = BridgeTheme.colors.tertiary,
                cardShape = RectangleShape,
                playIconColor = Color.White,
                scrimGradient = Brush.verticalGradient(
                    listOf(
                        Color.Black.copy(alpha = 0f),
                        Color.Black
                    )
                )
            )
        }

    }

}
