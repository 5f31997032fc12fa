/*
 * Builds a LoginViewModel with the given I/O and UI schedulers for any requested class, using an
 * unchecked cast to T.
 */
package app.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.Scheduler

class LoginViewModelFactory(
    private val ioScheduler: Scheduler,
    private val uiScheduler: Scheduler
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        LoginViewModel(
            ioScheduler = ioScheduler,
            uiScheduler = uiScheduler
        ) as T
}
