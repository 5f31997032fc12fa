// Stand-in for the push provider's SDK, which the app hands to NotificationSetup: no push service
// can be reached from here, so no message or provider user id arrives by itself. Set-up completes at
// once; the link handlers are kept, and only a test's own call hands them a message's link.
@file:Suppress("UNUSED_PARAMETER")

package app.helper

class NotificationHelper {
    fun setup(onReady: () -> Unit) = onReady()

    fun registerDeepLinkHandler(handler: (String) -> Unit) {
        deepLinkHandler = handler
    }

    fun registerWebLink(action: (String) -> Unit) {
        webLinkHandler = action
    }

    fun addOnUserChangedCallback(callback: (String?) -> Unit) {}

    /** The SDK is one per process, as on a phone: the handlers registered last take its messages. */
    companion object {
        var deepLinkHandler: ((String) -> Unit)? = null
            private set
        var webLinkHandler: ((String) -> Unit)? = null
            private set
    }
}
