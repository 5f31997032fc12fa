/*
 * Caches the last title, description and artwork so the notification can be rebuilt without them.
 * buildNotification sets all three, loading the thumbnail on the io dispatcher. setPlaying reuses
 * the cached values and posts the rebuilt notification, so buildNotification must run first or
 * setPlaying shows no text. Every rebuild also sets the media session's playback state and swaps
 * the pause or play action by isPlaying. release releases the media session, so the helper should
 * not be used after it.
 */
package notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.leeds.R
import kotlinx.coroutines.withContext
import java.net.URL

/**
 * The audio service's media notification: title, description and thumbnail, with pause or play and
 * stop actions that come back to the service as ACTION_PAUSE, ACTION_PLAY and ACTION_STOP.
 */
class NotificationHelper(
    private val service: Service,
    private val mediaSession: MediaSessionCompat,
    private val dispatchers: CoroutineDispatchers,
) {
    private val notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private var title: String? = null
    private var description: String? = null
    private var artwork: Bitmap? = null

    suspend fun buildNotification(title: String?, description: String?, thumbnail: String?, isPlaying: Boolean): Notification? {
        this.title = title
        this.description = description
        // A null thumbnail clears any earlier artwork. A url that fails to open or decode also
        // gives null instead of throwing, so the notification is built without a large icon.
        artwork = thumbnail?.let { url ->
            withContext(dispatchers.ioDispatcher) { runCatching { URL(url).openStream().use(BitmapFactory::decodeStream) }.getOrNull() }
        }
        mediaSession.setPlaybackState(playbackState(isPlaying))
        // Only returns the notification; setPlaying is the only method that posts it, under
        // NOTIFICATION_ID.
        return build(isPlaying)
    }

    /** Updates the shown notification to the playing or paused state. */
    fun setPlaying(isPlaying: Boolean) {
        mediaSession.setPlaybackState(playbackState(isPlaying))
        notificationManager.notify(NOTIFICATION_ID, build(isPlaying))
    }

    fun release() {
        mediaSession.release()
    }

    private fun playbackState(isPlaying: Boolean) = PlaybackStateCompat.Builder()
        .setState(if (isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED, 0, 1f)
        .build()

    private fun build(isPlaying: Boolean): Notification {
        // Channels exist from Android O on; creating one whose id already exists does not add a
        // second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, service.getString(R.string.audio_channel_name), NotificationManager.IMPORTANCE_LOW)
            )
        }
        // The toggle is added first and stop second, which setShowActionsInCompactView(0, 1)
        // relies on to show both in the compact view.
        val toggle = if (isPlaying) {
            NotificationCompat.Action(R.drawable.ic_video_pause, service.getString(R.string.audio_pause), action("ACTION_PAUSE"))
        } else {
            NotificationCompat.Action(R.drawable.ic_play_button, service.getString(R.string.audio_play), action("ACTION_PLAY"))
        }
        // setOngoing follows isPlaying, so the notification can be dismissed only while paused.
        return NotificationCompat.Builder(service, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_play_button)
            .setContentTitle(title)
            .setContentText(description)
            .setLargeIcon(artwork)
            .setOngoing(isPlaying)
            .addAction(toggle)
            .addAction(R.drawable.ic_close, service.getString(R.string.audio_stop), action("ACTION_STOP"))
            .setStyle(MediaStyle().setMediaSession(mediaSession.sessionToken).setShowActionsInCompactView(0, 1))
            .build()
    }

    /**
     * Each action name gets its own request code, so FLAG_UPDATE_CURRENT does not make the three
     * intents overwrite one another. Each one starts the service's own class with the name as the
     * intent action.
     */
    private fun action(name: String): PendingIntent = PendingIntent.getService(
        service,
        name.hashCode(),
        Intent(service, service::class.java).setAction(name),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )

    private companion object {
        const val CHANNEL_ID = "stream_audio"
        const val NOTIFICATION_ID = 666
    }
}
