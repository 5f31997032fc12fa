/*
 * Exercises the AuthRepository that AuthSdk provides against the sign-in stub started by
 * SignIn.start. setUp logs out first, so each test begins with no logged-in user. Tokens are
 * checked through AuthSdk.authStore, and tests swap in hand-made tokens to force refresh and
 * expiry cases.
 */
package app.auth2

import app.auth.AuthSdk
import com.auth0.android.jwt.JWT
import com.auth0.jwt.algorithms.Algorithm
import com.cysanix.fs.auth.data.model.TokenResponse
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.SignIn

@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {

    private lateinit var repository: AuthRepository

    /**
     * A token for subject u1001 that expires hoursFromNow hours from now; 23.5 gives 84,600,000
     * ms, and a negative value gives a token that is already expired.
     */
    private fun jwt(hoursFromNow: Double): String = com.auth0.jwt.JWT.create().withSubject("u1001")
        .withExpiresAt(Date(System.currentTimeMillis() + (hoursFromNow * 3_600_000).toLong()))
        .sign(Algorithm.HMAC256("test"))

    @Before
    fun setUp() {
        SignIn.start()
        repository = AuthSdk.authRepository
        repository.logout()
    }

    @Test
    fun passwordLoginThenAnExpiredAccessTokenIsRefreshed() {
        repository.login("fan@club.example", "Password1").blockingAwait()
        assertTrue(repository.isLoggedIn())
        val saved = AuthSdk.authStore.loadSavedToken()!!
        // While the saved access token is valid, getToken gives it unchanged with a Bearer prefix.
        assertEquals("Bearer ${saved.accessToken}", repository.getToken().blockingGet())

        // An access token that expired an hour ago makes getToken refresh. The new token differs,
        // has the same subject and has not expired.
        AuthSdk.authStore.saveToken(saved.copy(accessToken = jwt(-1.0)))
        val refreshed = repository.getToken().blockingGet().removePrefix("Bearer ")
        assertNotEquals(saved.accessToken, refreshed)
        assertEquals("u1001", JWT(refreshed).subject)
        assertFalse(JWT(refreshed).isExpired(0))
    }

    @Test
    fun wrongPasswordIsMappedAndLeavesTheUserLoggedOut() {
        val error = repository.login("fan@club.example", "wrong").test().errors().single()
        assertEquals(PasswordIncorrectException::class.java, error.javaClass)
        assertFalse(repository.isLoggedIn())
        // A logged-out getToken gives an empty string, not an error.
        assertEquals("", repository.getToken().blockingGet())
    }

    @Test
    fun anonymousTokenWhenNoneIsSaved() {
        val observer = repository.getTokenOrAnonymous().test()
        // getTokenOrAnonymous completes asynchronously, so the stub is run until the observer has
        // a value or an error.
        SignIn.idleUntil { observer.valueCount() + observer.errorCount() > 0 }
        assertTrue(observer.values().single().startsWith("Bearer "))
        // The anonymous token is saved, yet it does not count as logged in.
        assertTrue(AuthSdk.authStore.loadSavedToken()!!.isAnonymous())
        assertFalse(repository.isLoggedIn())
    }

    @Test
    fun refreshIsDueWithin24HoursOfTheRefreshTokenExpiring() {
        // With no token saved, a refresh is due. A refresh token that expires in 23.5 hours is
        // inside the 24-hour window; one that expires in 24.5 hours is not.
        assertTrue(repository.needsRefresh())
        AuthSdk.authStore.saveToken(TokenResponse(jwt(1.0), jwt(23.5)))
        assertTrue(repository.needsRefresh())
        AuthSdk.authStore.saveToken(TokenResponse(jwt(1.0), jwt(24.5)))
        assertFalse(repository.needsRefresh())
    }
}
