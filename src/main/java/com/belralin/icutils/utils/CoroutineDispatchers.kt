package com.belralin.icutils.utils

import tq.CoroutineDispatcher
import tq.Dispatchers

/** Dispatchers to inject into classes and functions. */
data class CoroutineDispatchers(
    val default: CoroutineDispatcher = Dispatchers.Default,
    val main: CoroutineDispatcher = Dispatchers.Main,
    val io: CoroutineDispatcher = Dispatchers.IO,
    val unconfined: CoroutineDispatcher = Dispatchers.Unconfined,
)
