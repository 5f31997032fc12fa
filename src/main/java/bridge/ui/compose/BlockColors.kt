/*
 * Keeps seven theme colors in Compose snapshot state with private setters, so outside code changes
 * them only through updateColors, which copies every value from another instance, while copy takes
 * a detached snapshot of the current values.
 */
package bridge.ui.compose

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * Colors held in snapshot state, so mutations to this object will produce view-updates.
 */
@Suppress("MemberVisibilityCanBePrivate")
@Stable
class BlockColors(
    primary: Color,
    secondary: Color,
    tertiary: Color,
    surface: Color,
    error: Color,
    onPrimary: Color,
    onSurface: Color
)
{
    var primary by mutableStateOf(primary)
        private set
    var secondary by mutableStateOf(secondary)
        private set
    var tertiary by mutableStateOf(tertiary)
        private set
    var surface by mutableStateOf(surface)
        private set
    var error by mutableStateOf(error)
        private set
    var onPrimary by mutableStateOf(onPrimary)
        private set
    var onSurface by mutableStateOf(onSurface)
        private set

    /**
     * Builds a new instance with its own state objects, so a later updateColors on either object
     * leaves the other unchanged.
     */
    fun copy() = BlockColors(
        primary = primary,
        secondary = secondary,
        tertiary = tertiary,
        surface = surface,
        error = error,
        onPrimary = onPrimary,
        onSurface = onSurface
    )

    /**
     * Writes the colors one by one; under the default structural equality policy of
     * mutableStateOf, a color equal to the current one does not invalidate its readers.
     */
    fun updateColors(newColors: BlockColors)
    {
        primary = newColors.primary
        secondary = newColors.secondary
        tertiary = newColors.tertiary
        surface = newColors.surface
        error = newColors.error
        onPrimary = newColors.onPrimary
        onSurface = newColors.onSurface
    }
}
