package app.util

import android.net.Uri

object UriUtils {
    fun isNetworkUri(uri: Uri): Boolean = uri.scheme == "http" || uri.scheme == "https"

    /**
     * Null when the uri has no path or an empty one.
     */
    fun getPathOrNull(uri: Uri): String? = uri.path?.takeIf { it.isNotEmpty() }
}
