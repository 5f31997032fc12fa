package com.belralin.icutils.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.browser.customtabs.CustomTabsIntent
import com.belralin.icutils.R

/**
 * Opens [url] in a Custom Tab, falls back to a plain ACTION_VIEW intent and shows
 * [errorText] as a toast if neither can be launched.
 */
fun openUrlWithFallback(
    context: Context,
    url: String,
    @ColorInt toolbarColor: Int,
    @ColorInt navBarColor: Int,
    errorText: String = context.getString(R.string.error_browser_not_installed),
) {
    val uri = Uri.parse(url)
    try {
        val build = CustomTabsIntent.Builder()
            .enableUrlBarHiding()
            .setToolbarColor(toolbarColor)
            .setSecondaryToolbarColor(navBarColor)
            .build()
        build.intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://${context.packageName}"))
        build.launchUrl(context, uri)
        return
    } catch (e: Throwable) {
    }
    // Reached when building or launching the Custom Tab throws anything. A plain view intent lets
    // any installed handler open the uri.
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        return
    } catch (e: Throwable) {
    }
    // Only shown when both launches have thrown.
    Toast.makeText(context, errorText, Toast.LENGTH_SHORT).show()
}
