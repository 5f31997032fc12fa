package app.imageloader

import coil.intercept.Interceptor
import coil.request.ImageResult
import coil.size.Dimension
import okhttp3.HttpUrl.Companion.toHttpUrl

object ResizeInterceptor : Interceptor {
    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
        // Input data, could be a URL or local image
        val input = chain.request.data

        // Destination image width for accurate result
        val destinationSize = chain.size.width

        // Destination width expressed in pixels; for example 500px
        val destinationWidth = when (destinationSize) {
            is Dimension.Pixels -> destinationSize.px

            // Default width when the destination width is not given in pixels
            else -> 1920
        }

        // Parameter to detect if resizing is needed
        val needsResize = chain.request
            .parameters
            .entry("BRIDGE_RESIZE_FLAG")
            ?.value == true

        // Blanket check to make sure the url is coming from the media CDN
        val intercepted = input is String && input.startsWith("https://media-cdn.company.example/")

        // Only string data under the media CDN prefix is rewritten; everything else goes on
        // unchanged.
        return if (intercepted) {
            val image = (input as String).toHttpUrl()
                .newBuilder()
                .addQueryParameter("format", "webp")

            // Width is added only when the request flag is set; a pixel width of 500 gives "500",
            // any other size gives "1920".
            if (needsResize && destinationWidth > 0) {
                image.addQueryParameter("width", destinationWidth.toString())
            }

            val imageUrl = image.build()

            chain.proceed(
                chain.request.newBuilder()
                    .data(imageUrl)
                    .build()
            )
        } else {
            chain.proceed(chain.request)
        }
    }
}
