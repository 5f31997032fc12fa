/*
 * Hands out one CompositeDisposable through Fragment property delegation and disposes it on
 * ON_DESTROY, which fires only once this object is registered as a lifecycle observer.
 */
package com.belralin.icutils.utils

import kotlin.properties.ReadOnlyProperty
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable
import kotlin.reflect.KProperty

class LifecycleDisposable : ReadOnlyProperty<Fragment, CompositeDisposable>, LifecycleObserver {
    private var disposables = CompositeDisposable()

    override fun getValue(
        thisRef: Fragment,
        property: KProperty<*>
    ): CompositeDisposable {
        return disposables
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // RxJava disposes anything added to this composite afterwards at once.
        disposables.dispose()
    }
}
