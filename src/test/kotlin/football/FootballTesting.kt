package football

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.picasso.ICPicassoAdapter
import net.ellazo.ContentFormats
import network.HttpClientHolder
import org.robolectric.Shadows.shadowOf
import testing.StubServer

/** What the app's start sets up before the football screens run: the stub server, the HTTP client and the view image loader. */
object FootballTesting {
    fun setUp(): Application {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StubServer.ensureStarted()
        HttpClientHolder.configure(app.cacheDir, emptyList(), ContentFormats.format)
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
}
