/*
 * Describes a streamable entry by id, media type and live flag, plus optional display fields.
 */
package app.model

import media.MediaType

data class StreamContentItem(
    val entryId: String,
    val type: MediaType,
    val isLive: Boolean,
    val contentName: String? = null,
    val contentDescription: String? = null,
    val thumbnailUrl: String? = null
)
