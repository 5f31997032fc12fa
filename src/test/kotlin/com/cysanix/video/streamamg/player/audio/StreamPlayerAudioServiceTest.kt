/*
 * Checks StreamPlayerAudioService and its binder. The first test starts the service with an audio
 * entry and begins playback, then waits for the foreground notification with id 666 and checks
 * that audio focus was requested. It then sends pause, play and stop as actions in new start
 * commands, following the notification's buttons, and checks that focus is given up on destroy.
 * The second test switches Robolectric to bind real services. It builds a
 * StreamPlayerAudioServiceBinder on an activity and checks that the activity's setup binds one
 * connection and its destroy removes it.
 */
package com.cysanix.video.streamamg.player.audio

import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.media.AudioManager
import android.os.IBinder
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.video.gateway.VideoStubs
import app.video.gateway.VideoStubs.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StreamPlayerAudioServiceTest {

    @Test
    fun playsInTheForegroundAndFollowsPlayPauseAndStop() {
        VideoStubs.start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The arguments are the entry id, the ks token, the partner id, the CDN base URL, the
        // title, the subtitle and a null final argument.
        val intent = StreamPlayerAudioService.createIntent(
            context, "0_live501a", "ks-1", 1, "https://cdn.example", "The club v Rovers", "Live audio", null
        )
        // The first start command uses start id 1. Later actions are sent with start id 2.
        val controller = Robolectric.buildService(StreamPlayerAudioService::class.java, intent).create().startCommand(0, 1)
        val service = controller.get()
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        val audio = shadowOf(context.getSystemService(AudioManager::class.java))
        // Returns the titles of the action buttons on notification 666, or null while it is not
        // posted.
        fun actions() = notifications.getNotification(666)?.actions?.map { it.title.toString() }
        // Each action reaches the service as a new start command on the same controller.
        fun send(action: String) = controller.withIntent(Intent(context, StreamPlayerAudioService::class.java).setAction(action)).startCommand(0, 2)

        service.startPlayback()
        // The foreground notification appears only after playback starts, so the test waits for it
        // instead of asserting straight away.
        awaitUntil { shadowOf(service).lastForegroundNotification != null }
        assertEquals(666, shadowOf(service).lastForegroundNotificationId)
        assertEquals("The club v Rovers", shadowOf(service).lastForegroundNotification.extras.getString("android.title"))
        // Starting playback must request audio focus.
        assertNotNull(audio.lastAudioFocusRequest)

        send("ACTION_PAUSE")
        // While paused, the buttons offer Play and Stop. After play they go back to Pause and
        // Stop.
        awaitUntil { actions() == listOf("Play", "Stop") }
        send("ACTION_PLAY")
        awaitUntil { actions() == listOf("Pause", "Stop") }

        send("ACTION_STOP")
        // The stop action makes the service stop itself.
        assertTrue(shadowOf(service).isStoppedBySelf)
        controller.destroy()
        // Destroying the service gives up the audio focus it took.
        assertNotNull(audio.lastAbandonedAudioFocusRequest)
    }

    @Test
    fun theBinderUnbindsWhenItsActivityIsDestroyed() {
        // As on a phone: a binding without BIND_AUTO_CREATE waits for the service, and unbinding calls no onServiceDisconnected.
        System.setProperty("robolectric.bindRealServices", "true")
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        // As the comment above says, unbinding does not call onServiceDisconnected.
        app.setUnbindServiceCallsOnServiceDisconnected(false)
        try {
            val controller = Robolectric.buildActivity(ComponentActivity::class.java)
            // The binder is created before setup and tied to the activity, so binding happens as
            // the activity starts up.
            StreamPlayerAudioServiceBinder(controller.get(), object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName, service: IBinder) = Unit
                override fun onServiceDisconnected(name: ComponentName) = Unit
            })
            controller.setup()
            // One connection is bound after setup.
            assertEquals(1, app.boundServiceConnections.size)
            controller.pause().stop().destroy()
            // Destroying the activity must unbind that connection.
            assertEquals(0, app.boundServiceConnections.size)
        } finally {
            System.clearProperty("robolectric.bindRealServices")
        }
    }
}
