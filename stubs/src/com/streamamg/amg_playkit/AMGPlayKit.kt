// Stand-in for the StreamAMG player SDK (AMGPlayKit view), which no registry serves. A device:
// it takes the media and reports the play and stop states its listener waits for; it renders nothing.
package com.streamamg.amg_playkit

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import com.streamamg.amg_playkit.interfaces.AMGPlayKitListener
import com.streamamg.amg_playkit.models.AMGControlConfig
import com.streamamg.amg_playkit.models.AMGPlayKitState
import com.streamamg.amg_playkit.models.AMGPlayerState

class AMGPlayKit @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    class MediaItem(val title: String?, val url: Uri)

    /** The standard controls overlay; it only keeps whether it is shown. */
    class ControlsView(context: Context) : FrameLayout(context) {
        var controlConfig: AMGControlConfig? = null
        fun showControls(show: Boolean) {
            visibility = if (show) VISIBLE else GONE
        }
    }

    /** What an analytics tracker observes: the player's state and its position in milliseconds. */
    class Player {
        var state: AMGPlayerState = AMGPlayerState.Idle
        var positionMs: Long = 0
    }

    val controlsView = ControlsView(context)
    val playerView = FrameLayout(context)
    var player: Player? = null
        private set
    var currentMediaItem: MediaItem? = null
        private set
    private var listener: AMGPlayKitListener? = null

    init {
        addView(playerView)
        addView(controlsView)
    }

    fun createPlayer(context: Context) {
        player = Player()
    }

    fun addStandardControl(config: AMGControlConfig) {
        controlsView.controlConfig = config
    }

    fun setPlayKitListener(listener: AMGPlayKitListener) {
        this.listener = listener
    }

    /** Loads the entry and starts playing it, as the SDK autoplays. */
    fun loadMedia(url: String, partnerId: Int, entryId: String, ks: String?) {
        if (player == null) createPlayer(context)
        currentMediaItem = MediaItem(null, mediaUrl(url, partnerId, entryId, ks))
        player?.positionMs = 0
        play()
    }

    fun castingURL(url: String, partnerId: Int, entryId: String, ks: String?, callback: (Uri?) -> Unit) {
        callback(mediaUrl(url, partnerId, entryId, ks))
    }

    private fun mediaUrl(url: String, partnerId: Int, entryId: String, ks: String?): Uri =
        Uri.parse(url).buildUpon()
            .appendPath("p").appendPath(partnerId.toString())
            .appendPath("entryId").appendPath(entryId)
            .apply { if (ks != null) appendQueryParameter("ks", ks) }
            .build()

    fun play() = report(AMGPlayerState.Playing)

    fun pause() = report(AMGPlayerState.Pause)

    fun playerPause() = pause()

    fun playerResume() {
        if (player?.state == AMGPlayerState.Pause) play()
    }

    fun currentTime(): Long = player?.positionMs ?: 0

    fun destroyPlayer() {
        if (player?.state == AMGPlayerState.Playing) report(AMGPlayerState.Stop)
        player = null
    }

    private fun report(state: AMGPlayerState) {
        val player = player ?: return
        if (currentMediaItem == null) return
        player.state = state
        if (state == AMGPlayerState.Playing) listener?.playEventOccurred(AMGPlayKitState(state))
        else listener?.stopEventOccurred(AMGPlayKitState(state))
    }
}
