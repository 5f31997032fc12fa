package imageloader

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.image.ImageComposable
import app.imageloader.CoilImageComposable

object ImageLoaders {
    private var loader: ImageComposable? = null

    /**
     * The app-wide loader, built on first use from the application context.
     */
    @Composable
    fun defaultLoader(): ImageComposable {
        val context = LocalContext.current.applicationContext
        return loader ?: CoilImageComposable(context).also { loader = it }
    }
}
