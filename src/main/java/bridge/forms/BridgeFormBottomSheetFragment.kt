/*
 * Bottom sheet fragment that hosts the form screen in a ComposeView and takes the form and client
 * IDs from its arguments. newInstance creates it with those arguments set, and injection goes
 * through a cast to the generated component.
 */
package bridge.forms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.cysanix.bridge.ui.compose.sheets.forms.BridgeFormViewModel

class BridgeFormBottomSheetFragment : BaseBottomSheetFragment() {

    /**
     * Read lazily on first composition. If the argument is missing, requireNotNull throws
     * IllegalArgumentException at that point.
     */
    private val formId by lazy {
        requireNotNull(arguments?.getString(FORM_ID_KEY))
    }


    private val clientId by lazy {
        requireNotNull(arguments?.getString(CLIENT_ID_KEY))
    }

    /**
     * Scoped to this fragment, so the loaded form state survives configuration changes with it.
     */
    private val viewModel: BridgeFormViewModel by viewModels()

    /**
     * Throws ClassCastException if the component passed in is not the generated injector type.
     */
    override fun inject(component: Any) =
        (component as BridgeFormBottomSheetFragment_GeneratedInjector).injectBridgeForm(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                BridgeFormScreen(viewModel, formId, clientId)
            }
        }
    }

    companion object {
        fun newInstance(formId: String, clientId: String) =
            BridgeFormBottomSheetFragment().apply {
                arguments = bundleOf(
                    FORM_ID_KEY to formId,
                    CLIENT_ID_KEY to clientId
                )
            }

        /**
         * Bundle keys shared by newInstance and the lazy readers above.
         */
        private const val FORM_ID_KEY = "FORM_ID_KEY"
        private const val CLIENT_ID_KEY = "CLIENT_ID_KEY"
    }

}
