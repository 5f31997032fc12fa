/*
 * Links PlayersFragment to the fragment component. The base class casts the component to the
 * injector interface, and a static setter fills the event bus field.
 */
package app.squad

import app.event.EventBus
import app.fixtures.HiltBaseFragment

/** What the fragment component does for PlayersFragment. */
interface PlayersFragment_GeneratedInjector {
    fun injectPlayers(playersFragment: PlayersFragment)
}

abstract class BaseScreenFragment : HiltBaseFragment() {
    /**
     * Throws ClassCastException if the component lacks the interface or this is not a
     * PlayersFragment.
     */
    override fun inject(component: Any) =
        (component as PlayersFragment_GeneratedInjector).injectPlayers(this as PlayersFragment)
}

object PlayersFragment_MembersInjector {
    @JvmStatic
    fun injectEventBus(instance: PlayersFragment, eventBus: EventBus) {
        // The event bus is stored in the field named navigator.
        instance.navigator = eventBus
    }
}
