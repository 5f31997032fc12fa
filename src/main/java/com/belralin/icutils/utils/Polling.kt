package com.belralin.icutils.utils

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Create a Flow which, while [predicate] holds, emits every [intervalSeconds] seconds after an initial [initialDelaySeconds] has elapsed.
 * Should usually be used as polling_flow.take(n) or terminated by some other means to prevent infinite flows from running forever.
 * @param predicate Should be used to cancel the flow when [predicate] fails and terminate the polling
 */
fun pollWhile(
    intervalSeconds: Int,
    initialDelaySeconds: Int = intervalSeconds,
    predicate: () -> Boolean = { true }
): Flow<Unit> =
    flow {
        // The first predicate check waits for the initial delay.
        delay(TimeUnit.SECONDS.toMillis(initialDelaySeconds.toLong()))
        while (true) {
            // Checked before each emission; once false the flow completes.
            if (!predicate()) break
            emit(Unit)
            // Timed after emit returns, so a slow collector stretches the period.
            delay(TimeUnit.SECONDS.toMillis(intervalSeconds.toLong()))
        }
    }
