/*
 * Shows HTML form code in a WebView embedded in Compose. The screen triggers loadForm on the view
 * model, collects uiState and passes its code down. The factory creates the WebView once, and
 * update reloads it when non-null code arrives.
 */
package bridge.forms

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belralin.icutils.utils.rememberNestedScrollInteropConnection
import bridge.ui.compose.ICBridgeUICompose
import com.cysanix.bridge.ui.compose.sheets.forms.BridgeFormViewModel

@Composable
internal fun BridgeFormScreen(
    viewModel: BridgeFormViewModel,
    formId: String,
    clientId: String,
) {
    // Keyed on both IDs, so loading runs again only when either ID changes, not on every
    // recomposition. Note that loadForm takes clientId first.
    LaunchedEffect(formId, clientId) { viewModel.loadForm(clientId, formId) }
    // Collection pauses while the lifecycle is below STARTED, so state updates stop while the
    // sheet is not in that state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The interop connection passes nested scroll events between this Compose content and the
    // enclosing view hierarchy, such as the bottom sheet.
    Box(
        modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection()),
        contentAlignment = Alignment.TopStart,
    ) { BridgeFormScreenContent(Modifier.fillMaxWidth().wrapContentHeight().imePadding(), uiState.code) }
}

@Composable
private fun BridgeFormScreenContent(
    modifier: Modifier = Modifier,
    code: String?,
) {

    // The WebView wraps its content height, so scrolling happens in this Compose verticalScroll
    // rather than inside the WebView. The caller's imePadding keeps the form above the keyboard.
    AndroidView(
        modifier = modifier.verticalScroll(rememberScrollState()),
        factory = { context ->
            WebView(context).apply {
                // WRAP_CONTENT height lets the WebView measure to the full page height inside the
                // scroll container.
                layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                // JavaScript and DOM storage are enabled so the form page can run scripts and use
                // web storage.
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
            }
        },
        update = { webView ->
            if (code != null) {
                // While code is null nothing loads, and the view keeps any earlier page. Relative
                // URLs and origin resolve against bridgeFormWebBaseUrl. Each update with non-null code
                // reloads the page.
                webView.loadDataWithBaseURL(
                    ICBridgeUICompose.bridgeFormWebBaseUrl,
                    code,
                    "text/html",
                    Charsets.UTF_8.displayName(),
                    null,
                )
            }
        },
    )
}
