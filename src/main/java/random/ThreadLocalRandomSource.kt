package random

import bo.a_2
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : a_2() {
    /**
     * Fetched on each call because the instance belongs to the calling thread.
     */
    override fun c(): Random = ThreadLocalRandom.current()
}
