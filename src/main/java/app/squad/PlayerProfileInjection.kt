package app.squad

import app.fixtures.HiltBaseFragment
import com.cysanix.leeds.features.squad.PlayerProfileViewModel

/** What the fragment component does for PlayerProfileFragment. */
interface PlayerProfileFragment_GeneratedInjector {
    fun injectPlayerProfile(playerProfileFragment: PlayerProfileFragment)
}

abstract class BaseSquadFragment : HiltBaseFragment() {
    override fun inject(component: Any) =
        (component as PlayerProfileFragment_GeneratedInjector).injectPlayerProfile(this as PlayerProfileFragment)
}

/** The key under which the view model map holds PlayerProfileViewModel. */
object PlayerProfileViewModelName {
    @JvmStatic
    fun getViewModelName(): String = PlayerProfileViewModel::class.java.name
}
