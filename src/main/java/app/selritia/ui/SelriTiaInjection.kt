package app.selritia.ui

import app.di.FragmentComponent
import app.di.HiltBottomSheetFragment
import com.cysanix.bridge.ui.compose.sheets.selritia.BridgeSelriTiaViewModel

abstract class BaseBottomSheetFragment : HiltBottomSheetFragment() {
    override fun inject(component: FragmentComponent) = component.injectBridgeSelriTia(this as BridgeSelriTiaBottomSheetFragment)
}

/** The key under which the view model map holds BridgeSelriTiaViewModel. */
object BridgeSelriTiaViewModelName {
    @JvmStatic
    fun getViewModelName(): String = BridgeSelriTiaViewModel::class.java.name
}
