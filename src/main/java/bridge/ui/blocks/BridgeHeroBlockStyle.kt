/*
 * Bundles the text styles, colors, scrim gradient, text transforms and date pattern for a hero
 * block into one value, with a composable factory that fills every field from BridgeTheme. Callers
 * can start from default() and change single fields through the data class copy.
 */
package bridge.ui.blocks

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import bridge.ui.compose.BridgeTheme

/**
 * The two transform fields receive the raw title or summary string and return the text to show,
 * and the defaults return their input unchanged.
 */
data class BridgeHeroBlockStyle(
    val titleTextStyle: TextStyle,
    val titleTextTransform: (input: String) -> String,
    val captionTextStyle: TextStyle,
    val captionBackgroundColor: Color,
    val infoTextStyle: TextStyle,
    val dividerColor: Color,
    val summaryTextStyle: TextStyle,
    val summaryTextTransform: (input: String) -> String,
    val dateFormat: String,
    val videoPlayIconColor: Color,
    val videoScrimGradient: Brush,
    val videoDurationTextStyle: TextStyle,
    val authorNameTextStyle: TextStyle,

    val authorTitleTextStyle: TextStyle,

    val authorSocialHandleTextStyle: TextStyle
) {

    companion object {
        /**
         * Must be called from composable code, where it reads BridgeTheme. The scrim runs top to
         * bottom from fully transparent black to opaque black. Author title and handle share
         * onSurface at 60% alpha, but the handle fixes its size at 12sp whatever caption1Style
         * sets.
         */
        @Composable
        fun default() = BridgeHeroBlockStyle(
            titleTextStyle = BridgeTheme.typography.title1Style.copy(color = BridgeTheme.colors.onSurface),
            titleTextTransform = { it },
            captionTextStyle = BridgeTheme.typography.bodyStyle.copy(color = BridgeTheme.colors.secondary),
            captionBackgroundColor = BridgeTheme.colors.surface,
            infoTextStyle = BridgeTheme.typography.footnote1.copy(color = BridgeTheme.colors.secondary),
            dividerColor = BridgeTheme.colors.onSurface,
            summaryTextStyle = BridgeTheme.typography.callout1.copy(color = BridgeTheme.colors.secondary),
            summaryTextTransform = { it },
            dateFormat = "dd MMM yyyy",
            videoPlayIconColor = Color.White,
            videoScrimGradient = Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0f), Color.Black)),
            videoDurationTextStyle = BridgeTheme.typography.bodyStyle.copy(color = Color.White),
            authorNameTextStyle = BridgeTheme.typography.headline1.copy(color = BridgeTheme.colors.onSurface),
            authorTitleTextStyle = BridgeTheme.typography.caption1Style.copy(
                color = BridgeTheme.colors.onSurface.copy(alpha = 0.6f)
            ),
            authorSocialHandleTextStyle = BridgeTheme.typography.caption1Style.copy(
                color = BridgeTheme.colors.onSurface.copy(alpha = 0.6f),
                fontSize = 12.sp
            )

        )
    }
}
