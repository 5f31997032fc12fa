package app.squad

import app.event.EventBus
import app.fixtures.HiltBaseFragment
import com.cysanix.leeds.features.squad.PlayerProfileViewModel

/** What the fragment component does for PlayerProfileFragment. */
interface PlayerProfileFragment_GeneratedInjector {
    fun injectPlayerProfile(playerProfileFragment: PlayerProfileFragment)
}

/** What the fragment component does for PlayersFragment. */
interface PlayersFragment_GeneratedInjector {
    fun injectPlayers(playersFragment: PlayersFragment)
}

abstract class BaseSquadFragment : HiltBaseFragment() {
    override fun inject(component: Any) =
        (component as PlayerProfileFragment_GeneratedInjector).injectPlayerProfile(this as PlayerProfileFragment)
}

abstract class BaseScreenFragment : HiltBaseFragment() {
    override fun inject(component: Any) =
        (component as PlayersFragment_GeneratedInjector).injectPlayers(this as PlayersFragment)
}

object PlayersFragment_MembersInjector {
    @JvmStatic
    fun injectEventBus(instance: PlayersFragment, eventBus: EventBus) {
        instance.navigator = eventBus
    }
}

/** The key under which the view model map holds PlayerProfileViewModel. */
object PlayerProfileViewModelName {
    @JvmStatic
    fun getViewModelName(): String = PlayerProfileViewModel::class.java.name
}
