package com.cysanix.notification.tags.core

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import java.time.Duration
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Helper class for tracking sesson information. This tracks:
 *
 * * The number of sessions a user has
 * * The total time across all sessions
 * * The last active session
 */
public class SessionHelper(
    private val preferences: SharedPreferences
) : LifecycleObserver {

    private companion object {
        private const val KEY_SESSION_COUNT = "NOTIFICATION_TAGS_SESSION_COUNT"
        private const val KEY_LAST_SESSION = "NOTIFICATION_TAGS_LAST_SESSION"
        private const val KEY_SESSION_DURATION = "NOTIFICATION_TAGS_SESSION_DURATION"
    }

    /**
     * This is held in memory only. If the process dies before ON_STOP, that foreground time is
     * never added.
     */
    private var lastForegroundTime: ZonedDateTime? = null

    /**
     * Get the total session duration in seconds.
     */
    public val sessionDuration: Int
        get() {
            return preferences.getInt(KEY_SESSION_DURATION, 0)
        }

    private fun setSessionDuration(value: Int) {
        preferences.edit {
            putInt(KEY_SESSION_DURATION, value)
        }
    }

    /**
     * Get the last active session.
     */
    public val lastSession: ZonedDateTime?
        get() {
            val string = preferences.getString(KEY_LAST_SESSION, null) ?: return null
            return runCatching {
                ZonedDateTime.parse(string, DateTimeFormatter.ISO_ZONED_DATE_TIME)
            }.getOrNull()
        }

    private fun setLastSession(value: ZonedDateTime?) {
        preferences.edit {
            putString(KEY_LAST_SESSION, value?.format(DateTimeFormatter.ISO_ZONED_DATE_TIME))
        }
    }

    /**
     * Get the number of session for a user.
     */
    public val sessionCount: Int
        get() {
            return preferences.getInt(KEY_SESSION_COUNT, 0)
        }

    private fun setSessionCount(value: Int) {
        preferences.edit {
            putInt(KEY_SESSION_COUNT, value)
        }
    }

    /**
     * ProcessLifecycleOwner reports foreground and background for the whole app, not for a single
     * screen.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public fun onBackground() {
        lastForegroundTime?.let { lastForegroundTime ->
            val now = ZonedDateTime.now()
            // Only whole seconds are added, so the fraction is dropped on each move to background.
            val diff = Duration.between(lastForegroundTime, now).seconds.toInt()
            setSessionDuration(sessionDuration + diff)
        }
        // The session's last activity, so the next return measures the idle gap from here.
        setLastSession(ZonedDateTime.now())
        // Every move to background queues a device update.
        NotificationTagsCore.enqueueDeviceWork()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public fun onForeground() {
        val now = ZonedDateTime.now()
        kotlin.runCatching {
            // The gap is measured from the last background, or from the session start when the
            // app has not left since. Left at 10:00, a return at 10:31 counts a new session, but a
            // return at 10:20 does not. If nothing parseable is stored, between throws, and this
            // first session is counted and now saved.
            val diff = Duration.between(lastSession, now).toMinutes()
            if (diff > 30) {
                setLastSession(now)
                setSessionCount(sessionCount + 1)
                sessionCount
            }
        }.onFailure {
            setLastSession(now)
            setSessionCount(sessionCount + 1)
        }
        lastForegroundTime = now
    }
}
