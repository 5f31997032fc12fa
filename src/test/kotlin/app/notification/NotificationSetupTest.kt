/*
 * Checks the call order NotificationSetup needs: registering a deep-link handler before setup
 * throws NotificationsNotReadyException. Once setup's completion callback has run, deep-link and
 * web-link handlers are both accepted and legacyDeeplinkKey reads "screenKey".
 */
package app.notification

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.errors.NotificationsNotReadyException
import app.helper.NotificationHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationSetupTest {
    @Test
    fun handlersAreTakenOnlyOnceSetUpHasCompleted() {
        assertThrows(NotificationsNotReadyException::class.java) { NotificationSetup.registerDeepLinkHandler {} }
        var completed = false

        NotificationSetup.setup(ApplicationProvider.getApplicationContext<Application>(), deeplinkIdentifier = "club", helper = NotificationHelper()) {
            completed = true
        }

        // The callback ran before setup returned, so completion is already reported when the next
        // lines run.
        assertTrue(completed)
        assertEquals("screenKey", NotificationSetup.legacyDeeplinkKey)
        NotificationSetup.registerDeepLinkHandler {}
        NotificationSetup.registerWebLinkHandler {}
    }
}
