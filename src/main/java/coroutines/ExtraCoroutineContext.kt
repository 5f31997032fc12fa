package coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Context elements that background flows add to their dispatcher: none beyond it. */
fun extraCoroutineContext(): CoroutineContext = EmptyCoroutineContext
