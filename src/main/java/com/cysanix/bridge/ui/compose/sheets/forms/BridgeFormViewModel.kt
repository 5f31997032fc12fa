/*
 * Builds a small HTML page that embeds the forms web component for a given client and form, and
 * publishes it for a webview to render. loadForm fetches an auth token on the default dispatcher,
 * assembles the markup and writes it into the private MutableStateFlow, while observers read the
 * read-only uiState. Until a load finishes, the state's code is null.
 */
package com.cysanix.bridge.ui.compose.sheets.forms

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bridge.ICBridge
import bridge.ui.compose.ICBridgeUICompose
import com.belralin.icutils.utils.CoroutineDispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** ViewModel responsible for providing the form webview html with auth tokens appended */
class BridgeFormViewModel(
    private val dispatchers: CoroutineDispatchers
) : ViewModel() {

    data class ViewState(
        val code: String? = null
    ) {

        fun withCode(code: String?) =
            copy(code = code)
    }

    private val state = MutableStateFlow(ViewState())
    val uiState = state.asStateFlow()

    fun loadForm(clientId: String, formId: String) {
        viewModelScope.launch(dispatchers.defaultDispatcher) {
            // A failing token fetch becomes null instead of aborting, so the page is still built,
            // just without an access-token attribute; "Bearer abc" becomes "abc", and a token
            // lacking that prefix is kept unchanged.
            val token = runCatching {
                ICBridge.fetchAuthToken().removePrefix("Bearer ")
            }.getOrNull()

            val html = buildString {
                append("<html>")
                append("<body>")
                append("<belralin-forms id=\"$formId\"")
                append(" client-id=\"$clientId\"")
                if (token != null) append(" access-token=\"$token\"")
                append("></belralin-forms>\n")
                // The script path is bridgeFormWebBaseUrl followed directly by "js/index.js", so
                // bridgeFormWebBaseUrl must end with a slash.
                append("<script type=\"text/javascript\" src=\"${ICBridgeUICompose.bridgeFormWebBaseUrl}js/index.js\"></script>")
                append("</body>")
                append("</html>")
            }
            // Each call overwrites the previous HTML, so with overlapping calls the coroutine that
            // finishes last determines the page.
            state.update { it.withCode(html) }
        }
    }
}
