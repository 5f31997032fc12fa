/*
 * Renders the form screen or the live-blog screen in a Compose activity after BridgeStubs.start
 * and ICBridgeUICompose.configure. It then finds the WebView the screen creates and reads the HTML
 * last handed to it through loadDataWithBaseURL. The asserts check the base URL and the markup in
 * the page, including the form id, the client id and BridgeStubs.userToken as the access token.
 */
package bridge.forms

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.bridge.BridgeStubs
import app.selritia.ui.BridgeSelriTiaScreen
import bridge.ui.compose.ICBridgeUICompose
import com.cysanix.bridge.ui.compose.sheets.forms.BridgeFormViewModel
import com.cysanix.bridge.ui.compose.sheets.selritia.BridgeSelriTiaViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/** The form and live-blog sheets' screens load their web pages for the signed-in user. */
@RunWith(RobolectricTestRunner::class)
class BridgeSheetScreensTest {

    @get:Rule
    val composeRule = createAndroidComposeRule<ComponentActivity>()

    @Before
    fun setUp() {
        BridgeStubs.start()
        ICBridgeUICompose.configure(isStaging = false, clientId = BridgeStubs.CLIENT_ID, userFacingAppName = "Club", tenant = null)
    }

    /**
     * Depth-first walk of the view tree that returns the first WebView found, or null when there
     * is none.
     */
    private fun webViewIn(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
        else -> null
    }

    private fun loadedPage(): ShadowWebView.LoadDataWithBaseURL {
        // Polls for up to 10 seconds and idles the main looper on each round so the screen can
        // progress; it stops once a WebView exists and has received a loadDataWithBaseURL call.
        composeRule.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            webViewIn(composeRule.activity.window.decorView)?.let { shadowOf(it).lastLoadDataWithBaseURL } != null
        }
        // Looks the WebView up again, since the wait only returned whether one had loaded.
        return shadowOf(webViewIn(composeRule.activity.window.decorView)).lastLoadDataWithBaseURL
    }

    @Test
    fun theFormSheetLoadsTheFormsPage() {
        composeRule.setContent { BridgeFormScreen(BridgeFormViewModel(BridgeStubs.dispatchers), "form-newsletter", BridgeStubs.CLIENT_ID) }

        val page = loadedPage()
        assertEquals("https://forms.platform.example/", page.baseUrl)
        // "user-1" is BridgeStubs' default userToken; the page itself is the failure message, so a
        // mismatch prints the full HTML.
        assertTrue(page.data, page.data.contains("<belralin-forms id=\"form-newsletter\" client-id=\"club\" access-token=\"user-1\">"))
        assertTrue(page.data, page.data.contains("src=\"https://forms.platform.example/js/index.js\""))
    }

    @Test
    fun theLiveBlogSheetLoadsTheLiveBlogPage() {
        composeRule.setContent { BridgeSelriTiaScreen(BridgeSelriTiaViewModel(BridgeStubs.dispatchers), "lb-matchday", BridgeStubs.CLIENT_ID) }

        val page = loadedPage()
        assertEquals("https://live-blog.example/", page.baseUrl)
        assertTrue(page.data, page.data.contains("id=\"lb-matchday\""))
    }
}
