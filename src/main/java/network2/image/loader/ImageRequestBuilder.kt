/*
 * Holds one image load: the target view, the image source, optional local placeholder and error
 * images, cross-fade and callbacks.
 */
package network2.image.loader

import model.ImageModel

class ImageRequestBuilder(
    val target: ImageTarget,
    val data: ImageModel,
    val placeholder: ImageModel.Local = ImageModel.Local.None,
    val error: ImageModel.Local = ImageModel.Local.None,
    val crossFade: Boolean = true,
    val onSuccess: () -> Unit = {},
    val onError: () -> Unit = {},
)
