/*
 * Plays one video entry full-screen. It reads the entry, session, partner and server values from
 * the launching intent and passes them to the player view. It can also report playback to an
 * analytics tracker and hand playback to a cast receiver. onCreate runs setup in a fixed order:
 * insets, then controls (which create the player and request the casting URL), then the tracker,
 * then cast wiring, and finally the media load. The cast session listener, the remote status
 * callback and the overlay buttons share castSession, remoteMediaClient and castingUrl; attaching
 * a session fills these values, and the casting overlay appears once the remote load returns a
 * result.
 */
package com.cysanix.video.streamamg.player

import analytics.AccountOptions
import analytics.AnalyticsOptions
import analytics.ContentOptions
import analytics.DeviceOptions
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.streamamg.amg_playkit.AMGPlayKit
import com.streamamg.amg_playkit.R
import com.streamamg.amg_playkit.models.AMGControlBuilder
import databinding.ActivityStreamVideoPlayerBinding
import device.DeviceInfo
import settings.TrackerSettings
import streamvideo.StreamVideoConfig
import tracking.DefaultTrackerCallback
import tracking.PlayerTracker
import kotlin.time.Duration.Companion.seconds
import streamvideo.R as VideoR

class StreamVideoPlayerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityStreamVideoPlayerBinding

    /**
     * Stays null when StreamVideoConfig has no analytics key, so every use goes through a safe
     * call.
     */
    private var playerTracker: PlayerTracker? = null

    /**
     * Filled asynchronously by the castingURL callback in setupControls; while it is null or
     * blank, attachSession sends nothing to the receiver.
     */
    private var castingUrl: String? = null
    private var castSession: CastSession? = null
    /**
     * Set whenever a session starts or resumes, and not cleared when the session ends; the overlay
     * buttons reach it only through safe calls.
     */
    private var remoteMediaClient: RemoteMediaClient? = null

    /**
     * Required extras are read lazily, so a missing one throws when first read during onCreate
     * rather than when the intent is built.
     */
    private val entryId: String by lazy { requireNotNull(intent.getStringExtra(ENTRY_ID_KEY)) }
    private val kSession: String by lazy { requireNotNull(intent.getStringExtra(KSESSION_KEY)) }
    /**
     * -1 marks a missing extra, so a caller that passes -1 as a real partnerId is also rejected.
     */
    private val partnerId: Int by lazy {
        val partnerId = intent.getIntExtra(PARTNER_ID_KEY, -1)
        if (partnerId != -1) partnerId
        else throw IllegalArgumentException("Missing valid partnerId")
    }
    private val serverUrl: String by lazy { requireNotNull(intent.getStringExtra(SERVER_URL_KEY)) }
    private val title: String? by lazy { intent.getStringExtra(TITLE_KEY) }
    /**
     * Converts seconds to milliseconds, so a resource value of 10 gives 10000 ms, shared by the
     * local controls and the cast rewind and forward buttons.
     */
    private val skipTime: Long by lazy { resources.getInteger(VideoR.integer.skip_time_seconds).toLong() * 1000 }

    /**
     * Relies on createPlayer having already run in setupControls.
     */
    private fun loadMedia() {
        binding.player.loadMedia(
            serverUrl,
            partnerId,
            entryId,
            kSession
        )
    }

    private fun setupInsets() {
        // Lets content draw under the system bars, which are hidden and reappear only briefly on a
        // swipe.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(window, binding.player).apply {
            this.hide(WindowInsetsCompat.Type.systemBars())
            this.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.player) { _, insets ->
            val systemBarsInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars())
            binding.player.controlsView.setPadding(
                systemBarsInsets.left,
                binding.player.controlsView.paddingTop,
                systemBarsInsets.right,
                systemBarsInsets.bottom
            )

            // Returning the insets unconsumed lets child views still receive them.
            insets
        }
    }

    private fun setupCastButtons() {
        val castContext = CastContext.getSharedInstance(this)
        // Registered only when casting is enabled; onDestroy removes it under the same check.
        castContext.sessionManager.addSessionManagerListener(sessionListener, CastSession::class.java)

        // Ends the cast session from the overlay UI
        binding.stopCastingButton.setOnClickListener { castContext.sessionManager.endCurrentSession(true) }
        binding.rewindButton.setOnClickListener {
            val currentPosition = remoteMediaClient?.approximateStreamPosition ?: 0L

            // Clamped at zero: at 5000 ms with a 10000 ms skip the target is -5000, which becomes
            // 0. With no client nothing is sent.
            remoteMediaClient?.seek(MediaSeekOptions.Builder().setPosition((currentPosition - skipTime).coerceAtLeast(0L)).build())
        }
        binding.forwardButton.setOnClickListener {
            val currentPosition = remoteMediaClient?.approximateStreamPosition ?: 0L

            // No upper clamp is applied here, so 60000 ms plus 10000 ms requests 70000 ms.
            remoteMediaClient?.seek(MediaSeekOptions.Builder().setPosition(currentPosition + skipTime).build())
        }
    }

    /**
     * onCreate calls this after setupControls, which calls createPlayer on the same view whose
     * player is fetched below.
     */
    private fun setupPlayer() {
        // Without an analytics key no tracker is created and playerTracker stays null, which the
        // null-safe calls in onDestroy allow.
        if (StreamVideoConfig.analyticsKey == null) {
            return
        }

        val analyticsKey = StreamVideoConfig.analyticsKey

        val accountOptions = AccountOptions()
        accountOptions.setKey(analyticsKey)


        val contentOptions = ContentOptions()
        contentOptions.setContentId(entryId)
        contentOptions.setContentTitle(title)

        val deviceOptions = DeviceOptions()
        deviceOptions.setDevice(DeviceInfo.current())

        val analyticsOptions = AnalyticsOptions(accountOptions, contentOptions, deviceOptions)

        val amgPlayKit = findViewById<AMGPlayKit>(VideoR.id.player)
        val player = amgPlayKit.player

        playerTracker = PlayerTracker(
            this,
            player,
            "stream-playkit-player",
            analyticsOptions,
            TrackerSettings().setDebug(false),
            DefaultTrackerCallback()
        )

        // Passes the default display size in pixels to the tracker.
        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        playerTracker?.setScreenSize(point.x, point.y)
    }

    private fun setupControls() {
        // A hide delay of 2 seconds is passed as 2000 ms.
        val controlConfig = AMGControlBuilder()
            .setHideDelay(2.seconds.inWholeMilliseconds)
            .hideFullScreenButton()
            .hideMinimiseButton()
            .scrubBarColour(VideoR.color.scrub_bar)
            .setSkipTime(skipTime)
            .build()

        binding.player.createPlayer(this)
        binding.player.addStandardControl(controlConfig)

        // Fetch the URL that is sent to the cast receiver
        binding.player.castingURL(
            serverUrl,
            partnerId,
            entryId,
            kSession
        ) {
            // A null result leaves castingUrl null, so a later cast session loads nothing.
            castingUrl = it?.toString()
        }
    }

    /**
     * Turning casting on pauses local playback, hides the local controls and shows the cast
     * overlay; turning it off restores the controls but does not resume playback.
     */
    private fun setCastingState(enabled: Boolean) {
        if (enabled) {
            binding.player.pause()
        }

        // Control visibility of any media controls
        binding.player.controlsView.showControls(!enabled)
        binding.player.playerView.isClickable = !enabled

        binding.castingGroup.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * Rebuilds the overlay on every remote status change.
     */
    private val remoteProgressCallback = object : RemoteMediaClient.Callback() {
        override fun onStatusUpdated() {
            super.onStatusUpdated()
            updateCastingUi()
        }
    }

    private fun updateCastingUi() {
        // With no client this is false, so the button shows the pause icon.
        val isPaused = remoteMediaClient?.isPaused == true

        val playResId = if (isPaused) R.drawable.ic_play_button else R.drawable.ic_video_pause
        binding.playPauseButton.setImageResource(playResId)
        // isPaused is captured now; the listener is replaced on each status update, so a tap acts
        // on the state at the last update.
        binding.playPauseButton.setOnClickListener {
            if (isPaused) remoteMediaClient?.play() else remoteMediaClient?.pause()
        }

        val infoBuilder = SpannableStringBuilder()
        infoBuilder.append(getString(VideoR.string.casting_to))
        infoBuilder.append(" ")
        // The start is recorded before the name is appended, so the bold span covers only the
        // device name.
        val deviceNameStart = infoBuilder.length
        infoBuilder.append(castSession?.castDevice?.friendlyName)
        infoBuilder.setSpan(
            StyleSpan(Typeface.BOLD),
            deviceNameStart,
            infoBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Assigns an immutable copy of the built text to the view.
        val castInfo = SpannedString(infoBuilder)
        binding.castingInfoText.text = castInfo
    }

    /**
     * Session Manager Listener responsible for switching the Playback between Local and Remote.
     */
    private val sessionListener = object : SessionManagerListener<CastSession> {
        // The client is stored before the URL check, so the overlay buttons work even when no load
        // is sent. The play position is taken from the local player, so the receiver starts where
        // local playback was.
        private fun attachSession(session: CastSession) {
            castSession = session
            remoteMediaClient = session.remoteMediaClient

            val loadOptions = MediaLoadOptions
                .Builder()
                .setAutoplay(true)
                .setPlayPosition(binding.player.currentTime())
                .build()

            val metaData = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
                // Falls back to a single space when the current item has no title.
                putString(MediaMetadata.KEY_TITLE, binding.player.currentMediaItem?.title ?: " ")
            }

            val url = castingUrl
            // Returning here also skips registering the status callback, so the casting overlay is
            // neither shown nor updated.
            if (url.isNullOrBlank()) {
                return
            }

            val mediaInfoBuilder = MediaInfo.Builder(url)
                .setStreamType(1)
                .setMetadata(metaData)

            val loadRequest = remoteMediaClient?.load(mediaInfoBuilder.build(), loadOptions)
            // The callback reads no status from the result, so the overlay is shown whenever a
            // result arrives.
            loadRequest?.setResultCallback {
                setCastingState(true)
            }

            remoteMediaClient?.registerCallback(remoteProgressCallback)
        }

        override fun onSessionStarting(session: CastSession) {
        }

        override fun onSessionStarted(session: CastSession, sessionId: String) {
            attachSession(session)

            // Rebuilds the options menu so the cast button reflects the new session.
            invalidateOptionsMenu()
        }

        override fun onSessionResuming(session: CastSession, sessionId: String) {
        }

        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
            attachSession(session)

            invalidateOptionsMenu()
        }

        override fun onSessionSuspended(session: CastSession, reason: Int) {
        }

        override fun onSessionEnding(session: CastSession) {
        }

        override fun onSessionResumeFailed(session: CastSession, error: Int) {
        }

        override fun onSessionEnded(session: CastSession, error: Int) {
            // Stops overlay updates, then brings back the local controls.
            remoteMediaClient?.unregisterCallback(remoteProgressCallback)
            setCastingState(false)
            invalidateOptionsMenu()
        }

        override fun onSessionStartFailed(session: CastSession, error: Int) {
            setCastingState(false)
            invalidateOptionsMenu()
        }
    }

    /**
     * setupControls must run before setupPlayer and loadMedia, because both use the player that it
     * creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityStreamVideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(VideoR.drawable.ic_close)

        setupInsets()
        setupControls()
        setupPlayer()

        if (StreamVideoConfig.isCastEnabled) {
            setupCastButtons()
        }

        loadMedia()
    }

    override fun onPause() {
        super.onPause()

        // Pauses local playback while the activity is not in the foreground.
        binding.player.playerPause()
    }

    override fun onResume() {
        super.onResume()

        binding.player.playerResume()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Mirrors the registration in setupCastButtons.
        if (StreamVideoConfig.isCastEnabled) {
            CastContext.getSharedInstance(this).sessionManager.removeSessionManagerListener(sessionListener, CastSession::class.java)
        }
        remoteMediaClient?.unregisterCallback(remoteProgressCallback)

        // Releases the tracker before destroying the player it observes.
        playerTracker?.release()
        binding.player.destroyPlayer()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)

        menuInflater.inflate(VideoR.menu.stream_video_player, menu)
        // The cast button is wired only when casting is enabled; otherwise the menu item is
        // hidden.
        if (StreamVideoConfig.isCastEnabled) {
            CastButtonFactory.setUpMediaRouteButton(this, menu, VideoR.id.media_route_menu_item)
        } else {
            menu.findItem(VideoR.id.media_route_menu_item).isVisible = false
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home button, shown with the close icon, finishes the activity.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val ENTRY_ID_KEY = "ENTRY_ID_KEY"
        private const val KSESSION_KEY = "KSESSION_KEY"
        private const val PARTNER_ID_KEY = "PARTNER_ID_KEY"
        private const val SERVER_URL_KEY = "SERVER_URL_KEY"
        private const val TITLE_KEY = "TITLE_KEY"

        /**
         * Builds the intent whose extras the lazy properties read; title may be null, and every
         * other value is required.
         */
        fun createIntent(
            context: Context,
            entryId: String,
            kSession: String,
            partnerId: Int,
            serverUrl: String,
            title: String?
        ): Intent {
            return Intent(context, StreamVideoPlayerActivity::class.java).apply {
                putExtra(ENTRY_ID_KEY, entryId)
                putExtra(KSESSION_KEY, kSession)
                putExtra(PARTNER_ID_KEY, partnerId)
                putExtra(SERVER_URL_KEY, serverUrl)
                putExtra(TITLE_KEY, title)
            }
        }
    }
}
