package football

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.picasso.ICPicassoAdapter
import app.tracking.TrackerConfigHolder
import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.opta.football.fixtures.ICFixtures
import com.cysanix.opta.football.match.ICMatch
import com.cysanix.tracker2.models.TrackerConfig
import net.ellazo.ContentFormats
import network.HttpClientHolder
import org.robolectric.Shadows.shadowOf
import testing.StubServer

/** What the app's start sets up before the football screens run: the stub server, the HTTP client, tracking, the view image loader and the football libraries. */
object FootballTesting {
    fun setUp(): Application {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StubServer.ensureStarted()
        HttpClientHolder.configure(app.cacheDir, emptyList(), ContentFormats.format)
        TrackerConfigHolder.configure(CoroutineDispatchers(), TrackerConfig("1.0", 1, app.packageName, "debug", "device"))
        ICFixtures.init(app)
        ICMatch.init(app)
        try {
            ICPicassoAdapter(app).install()
        } catch (alreadyInstalled: IllegalStateException) {
            // Picasso keeps one instance a process
        }
        return app
    }

    /** Runs the main looper until condition holds, while the io threads fetch. */
    fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** An activity with the app theme's Material parent, as the app's screens have. */
    fun activity(): androidx.appcompat.app.AppCompatActivity =
        org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).also {
            it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        }.setup().get()
}
