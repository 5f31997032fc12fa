package app.video.gateway

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.video.streamamg.streamplay.domain.models.StreamPlaySport
import di.ServiceLocator
import livestreams.store.StreamPlayConfig
import net.ellazo.ContentFormats
import network.HttpClientHolder
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import testing.StubServer
import java.nio.file.Files
import java.time.Duration

/** Starts the video services against the stub server, the way App does; the signed-in token is [userToken]. */
object VideoStubs {
    const val FEED = "02a39489-de15-4a90-9524-5c5d77bbbbda"
    val dispatchers = CoroutineDispatchers()

    @Volatile
    var userToken: String? = null

    fun start() {
        StubServer.ensureStarted()
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        HttpClientHolder.configure(Files.createTempDirectory("video").toFile(), emptyList(), ContentFormats.format)
        ServiceLocator.initialize(context)
        VideoGatewayConfig.initialize(context, "club", 1, isStaging = false, dispatchers, { userToken })
        StreamPlayConfig.initialize(dispatchers, StreamPlaySport.FOOTBALL)
    }

    /** An access token from the sign-in stand-in for a user of stubs/data/auth/users.json. */
    fun signIn(username: String, password: String): String {
        val form = FormBody.Builder().add("grant_type", "password").add("client_id", "club-app-android")
            .add("deviceId", "device-1").add("username", username).add("password", password).build()
        val request = Request.Builder().url("https://auth.fanscore.example/oauth/token").post(form).build()
        return HttpClientHolder.okHttpClient.newCall(request).execute().use {
            JSONObject(it.body!!.string()).getString("access_token")
        }
    }

    /** Runs the main looper, its clock moving with the wall clock, until [done] holds. */
    fun awaitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }
}
