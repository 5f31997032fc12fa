/*
 * Plays audio through AMGPlayKit in a lifecycle-aware Android service and keeps it in the
 * foreground with a media notification. The intent from createIntent carries the media ids and
 * display text. onStartCommand copies them into fields only while those fields are still null, so
 * the first start's values stick and later starts mostly deliver play, pause or stop actions. A
 * client in the same process binds, gets the instance through LocalBinder and calls startPlayback,
 * which needs the required fields already filled. Each play event rebuilds the notification, moves
 * the service to the foreground and requests audio focus, and onDestroy releases the player, the
 * notification and the focus.
 */
package com.cysanix.video.streamamg.player.audio

import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.AudioManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import com.streamamg.amg_playkit.AMGPlayKit
import com.streamamg.amg_playkit.interfaces.AMGPlayKitListener
import com.streamamg.amg_playkit.models.AMGPlayKitState
import app.video.gateway.VideoGatewayConfig
import kotlinx.coroutines.launch
import notification.NotificationHelper

class StreamPlayerAudioService : LifecycleService() {

    companion object {
        private const val ENTRY_ID_KEY = "ENTRY_ID_KEY"
        private const val KSESSION_KEY = "KSESSION_KEY"
        private const val PARTNER_ID_KEY = "PARTNER_ID_KEY"
        private const val TITLE_KEY = "TITLE_KEY"
        private const val DESCRIPTION_KEY = "DESCRIPTION_KEY"
        private const val THUMBNAIL_KEY = "THUMBNAIL_KEY"
        private const val SERVER_URL_KEY = "SERVER_URL_KEY"

        /**
         * Packs the extras that onStartCommand reads. entryId, kSession, partnerId and serverUrl
         * must be present on the first start, while title, description and thumbnail may be null.
         */
        fun createIntent(
            context: Context,
            entryId: String,
            kSession: String,
            partnerId: Int,
            serverUrl: String,
            title: String?,
            description: String?,
            thumbnail: String?
        ): Intent {
            return Intent(
                context,
                StreamPlayerAudioService::class.java
            ).apply {
                putExtra(ENTRY_ID_KEY, entryId)
                putExtra(KSESSION_KEY, kSession)
                putExtra(PARTNER_ID_KEY, partnerId)
                putExtra(SERVER_URL_KEY, serverUrl)
                putExtra(TITLE_KEY, title)
                putExtra(DESCRIPTION_KEY, description)
                putExtra(THUMBNAIL_KEY, thumbnail)
            }
        }
    }

    /**
     * These fields are filled by onStartCommand and read by startPlayback and the play-event
     * listener. Once a field is non-null, later intents do not overwrite it.
     */
    private var entryId: String? = null
    private var kSession: String? = null
    private var partnerId: Int? = null
    private var serverUrl: String? = null
    private var title: String? = null
    private var description: String? = null
    private var thumbnail: String? = null
    private val _audioManager by lazy {
        getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * Each requestAudioFocus call replaces this request, so onDestroy abandons whichever request
     * was built last.
     */
    private var audioFocusRequest: AudioFocusRequestCompat? = null

    private var player: AMGPlayKit? = null
    private var notificationHelper: NotificationHelper? = null

    private fun onAudioFocusChange(focusChange: Int) {
        // Nothing to do?
    }

    /**
     * Asks for long-held focus (AUDIOFOCUS_GAIN) tagged as media usage, and stores the request so
     * it can be abandoned later.
     */
    private fun requestAudioFocus() {
        audioFocusRequest =
            AudioFocusRequestCompat.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(
                    AudioAttributesCompat.Builder()
                        .setUsage(AudioAttributesCompat.USAGE_MEDIA)
                        .setContentType(AudioAttributesCompat.CONTENT_TYPE_UNKNOWN)
                        .build()
                )
                .setOnAudioFocusChangeListener { onAudioFocusChange(it) }
                .build()

        // The !! cannot fail here because the field was assigned on the line above.
        AudioManagerCompat.requestAudioFocus(_audioManager, audioFocusRequest!!)
    }

    /**
     * Returning the service object itself only lets a client reach it when that client runs in the
     * same process, where the binder can be cast back to LocalBinder.
     */
    inner class LocalBinder : Binder() {
        fun getService(): StreamPlayerAudioService = this@StreamPlayerAudioService
    }

    private val binder = LocalBinder()
    /**
     * The super call lets LifecycleService record the bind in its lifecycle. Its return value is
     * not used.
     */
    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        // The session gets empty metadata, so title and artwork reach the notification only
        // through buildNotification.
        val mediaSession = MediaSessionCompat(this, this::class.java.name)
        val metadata = MediaMetadataCompat.Builder().build()
        mediaSession.setMetadata(metadata)
        notificationHelper =
            NotificationHelper(this, mediaSession, VideoGatewayConfig.dispatchers)
    }

