/*
 * Hosts the squad list. onCreateView inflates the layout and stores the binding. onViewCreated
 * then sets up the players view with the team id from resources and the competition id from
 * Firebase Remote Config. It also sets a callback that posts a PlayerEvent on the injected event
 * bus when a player is picked.
 */
package app.squad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.event.EventBus
import app.event.PlayerEvent
import app.tracking.screenTrackingHelper
import app.ui.viewBinding
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.cysanix.leeds.R
import com.cysanix.leeds.databinding.FragmentPlayersBinding
import com.cysanix.tracker2.models.TrackingEvent
import javax.inject.Inject

class PlayersFragment : BaseScreenFragment() {
    @Inject
    lateinit var navigator: EventBus

    private var binding: FragmentPlayersBinding by viewBinding(FragmentPlayersBinding::bind)
    private val screenTracker = screenTrackingHelper(TrackingEvent.Screen.Data("Squad"))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflatedBinding = FragmentPlayersBinding.inflate(inflater)
        // Assigned before returning so that onViewCreated can read binding.players.
        this.binding = inflatedBinding
        return inflatedBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.players.apply {
            teamId = getString(R.string.team_id)
            competitionId = FirebaseRemoteConfig.getInstance().getString("competitionId")
            // Selection is not handled here; it is only posted as an event on the bus.
            callback = { player -> navigator.post(PlayerEvent(player)) }
        }
    }
}
