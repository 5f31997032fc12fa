package com.cysanix.notification.tags.core

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionHelperTest {
    private val preferences = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("sessions", Context.MODE_PRIVATE)

    private fun lastSessionAgo(minutes: Long) = preferences.edit().putString(
        "NOTIFICATION_TAGS_LAST_SESSION",
        ZonedDateTime.now().minusMinutes(minutes).format(DateTimeFormatter.ISO_ZONED_DATE_TIME)
    ).commit()

    @Test
    fun aReturnCountsAsANewSessionOnlyAfterThirtyMinutes() {
        val helper = SessionHelper(preferences)

        helper.onForeground()
        assertEquals(0, helper.sessionCount)

        lastSessionAgo(20)
        helper.onForeground()
        assertEquals(0, helper.sessionCount)

        lastSessionAgo(31)
        helper.onForeground()
        assertEquals(1, helper.sessionCount)
    }
}
