/*
 * Groups the three text styles and the keyline brush used to draw a quote block. default() builds
 * them from the current BridgeTheme, so it can only be called during composition.
 */
package bridge.ui.blocks

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle

import bridge.ui.compose.BridgeTheme

data class BridgeQuoteBlockStyle(
    val quoteTextStyle: TextStyle,
    val authorTextStyle: TextStyle,
    val titleTextStyle: TextStyle,
    val keylineBrush: Brush,
) {
    companion object {
        /**
         * Each text style copies a theme typography entry and replaces only its color with
         * onSurface, and the keyline is a solid onSurface brush, so all four parts share one
         * color.
         */
        @Composable
        fun default() = BridgeQuoteBlockStyle(
            quoteTextStyle = BridgeTheme.typography.bodyStyle.copy(
                color = BridgeTheme.colors.onSurface
            ),
            authorTextStyle = BridgeTheme.typography.callout1.copy(
                color = BridgeTheme.colors.onSurface
            ),
            titleTextStyle = BridgeTheme.typography.footnote1.copy(
                color = BridgeTheme.colors.onSurface
            ),
            keylineBrush = SolidColor(BridgeTheme.colors.onSurface),
        )
    }

}
