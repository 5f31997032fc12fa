/*
 * Holds the body, caption and level-3 heading text styles in Compose state and exposes them along
 * with derived variants. updateFrom overwrites them in place from another instance, so readers
 * recompose without the instance being replaced.
 */
package theme

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class AppTypography(
    body: TextStyle,
    caption: TextStyle,
    heading3: TextStyle
) {
    private val bodyStyle = mutableStateOf(body)
    private val captionStyle = mutableStateOf(caption)
    private val heading3Style = mutableStateOf(heading3)

    // Setters - Private
    private fun setBodyStyle(value: TextStyle) {
        bodyStyle.value = value
    }

    private fun setCaptionStyle(value: TextStyle) {
        captionStyle.value = value
    }

    private fun setHeading3Style(value: TextStyle) {
        heading3Style.value = value
    }

    // Getters
    val body: TextStyle get() = bodyStyle.value
    val captionTextStyle: TextStyle get() = captionStyle.value
    val heading3TextStyle: TextStyle get() = heading3Style.value
    /**
     * Reads the same state as heading3TextStyle.
     */
    val title: TextStyle get() = heading3Style.value
    /**
     * Derived styles are rebuilt from the current state on every read. For example, med is the
     * body style at Medium weight, and labelMediumPlus is the caption style at 14sp and SemiBold.
     */
    val med: TextStyle get() = bodyStyle.value.copy(fontWeight = FontWeight.Medium)
    val labelMediumPlus: TextStyle get() = captionStyle.value.copy(fontSize = 14.sp, fontWeight = FontWeight.SemiBold)

    // Update Method
    fun updateFrom(newTypography: AppTypography) {
        setBodyStyle(newTypography.body)
        setCaptionStyle(newTypography.captionTextStyle)
        setHeading3Style(newTypography.heading3TextStyle)
    }
}
