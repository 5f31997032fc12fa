package network2.image.loader

/**
 * Sets an image library up and gives the loader that uses it.
 */
interface ImageLoaderAdapter {
    fun install(): ImageLoader
}
