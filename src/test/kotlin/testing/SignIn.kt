package testing

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthSdk
import auth2.AuthManager
import authprovider.AuthProviderType
import net.ellazo.ContentFormats
import network.HttpClientHolder
import org.robolectric.Shadows.shadowOf

/** Sign-in set up as App sets it up, against the stub server's sign-in stand-in (stubs/api/auth.py). */
object SignIn {

    /** The shared HTTP client, AuthSdk, and AuthManager with every provider, SPORTS_ALLIANCE the default. */
    fun start(): Application {
        StubServer.ensureStarted()
        val app = ApplicationProvider.getApplicationContext<Application>()
        HttpClientHolder.configure(app.cacheDir, emptyList(), ContentFormats.format)
        AuthSdk.init(app, analyticsEnabled = false)
        AuthManager.init(app, AuthProviderType.entries.associateWith { mutableListOf(it) }.toMutableMap(), null, null)
        return app
    }

    /** Runs the main looper until [done] holds, for work that hops to Schedulers.io and back. */
    fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
