/*
 * Sets up every library the app uses when the process starts, and supplies WorkManager's
 * configuration. onCreate first configures networking, fonts and image loading. It then sets up
 * authentication, whose repository backs authToken; analytics, the content bridge, the video
 * gateway, the tracker and notification tags all take authToken as their token source. Push setup
 * gets a ready callback that registers the link handlers and syncs the notification tags. Remote
 * config is fetched last.
 */
package com.cysanix.leeds.features.main

import android.provider.Settings
import androidx.work.Configuration
import app.R
import app.analytics.AnalyticsCredentials
import app.analytics.AnalyticsManager
import app.auth.AuthSdk
import app.bridge.ICBridge
import app.di.HiltApplicationBase
import app.event.RemoteConfigManager
import app.fonts.FontStoreProvider
import app.helper.NotificationHelper
import app.notification.NotificationSetup
import app.picasso.ICPicassoAdapter
import app.tracking.TrackerConfigHolder
import app.video.gateway.VideoGatewayConfig
import auth2.AuthManager
import authprovider.AuthProviderType
import bridge.ui.compose.ICBridgeUICompose
import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.leeds.features.splash.SplashActivity
import com.cysanix.notification.tags.core.NotificationTagsCore
import com.cysanix.opta.football.fixtures.ICFixtures
import com.cysanix.opta.football.match.ICMatch
import com.cysanix.tracker2.models.TrackerConfig
import com.cysanix.video.streamamg.streamplay.domain.models.StreamPlaySport
import deeplink.DeepLink
import di.ServiceLocator
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import livestreams.store.StreamPlayConfig
import net.ellazo.ContentFormats
import network.HttpClientHolder
import notifications.tags.NotificationTagsConfig
import notifications.tags.NotificationTagsCredentials
import tracker.Tracker

/**
 * The application: the graph injects dispatchers and scope before onCreate's body, which then
 * starts every part that the screens read. The settings name the production hosts, which
 * stubs/hosts points at this machine.
 */
class App : HiltApplicationBase(), Configuration.Provider {

    @Inject
    lateinit var dispatchers: CoroutineDispatchers

    @Inject
    lateinit var scope: CoroutineScope

    /** WorkManager starts from this when the platform has not started it before the app. */
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    /**
     * Read from the secure settings on each access; a null result becomes an empty string, so the
     * analytics and tracker configs always get a non-null id.
     */
    private val deviceId get() = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    /**
     * Suspends until the auth repository's single emits. An error from it is rethrown here by
     * await, so callers that must not fail have to wrap the call, as the tag sync does.
     */
    private suspend fun authToken(): String = AuthSdk.authRepository.getTokenOrAnonymous().await()

    override fun onCreate() {
        super.onCreate()
        // The appName string serves as the client id for analytics, the content bridge, the video
        // gateway and notification tags.
        val clientId = getString(R.string.appName)
        HttpClientHolder.configure(cacheDir, emptyList(), ContentFormats.format)
        FontStoreProvider.init(dispatchers, filesDir)
        // Picasso takes its loader once a process; a test host starts the app once a test.
        if (!picassoInstalled) {
            ICPicassoAdapter(this).install()
            // The flag is set only after install returns, so an install that throws leaves it
            // false, and the next App instance tries again.
            picassoInstalled = true
        }
        AuthSdk.init(this, analyticsEnabled = false)
        // FANSCORE is registered as the only provider type, with an empty list.
        AuthManager.init(this, mutableMapOf(AuthProviderType.FANSCORE to mutableListOf()), null, null)
        AnalyticsManager.initialize(
            clientId = clientId,
            deviceId = deviceId,
            appVersion = APP_VERSION,
            coroutineDispatchers = dispatchers,
            stage = false,
            credentials = AnalyticsCredentials(apiKey = getString(R.string.analytics_api_key), realm = clientId),
            authTokenHandler = ::authToken,
        )
        ICBridge.init(filesDir, ::authToken, dispatchers, stage = false)
        ICBridgeUICompose.configure(false, clientId, getString(R.string.app_label), null)
        ICMatch.init(this)
        ICFixtures.init(this)
        StreamPlayConfig.initialize(dispatchers, StreamPlaySport.FOOTBALL)
        VideoGatewayConfig.initialize(this, clientId, PARTNER_ID, false, dispatchers, ::authToken)
        ServiceLocator.initialize(this)
        TrackerConfigHolder.configure(
            dispatchers,
            TrackerConfig(APP_VERSION, 1, packageName, "release", deviceId)
        )
        Tracker(authTokenHandler = ::authToken, dispatchers = dispatchers, applicationContext = this, useSpmEndpoint = true)
        NotificationSetup.setup(this, deeplinkIdentifier = DEEP_LINK_SCHEME, helper = NotificationHelper()) {
            // Once push is ready, a message's link opens the app through the splash, and the device registers its tags.
            NotificationSetup.registerDeepLinkHandler { link ->
                DeepLink.createAppLink(link)?.let { startActivity(it.toViewIntent().setClass(this, SplashActivity::class.java)) }
            }
            // Web links skip DeepLink parsing and are passed whole to the splash's intent, whereas
            // an app link that fails to parse opens nothing.
            NotificationSetup.registerWebLinkHandler { link -> startActivity(SplashActivity.createIntent(this, link)) }
            // Each token request launches a coroutine on the injected scope; runCatching turns a
            // failed fetch into a null token instead of an exception.
            NotificationTagsCore.setConfigAndSync(
                NotificationTagsConfig(
                    this, false, TAGS_BASE_URL, clientId,
                    NotificationTagsCredentials(getString(R.string.analytics_api_key), clientId)
                ) { callback -> scope.launch { callback(runCatching { authToken() }.getOrNull()) } }
            )
        }
        RemoteConfigManager.fetchConfig()
    }

    companion object {
        /** The scheme of the app's own links, as the manifest's intent filter names it. */
        const val DEEP_LINK_SCHEME = "clubapp"
        private const val APP_VERSION = "1.0"
        private const val PARTNER_ID = 1
        /**
         * Mutable and kept in the companion, so it outlives any one App instance within the
         * process.
         */
        private var picassoInstalled = false
        private const val TAGS_BASE_URL = "https://notification-tags.example/"
    }
}
