package app.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.params.ImageLoaderParams
import app.params.ImageParameters
import imageloader.ImageLoaders
import model.ImageModel

/**
 * Composable that displays an image that is loaded asynchronously.
 *
 * @param modifier A [Modifier] for the image.
 * @param imageLoader The loader used to load the image.
 * @param loaderParameters Parameters for the image loader.
 * @param imageParameters Parameters for the image view.
 * @param content Optional content lambda to get a handle to the view
 */
@Composable
internal fun AsyncImage(
    modifier: Modifier = Modifier,
    imageLoader: ImageComposable = ImageLoaders.defaultLoader(),
    loaderParameters: ImageLoaderParams,
    imageParameters: ImageParameters,
    content: (@Composable () -> Unit)? = null
) {
    // Rendering, loading, placeholders and errors are all left to the given loader. By default
    // that is ImageLoaders.defaultLoader().
    imageLoader.Content(modifier, loaderParameters, imageParameters, content)
}

/**
 * Composable that displays an image that is loaded asynchronously.
 *
 * @param modifier A [Modifier] for the image.
 * @param imageLoader The loader used to load the image.
 * @param model The image source. This can be a String URL.
 * @param placeholder Placeholder drawable to be displayed while the image is loaded
 * @param error Drawable to be shown if an error occurs during loading
 * @param crossFade Determines if the image should cross fade-in when loaded
 * @param resizeBridgeImages Determines if bridge images should be resized to [imageParameters] dimensions
 * @param imageParameters Parameters for the image view
 * @param content Optional content lambda to get a handle to the view
 */
@Composable
internal fun AsyncImageWithParams(
    modifier: Modifier = Modifier,
    imageLoader: ImageComposable = ImageLoaders.defaultLoader(),
    model: String?,
    placeholder: ImageModel.Local = ImageModel.Local.None,
    error: ImageModel.Local = ImageModel.Local.None,
    crossFade: Boolean = true,
    resizeBridgeImages: Boolean = true,
    imageParameters: ImageParameters,
    content: (@Composable () -> Unit)? = null
) {
    // The model is always wrapped as a URL model, even when null. Handling of a null model is
    // left to the loader. Drawables default to None, and cross-fade is on unless turned off.
    val loaderParameters = ImageLoaderParams(
        data = ImageModel.URL(model),
        placeholder = placeholder,
        error = error,
        crossFade = crossFade,
        resizeBridgeImages = resizeBridgeImages
    )
    // Forwards to AsyncImage with the same loader, modifier and content, so both entry points
    // render the same way.
    AsyncImage(
        modifier = modifier,
        imageLoader = imageLoader,
        loaderParameters = loaderParameters,
        imageParameters = imageParameters,
        content = content
    )
}
