package util

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Holds back every value after the first until [minimumMillis] have passed since collection began,
 * so a loading state stays on screen at least that long instead of flashing.
 */
fun <T> Flow<T>.withMinimumDelay(minimumMillis: Long = 300): Flow<T> = flow {
    val start = System.currentTimeMillis()
    var first = true
    collect { value ->
        if (!first) delay(minimumMillis - (System.currentTimeMillis() - start))
        first = false
        emit(value)
    }
}
