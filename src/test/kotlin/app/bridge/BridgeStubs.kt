/*
 * Brings up, in order, the stub server, an HTTP client over a fresh temporary directory, the font
 * store, analytics and ICBridge, all sharing one dispatcher set and that directory. The
 * synchronized start and the started flag make later calls from other test classes return at once.
 * Both token lambdas read userToken on every call, so a test switches user by assigning it, with
 * no restart.
 */
package app.bridge

import app.analytics.AnalyticsCredentials
import app.analytics.AnalyticsManager
import app.fonts.FontStoreProvider
import com.belralin.icutils.utils.CoroutineDispatchers
import java.nio.file.Files
import net.ellazo.ContentFormats
import network.HttpClientHolder
import testing.StubServer

/** Starts the content SDK against the stub server once per JVM, the way App does. */
object BridgeStubs {
    const val CLIENT_ID = "club"
    val dispatchers = CoroutineDispatchers()

    /** The signed-in user's token that ICBridge hands to the services. */
    @Volatile
    var userToken = "user-1"

    private var started = false

    @Synchronized
    fun start() {
        if (started) return
        StubServer.ensureStarted()
        val dir = Files.createTempDirectory("bridge").toFile()
        HttpClientHolder.configure(dir, emptyList(), ContentFormats.format)
        FontStoreProvider.init(dispatchers, dir)
        AnalyticsManager.initialize(
            clientId = CLIENT_ID,
            deviceId = "device-1",
            appVersion = "1.0",
            coroutineDispatchers = dispatchers,
            stage = false,
            credentials = AnalyticsCredentials(apiKey = "test-key", realm = "test-realm"),
            authTokenHandler = { userToken },
        )
        ICBridge.init(dir, { userToken }, dispatchers, stage = false)
        // The flag is set only after the last step, so if any step throws, the next call runs the
        // whole sequence again.
        started = true
    }
}
