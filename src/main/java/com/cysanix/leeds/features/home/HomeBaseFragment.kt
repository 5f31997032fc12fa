/*
 * Injects the home screen through injectHome; inject casts this, so only HomeFragment may extend
 * it.
 */
package com.cysanix.leeds.features.home

import app.di.FragmentComponent
import app.fixtures.HiltBaseFragment

abstract class HomeBaseFragment : HiltBaseFragment() {
    override fun inject(component: Any) = (component as FragmentComponent).injectHome(this as HomeFragment)
}
