package com.belralin.icutils.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

fun <T> LiveData<T>.observeNonNull(lifecycleOwner: LifecycleOwner, observer: (T) -> Unit) =
    observe(
        lifecycleOwner
    ) { invokeIfNotNull(observer, it) }

/**
 * Null values are dropped, so the observer only ever gets non-null values.
 */
private fun <T> invokeIfNotNull(observer: (T) -> Unit, t: T?) {
    t?.let(observer)
}
