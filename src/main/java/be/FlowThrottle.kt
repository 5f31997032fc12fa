package be

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow

/**
 * Emits the first value at once and then at most one value per [windowMillis]; values that come
 * while a window is running are held, and only the latest of them is emitted when it ends.
 */
fun <T> Flow<T>.throttleFirst(windowMillis: Long = 300): Flow<T> = flow {
    var lastEmission = 0L
    conflate().collect { value ->
        delay(lastEmission + windowMillis - System.currentTimeMillis())
        emit(value)
        lastEmission = System.currentTimeMillis()
    }
}
