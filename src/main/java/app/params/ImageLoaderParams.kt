/*
 * Groups an image source with local placeholder and error images and two loading flags.
 */
package app.params

import model.ImageModel

data class ImageLoaderParams(
    val data: ImageModel,
    val placeholder: ImageModel.Local,
    val error: ImageModel.Local,
    val crossFade: Boolean,
    val resizeBridgeImages: Boolean,
)
