/*
 * Maps each MediaType to its localized label; the when has no else branch, so a new enum value
 * fails to compile until it is handled.
 */
package app.event

import android.content.Context
import media.MediaType
import resources.ResourceStrings

fun MediaType.labelFor(context: Context): String =
    when (this) {
        MediaType.AUDIO -> context.getString(ResourceStrings.media_type_audio)
        MediaType.VIDEO -> context.getString(ResourceStrings.media_type_video)
    }
