package com.belralin.icutils.utils

/**
 * Wraps a value that may be absent, for streams that cannot carry null.
 */
data class Optional<T>(val value: T?)
