/*
 * Shows one player's profile: newInstance stores the Player in the fragment arguments, and a lazy
 * property reads it back. onCreate hands the player to the view model and adds its id and known
 * name to the screen tracking data; onCreateView then composes the profile screen from the view
 * model and the player.
 */
package app.squad

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.tracking.screenTrackingHelper
import bridge.ui.LeedsBridgeTheme
import com.cysanix.leeds.features.squad.PlayerProfileScreen
import com.cysanix.leeds.features.squad.PlayerProfileViewModel
import com.cysanix.opta.football.core.models.Player
import com.cysanix.tracker2.models.TrackingEvent

class PlayerProfileFragment : BaseSquadFragment() {
    private val viewModel: PlayerProfileViewModel by viewModels()
    private val trackingHelper = screenTrackingHelper(TrackingEvent.Screen.Data("Player"))
    /**
     * Resolved on first access; requireArguments throws if the fragment was given no arguments,
     * which newInstance always sets.
     */
    private val player: Player by lazy { requireArguments().getParcelable<Parcelable>(PLAYER_EXTRA) as Player }

    companion object {
        private const val PLAYER_EXTRA = "PLAYER_EXTRA"

        fun newInstance(player: Player): PlayerProfileFragment =
            PlayerProfileFragment().apply {
                arguments = bundleOf(PLAYER_EXTRA to player)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so the view model already holds the player when the screen
        // is first composed.
        viewModel.onPlayerSelected(player)
        trackingHelper.updateData {
            it.copy(
                playerId = player.playerId,
                knownName = player.knownName
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            LeedsBridgeTheme {
                PlayerProfileScreen(viewModel, player)
            }
        }
    }
}
