/*
 * Holds the two text styles a collection header can use and builds theme-based defaults for them.
 */
package bridge.ui.blocks

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import bridge.ui.compose.BridgeTheme

data class BridgeCollectionHeaderBlockStyle(

    val collectionMainTitleTextStyle: TextStyle,
    val collectionSubTitleTextStyle: TextStyle

) {

    companion object {

        /**
         * Reads BridgeTheme, so it must run in composition; both styles take the theme's onSurface
         * color, and the header layout still overrides the subtitle size with 22sp.
         */
        @Composable
        fun default(): BridgeCollectionHeaderBlockStyle {
            return BridgeCollectionHeaderBlockStyle(
                collectionMainTitleTextStyle = BridgeTheme
                    .typography
                    .title1Style
                    .copy(color = BridgeTheme.colors.onSurface),
                collectionSubTitleTextStyle = BridgeTheme
                    .typography
                    .title2Style
                    .copy(color = BridgeTheme.colors.onSurface)
            )
        }

    }

}
