package app.imageloader

import android.graphics.drawable.BitmapDrawable
import coil.intercept.Interceptor
import coil.request.ErrorResult
import coil.request.ImageResult

/**
 * If the loaded bitmap takes 20Mb or more, the result is replaced by an error result
 * for the same request.
 */
object BitmapSizeInterceptor : Interceptor {
    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
        val request = chain.request
        // The request runs first, so the size check applies to the decoded result.
        val result = chain.proceed(request)
        // 20 × 1024 × 1024 = 20,971,520 bytes; bitmaps at or above this become errors.
        val fitSize = 20 * 1024 * 1024

        // Non-bitmap drawables pass through unchecked.
        val bitmapImage = (result.drawable as? BitmapDrawable)?.bitmap

        val errorResult: ImageResult? =
            if (bitmapImage != null && bitmapImage.byteCount >= fitSize) {
                val error = RuntimeException("Bitmap is too large (${bitmapImage.byteCount} bytes)")

                ErrorResult(
                    request.error,
                    request,
                    error
                )
            } else null

        // Return the error result when the bitmap is too large
        return errorResult ?: result
    }
}
