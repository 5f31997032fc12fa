/*
 * Holds the app's single locator. initialize must run before instance is read, or the lateinit
 * read throws. The repository is built from string resources on the first videoRepository call.
 */
package di

import android.content.Context
import com.cysanix.leeds.R
import com.cysanix.video.streamamg.cloudmatrix.data.CloudMatrixRepository
import com.cysanix.video.streamamg.cloudmatrix.data.CloudMatrixService
import network.HttpClientHolder
import retrofit2.Retrofit

/** Holds the CloudMatrix video repository, built from the app's settings on first use. */
class ServiceLocator private constructor(private val context: Context) {

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls build just one
     * repository.
     */
    private val videoRepository by lazy {
        val service = Retrofit.Builder()
            .baseUrl(context.getString(R.string.cloudmatrix_base_url))
            .client(HttpClientHolder.okHttpClient)
            .addConverterFactory(HttpClientHolder.jsonConverterFactory)
            .build()
            .create(CloudMatrixService::class.java)
        CloudMatrixRepository(
            service,
            context.getString(R.string.cloudmatrix_api_user),
            context.getString(R.string.cloudmatrix_api_key),
            context.getString(R.string.cloudmatrix_api_target),
        )
    }

    fun videoRepository(): CloudMatrixRepository = videoRepository

    companion object {
        lateinit var instance: ServiceLocator
            private set

        fun initialize(context: Context) {
            // Keeps the application context, so the holder does not retain an activity.
            instance = ServiceLocator(context.applicationContext)
        }
    }
}
