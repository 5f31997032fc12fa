package start

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.cysanix.leeds.features.main.MainActivity
import com.cysanix.leeds.features.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the app as the phone would: the launcher activity, then the activity it starts (its callers start stubs/ before App). */
object AppHost {

    /** Starts the splash with [link] (a VIEW intent when given) and returns the MainActivity it opens. */
    fun launch(link: String? = null): MainActivity {
        // As on a phone, a binding made without BIND_AUTO_CREATE (MainActivity's audio binder) waits for the service to run.
        System.setProperty("robolectric.bindRealServices", "true")
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = if (link == null) {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(link))
        }.setClass(app, SplashActivity::class.java)
        return follow(intent)
    }

    /** Starts the splash with [intent], as the system does for a started activity, and returns the MainActivity it opens. */
    fun follow(intent: Intent): MainActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Resumed but not drawn: the system splash it installs holds back every draw while it waits,
        // which native graphics (the start command) would retry without end.
        Robolectric.buildActivity(SplashActivity::class.java, intent).create().start().postCreate(null).resume()
        settle { shadowOf(app).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        settle()
        return main
    }

    /**
     * Runs the main looper while the app's background work answers: until [done] holds (at most
     * [timeoutMillis]), or for [timeoutMillis] when no condition is given.
     */
    fun settle(timeoutMillis: Long = 3_000, done: (() -> Boolean)? = null) {
        val end = System.currentTimeMillis() + (if (done == null) timeoutMillis else 15_000)
        while (System.currentTimeMillis() < end && done?.invoke() != true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /** The texts that [view] shows, in order: text views and buttons, and the texts of Compose content. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewRootForTest -> composeTexts(view.semanticsOwner.rootSemanticsNode)
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun composeTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::composeTexts)
}
