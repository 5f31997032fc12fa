/*
 * Holds four theme colors in Compose state, so composables that read the getters recompose when a
 * color changes. copy builds a separate instance, and updateFrom writes another instance's colors
 * into this one in place.
 */
package theme

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

class AppThemeColors(
    primary: Color,
    secondary: Color,
    tertiary: Color,
    surface: Color
) {
    /**
     * Each color has its own state holder, so writing one color invalidates only the readers of
     * that color.
     */
    private val primary = mutableStateOf<Color>(primary)
    private val secondary = mutableStateOf<Color>(secondary)
    private val tertiary = mutableStateOf<Color>(tertiary)
    private val surface = mutableStateOf<Color>(surface)

    // Setters - Private
    private fun setSurface(value: Color) {
        surface.value = value
    }

    private fun setPrimary(value: Color) {
        primary.value = value
    }

    private fun setSecondary(value: Color) {
        secondary.value = value
    }

    private fun setTertiary(value: Color) {
        tertiary.value = value
    }

    // Getters
    val surfaceColor: Color get() = surface.value
    val primaryColor: Color get() = primary.value
    val secondaryColor: Color get() = secondary.value
    val tertiaryColor: Color get() = tertiary.value

    // Real Copy of the theme colors
    fun copy(): AppThemeColors = AppThemeColors(primaryColor, secondaryColor, tertiaryColor, surfaceColor)

    // Update Method
    fun updateFrom(newColors: AppThemeColors) {
        setPrimary(newColors.primaryColor)
        setSecondary(newColors.secondaryColor)
        setTertiary(newColors.tertiaryColor)
        setSurface(newColors.surfaceColor)
    }
}
