/*
 * Holds process-wide notification configuration and gates handler registration on a helper's
 * asynchronous setup. setup must run first. It opens a private preferences file, stores the
 * deeplink keys and the helper, and starts the helper's setup. The object is marked ready only
 * when the helper's completion callback runs, and completeBlock fires after that. Until then, both
 * register methods throw NotificationsNotReadyException.
 */
package app.notification

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.errors.NotificationsNotReadyException
import app.helper.NotificationHelper

object NotificationSetup {
    private var ready: Boolean = false
    private lateinit var notificationHelper: NotificationHelper
    lateinit var deeplinkIdentifier: String
    lateinit var legacyDeeplinkKey: String
    /**
     * These are lateinit fields, so reading any of them before setup has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferences: SharedPreferences

    // Runs the block only once the helper has finished its setup
    private fun runWhenReady(runnable: () -> Unit) {
        if (ready) {
            runnable()
        } else {
            throw NotificationsNotReadyException()
        }
    }

    fun setup(
        application: Application,
        legacyDeeplinkKey: String = "screenKey",
        deeplinkIdentifier: String,
        helper: NotificationHelper,
        completeBlock: (() -> Unit)? = null
    ) {
        preferences = application.getSharedPreferences("NOTIFICATIONS_PREFS", Context.MODE_PRIVATE)
        this.legacyDeeplinkKey = legacyDeeplinkKey
        this.deeplinkIdentifier = deeplinkIdentifier
        notificationHelper = helper
        notificationHelper.setup {
            ready = true
            completeBlock?.invoke()
        }
    }

    fun registerDeepLinkHandler(handler: (String) -> Unit) {
        runWhenReady {
            notificationHelper.registerDeepLinkHandler(handler)
        }
    }

    fun registerWebLinkHandler(action: (String) -> Unit) {
        runWhenReady {
            notificationHelper.registerWebLink(action)
        }
    }

    fun addUserChangedCallback(callback: (String?) -> Unit) {
        // This is not gated by ready, so it works as soon as setup has assigned the helper, even
        // before the helper finishes.
        notificationHelper.addOnUserChangedCallback(callback)
    }
}
