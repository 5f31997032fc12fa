package bridge.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/** The receiver of BridgeTheme's content; blocks are drawn inside it. */
interface BridgeThemeScope

internal object BridgeThemeScopeImpl : BridgeThemeScope

/** The values the nearest BridgeTheme provides. */
object BridgeTheme {
    val colors: BlockColors
        @Composable @ReadOnlyComposable get() = LocalColors.current

    val typography: BridgeTypography
        @Composable @ReadOnlyComposable get() = LocalTypography.current

    val styles: ContentBlockStyles
        @Composable @ReadOnlyComposable get() = LocalStyles.current
}
