/*
 * Shows a screen carrying a fresh UUID, ends it through the activity lifecycle and polls the stub
 * collector until an event with that UUID as contentId arrives. Each test first starts the stub
 * server, sets the shared TrackerConfigHolder and builds a Tracker. The first test then checks the
 * screen's schema and name and its app, auth and push contexts; the second only checks that the
 * older lifecycle-observer trackers send the event.
 */
package tracker

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.tracking.TrackerConfigHolder
import app.tracking.screenTrackingHelper
import com.auth0.jwt.JWT
import com.auth0.jwt.algorithms.Algorithm
import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.tracker.core.DeferredScreenTracker
import com.cysanix.tracker.core.ScreenTracker
import com.cysanix.tracker2.models.PushNotificationProviderInfo
import com.cysanix.tracker2.models.TrackerConfig
import com.cysanix.tracker2.models.TrackingEvent
import com.cysanix.tracker2.views.ViewPager2TrackingHelper
import java.util.UUID
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StubServer
import testing.SignIn

@RunWith(RobolectricTestRunner::class)
class TrackerTest {
    /**
     * Its screenId becomes the item id of the tracked screen, which the tests look for as
     * contentId.
     */
    class ScreenFragment(screenId: String) : Fragment() {
        val tracking = screenTrackingHelper(TrackingEvent.Screen.Data("News List", itemId = screenId))
    }

    /**
     * Nothing here clears the collector, so callers match on their own UUID rather than on
     * position.
     */
    private fun collected(): List<JSONObject> {
        val request = Request.Builder().url("https://spm.tracking.example/__events").build()
        val events = OkHttpClient().newCall(request).execute().use { JSONArray(it.body!!.string()) }
        return (0 until events.length()).map { events.getJSONObject(it) }
    }

    @Test
    fun aScreenShownReachesTheCollectorWithTheAppAuthAndPushContexts() {
        StubServer.ensureStarted()
        val dispatchers = CoroutineDispatchers()
        // TrackerConfig's first and last values come back in the event: versionName 2.1.0 in the
        // app context and uid device-1.
        TrackerConfigHolder.configure(dispatchers, TrackerConfig("2.1.0", 210, "com.cysanix.leeds", "release", "device-1"))
        TrackerConfigHolder.providerInfo = PushNotificationProviderInfo("push-user", "push-provider")
        // Subject fan-7 and claim first_name Sam are expected back as userId and firstName in the
        // auth context, so the tracker must read them from the token that authTokenHandler
        // returns.
        val token = JWT.create().withSubject("fan-7").withClaim("first_name", "Sam").sign(Algorithm.HMAC256("secret"))
        // The instance isn't kept; idling the main looper next runs what its construction posted
        // to the main thread before any screen is shown.
        Tracker(authTokenHandler = { "Bearer $token" }, dispatchers = dispatchers, applicationContext = ApplicationProvider.getApplicationContext(), useSpmEndpoint = true)
        shadowOf(Looper.getMainLooper()).idle()
        val screenId = UUID.randomUUID().toString()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // commitNow adds the fragment at once, so it is resumed along with the already set-up
        // activity.
        activity.get().supportFragmentManager.beginTransaction().add(ScreenFragment(screenId), "screen").commitNow()
        // Real time passes between the screen showing and the pause below, and the event is polled
        // for only after that pause.
        Thread.sleep(40)
        activity.pause()
        var event: JSONObject? = null
        // Polls the collector until an event carries this run's UUID; the lambda keeps the match
        // in event so it can be checked afterwards.
        SignIn.idleUntil {
            event = collected().firstOrNull { it.getJSONObject("ue_pr").getJSONObject("data").getJSONObject("data").optString("contentId") == screenId }
            event != null
        }

        assertNotNull(event)
        val screen = event!!.getJSONObject("ue_pr").getJSONObject("data")
        assertEquals("iglu:com.cysanix/app_view_timings_context/jsonschema/4-0-0", screen.getString("schema"))
        assertEquals("News List", screen.getJSONObject("data").getString("name"))
        val contexts = event!!.getJSONObject("co").getJSONArray("data")
        // Contexts keyed by schema; getValue throws when a context is missing, which fails the
        // test.
        val bySchema = (0 until contexts.length()).map { contexts.getJSONObject(it) }.associateBy { it.getString("schema") }
        assertEquals("2.1.0", bySchema.getValue("iglu:com.cysanix/app_context/jsonschema/1-0-0").getJSONObject("data").getString("versionName"))
        val auth = bySchema.getValue("iglu:com.cysanix/fanscore_auth_context/jsonschema/2-0-0").getJSONObject("data")
        assertEquals("fan-7" to "Sam", auth.getString("userId") to auth.getString("firstName"))
        assertEquals("push-user", bySchema.getValue("iglu:com.cysanix/push_notification_provider_context/jsonschema/1-0-0").getJSONObject("data").getString("providerId"))
        assertEquals("device-1", event!!.getString("uid"))
    }

    @Test
    fun theOlderScreenTrackersTrackTheirScreenAndLeaveWithTheirActivity() {
        StubServer.ensureStarted()
        val dispatchers = CoroutineDispatchers()
        TrackerConfigHolder.configure(dispatchers, TrackerConfig("2.1.0", 210, "com.cysanix.leeds", "release", "device-1"))
        Tracker(authTokenHandler = { "" }, dispatchers = dispatchers, applicationContext = ApplicationProvider.getApplicationContext(), useSpmEndpoint = true)
        val screenId = UUID.randomUUID().toString()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val lifecycle = activity.get().lifecycle
        lifecycle.addObserver(ScreenTracker(lifecycle, TrackingEvent.Screen.Data("Home", itemId = screenId)))
        lifecycle.addObserver(DeferredScreenTracker(lifecycle))
        lifecycle.addObserver(ViewPager2TrackingHelper(lifecycle))

        Thread.sleep(40)
        activity.pause().stop().destroy()

        SignIn.idleUntil {
            // optJSONObject gives null for events without ue_pr, so those are skipped instead of
            // throwing.
            collected().any { it.optJSONObject("ue_pr")?.getJSONObject("data")?.getJSONObject("data")?.optString("contentId") == screenId }
        }
    }
}
