package app.imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.image.ImageComposable
import app.params.ImageLoaderParams
import app.params.ImageParameters
import androidx.compose.ui.Modifier
import coil.Coil
import coil.ComponentRegistry
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import coil.request.Parameters
import java.io.File
import model.ImageModel
import okhttp3.Cache
import okhttp3.OkHttpClient

class CoilImageComposable(
    context: Context,
    enableGif: Boolean = true,
) : ImageComposable {
    private val imageLoader: ImageLoader

    /**
     * Each construction builds a new loader and also assigns it as the singleton.
     */
    init {
        val imageLoaderBuilder = ImageLoader.Builder(context)
        val componentsBuilder = ComponentRegistry.Builder()

        // Our custom interceptors
        componentsBuilder.add(ResizeInterceptor)
        componentsBuilder.add(BitmapSizeInterceptor)

        // When enableGif is false, no GIF decoder is registered.
        if (enableGif) {
            // Select our gif decoder based on android sdk version
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On devices running Android 9.0 or later
                componentsBuilder.add(ImageDecoderDecoder.Factory())
            } else {
                // On devices running a version older than Android 9.0
                componentsBuilder.add(GifDecoder.Factory())
            }
        }

        // Assign our coil loader with the final components
        imageLoader = imageLoaderBuilder
            .components(componentsBuilder.build())
            .okHttpClient(createHttpClient(context))
            .build()

        // Assign our singleton image loader
        Coil.setImageLoader(imageLoader)
    }

    /**
     * Disk cache under the app cache directory, capped at 50 × 1024 × 1024 = 52,428,800 bytes.
     */
    private fun createHttpClient(context: Context) = OkHttpClient
        .Builder()
        .cache(
            Cache(
                File(context.cacheDir, "CoilCache"),
                50L * 1024 * 1024 // 50Mb
            )
        )
        .build()

    /**
     * Each request carries resizeBridgeImages under "BRIDGE_RESIZE_FLAG", the key
     * ResizeInterceptor reads before adding a width.
     */
    @Composable
    override fun Content(
        modifier: Modifier,
        loaderParameters: ImageLoaderParams,
        imageParameters: ImageParameters,
        content: (@Composable () -> Unit)?,
    ) {
        // Recomputed only when loaderParameters changes; sources other than remote data or a
        // resource id load nothing.
        val imageSource: Any? =
            remember(loaderParameters) {
                when (val data = loaderParameters.data) {
                    is ImageModel.URL -> data.url
                    is ImageModel.Local.Resource -> data.resId
                    else -> null
                }
            }

        val imageLoadingPlaceholderDrawable: Drawable? =
            remember(loaderParameters) {
                when (val placeholder = loaderParameters.placeholder) {
                    is ImageModel.Local.Resource -> null
                    else -> null // TODO: Not yet supported (user custom image placeholder)
                }
            }

        val imageLoadingPlaceholderResId: Int? =
            remember(loaderParameters) {
                when (val placeholder = loaderParameters.placeholder) {
                    is ImageModel.Local.Resource -> placeholder.resId
                    else -> null // TODO: Not yet supported (user custom image placeholder)
                }
            }

        val imageErrorDrawable: Drawable? =
            remember(loaderParameters) {
                when (val error = loaderParameters.error) {
                    is ImageModel.Local.Resource -> null
                    else -> null // TODO: Not yet supported (user custom image error)
                }
            }

        val imageErrorResId: Int? =
            remember(loaderParameters) {
                when (val error = loaderParameters.error) {
                    is ImageModel.Local.Resource -> error.resId
                    else -> null // TODO: Not yet supported (user custom image error)
                }
            }

        // Remember the last draw state reported by the image
        val (drawState, setDrawState) = remember {
            // Starts as Empty, so the first composition always draws the image; onState updates it
            // and triggers recomposition.
            mutableStateOf<AsyncImagePainter.State>(AsyncImagePainter.State.Empty)
        }

        // Customized content for this draw state
        if (content != null && drawState is AsyncImagePainter.State.Error) {
            // Custom content replaces the image only after the image reports an error.
            content()
            // The image is not composed while this content shows, so drawState receives no further
            // updates.
            return
        }

        // Ordinary image with state
        AsyncImage(
            // Update our rendering request
            ImageRequest.Builder(LocalContext.current)
                .data(imageSource)
                .apply {
                    // A drawable takes precedence over a resource id; with both null, no
                    // placeholder or error image is set.
                    imageLoadingPlaceholderDrawable?.let { placeholder(it) }
                        ?: imageLoadingPlaceholderResId?.let { placeholder(it) }

                    imageErrorDrawable?.let { error(it) }
                        ?: imageErrorResId?.let { error(it) }
                }
                .crossfade(loaderParameters.crossFade)
                .parameters(
                    Parameters.Builder()
                        .set(
                            "BRIDGE_RESIZE_FLAG",
                            loaderParameters.resizeBridgeImages
                        )
                        .build()
                )
                .build(),
            // Contribute necessary modifiers
            contentDescription = imageParameters.contentDescription,
            modifier = modifier,
            alignment = imageParameters.alignment,
            // Keep track of every draw state (loading/error)
            onState = setDrawState,
            // Continue with user specified image parameters
            contentScale = imageParameters.contentScale,
            alpha = imageParameters.alpha,
            colorFilter = imageParameters.colorFilter
        )
    }
}
