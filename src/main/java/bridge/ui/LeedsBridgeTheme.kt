package bridge.ui

import androidx.compose.runtime.Composable
import bridge.ui.compose.BridgeTheme
import bridge.ui.compose.BridgeThemeScope
import theme.AppTheme

/** The app's theme around BridgeTheme, whose default block styles read the app's text styles. */
@Composable
fun LeedsBridgeTheme(content: @Composable BridgeThemeScope.() -> Unit) {
    AppTheme {
        BridgeTheme(content = content)
    }
}
