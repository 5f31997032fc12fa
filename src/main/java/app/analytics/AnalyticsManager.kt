/*
 * Sets up analytics networking: initialize stores the ids, dispatchers and token handler, wraps
 * the shared HTTP client with an interceptor that adds the credential headers, creates the
 * Retrofit service, and hands that service to the event sender as the data source. The lateinit
 * fields stay unset until initialize runs, so reading them or calling fetchAuthToken before then
 * throws. fetchAuthToken then reuses the stored handler and IO dispatcher.
 */
package app.analytics

import app.analytics2.AnalyticsEventSender
import com.cysanix.analytics.data.AnalyticsDataSource
import calladapter.CallAdapterFactories
import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.analytics.core.data.AnalyticsService
import kotlinx.coroutines.withContext
import net.ellazo.AuthHeaders
import network.HttpClientHolder
import retrofit2.Retrofit

object AnalyticsManager {

    /**
     * Set only by initialize; fetchAuthToken needs its IO dispatcher.
     */
    private lateinit var coroutineDispatchers: CoroutineDispatchers

    lateinit var analyticsDataSource: AnalyticsDataSource
        private set

    /**
     * Called on each fetchAuthToken, so a fresh token is asked for every time.
     */
    private lateinit var authTokenHandler: suspend () -> String?

    lateinit var clientId: String

    lateinit var deviceId: String

    lateinit var appVersion: String

    /**
     * Runs the token handler on the IO dispatcher. A null token returns null without calling
     * AuthHeaders.withBearer.
     */
    suspend fun fetchAuthToken(): String? {
        return withContext(coroutineDispatchers.ioDispatcher) {
            authTokenHandler()?.let(AuthHeaders::withBearer)
        }
    }

    /**
     * Calling this again replaces every stored value and builds a new data source.
     */
    fun initialize(
        clientId: String,
        deviceId: String,
        appVersion: String,
        coroutineDispatchers: CoroutineDispatchers,
        stage: Boolean,
        baseUrl: String = if (stage) "https://ctr-stage.example" else "https://ctr.example",
        credentials: AnalyticsCredentials,
        authTokenHandler: suspend () -> String?
    ) {
        this.clientId = clientId
        this.deviceId = deviceId
        this.appVersion = appVersion
        this.authTokenHandler = authTokenHandler
        this.coroutineDispatchers = coroutineDispatchers
        val authHeaderProvider = listOf(
            ApiKeyInterceptor(credentials)
        )

        // The new client keeps the base client's settings and adds each listed interceptor, so
        // only analytics requests carry the credential headers.
        val okHttpClient = if (authHeaderProvider.isEmpty()) {
            HttpClientHolder.okHttpClient
        } else {
            HttpClientHolder.okHttpClient.newBuilder()
                .apply {
                    authHeaderProvider.forEach { interceptor -> addInterceptor(interceptor) }
                }
                .build()
        }
        val analyticsService = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(HttpClientHolder.jsonConverterFactory)
            .addCallAdapterFactory(CallAdapterFactories.create())
            .build()
            .create(AnalyticsService::class.java)

        analyticsDataSource = AnalyticsEventSender(
            analyticsService,
            coroutineDispatchers
        )
    }
}
