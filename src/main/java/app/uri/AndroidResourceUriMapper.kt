package app.uri

import app.mapping.MappingContext
import android.net.Uri

class AndroidResourceUriMapper : Mapper<Uri, Uri?> {

    override fun map(from: Uri, context: MappingContext): Uri? = toUri(from, context)

    fun toUri(uri: Uri, context: MappingContext): Uri? {
        if (!isAndroidResourceUri(uri)) return null

        val authority = uri.authority ?: ""
        // Throws NameNotFoundException when no installed package matches the authority.
        val resources = context.context.packageManager.getResourcesForApplication(authority)
        val segments = uri.pathSegments
        // The first path segment is the resource type and the second is its name.
        val resourceId = resources.getIdentifier(
            segments[1],
            segments[0],
            authority
        )
        // A well-formed URI that names a missing resource throws instead of returning null.
        if (resourceId == 0) {
            throw IllegalStateException("Invalid android.resource URI: $uri")
        }
        return Uri.parse("android.resource://$authority/$resourceId")
    }

    private fun isAndroidResourceUri(uri: Uri): Boolean =
        uri.scheme == "android.resource" &&
            !uri.authority.isNullOrBlank() &&
            uri.pathSegments.size == 2
}
