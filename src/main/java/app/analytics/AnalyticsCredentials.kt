/*
 * Carries the key, realm and app id for analytics request headers.
 */
package app.analytics

data class AnalyticsCredentials(
  val apiKey: String,
  val realm: String,
  val app: String = "android",
)
