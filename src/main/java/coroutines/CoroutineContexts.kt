package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName

/** Names the coroutines of a screen's loading flow, so they can be told apart in logs and dumps. */
fun extraCoroutineContext(): CoroutineContext = CoroutineName("screen-load")
