package notifications.tags

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Injects required authentication headers to the current HTTP request
 *
 * @param credentials the credentials to be used
 */
class AuthInterceptor(private val credentials: NotificationTagsCredentials) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Every request is rebuilt with the API key, realm and app ID before proceeding, so no
        // call through this interceptor goes out without them.
        return chain.proceed(
            chain.request().newBuilder()
                .addHeader("X-API-KEY", credentials.apiKey)
                .addHeader("X-REALM", credentials.realm)
                .addHeader("X-APP-ID", credentials.app)
                .build()
        )
    }
}
