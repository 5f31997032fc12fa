/*
 * Converts a Uri that denotes a local path, either with no scheme or with the file scheme, into a
 * File. Any other Uri gives null.
 */
package app.uri

import app.mapping.MappingContext
import android.net.Uri
import app.util.UriUtils
import java.io.File

class FileUriMapper : Mapper<Uri, File?> {

    override fun map(from: Uri, context: MappingContext): File? = toFile(from, context)

    fun toFile(uri: Uri, context: MappingContext): File? {
        if (!isFileUri(uri)) return null
        // Strip the scheme so the string form is a plain path.
        val fileUri = if (uri.scheme != null) {
            uri.buildUpon().scheme(null).build()
        } else {
            uri
        }
        return File(fileUri.toString())
    }

    private fun isFileUri(uri: Uri): Boolean {
        if (UriUtils.isNetworkUri(uri)) {
            return false
        }
        // Any other scheme, such as content, is rejected.
        if (uri.scheme != null && uri.scheme != "file") {
            return false
        }
        // The path must contain a slash, so a bare "a.ttf" yields null, and UriUtils.getPathOrNull
        // must also find a path.
        if ((uri.path ?: "").contains('/') && UriUtils.getPathOrNull(uri) != null) {
            return true
        }
        return false
    }
}
