/*
 * Returns a copy of a text style whose font family is loaded from the named font file. The family
 * is remembered per font name, so the file is looked up again only when the name changes.
 */
package fonts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import app.fonts.FontStoreProvider
import logging.Logger

@Composable
fun fontTextStyle(fontName: String, textStyle: TextStyle): TextStyle {
    return textStyle.copy(fontFamily = remember(fontName) {
        val result = runCatching {
            FontStoreProvider.fontHelper.getFontFile(fontName).let {
                if (!it.exists()) throw Exception("Font file not found")
                else FontFamily(Font(it))
            }
        }
        // If the file is missing or fails to load, the error is logged and the family is null, so
        // the copy gets a null font family.
        result.exceptionOrNull()?.let { Logger.log(it) }
        result.getOrNull()
    })
}
