/*
 * A view binding for the stream player screen written by hand. It inflates the layout without a
 * parent and looks up each control once, while the binding is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.cysanix.leeds.R
import com.streamamg.amg_playkit.AMGPlayKit

/** View binding of layout/activity_stream_video_player. */
class ActivityStreamVideoPlayerBinding private constructor(val root: View) {
    val player: AMGPlayKit = root.findViewById(R.id.player)
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val castingGroup: View = root.findViewById(R.id.casting_group)
    val castingInfoText: TextView = root.findViewById(R.id.casting_info_text)
    val stopCastingButton: Button = root.findViewById(R.id.stop_casting_button)
    val rewindButton: Button = root.findViewById(R.id.rewind_button)
    val playPauseButton: ImageButton = root.findViewById(R.id.play_pause_button)
    val forwardButton: Button = root.findViewById(R.id.forward_button)

    companion object {
        // Inflated with a null parent, so the layout_ attributes of the XML root are not turned
        // into layout params.
        fun inflate(inflater: LayoutInflater) =
            ActivityStreamVideoPlayerBinding(inflater.inflate(R.layout.activity_stream_video_player, null, false))
    }
}
