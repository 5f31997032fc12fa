package app.imageloader

import a5.j_2
import b5.c_2
import kr.v_2
import v4.b_2

object ResizeInterceptor : b_2 {
    override suspend fun a(chain: b_2.a_2): j_2 {
        // Input data, could be a URL or local image
        val input = chain.b().m()

        // Destination image width for accurate result
        val destinationSize = chain.size.b()

        // Destination width expressed in pixels; for example 500px
        val destinationWidth = when (destinationSize) {
            is c_2.a_2 -> destinationSize.a

            // Default width when the destination width is not given in pixels
            else -> 1920
        }

        // Parameter to detect if resizing is needed
        val needsResize = chain.b()
            .E()
            .i("BRIDGE_RESIZE_FLAG")
            ?.b() == true

        // Blanket check to make sure the url is coming from the media CDN
        val intercepted = input is String && input.startsWith("https://media-cdn.company.example/")

        // Only string data under the media CDN prefix is rewritten; everything else goes on
        // unchanged.
        return if (intercepted) {
            val image = v_2.k.d(input as String)
                .l()
                .b("format", "webp")

            // Width is added only when the request flag is set; a pixel width of 500 gives "500",
            // any other size gives "1920".
            if (needsResize && destinationWidth > 0) {
                image.b("width", destinationWidth.toString())
            }

            val imageUrl = image.c()

            chain.a(
                chain.b().R()
                    .d(imageUrl)
                    .a()
            )
        } else {
            chain.a(chain.b())
        }
    }
}
