/*
 * Converts theme model values into Compose styling: colour strings into Color, an optional theme
 * font into a TextStyle, and a radius setting into a Shape. It also reads plural strings from the
 * current context's resources. The helpers do not depend on each other. Every helper except
 * toColor is composable and must be called during composition.
 */
package bridge.ui.compose

import androidx.annotation.PluralsRes
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cysanix.bridge.core.domain.models.BridgeThemeFont
import com.cysanix.bridge.core.domain.models.BridgeThemeRadius
import fonts.fontTextStyle

/**
 * parseColor throws on text it cannot parse, and runCatching turns that into null, so a bad value
 * such as "red!" yields null rather than a crash.
 */
internal fun String.toColor() = runCatching {
    Color(android.graphics.Color.parseColor(this))
}
    .getOrNull()

@Composable
internal fun bridgeThemeTextStyle(font: BridgeThemeFont?, color: Color = Color.Unspecified) = remember(font, color) {
    TextStyle(
        color = color,
        fontSize = font?.size?.sp ?: TextUnit.Unspecified,
    )
}
    .let {
        // fontTextStyle runs outside remember, so it is called again on every recomposition; a
        // null font returns the base style unchanged.
        if (font == null) {
            it
        } else {
            fontTextStyle(font.name, it)
        }
    }

@Composable
fun BridgeThemeRadius?.toShape(): Shape {
    return when (this) {
        BridgeThemeRadius.SHARP -> RectangleShape
        BridgeThemeRadius.SMOOTH -> RoundedCornerShape(4.dp)
        // The integer 50 is a percentage of the shape's size, which gives fully rounded ends.
        BridgeThemeRadius.PILL -> RoundedCornerShape(50)
        // A missing radius falls back to the same rectangle as SHARP.
        null -> RectangleShape
    }
}

@Composable
fun pluralResource(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any): String {
    return LocalContext.current.resources.getQuantityString(id, quantity, *formatArgs)
}

@Composable
fun String.rememberTextTransform(transform: (String) -> String) = remember(this) {
    transform(this)
}
