package extensions

import com.cysanix.network2.core.resource.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/** The same status and error, with the data projected by [transform]. */
fun <T, R> Resource<T>.map(transform: (T?) -> R?): Resource<R> = Resource(status, transform(data), error)

/** Passes a state on only when it differs from the last one passed. */
fun <T> Flow<T>.cachedIn(): Flow<T> = distinctUntilChanged()
