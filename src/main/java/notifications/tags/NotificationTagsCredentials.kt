package notifications.tags

/**
 * Holds the information used to authorize NotificationTag requests
 *
 * @param apiKey  the API key to be provided when making requests
 * @param realm   the realm ID to be provided when making requests
 * @param app     the app ID (platform name, e.g., "android") to be provided when making requests
 */
data class NotificationTagsCredentials(
    val apiKey: String,
    val realm: String,
    internal val app: String = "android"
)
