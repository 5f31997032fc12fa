/*
 * Builds a bottom sheet whose content is a Compose screen for one SelriTia item. create stores
 * both ids in the arguments bundle, and the lazy properties read them back when onCreateView first
 * builds the screen. A fragment made without create must therefore carry the same keys.
 */
package app.selritia.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import bridge.forms.BaseBottomSheetFragment
import com.cysanix.bridge.ui.compose.sheets.selritia.BridgeSelriTiaViewModel

class BridgeSelriTiaBottomSheetFragment : BaseBottomSheetFragment() {
    companion object Factory {

        /**
         * These key strings must match the ones the lazy properties below read.
         */
        fun create(selriTiaId: String, clientId: String): BridgeSelriTiaBottomSheetFragment {
            return BridgeSelriTiaBottomSheetFragment().apply {
                arguments = bundleOf(
                    "LIVE_BLOG_ID_KEY" to selriTiaId,
                    "CLIENT_ID_KEY" to clientId
                )
            }
        }
    }

    private val viewModel: BridgeSelriTiaViewModel by viewModels()

    override fun inject(component: Any) =
        (component as BridgeSelriTiaBottomSheetFragment_GeneratedInjector).injectBridgeSelriTia(this)

    private val selriTiaId: String by lazy {
        // Throws IllegalArgumentException on first access if the argument is absent, instead of
        // handing null to the screen.
        requireNotNull(arguments?.getString("LIVE_BLOG_ID_KEY"))
    }

    private val clientId: String by lazy {
        requireNotNull(arguments?.getString("CLIENT_ID_KEY"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                BridgeSelriTiaScreen(viewModel, selriTiaId, clientId)
            }
        }
    }
}
