package ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * Inflates a binding's layout and adds it to parent only when asked, as generated view bindings
 * do, so the binding's root is always the layout's own root.
 */
fun LayoutInflater.inflateBinding(@LayoutRes layout: Int, parent: ViewGroup?, attachToParent: Boolean): View =
    inflate(layout, parent, false).also { if (attachToParent) parent?.addView(it) }

/** The binding of an included layout of which only the root is read. */
class IncludeBinding<T : View>(val root: T)
