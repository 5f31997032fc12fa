package app.imageloader

import a5.e_2
import a5.j_2
import android.graphics.drawable.BitmapDrawable
import v4.b_2

/**
 * If the loaded bitmap takes 20Mb or more, the result is replaced by an error result
 * for the same request.
 */
object BitmapSizeInterceptor : b_2 {
    override suspend fun a(chain: b_2.a_2): j_2 {
        val request = chain.b()
        // The request runs first, so the size check applies to the decoded result.
        val result = chain.a(request)
        // 20 × 1024 × 1024 = 20,971,520 bytes; bitmaps at or above this become errors.
        val fitSize = 20 * 1024 * 1024

        // Non-bitmap drawables pass through unchecked.
        val bitmapImage = (result.a() as? BitmapDrawable)?.bitmap

        val clonedImageResult: j_2? =
            if (bitmapImage != null && bitmapImage.byteCount >= fitSize) {
                val error = RuntimeException("Bitmap is too large (${bitmapImage.byteCount} bytes)")

                e_2(
                    request.t(),
                    request,
                    error
                )
            } else null

        // Return the error result when the bitmap is too large
        return clonedImageResult ?: result
    }
}
