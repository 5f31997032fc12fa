/*
 * Bundles a button block's shape, background colour, text style, label transform and padding;
 * default() builds one from the current BridgeTheme.
 */
package bridge.ui.blocks

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import bridge.ui.compose.BridgeTheme

data class BridgeButtonBlockStyle(
    val shape: Shape,
    val backgroundColor: Color,
    val textStyle: TextStyle,
    val textTransform: (String) -> String,
    val contentPadding: PaddingValues
) {
    companion object {

        /**
         * Composable because it reads BridgeTheme colours and typography during composition; the
         * label colour is forced to onPrimary so it contrasts with the primary background.
         */
        @Composable
        fun default() = BridgeButtonBlockStyle(
            shape = RectangleShape,
            backgroundColor = BridgeTheme.colors.primary,
            textStyle = BridgeTheme.typography.button1.copy(color = BridgeTheme.colors.onPrimary),
            textTransform = { it },
            contentPadding = PaddingValues(16.dp)
        )
    }

}
