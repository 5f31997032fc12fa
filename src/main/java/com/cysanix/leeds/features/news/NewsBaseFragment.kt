/*
 * Injects the news screen through injectNews; inject casts this, so only NewsFragment may extend
 * it.
 */
package com.cysanix.leeds.features.news

import app.di.FragmentComponent
import app.fixtures.HiltBaseFragment

abstract class NewsBaseFragment : HiltBaseFragment() {
    override fun inject(component: Any) = (component as FragmentComponent).injectNews(this as NewsFragment)
}
