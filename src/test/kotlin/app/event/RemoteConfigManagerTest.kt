/*
 * Checks that right after fetchConfig the remote config still answers with its defaults
 * (is_pre_season false, competitionId "c10"), and that the fetched values take over only later.
 */
package app.event

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StubServer
import testing.SignIn

@RunWith(RobolectricTestRunner::class)
class RemoteConfigManagerTest {
    @Test
    fun defaultsHoldUntilTheFetchedValuesAreActivated() {
        StubServer.ensureStarted()
        val config = FirebaseRemoteConfig.getInstance()

        RemoteConfigManager.fetchConfig()
        assertFalse(config.getBoolean("is_pre_season"))
        assertEquals("c10", config.getString("competitionId"))
        // Keeps waiting through SignIn.idleUntil until is_pre_season reads true, meaning the
        // fetched values have been activated.
        SignIn.idleUntil { config.getBoolean("is_pre_season") }

        assertTrue(config.getBoolean("is_pre_season"))
        assertTrue(config.getBoolean("REVIEW_PROMPT_ENABLED"))
    }
}
