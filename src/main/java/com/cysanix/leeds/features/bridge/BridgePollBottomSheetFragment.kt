/*
 * Shows the library's poll sheet inside the app's theme. RenderContent wraps the sheet's content
 * in LeedsBridgeTheme, and newInstance stores the poll id in the arguments under the base class's
 * POLL_ID_KEY.
 */
package com.cysanix.leeds.features.bridge

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import bridge.poll.ui.PollBottomSheetFragment
import bridge.ui.LeedsBridgeTheme
import bridge.ui.compose.BridgeThemeScope

/** The poll sheet in the app's theme. */
class BridgePollBottomSheetFragment : PollBottomSheetFragment() {
    @Composable
    override fun RenderContent(child: @Composable BridgeThemeScope.() -> Unit) {
        LeedsBridgeTheme {
            child()
        }
    }

    companion object {
        /**
         * Arguments set before the fragment is added are restored when it is recreated, unlike
         * constructor parameters.
         */
        fun newInstance(pollId: String) = BridgePollBottomSheetFragment().apply {
            arguments = bundleOf(POLL_ID_KEY to pollId)
        }
    }
}
