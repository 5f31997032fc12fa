/*
 * Builds an HTML page hosting the live blog web component for a client and blog id, and exposes it
 * through uiState for a webview. loadSelriTia fetches an auth token on the default dispatcher,
 * composes the markup and stores it, replacing any earlier page. The code field stays null until
 * the first load completes.
 */
package com.cysanix.bridge.ui.compose.sheets.selritia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bridge.ICBridge
import com.belralin.icutils.utils.CoroutineDispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** ViewModel responsible for providing the live blog webview html with auth tokens appended */
class BridgeSelriTiaViewModel (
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

    fun loadSelriTia(clientId: String, selriTiaId: String) {
        viewModelScope.launch(dispatchers.defaultDispatcher) {
            // Token errors are turned into null, so the blog still loads but without an
            // access-token attribute.
            val token = runCatching {
                ICBridge.fetchAuthToken().removePrefix("Bearer ")
            }.getOrNull()

            val html = buildString {
                append("<html>")
                append("<body>")
                append("<belralin-live-blog")
                append(" id=\"$selriTiaId\"")
                append(" client-id=\"$clientId\"")

                // The stage attribute has no value and is added only while ICBridge.stage is true;
                // otherwise it is left out entirely.
                if (ICBridge.stage) {
                    append(" stage")
                }

                if (token != null) {
                    append(" access-token=\"$token\"")
                }

                append("></belralin-live-blog>\n")
                append("<script type=\"text/javascript\" src=\"https://live-blog.vendor.example/index.js\"></script>")
                append("</body>")
                append("</html>")
            }

            // Overwrites any earlier page, so repeated calls leave the HTML from whichever
            // coroutine finishes last.
            state.update { it.withCode(html) }
        }
    }
}
