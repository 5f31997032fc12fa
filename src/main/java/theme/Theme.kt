/*
 * Declares composition locals for colors and typography that throw if read without a provider.
 * AppTheme provides the default colors, the default typography and a ripple indication around its
 * content.
 */
package theme

import androidx.compose.foundation.LocalIndication
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * A static local recomposes all content below it when the provided instance changes. When the same
 * instance is kept, color changes reach readers through its state.
 */
val LocalAppThemeColors = staticCompositionLocalOf<AppThemeColors> {
    error("No AppThemeColors provided")
}

val LocalAppTypography = staticCompositionLocalOf<AppTypography> {
    error("No AppTypography provided")
}

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val colors = defaultThemeColors
    val typography = defaultTypography
    ProvideAppThemeColors(colors) {
        ProvideAppThemeTypography(typography) {
            CompositionLocalProvider(
                LocalIndication provides ripple(),
                content = content
            )
        }
    }
}

@Composable
private fun ProvideAppThemeColors(colors: AppThemeColors, content: @Composable () -> Unit) {
    // The copy is remembered once and synced from the given colors on every recomposition. Equal
    // values written back to the state do not invalidate readers.
    val appThemeColors = remember { colors.copy() }.apply { updateFrom(colors) }
    CompositionLocalProvider(LocalAppThemeColors provides appThemeColors, content = content)
}

@Composable
private fun ProvideAppThemeTypography(typography: AppTypography, content: @Composable () -> Unit) {
    // The remembered instance is kept in sync, while the given one is provided
    remember { typography }.apply { updateFrom(typography) }
    CompositionLocalProvider(LocalAppTypography provides typography, content = content)
}

