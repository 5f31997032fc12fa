// Stand-in for the Google Cast framework (play-services-cast-framework is not served by the registries
// here): the shared context built from the manifest's options provider, its session manager and the
// route button. No receiver can be found from this machine, so no session starts by itself.
package com.google.android.gms.cast.framework

import android.content.Context
import android.content.pm.PackageManager
import android.view.Menu
import android.view.MenuItem
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.RemoteMediaClient

abstract class SessionProvider

interface OptionsProvider {
    fun getCastOptions(context: Context): CastOptions
    fun getAdditionalSessionProviders(context: Context): List<SessionProvider>?
}

class CastOptions(val receiverApplicationId: String?, val castMediaOptions: CastMediaOptions?) {
    class Builder {
        private var receiverApplicationId: String? = null
        private var castMediaOptions: CastMediaOptions? = null

        fun setReceiverApplicationId(id: String) = apply { receiverApplicationId = id }
        fun setCastMediaOptions(options: CastMediaOptions) = apply { castMediaOptions = options }
        fun build() = CastOptions(receiverApplicationId, castMediaOptions)
    }
}

class CastSession(val castDevice: CastDevice?, val remoteMediaClient: RemoteMediaClient?)

interface SessionManagerListener<T> {
    fun onSessionStarting(session: T)
    fun onSessionStarted(session: T, sessionId: String)
    fun onSessionStartFailed(session: T, error: Int)
    fun onSessionEnding(session: T)
    fun onSessionEnded(session: T, error: Int)
    fun onSessionResuming(session: T, sessionId: String)
    fun onSessionResumed(session: T, wasSuspended: Boolean)
    fun onSessionResumeFailed(session: T, error: Int)
    fun onSessionSuspended(session: T, reason: Int)
}

class SessionManager {
    private val listeners = mutableListOf<SessionManagerListener<CastSession>>()
    /**
     * Nothing here sets this, so it stays null; in Cast a started session fills it.
     */
    var currentCastSession: CastSession? = null
        private set

    /**
     * sessionClass is ignored; Cast only passes a listener events for sessions of that class.
     */
    fun addSessionManagerListener(listener: SessionManagerListener<CastSession>, sessionClass: Class<CastSession>) {
        listeners += listener
    }

    fun removeSessionManagerListener(listener: SessionManagerListener<CastSession>, sessionClass: Class<CastSession>) {
        listeners -= listener
    }

    fun endCurrentSession(stopCasting: Boolean) {
        val session = currentCastSession ?: return
        listeners.forEach { it.onSessionEnding(session) }
        currentCastSession = null
        listeners.forEach { it.onSessionEnded(session, 0) }
    }
}

class CastContext private constructor(val castOptions: CastOptions) {
    val sessionManager = SessionManager()

    companion object {
        private const val OPTIONS_PROVIDER_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME"
        private var instance: CastContext? = null

        /** Built once from the options provider that the manifest's meta-data names. */
        @JvmStatic
        fun getSharedInstance(context: Context): CastContext = instance ?: run {
            // There is no main-thread check here, unlike Cast, which throws when this is called
            // off the main thread.
            val appContext = context.applicationContext
            val metaData = appContext.packageManager
                .getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA).metaData
            val providerName = checkNotNull(metaData?.getString(OPTIONS_PROVIDER_KEY)) { "$OPTIONS_PROVIDER_KEY missing from the manifest" }
            val provider = Class.forName(providerName).getDeclaredConstructor().newInstance() as OptionsProvider
            CastContext(provider.getCastOptions(appContext)).also { instance = it }
        }
    }
}

/**
 * Only shows the item, unlike Cast, which also gives it a media route action provider.
 */
object CastButtonFactory {
    /** Shows the route item; with no receiver found it offers no route. */
    @JvmStatic
    fun setUpMediaRouteButton(context: Context, menu: Menu, menuResourceId: Int): MenuItem? =
        menu.findItem(menuResourceId)?.setVisible(true)
}
