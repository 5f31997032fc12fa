/*
 * Shows the videos screen inside a fragment by returning a ComposeView that draws
 * VideosScreenInternal within AppTheme. The screen gets a VideosViewModel scoped to this fragment,
 * built lazily from the fragment's view model store, creation extras and default factory. A screen
 * tracking helper carrying the "Videos" screen data is created along with the fragment.
 */
package app.videos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import com.cysanix.leeds.features.video.VideosScreenInternal
import com.cysanix.leeds.features.video.VideosViewModel
import com.cysanix.tracker2.models.TrackingEvent
import com.cysanix.tracker2.views.ScreenTrackingHelper
import theme.AppTheme
import app.tracking.screenTrackingHelper

class VideosFragment : VideosBaseFragment() {
    // View model scoped to this fragment, resolved on first access
    private val viewModel: VideosViewModel by run {
        val ownerProducer: () -> Fragment = { this }
        // LazyThreadSafetyMode.NONE skips locking, so this owner should only be read from one
        // thread.
        val owner = lazy(LazyThreadSafetyMode.NONE) { ownerProducer() }
        // If the owner lacks HasDefaultViewModelProviderFactory, empty creation extras and this
        // fragment's own default factory are used.
        createViewModelLazy(
            VideosViewModel::class,
            { owner.value.viewModelStore },
            {
                (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            },
            {
                (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: defaultViewModelProviderFactory
            })
    }

    private val trackingHelper: ScreenTrackingHelper =
        screenTrackingHelper(TrackingEvent.Screen.Data("Videos"))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                // The view model is first read here, during composition, which creates it in the
                // fragment's store.
                VideosScreenInternal(viewModel)
            }
        }
    }
}
