/*
 * Holds Compose display settings for an image; all but the content description default to
 * centered, fit, opaque and unfiltered.
 */
package app.params

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale

data class ImageParameters(
    val contentDescription: String?,
    val alignment: Alignment = Alignment.Center,
    val contentScale: ContentScale = ContentScale.Fit,
    val alpha: Float = 1f,
    val colorFilter: ColorFilter? = null
)
