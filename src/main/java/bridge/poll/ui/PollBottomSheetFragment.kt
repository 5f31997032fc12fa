/*
 * Shows the poll screen in a bottom sheet, using a ComposeView whose content a subclass wraps
 * through RenderContent. BridgePollScreen receives the fragment-scoped view model, the poll id
 * read from the fragment arguments, and a callback that dismisses the sheet.
 */
package bridge.poll.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import bridge.forms.BaseBottomSheetFragment as BridgeBottomSheetFragment
import bridge.ui.compose.BridgeThemeScope
import com.cysanix.bridge.ui.compose.sheets.polls.BridgePollViewModel

abstract class PollBottomSheetFragment : BridgeBottomSheetFragment() {

    companion object {
        const val POLL_ID_KEY = "POLL_ID_KEY"
    }

    private val viewModel: BridgePollViewModel by viewModels()

    /**
     * Throws ClassCastException if component is not the generated injector type.
     */
    override fun inject(component: Any) =
        (component as PollBottomSheetFragment_GeneratedInjector).injectPollBottomSheet(this)
    /**
     * Read lazily on first use during composition; requireNotNull throws if the POLL_ID_KEY
     * argument is absent or null.
     */
    private val pollId by lazy { requireNotNull(arguments?.getString(POLL_ID_KEY)) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            setContent {
                RenderContent {
                    BridgePollScreen(viewModel, pollId) {
                        dismiss()
                    }
                }
            }
        }
    }

    @Composable
    abstract fun RenderContent(child: @Composable BridgeThemeScope.() -> Unit)

}
