/*
 * Holds the text colour, link colour, font size and optional font resource used to draw text
 * blocks. The default factory builds one from the current theme. Equality and hashing cover all
 * four fields, so remember keys in the text block layout treat equal instances as unchanged.
 */
package bridge.ui.blocks

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit

import bridge.ui.compose.BridgeTheme

class TextBlockStyle(
  color: Color,
  linkColor: Color,
  fontSize: TextUnit,
  fontResource: Int?,
) {
  val color: Color = color
  val linkColor: Color = linkColor
  val fontSize: TextUnit = fontSize
  val fontResource: Int? = fontResource

  companion object {
    /**
     * Text and links both take the theme's onSurface colour, the size comes from the body style,
     * and no font resource is set.
     */
    @Composable
    fun default(): TextBlockStyle {
      return TextBlockStyle(
        color = BridgeTheme.colors.onSurface,
        linkColor = BridgeTheme.colors.onSurface,
        fontSize = BridgeTheme.typography.bodyStyle.fontSize,
        fontResource = null
      )
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TextBlockStyle) return false

    if (color != other.color) return false
    if (linkColor != other.linkColor) return false
    if (fontSize != other.fontSize) return false
    if (fontResource != other.fontResource) return false

    return true
  }

  override fun hashCode(): Int {
    // Each step multiplies by 31 before adding the next field. A null fontResource adds 0, which
    // keeps hashing consistent with equals.
    var result = color.hashCode()
    result = 31 * result + linkColor.hashCode()
    result = 31 * result + fontSize.hashCode()
    result = 31 * result + (fontResource?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "BridgeTextBlockStyle(color=$color, linkColor=$linkColor, fontSize=$fontSize, fontResource=$fontResource)"
  }
}
