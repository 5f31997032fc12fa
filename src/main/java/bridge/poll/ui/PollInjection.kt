package bridge.poll.ui

import app.di.FragmentComponent
import app.di.HiltBottomSheetFragment
import com.cysanix.bridge.ui.compose.sheets.polls.BridgePollViewModel

abstract class BridgeBottomSheetFragment : HiltBottomSheetFragment() {
    override fun inject(component: FragmentComponent) = component.injectPollBottomSheet(this as PollBottomSheetFragment)
}

/** The key under which the view model map holds BridgePollViewModel. */
object BridgePollViewModelName {
    @JvmStatic
    fun getViewModelName(): String = BridgePollViewModel::class.java.name
}
