// Stand-in for the push provider's SDK, which the app hands to NotificationSetup: no push service
// can be reached from here, so no message or provider user id ever arrives. Set-up completes at
// once, and the handlers are taken but never called.
@file:Suppress("UNUSED_PARAMETER")

package app.helper

class NotificationHelper {
    fun setup(onReady: () -> Unit) = onReady()

    fun registerDeepLinkHandler(handler: (String) -> Unit) {}

    fun registerWebLink(action: (String) -> Unit) {}

    fun addOnUserChangedCallback(callback: (String?) -> Unit) {}
}
