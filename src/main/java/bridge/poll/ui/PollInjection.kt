package bridge.poll.ui

import com.cysanix.bridge.ui.compose.sheets.polls.BridgePollViewModel

/** What the fragment component does for PollBottomSheetFragment. */
interface PollBottomSheetFragment_GeneratedInjector {
    fun injectPollBottomSheet(pollBottomSheetFragment: PollBottomSheetFragment)
}

/** The key under which the view model map holds BridgePollViewModel. */
object BridgePollViewModelName {
    @JvmStatic
    fun getViewModelName(): String = BridgePollViewModel::class.java.name
}
