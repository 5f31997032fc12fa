/*
 * Runs a Single supplied by a subclass when the object is constructed and reports its progress
 * through an ObservableEmitter. It first emits a loading Resource, then a success or error
 * Resource, and then completes. Cancelling the emitter clears the subscription.
 */
package com.cysanix.network2.core.resource

import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

abstract class SimpleResource(
        private val previousData: Any?,
        private val emitter: ObservableEmitter<Resource<Any?>>
) {
    private val disposables = CompositeDisposable()

    abstract val data: Single<Any>

    // Emits a loading resource on subscribe, then the result, and completes.
    init {
        createDataSingle()
                .doOnSubscribe({ emitter.onNext(Resource.loading(previousData)) })
                .doOnSuccess({
                    emitter.onNext(it)
                    emitter.onComplete()
                })
                .subscribe()
                .let { disposables.add(it) }

        // When downstream cancels, the CompositeDisposable is cleared, which disposes the Single
        // that is still pending.
        emitter.setCancellable { disposeAll() }
    }

    /**
     * Errors are turned into an error Resource that keeps previousData, so this Single never fails
     * and doOnSuccess handles both outcomes.
     */
    private fun createDataSingle(): Single<Resource<Any?>> = data
            .map<Resource<Any?>> { Resource.success(it) }
            .onErrorReturn { Resource.error(previousData, it) }

    private fun disposeAll() =
            disposables.clear()
}
