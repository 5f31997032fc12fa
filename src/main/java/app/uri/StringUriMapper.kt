/*
 * Parses a string into a Uri with Uri.parse and does not use the mapping context.
 */
package app.uri

import app.mapping.MappingContext
import android.net.Uri

class StringUriMapper : Mapper<String, Uri> {

    override fun map(from: String, context: MappingContext): Uri = parseUri(from, context)

    fun parseUri(uri: String, context: MappingContext): Uri {
        return Uri.parse(uri)
    }
}
