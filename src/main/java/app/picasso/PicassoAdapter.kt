/*
 * Sets up a process-wide Picasso whose downloads go through an OkHttp client with a disk cache,
 * then hands back the loader that uses it. install must run before any Picasso.get call, including
 * those in PicassoImageLoader.load, because Picasso refuses to replace a singleton that already
 * exists.
 */
package app.picasso

import android.app.Application
import android.content.Context
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import java.io.File
import network2.image.loader.ImageLoader
import network2.image.loader.ImageLoaderAdapter
import okhttp3.Cache
import okhttp3.OkHttpClient

data class ICPicassoAdapter(
    private val app: Application,
    private val imageIndicatorEnabled: Boolean = false
) : ImageLoaderAdapter {

    override fun install(): ImageLoader {
        val applicationContext = app.applicationContext
        val builder = Picasso.Builder(applicationContext)

        val baseContext = app.baseContext
        val client = createHttpClient(baseContext)

        builder.downloader(OkHttp3Downloader(client))
        builder.indicatorsEnabled(imageIndicatorEnabled)

        val picasso = builder.build()

        // Picasso throws IllegalStateException if a singleton is already set, so this call can
        // succeed only once per process.
        Picasso.setSingletonInstance(picasso)

        return PicassoImageLoader
    }

    private fun createHttpClient(context: Context): OkHttpClient {
        val defaultDiskDirectory = File(context.cacheDir, "PicassoCache")
        // 50 * 1024 * 1024 = 52,428,800 bytes, 50 MiB; the L keeps the product a Long.
        val maxCacheSize = 50 * 1024 * 1024L

        return OkHttpClient.Builder()
            .cache(Cache(defaultDiskDirectory, maxCacheSize))
            .build()
    }
}
