/*
 * Checks how SessionHelper counts sessions from the last-session timestamp it keeps in shared
 * preferences. Each test writes that timestamp directly to a chosen number of minutes ago, then
 * calls onForeground and compares sessionCount. A gap longer than thirty minutes starts a new
 * session, and a shorter one does not. The second test shows that onBackground moves the timestamp
 * to the moment the app went to the background.
 */
package com.cysanix.notification.tags.core

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import notifications.tags.NotificationTagsConfig
import notifications.tags.NotificationTagsCredentials
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionHelperTest {
    /**
     * The tests write into the same preferences file the helper reads, so the timestamps they set
     * are the ones it compares against.
     */
    private val preferences = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("sessions", Context.MODE_PRIVATE)

    /**
     * Writes an ISO zoned timestamp under the helper's key. commit() is synchronous, so the next
     * onForeground reads the new value.
     */
    private fun lastSessionAgo(minutes: Long) = preferences.edit().putString(
        "NOTIFICATION_TAGS_LAST_SESSION",
        ZonedDateTime.now().minusMinutes(minutes).format(DateTimeFormatter.ISO_ZONED_DATE_TIME)
    ).commit()

    @Test
    fun aReturnCountsAsANewSessionOnlyAfterThirtyMinutes() {
        val helper = SessionHelper(preferences)

        // the first foreground on a fresh install is the first session
        helper.onForeground()
        assertEquals(1, helper.sessionCount)

        // A 20-minute gap is under the thirty-minute limit, so the count stays at 1.
        lastSessionAgo(20)
        helper.onForeground()
        assertEquals(1, helper.sessionCount)

        // A 31-minute gap is over the limit, so this return counts as a second session.
        lastSessionAgo(31)
        helper.onForeground()
        assertEquals(2, helper.sessionCount)
    }

    @Test
    fun theGapIsMeasuredFromTheLastBackgroundNotTheSessionStart() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // Sets up WorkManager and a configured NotificationTagsCore before the helper's background
        // and foreground calls run.
        NotificationTagsCore.setConfigAndSync(NotificationTagsConfig(app, false, "https://notification-tags.example/", "club", NotificationTagsCredentials(apiKey = "key", realm = "realm")) { it("Bearer token") })
        val helper = SessionHelper(preferences)
        val sessions = helper.sessionCount
        // The last stored time is 40 minutes ago. Measured from there, the return alone would
        // count as a new session.
        lastSessionAgo(40)

        // in use since the session began 40 minutes ago, away for a moment, back
        helper.onBackground()
        helper.onForeground()

        assertEquals(sessions, helper.sessionCount)
    }
}
