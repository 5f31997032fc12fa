/*
 * Binds an existing view to TabsBinding for PagerFragment's binding delegate.
 */
package app.pager

import android.view.View
import ui.binding.TabsBinding

internal object ViewBinder : (View) -> TabsBinding {
    override fun invoke(view: View): TabsBinding = TabsBinding.bind(view)
}
