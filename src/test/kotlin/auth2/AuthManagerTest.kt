/*
 * Exercises AuthManager against the sign-in services brought up by SignIn.start, and logs every
 * provider out before each test so no session carries over. The tests cover the token lifecycle
 * from login to logout, login through each AuthProviderType, the SportsAlliance token exchange,
 * both outcomes of refreshSession, a Stream login retried when no session comes back, and cookie
 * handling by the Stream interceptors. Every Rx result is awaited with a blocking call or a test
 * observer before the assertions run.
 */
package auth2

import android.content.Context
import authprovider.AuthProviderType
import com.cysanix.auth.providers.sportsAlliance.SportsAllianceProvider
import com.cysanix.auth.providers.stream.StreamCustomerSession
import com.cysanix.auth.providers.stream.StreamLoginProvider
import com.cysanix.auth.providers.stream.StreamLoginResponse
import com.cysanix.auth.providers.stream.StreamLoginService
import content.url.RequiredCredentialsException
import content.url.TokenType
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.SignIn

@RunWith(RobolectricTestRunner::class)
class AuthManagerTest {

    @Before
    fun setUp() {
        SignIn.start()
        // blockingAwait makes each logout finish before the next starts, and all finish before the
        // test body runs.
        AuthProviderType.entries.forEach { AuthManager.logout(it).blockingAwait() }
    }

    @Test
    fun loginKeepsTheTokenUntilLogout() {
        assertEquals(AuthProviderType.SPORTS_ALLIANCE, AuthManager.defaultProvider)
        val token = AuthManager.login("fan", "Password1", AuthManager.defaultProvider).blockingGet().token
        assertTrue(AuthManager.loggedIn.blockingFirst())
        assertEquals(token, AuthManager.getToken().blockingGet())

        AuthManager.logout().blockingAwait()
        assertFalse(AuthManager.loggedIn.blockingFirst())
        // After logout getToken fails instead of emitting, with RequiredCredentialsException as
        // its only error.
        assertTrue(AuthManager.getToken().test().errors().single() is RequiredCredentialsException)
    }

    @Test
    fun everyProviderLogsInAgainstTheSameUsers() {
        for (provider in AuthProviderType.entries) {
            val token = AuthManager.login("fan@club.example", "Password1", provider).blockingGet().token
            assertFalse(provider.name, token.isNullOrEmpty())
            // A wrong password must yield exactly one error, for each provider in turn.
            assertTrue(provider.name, AuthManager.login("fan@club.example", "wrong", provider).test().errorCount() == 1)
        }
        // the Stream session hands back the page the user is sent to after login
        val stream = AuthManager.login("newfan", "Password2", AuthProviderType.STREAM).blockingGet()
        assertEquals("https://payments.stream.example/account/subscribe", stream.customActionData?.url)
        // "fan" gets no customActionData from Stream, while "newfan" above is sent to the
        // subscribe page.
        assertNull(AuthManager.login("fan", "Password1", AuthProviderType.STREAM).blockingGet().customActionData)
    }

    @Test
    fun sportsAllianceTokenIsExchangedForAFanScoreToken() {
        val token = AuthManager.login("fan", "Password1", AuthProviderType.SPORTS_ALLIANCE).blockingGet().token!!
        val provider = AuthManager.getProvider(AuthProviderType.SPORTS_ALLIANCE) as SportsAllianceProvider
        val link = provider.getFanScoreToken(token, "device-1", "opta-1").blockingGet()
        assertNotNull(link.refreshToken)
        assertEquals("bearer", link.tokenType)
    }

    @Test
    fun refreshSessionLogsInAgainOrLogsOut() {
        AuthManager.login("fan", "Password1", AuthProviderType.SPORTS_ALLIANCE).blockingGet()
        AuthManager.refreshSession().blockingAwait()
        assertTrue(AuthManager.loggedIn.blockingFirst())

        // Clearing the provider's shared preferences wipes what it stored for the session, so the
        // next refresh cannot log in again and ends logged out.
        AuthManager.getProvider(AuthProviderType.SPORTS_ALLIANCE).sharedPrefs.edit().clear().commit()
        AuthManager.refreshSession().blockingAwait()
        assertFalse(AuthManager.loggedIn.blockingFirst())
    }

    @Test
    fun streamLoginWithoutASessionIsSentOnceMore() {
        var calls = 0
        val service = object : StreamLoginService {
            override fun login(email: String, password: String): Single<StreamLoginResponse> = Single.fromCallable {
                // Post-increment makes the first call see 0 and return no session, and the second
                // see 1 and return session-1.
                StreamLoginResponse("", if (calls++ == 0) null else StreamCustomerSession("session-1", "customer-1"), null)
            }
        }
        val provider = StreamLoginProvider(service, AuthManager.app.getSharedPreferences("StreamRetry", Context.MODE_PRIVATE), TokenType.SESSION_ID)
        provider.login("fan", "Password1").test()
        // Two calls means exactly one resend, and lastToken comes from the second response's
        // session id, as asked by TokenType.SESSION_ID.
        assertEquals(2, calls)
        assertEquals("session-1", provider.lastToken)
    }

    @Test
    fun streamCookiesSetLaterKeepTheSessionCookie() {
        val sent = mutableListOf<List<String>>()
        val client = OkHttpClient.Builder().apply {
            // The Stream factory's interceptors run ahead of the last one, which records each
            // request's Cookie headers and answers without any network.
            Providers.StreamServices.factory.buildInterceptors().forEach { addInterceptor(it) }
            addInterceptor { chain ->
                sent.add(chain.request().headers("Cookie"))
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .header("Set-Cookie", if (sent.size == 1) "StreamSession=abc; Path=/" else "Consent=yes; Path=/")
                    .body("".toResponseBody()).build()
            }
        }.build()
        // The first response sets StreamSession and the second sets Consent, so the third request
        // should carry both.
        repeat(3) { client.newCall(Request.Builder().url("https://payments.stream.example/v1/account").build()).execute().close() }
        // sent[2] holds the third request's Cookie headers; the expected values are the whole
        // Set-Cookie strings, attributes included, and the session cookie from the first response
        // must survive the second.
        assertEquals(setOf("StreamSession=abc; Path=/", "Consent=yes; Path=/"), sent[2].toSet())
    }
}
