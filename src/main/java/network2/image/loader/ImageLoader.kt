package network2.image.loader

import android.content.Context

/**
 * Loads an image into a view target.
 */
interface ImageLoader {
    fun load(context: Context, builder: ImageRequestBuilder)
}
