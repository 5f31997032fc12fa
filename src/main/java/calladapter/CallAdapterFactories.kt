package calladapter

import retrofit2.CallAdapter
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * The call adapters the app's Retrofit services share: Rx types through RxJava 2; suspend and Call
 * methods fall through to Retrofit's own adapters.
 */
object CallAdapterFactories {
    fun create(): CallAdapter.Factory = RxJava2CallAdapterFactory.create()
}
