/*
 * Downloads font files through a FontService on the IO dispatcher and writes them into a "fonts"
 * subdirectory of the given directory. download checks the URL's extension, fetches the body and
 * passes its byte stream to saveFont, which creates the directory and copies the bytes into the
 * file named by fontName. Every path built from a font name goes through getFontPath, which
 * requires the name to resolve inside that directory.
 */
package app.fonts

import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.fonts.core.FontService
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.withContext

class FontStore(
  private val dispatchers: CoroutineDispatchers,
  private val service: FontService,
  private val fontFileDir: File
) {

  companion object {
    private val SUPPORTED_EXTENSIONS = listOf("ttf", "ttc", "otf", "xml")
  }

  private fun ensureFontDirectory() {
    val fontDir = File("$fontFileDir/fonts")
    if (!fontDir.exists()) {
      fontDir.mkdirs()
    }
  }

  suspend fun download(url: String, fontName: String) {
    withContext(dispatchers.ioDispatcher) {
      // A URL with an unsupported extension returns quietly, without any request being made.
      if (!isSupportedFont(url)) {
        return@withContext
      }
      val res = service.getFont(url)
      withContext(dispatchers.ioDispatcher) {
        saveFont(fontName, res.byteStream())
      }
    }
  }

  fun getFontFile(fontName: String): File {
    return File(getFontPath(fontName))
  }

  fun getFontPath(fontName: String): String {
    val path = "$fontFileDir/fonts/$fontName"
    // Canonical paths resolve ".." segments, so a name like "../x" lands outside the directory and
    // throws IllegalArgumentException.
    require(isInsideFontDirectory(File(path))) { "Invalid font name: $fontName" }
    return path
  }

  private fun isInsideFontDirectory(file: File): Boolean {
    val fontDir = File("$fontFileDir/fonts").canonicalFile
    // The trailing separator stops a sibling such as "fonts2" from matching the "fonts" prefix.
    return file.canonicalFile.path.startsWith(fontDir.path + File.separator)
  }

  fun saveFont(fontName: String, font: InputStream) {
    ensureFontDirectory()
    // The name is validated before any file is opened; use closes only the output stream, and the
    // input stream stays the caller's to close.
    FileOutputStream(getFontFile(fontName)).use {
      font.copyTo(it)
    }
  }

  fun isSupportedFont(url: String): Boolean {
    // The extension is the text after the last dot and is case-sensitive, so "f.TTF" and
    // "f.ttf?v=1" both fail; a URL without a dot yields the whole URL.
    val extension = url.split(".").lastOrNull() ?: return false
    return SUPPORTED_EXTENSIONS.contains(extension)
  }
}
