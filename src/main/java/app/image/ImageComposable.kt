package app.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.params.ImageLoaderParams
import app.params.ImageParameters

/**
 * Draws an image that a loader fetches; content, when given, may stand in for it.
 */
interface ImageComposable {
    @Composable
    fun Content(
        modifier: Modifier,
        loaderParameters: ImageLoaderParams,
        imageParameters: ImageParameters,
        content: (@Composable () -> Unit)?,
    )
}
