/*
 * Creates WebViews that fill the parent's width and wrap their height, with JavaScript and DOM
 * storage enabled. Implementing (Context) -> WebView lets the object be passed directly as an
 * AndroidView factory.
 */
package app.selritia.ui

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView

object WebViewFactory : (Context) -> WebView {

    fun createWebView(context: Context): WebView =
        WebView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            with(settings) {
                javaScriptEnabled = true
                domStorageEnabled = true
            }
        }

    override fun invoke(context: Context): WebView = createWebView(context)
}
