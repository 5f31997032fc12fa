package app.mapping

import android.content.Context

/**
 * What a mapper may read while mapping.
 */
class MappingContext(val context: Context)
