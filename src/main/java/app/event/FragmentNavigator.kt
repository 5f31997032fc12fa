/*
 * Replaces the fragment in the shared container. It can first pop the top back-stack entry, and it
 * either records the change on the back stack or empties the stack so the new fragment becomes the
 * root.
 */
package app.event

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import logging.Logger
import resources.ResourceIds

internal object FragmentNavigator {

    private fun clearBackStack(manager: FragmentManager) {
        // Pops once per entry counted at the start of the loop; a pop refused after state is saved
        // throws IllegalStateException, which is logged so the remaining pops still run.
        for (i in 1..manager.backStackEntryCount) {
            try {
                manager.popBackStack()
            } catch (e: IllegalStateException) {
                Logger.error(e)
            }
        }
    }

    fun show(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        clearStack: Boolean,
        popBeforeShow: Boolean
    ) {
        if (popBeforeShow) {
            fragmentManager.popBackStack()
        }

        val transaction = fragmentManager.beginTransaction()
        transaction.replace(ResourceIds.fragment_container, fragment)

        // These pops are queued before commit, so they run first and the new fragment is not added
        // on top of old entries.
        if (clearStack) {
            clearBackStack(fragmentManager)
        }

        if (!clearStack) {
            transaction.addToBackStack(fragment.javaClass.name)
        }

        transaction.setPrimaryNavigationFragment(fragment).commit()
    }
}
