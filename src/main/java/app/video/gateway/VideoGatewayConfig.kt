/*
 * Holds process-wide video gateway settings and builds the data source. initialize stores the ids,
 * token callback and dispatchers, builds a Retrofit VideoGatewayService and wraps it in a
 * KSessionRepository. It then starts the video SDK in staging or production mode. Every notNull
 * property throws IllegalStateException if read before initialize; a second call replaces all
 * values.
 */
package app.video.gateway

import android.content.Context
import calladapter.CallAdapterFactories
import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.video.streamamg.core.data.VideoGatewayService
import com.cysanix.video.streamamg.core.domain.VideoGatewayDataSource
import kotlinx.coroutines.withContext
import net.ellazo.AuthHeaders
import network.HttpClientHolder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import videosdk.IdentityStreamAMGVideoSDKInitializer
import videosdk.mode.Mode
import videosession.KSessionRepository
import kotlin.properties.Delegates

object VideoGatewayConfig {

    private var clientId: String by Delegates.notNull()
    private var authTokenHandler: suspend () -> String? by Delegates.notNull()
    var partnerId: Int by Delegates.notNull()
        private set
    var videoGatewayDataSource: VideoGatewayDataSource by Delegates.notNull()
        private set
    var dispatchers: CoroutineDispatchers by Delegates.notNull()
        private set

    /**
     * Runs the stored callback on the IO dispatcher and passes a non-null token to
     * AuthHeaders.withBearer. A null token or a thrown exception yields null. Calling this before
     * initialize throws, because dispatchers is read outside runCatching.
     */
    suspend fun fetchAuthToken(): String? = withContext(dispatchers.ioDispatcher) {
        runCatching {
            authTokenHandler()?.let(AuthHeaders::withBearer)
        }.getOrNull()
    }

    /** @param isStaging if true, the staging feed and SDK mode are used, else production */
    fun initialize(
        context: Context,
        clientId: String,
        partnerId: Int,
        isStaging: Boolean,
        dispatchers: CoroutineDispatchers,
        authTokenHandler: suspend () -> String?,
        videoGatewayBaseUrl: String = if (isStaging)
            "https://feeds.videogateway.example/provider/stream-video-gateway-stage/"
        else
            "https://feeds.videogateway.example/provider/stream-video-gateway/"
    ) {
        this.clientId = clientId
        this.partnerId = partnerId
        this.authTokenHandler = authTokenHandler
        this.dispatchers = dispatchers

        // The interceptor list is empty, so takeIf yields null and the shared client is used
        // unchanged.
        val client: OkHttpClient =
            emptyList<Interceptor>().takeIf { it.isNotEmpty() }?.let { interceptors ->
                HttpClientHolder.okHttpClient.newBuilder().also {
                    for (interceptor in interceptors) it.addInterceptor(interceptor)
                }.build()
            } ?: HttpClientHolder.okHttpClient

        // Retrofit requires a base URL ending in a slash, which both defaults have.
        val api = Retrofit.Builder()
            .baseUrl(videoGatewayBaseUrl)
            .client(client)
            .addConverterFactory(HttpClientHolder.jsonConverterFactory)
            .addCallAdapterFactory(CallAdapterFactories.create())
            .build()
            .create(VideoGatewayService::class.java)

        videoGatewayDataSource = KSessionRepository(dispatchers, api, clientId)

        // The SDK mode follows the same isStaging flag as the default URL.
        IdentityStreamAMGVideoSDKInitializer.instance.initSDK(
            context,
            mode = if (isStaging) Mode.STAGING else Mode.PRODUCTION
        )
    }
}
