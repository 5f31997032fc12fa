package bridge.forms

import com.cysanix.bridge.ui.compose.sheets.forms.BridgeFormViewModel

/** What the fragment component does for BridgeFormBottomSheetFragment. */
interface BridgeFormBottomSheetFragment_GeneratedInjector {
    fun injectBridgeForm(bridgeFormDialogFragment: BridgeFormBottomSheetFragment)
}

/** The key under which the view model map holds BridgeFormViewModel. */
object BridgeFormViewModelName {
    @JvmStatic
    fun getViewModelName(): String = BridgeFormViewModel::class.java.name
}
