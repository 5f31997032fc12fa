package logging

import timber.log.Timber

/**
 * The app's log calls, handed on to Timber's planted trees.
 */
object Logger {
    fun log(message: String) = Timber.d(message)

    fun log(error: Throwable) = Timber.d(error)

    fun i(message: String) = Timber.i(message)

    fun warn(message: String) = Timber.w(message)

    fun error(message: String) = Timber.e(message)

    fun error(error: Throwable, message: String? = null) = Timber.e(error, message)
}
