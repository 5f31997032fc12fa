package app.uri

import app.mapping.MappingContext
import android.content.Context
import android.content.res.Resources
import android.net.Uri

class ResourceIdMapper : Mapper<Int, Uri?> {

    override fun map(from: Int, context: MappingContext): Uri? = toUri(from, context)

    fun toUri(resourceId: Int, context: MappingContext): Uri? {
        if (!resourceExists(resourceId, context.context)) {
            return null
        }
        return Uri.parse("android.resource://${context.context.packageName}/$resourceId")
    }

    private fun resourceExists(resourceId: Int, context: Context): Boolean {
        return try {
            // Unknown ids, 0 among them, throw NotFoundException, which the catch turns into
            // false.
            context.resources.getResourceEntryName(resourceId) != null
        } catch (e: Resources.NotFoundException) {
            false
        }
    }
}
