/*
 * Drives ResizeInterceptor with a recording chain and inspects the request it passes on, to check
 * how the data URL is rewritten from the BRIDGE_RESIZE_FLAG parameter and the target size.
 */
package app.imageloader

import androidx.test.core.app.ApplicationProvider
import coil.intercept.Interceptor
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.request.Parameters
import coil.size.Dimension
import coil.size.Size
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResizeInterceptorTest {

    /**
     * Records the last request given to proceed and answers with an ErrorResult, so no image is
     * ever loaded; withRequest and withSize return new chains, so only proceed calls on this
     * instance are recorded.
     */
    private class RecordingChain(override val request: ImageRequest, override val size: Size) : Interceptor.Chain {
        var proceeded: ImageRequest? = null
        override fun withRequest(request: ImageRequest) = RecordingChain(request, size)
        override fun withSize(size: Size) = RecordingChain(request, size)
        override suspend fun proceed(request: ImageRequest): ImageResult {
            proceeded = request
            return ErrorResult(null, request, IllegalStateException("not loaded"))
        }
    }

    private fun loadedData(url: String, resize: Boolean, size: Size = Size(Dimension(500), Dimension(300))): Any {
        val request = ImageRequest.Builder(ApplicationProvider.getApplicationContext())
            .data(url)
            .parameters(Parameters.Builder().set("BRIDGE_RESIZE_FLAG", resize).build())
            .build()
        val chain = RecordingChain(request, size)
        runBlocking { ResizeInterceptor.intercept(chain) }
        // Throws a NullPointerException if the interceptor returned without calling proceed on
        // this chain.
        return chain.proceeded!!.data
    }

    @Test
    fun mediaCdnUrlsAskForWebpAndTheWidthOnlyWhenFlagged() {
        val cdn = "https://media-cdn.company.example/a.jpg"
        assertEquals("$cdn?format=webp&width=500", loadedData(cdn, resize = true).toString())
        assertEquals("$cdn?format=webp", loadedData(cdn, resize = false).toString())
        // Size.ORIGINAL has no pixel width, and the expected URL then carries width=1920.
        assertEquals("$cdn?format=webp&width=1920", loadedData(cdn, resize = true, size = Size.ORIGINAL).toString())
        // A host other than the media CDN passes through unchanged, so its data is compared
        // directly with the String, while the rewritten values above are compared through
        // toString.
        assertEquals("https://other.example/a.jpg", loadedData("https://other.example/a.jpg", resize = true))
    }
}
