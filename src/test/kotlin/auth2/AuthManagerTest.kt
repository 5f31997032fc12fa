package auth2

import authprovider.AuthProviderType
import com.cysanix.auth.providers.sportsAlliance.SportsAllianceProvider
import content.url.RequiredCredentialsException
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
        assertTrue(AuthManager.getToken().test().errors().single() is RequiredCredentialsException)
    }

    @Test
    fun everyProviderLogsInAgainstTheSameUsers() {
        for (provider in AuthProviderType.entries) {
            val token = AuthManager.login("fan@club.example", "Password1", provider).blockingGet().token
            assertFalse(provider.name, token.isNullOrEmpty())
            assertTrue(provider.name, AuthManager.login("fan@club.example", "wrong", provider).test().errorCount() == 1)
        }
        // the Stream session hands back the page the user is sent to after login
        val stream = AuthManager.login("newfan", "Password2", AuthProviderType.STREAM).blockingGet()
        assertEquals("https://payments.stream.example/account/subscribe", stream.customActionData?.url)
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

        AuthManager.getProvider(AuthProviderType.SPORTS_ALLIANCE).sharedPrefs.edit().clear().commit()
        AuthManager.refreshSession().blockingAwait()
        assertFalse(AuthManager.loggedIn.blockingFirst())
    }
}