    /**
     * Each call builds a new player and attaches the listener before loadMedia. It throws
     * IllegalArgumentException if entryId, partnerId or serverUrl is still null, while a null
     * kSession is passed through unchanged.
     */
    fun startPlayback() {
        player = AMGPlayKit(this).apply {
            setPlayKitListener(object : AMGPlayKitListener {
                override fun playEventOccurred(playEvent: AMGPlayKitState) {
                    super.playEventOccurred(playEvent)

                    // The coroutine runs on lifecycleScope, so it is cancelled once the service is
                    // destroyed.
                    this@StreamPlayerAudioService.lifecycleScope.launch {
                        notificationHelper?.let {
                            val notification = it.buildNotification(
                                title,
                                description,
                                thumbnail,
                                true
                            )

                            // When buildNotification returns null, the service is not moved to the
                            // foreground and no focus is requested.
                            notification?.let { notif ->
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    // Reusing id 666 makes every play event update the same
                                    // notification instead of posting a new one.
                                    startForeground(
                                        666,
                                        notif,
                                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                                    )
                                } else {
                                    startForeground(666, notif)
                                }

                                requestAudioFocus()
                            }
                        }
                    }
                }

                // A stop event only marks the notification as not playing, and foreground state
                // and audio focus stay as they were.
                override fun stopEventOccurred(stopEvent: AMGPlayKitState) {
                    super.stopEventOccurred(stopEvent)
                    notificationHelper?.setPlaying(false)
                }
            })
        }

        player?.loadMedia(
            entryId = entryId ?: throw IllegalArgumentException("Required value was null."),
            partnerId = partnerId
                ?: throw IllegalArgumentException("Required value was null."),
            url = serverUrl ?: throw IllegalArgumentException("Required value was null."),
            ks = kSession
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is destroyed first, then the notification helper is released, then the held
        // focus request is given back.
        player?.destroyPlayer()
        notificationHelper?.release()
        audioFocusRequest?.let { AudioManagerCompat.abandonAudioFocusRequest(_audioManager, it) }
    }

    /**
     * On the first start, a missing required extra throws IllegalArgumentException. After that,
     * intents only need an action.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        if (entryId == null) {
            entryId =
                intent?.extras?.getString(ENTRY_ID_KEY)
                    ?: throw IllegalArgumentException("Required value was null.")
        }

        if (kSession == null) {
            kSession =
                intent?.extras?.getString(KSESSION_KEY)
                    ?: throw IllegalArgumentException("Required value was null.")
        }

        if (serverUrl == null) {
            serverUrl =
                intent?.extras?.getString(SERVER_URL_KEY)
                    ?: throw IllegalArgumentException("Required value was null.")
        }

        // Bundle.getInt returns 0 for a missing key, so this throws only when the intent or its
        // extras are null. An absent id is stored as 0.
        if (partnerId == null) {
            partnerId =
                intent?.extras?.getInt(PARTNER_ID_KEY)
                    ?: throw IllegalArgumentException("Required value was null.")
        }

        if (title == null) {
            title = intent?.extras?.getString(TITLE_KEY)
        }

        if (description == null) {
            description = intent?.extras?.getString(DESCRIPTION_KEY)
        }

        if (thumbnail == null) {
            thumbnail = intent?.extras?.getString(THUMBNAIL_KEY)
        }

        // These actions reach the player only after startPlayback has created it. Any other
        // action, or none, just stores extras.
        when (intent?.action) {
            "ACTION_PAUSE" -> {
                player?.pause()
            }
            "ACTION_PLAY" -> {
                player?.play()
            }
            "ACTION_STOP" -> {
                // A bound service that is also started is destroyed only after every client has
                // unbound as well.
                stopSelf()
            }
        }

        // If the system kills the process, the service is not recreated, so onStartCommand never
        // sees a null intent from a restart.
        return START_NOT_STICKY
    }
}
