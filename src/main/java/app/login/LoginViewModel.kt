/*
 * Runs an AuthManager login on the I/O scheduler and delivers the result on the UI scheduler. On
 * success it sets the token in tokenLiveData and keeps any custom action data, and on error it
 * sets null.
 */
package app.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import auth2.AuthManager
import content.url.CustomActionData
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import authprovider.AuthProviderType

class LoginViewModel internal constructor(
    private val ioScheduler: Scheduler,
    private val uiScheduler: Scheduler
) : ViewModel() {
    public var customActionData: CustomActionData? = null
        private set

    private var disposable: Disposable? = null
    val tokenLiveData = MutableLiveData<String>()

    fun login(email: String, password: String, provider: AuthProviderType) {
        // Drops any earlier attempt, so only the latest login writes its result.
        disposable?.dispose()
        disposable = AuthManager.login(email, password, provider)
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe(
                {
                    tokenLiveData.value = it.token
                    customActionData = it.customActionData
                },
                {
                    // Null is the failure signal the fragment observes.
                    tokenLiveData.value = null
                }
            )
    }

    override fun onCleared() {
        super.onCleared()
        // Stops an in-flight result from being delivered once the ViewModel is cleared.
        disposable?.dispose()
    }
}
