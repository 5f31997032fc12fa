/*
 * Where an image request can draw; an ImageView is the only kind.
 */
package network2.image.loader

sealed class ImageTarget {
    class View(val imageView: android.widget.ImageView) : ImageTarget()
}
