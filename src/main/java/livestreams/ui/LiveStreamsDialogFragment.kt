/*
 * Shows the live streams screen as a full-screen dialog whose content is drawn with Compose. Hilt
 * injection lets viewModels() supply a view model scoped to this fragment, and that view model is
 * passed to the screen entry inside the app theme.
 */
package livestreams.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.cysanix.leeds.features.video.live.LiveStreamsDialogScreenEntry
import com.cysanix.leeds.features.video.live.LiveStreamsDialogViewModel
import dagger.hilt.android.AndroidEntryPoint
import theme.LeedsTheme

@AndroidEntryPoint
class LiveStreamsDialogFragment : BaseDialogFragment() {
    private val viewModel: LiveStreamsDialogViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, or the full-screen theme is
        // not applied.
        setStyle(STYLE_NORMAL, R.style.FullscreenThemeDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // A new ComposeView is built on each onCreateView, while the view model survives view
        // recreation.
        setContent {
            LeedsTheme {
                LiveStreamsDialogScreenEntry(viewModel = viewModel)
            }
        }
    }

    companion object {
        fun newInstance() = LiveStreamsDialogFragment()
    }
}
