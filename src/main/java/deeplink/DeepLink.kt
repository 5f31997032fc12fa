package deeplink

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import app.notification.NotificationSetup
import kotlinx.parcelize.Parcelize

sealed class DeepLink private constructor(
    private val rawUri: String
) : Parcelable {

    fun toViewIntent(flags: Int = Intent.FLAG_ACTIVITY_NEW_TASK): Intent =
        Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(string)
            setFlags(flags)
        }

    abstract val string: String

    companion object DeepLinkParser {
        fun parse(intent: Intent?): DeepLink? {
            // Intent not found
            if (intent == null) return null
            // Not a view intent
            if (intent.action != Intent.ACTION_VIEW) return null
            // No deep link attached to intent
            if (intent.dataString == null) return null

            // A prefix check on "http" also matches "https"; every other scheme is treated as an
            // app link.
            return if (intent.dataString!!.startsWith("http")) {
                parseWebLink(intent)
            } else {
                parseAppLink(intent)
            }
        }

        private fun parseAppLink(intent: Intent): AppDeepLink? {
            val host = intent.data?.host ?: return null
            // Every slash is removed, not only the leading one, so "/a/b" becomes "ab". An empty
            // path gives a null value.
            val path = intent.data?.path
                ?.replace("/", "")
                ?.takeIf { it.isNotEmpty() }

            return AppDeepLink(
                string = intent.dataString!!,
                key = host,
                value = path
            )
        }

        private fun parseWebLink(intent: Intent): WebDeepLink? {
            val path = intent.data?.path ?: return null

            return WebDeepLink(
                string = intent.dataString!!,
                data = path.split("/").filter { it.isNotBlank() }
            )
        }

        /**
         * Creates an [AppDeepLink] from [endPoint].
         *
         * [endPoint] is expected on the form `{deepLinkIdentifier}://some/deep/link/path`.
         *
         * @param endPoint the endPoint to begin parsing, expected on the form `{deepLinkIdentifier}://some/deep/link/path`
         * @param deepLinkIdentifier the identifier whose `{deepLinkIdentifier}://` prefix is removed from [endPoint],
         * if present, before creating an [AppDeepLink] from [endPoint]
         *
         * @return an [AppDeepLink] keyed by the first path component, null if [endPoint] is null or blank
         */
        fun createAppLink(
            endPoint: String?,
            deepLinkIdentifier: String = NotificationSetup.deeplinkIdentifier
        ): AppDeepLink? {
            return if (endPoint.isNullOrBlank()) {
                null
            } else {
                val deepLinkAddress = "$deepLinkIdentifier://"
                // Leading whitespace is trimmed first so it cannot stop the prefix from being
                // removed. The stored string stays the untrimmed endPoint.
                val components = endPoint
                    .trimStart()
                    .removePrefix(deepLinkAddress)
                    .split("/")
                if (components.isEmpty()) {
                    null
                } else {
                    AppDeepLink(
                        string = endPoint,
                        key = components.first(),
                        value = components.getOrNull(1)
                    )
                }
            }
        }
    }

    @Parcelize
    data class WebDeepLink internal constructor(
        override val string: String,
        val data: List<String>
    ) : DeepLink(string)

    @Parcelize
    data class AppDeepLink internal constructor(
        override val string: String,
        val key: String,
        val value: String?
    ) : DeepLink(string)

}
