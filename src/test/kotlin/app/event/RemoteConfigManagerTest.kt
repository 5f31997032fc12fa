package app.event

import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StubServer

@RunWith(RobolectricTestRunner::class)
class RemoteConfigManagerTest {
    @Test
    fun defaultsHoldUntilTheFetchedValuesAreActivated() {
        StubServer.ensureStarted()
        val config = FirebaseRemoteConfig.getInstance()

        RemoteConfigManager.fetchConfig()
        assertFalse(config.getBoolean("is_pre_season"))
        assertEquals("c10", config.getString("competitionId"))
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (config.getBoolean("is_pre_season")) return@repeat
            Thread.sleep(50)
        }

        assertTrue(config.getBoolean("is_pre_season"))
        assertTrue(config.getBoolean("REVIEW_PROMPT_ENABLED"))
    }
}
