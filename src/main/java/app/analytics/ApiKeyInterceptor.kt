/*
 * Adds the three credential headers to each outgoing request before passing it on.
 */
package app.analytics

import okhttp3.Interceptor
import okhttp3.Response

class ApiKeyInterceptor(
  private val credentials: AnalyticsCredentials
) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    // addHeader appends, so a header of the same name that is already present is kept alongside.
    val newRequest = chain.request().newBuilder()
      .addHeader("X-API-KEY", credentials.apiKey)
      .addHeader("X-REALM", credentials.realm)
      .addHeader("X-APP-ID", credentials.app)
      .build()
    return chain.proceed(newRequest)
  }
}
