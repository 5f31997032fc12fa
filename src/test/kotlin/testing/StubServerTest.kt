package testing

import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chain every server-backed test rests on: stubs/hosts maps the app's hosts, the JVM trusts the stub certificate. */
@RunWith(RobolectricTestRunner::class)
class StubServerTest {
    @Test
    fun appHostsReachTheStubServerOverHttpsAndHttp() {
        StubServer.ensureStarted()
        val client = OkHttpClient()
        for (url in listOf("https://article-cms-api.sportsdata.example/__health", "http://polls.votes.example/__health")) {
            client.newCall(Request.Builder().url(url).build()).execute().use {
                assertEquals(url, 200, it.code)
                assertTrue(url, it.body!!.string().contains("\"status\": \"ok\""))
            }
        }
    }
}
