package app.ui

import androidx.fragment.app.Fragment
import com.belralin.icutils.utils.ui.FragmentViewBindingDelegate
import android.view.View

/**
 * Returns a property delegate that gives access to this fragment's view binding.
 *
 * @param viewBindingFactory a function to create the view binding
 */
fun <T : Any> Fragment.viewBinding(viewBindingFactory: (View) -> T) =
    FragmentViewBindingDelegate(this, viewBindingFactory)
