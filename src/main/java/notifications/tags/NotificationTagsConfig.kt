/*
 * Bundles the application, endpoint, client ID, credentials and a token callback for notification
 * tags setup.
 */
package notifications.tags

import android.app.Application

data class NotificationTagsConfig(
    val application: Application,
    private val isStaging: Boolean,
    val baseUrl: String,
    val clientId: String,
    val credentials: NotificationTagsCredentials,
    val authTokenHandler: ((String?) -> Unit) -> Unit
)
