package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/** The colours and text styles of the enclosing AppTheme. */
object AppTheme {
    val colors: AppThemeColors
        @Composable @ReadOnlyComposable get() = LocalAppThemeColors.current
    val typography: AppTypography
        @Composable @ReadOnlyComposable get() = LocalAppTypography.current
}

/** The club's theme: AppTheme's colours and text styles. */
@Composable
fun LeedsTheme(content: @Composable () -> Unit) = AppTheme(content)

object LeedsTheme {
    val typography: AppTypography
        @Composable @ReadOnlyComposable get() = LocalAppTypography.current
}
