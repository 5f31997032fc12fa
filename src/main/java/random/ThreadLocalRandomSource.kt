/*
 * Adapts the calling thread's ThreadLocalRandom to Kotlin's Random, looking impl up again on every
 * access.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package random

import kotlin.random.AbstractPlatformRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomSource : AbstractPlatformRandom() {
    override val impl: Random get() = ThreadLocalRandom.current()
}
