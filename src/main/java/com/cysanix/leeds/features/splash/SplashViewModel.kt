package com.cysanix.leeds.features.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthSdk
import com.belralin.icutils.utils.CoroutineDispatchers
import deeplink.DeepLink
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SplashViewModel(
    private val dispatchers: CoroutineDispatchers
) : ViewModel() {

    private val mutableEvents = MutableSharedFlow<Event>()
    val events = mutableEvents.asSharedFlow()

    /**
     * Returns the Job so the activity can cancel it when a newer intent arrives.
     */
    fun startNavigation(deepLink: DeepLink?, webLink: String?) =
        viewModelScope.launch(dispatchers.mainDispatcher) {
            // Every launch logs out first, so MainActivity always opens without a session.
            clearSession()

            // The pause gives the activity's collector time to subscribe before the emit, which
            // waits for it when it subscribes later (a slow start or a rotation).
            delay(100)
            mutableEvents.subscriptionCount.first { it > 0 }
            mutableEvents.emit(Event.Main(deepLink, webLink))
        }

    private fun clearSession() {
        if (AuthSdk.authRepository.isLoggedIn()) {
            AuthSdk.authRepository.logout()
        }
    }

    sealed class Event {
        data class Main(
            val deepLink: DeepLink?,
            val webLink: String?
        ) : Event()
    }
}
