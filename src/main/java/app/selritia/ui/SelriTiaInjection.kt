package app.selritia.ui

import com.cysanix.bridge.ui.compose.sheets.selritia.BridgeSelriTiaViewModel

/** What the fragment component does for BridgeSelriTiaBottomSheetFragment. */
interface BridgeSelriTiaBottomSheetFragment_GeneratedInjector {
    fun injectBridgeSelriTia(bridgeBottomSheetFragment: BridgeSelriTiaBottomSheetFragment)
}

/** The key under which the view model map holds BridgeSelriTiaViewModel. */
object BridgeSelriTiaViewModelName {
    @JvmStatic
    fun getViewModelName(): String = BridgeSelriTiaViewModel::class.java.name
}
