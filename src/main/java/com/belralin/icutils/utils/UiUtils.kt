package com.belralin.icutils.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.Toast
import androidx.core.graphics.ColorUtils
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import java.io.BufferedReader

/**
 * Converts a dimension in density-independent pixels (dp) to pixels (px).
 */
fun dpToPx(dp: Int): Int {
    // System metrics ignore app-level configuration. Truncates, e.g. 3dp at density 2.75 gives
    // 8.25, so 8.
    val density: Float = Resources.getSystem().displayMetrics.density
    return (dp * density).toInt()
}

/**
 * We base lightness as lightness > 0.5, I.E it is a lighter color, rather than a darker one
 */
fun isAboveThreshold(colour: Int, threshold: Double = 0.5): Boolean =
    ColorUtils.calculateLuminance(colour) > threshold

/**
 * Read the raw resource as a string, and close the input.
 */
fun Resources.readRawResource(id: Int): String =
    openRawResource(id).bufferedReader().use(BufferedReader::readText)

fun View.applyVisibility(visible: Boolean, invisible: Boolean = false) {
    // visible wins over invisible; with both false the view is GONE.
    visibility = when {
        visible -> View.VISIBLE
        invisible -> View.INVISIBLE
        else -> View.GONE
    }
}

/**
 * If visibleView is not in the list, every listed view ends up GONE.
 */
fun showOnly(views: List<View>, visibleView: View) = views.forEach { childView ->
    childView.visibility = when (childView) {
        visibleView -> View.VISIBLE
        else -> View.GONE
    }
}

/**
 * Utility method to show Snackbars in Activities.
 * Note the view defaults to the R.id.content view.
 */
fun Activity.showSnackbar(
    text: String,
    view: View = findViewById(android.R.id.content),
    @BaseTransientBottomBar.Duration duration: Int = Snackbar.LENGTH_SHORT,
) {
    Snackbar.make(view, text, duration).show()
}

/**
 * Utility method to show a Toast.
 */
fun Context.showToast(
    message: String,
    duration: Int = Toast.LENGTH_SHORT,
) {
    Toast.makeText(this, message, duration).show()
}
