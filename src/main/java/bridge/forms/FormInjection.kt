package bridge.forms

import app.di.FragmentComponent
import app.di.HiltBottomSheetFragment
import com.cysanix.bridge.ui.compose.sheets.forms.BridgeFormViewModel

abstract class BaseBottomSheetFragment : HiltBottomSheetFragment() {
    override fun inject(component: FragmentComponent) = component.injectBridgeForm(this as BridgeFormBottomSheetFragment)
}

/** The key under which the view model map holds BridgeFormViewModel. */
object BridgeFormViewModelName {
    @JvmStatic
    fun getViewModelName(): String = BridgeFormViewModel::class.java.name
}
