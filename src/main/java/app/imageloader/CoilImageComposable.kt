package app.imageloader

import a5.i_2
import a5.o_2
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.image.ImageComposable
import app.image.ImageSource
import app.params.ImageLoaderParams
import app.params.ImageParameters
import java.io.File
import kr.c_2
import o4.e_2
import okhttp3.OkHttpClient
import r4.e0_2
import r4.p_2
import s0.g_2

class CoilImageComposable(
    context: Context,
    enableGif: Boolean = true,
) : ImageComposable {
    private val imageLoader: e_2

    /**
     * Each construction builds a new loader and also assigns it as the singleton.
     */
    init {
        val imageLoaderBuilder = e_2.a_2(context)
        val componentsBuilder = o4.b_2.a_2()

        // Our custom interceptors
        componentsBuilder.c(ResizeInterceptor)
        componentsBuilder.c(BitmapSizeInterceptor)

        // When enableGif is false, no GIF decoder is registered.
        if (enableGif) {
            // Select our gif decoder based on android sdk version
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On devices running Android 9.0 or later
                componentsBuilder.a(e0_2.a_2())
            } else {
                // On devices running a version older than Android 9.0
                componentsBuilder.a(p_2.b_2())
            }
        }

        // Assign our coil loader with the final components
        imageLoader = imageLoaderBuilder
            .d(componentsBuilder.f())
            .e(createHttpClient(context))
            .b()

        // Assign our singleton image loader
        o4.a_2.c(imageLoader)
    }

    /**
     * Disk cache under the app cache directory, capped at 50 × 1024 × 1024 = 52,428,800 bytes.
     */
    private fun createHttpClient(context: Context) = OkHttpClient
        .Builder()
        .c(
            c_2(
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
        modifier: g_2,
        loaderParameters: ImageLoaderParams,
        imageParameters: ImageParameters,
        content: (@Composable () -> Unit)?,
    ) {
        // Recomputed only when loaderParameters changes; sources other than remote data or a
        // resource id load nothing.
        val imageSource: Any? =
            remember(loaderParameters) {
                when (val data = loaderParameters.data) {
                    is ImageSource.Remote -> data.data
                    is ImageSource.Local.Resource -> data.resId
                    else -> null
                }
            }

        val imageLoadingPlaceholderDrawable: Drawable? =
            remember(loaderParameters) {
                when (val placeholder = loaderParameters.placeholder) {
                    is ImageSource.Local.Resource -> null
                    else -> null // TODO: Not yet supported (user custom image placeholder)
                }
            }

        val imageLoadingPlaceholderColor: Int? =
            remember(loaderParameters) {
                when (val placeholder = loaderParameters.placeholder) {
                    is ImageSource.Local.Resource -> placeholder.resId
                    else -> null // TODO: Not yet supported (user custom image placeholder)
                }
            }

        val imageErrorDrawable: Drawable? =
            remember(loaderParameters) {
                when (val placeholder = loaderParameters.error) {
                    is ImageSource.Local.Resource -> null
                    else -> null // TODO: Not yet supported (user custom image error)
                }
            }

        val imageErrorColor: Int? =
            remember(loaderParameters) {
                when (val placeholder = loaderParameters.error) {
                    is ImageSource.Local.Resource -> placeholder.resId
                    else -> null // TODO: Not yet supported (user custom image error)
                }
            }

        // Remember the last draw state reported by the image
        val (drawState, setDrawState) = remember {
            // Starts as a_2, so the first composition always draws the image; onState updates it
            // and triggers recomposition.
            mutableStateOf<q4.b_2.c_2>(q4.b_2.c_2.a_2)
        }

        // Customized content for this draw state
        if (content != null && drawState is q4.b_2.c_2.b_3) {
            // Custom content replaces the image only after the image reports b_3.
            content()
            // The image is not composed while this content shows, so drawState receives no further
            // updates.
            return
        }

        // Ordinary image with state
        q4.a(
            // Update our rendering request
            i_2.a_2(LocalContext.current)
                .d(imageSource)
                .apply {
                    // A drawable takes precedence over a resource id; with both null, no
                    // placeholder or error image is set.
                    imageLoadingPlaceholderDrawable?.let { j(it) }
                        ?: imageLoadingPlaceholderColor?.let { i(it) }

                    imageErrorDrawable?.let { g(it) }
                        ?: imageErrorColor?.let { f(it) }
                }
                .c(loaderParameters.crossFade)
                .h(
                    o_2.a_2()
                        .c(
                            "BRIDGE_RESIZE_FLAG",
                            loaderParameters.resizeBridgeImages
                        )
                        .a()
                )
                .a(),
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
