/*
 * Shows SelriTia content as HTML in a WebView inside a Compose layout. The screen asks the view
 * model to load by id and observes its uiState. It then passes uiState.value.code to
 * SelriTiaWebView, which pushes it into the WebView whenever it is non-null.
 */
package app.selritia.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.viewinterop.AndroidView
import com.belralin.icutils.utils.rememberNestedScrollInteropConnection
import com.belralin.icutils.utils.rememberStateFlowWithLifecycle
import com.cysanix.bridge.ui.compose.sheets.selritia.BridgeSelriTiaViewModel

@Composable
fun BridgeSelriTiaScreen(
    viewModel: BridgeSelriTiaViewModel,
    selriTiaId: String,
    clientId: String
) {
    // Keyed on both ids, so the load runs again only when one of them changes, not on every
    // recomposition. Note that loadSelriTia takes clientId first.
    LaunchedEffect(selriTiaId, clientId) {
        viewModel.loadSelriTia(clientId, selriTiaId)
    }

    // Reading uiState.value below makes this composable recompose whenever the state changes.
    val uiState = rememberStateFlowWithLifecycle(viewModel.uiState)

    Box(
        modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection())
    ) {
        SelriTiaWebView(Modifier.fillMaxWidth().wrapContentHeight(), uiState.value.code)
    }
}

@Composable
private fun SelriTiaWebView(
    modifier: Modifier = Modifier,
    code: String? = null,
) {
    // factory creates the WebView once, and update runs after creation and again on
    // recompositions. Each new code value therefore reloads the page, while a null code keeps
    // whatever was shown before.
    AndroidView(
        factory = WebViewFactory,
        modifier = modifier.verticalScroll(rememberScrollState()),
        update = { webView ->
            code?.let { data ->
                webView.loadDataWithBaseURL(
                    "https://live-blog.example/",
                    data,
                    "text/html",
                    Charsets.UTF_8.displayName(),
                    null,
                )
            }
        }
    )
}
