/*
 * Injects the live streams dialog and names its view model's map key.
 */
package livestreams.ui

import app.di.FragmentComponent
import app.di.HiltDialogFragment
import com.cysanix.leeds.features.video.live.LiveStreamsDialogViewModel

abstract class BaseDialogFragment : HiltDialogFragment() {
    /**
     * Any subclass other than LiveStreamsDialogFragment fails this cast with ClassCastException
     * when injected.
     */
    override fun inject(component: FragmentComponent) = component.injectLiveStreams(this as LiveStreamsDialogFragment)
}

/** The key under which the view model map holds LiveStreamsDialogViewModel. */
object LiveStreamsDialogViewModelName {
    @JvmStatic
    fun getViewModelName(): String = LiveStreamsDialogViewModel::class.java.name
}
