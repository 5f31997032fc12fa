/*
 * Logs a user in through the session-start service and stores the result through the AuthProvider
 * base class. login calls the service, and onLoginSuccess records the credentials and uses the
 * session id as the token. The mapping step then rejects a missing or empty session id and saves
 * the customer id as metadata. A response without a session triggers one extra login attempt,
 * guarded by shouldRetry.
 */
package com.cysanix.auth.providers.stream

import android.content.SharedPreferences

import auth2.AuthProvider

import com.cysanix.auth.providers.belralin.model.FanScoreLinkResponse

import content.url.AuthToken
import content.url.TokenType

import io.reactivex.Single

import authprovider.AuthProviderType

import social.SocialLoginResponse

internal class StreamLoginProvider(
    private val service: StreamLoginService,
    override val sharedPrefs: SharedPreferences,
    val tokenType: TokenType
) : AuthProvider() {

    /**
     * Set to false before the first retry and never set back to true in this class, so each
     * instance retries a session-less response at most once.
     */
    private var shouldRetry: Boolean = true

    private fun onLoginSuccess(response: StreamLoginResponse, username: String, password: String) {
        when (response.customerSession == null) {
            true -> if (shouldRetry) {
                shouldRetry = false
                // The retry's result is discarded, and the empty error handler swallows any
                // failure.
                login(username, password).subscribe({}, {})
            }
            false -> {
                setCredentials(username, password, AuthProviderType.STREAM)
                setToken(response.customerSession.sessionId)
            }
        }
    }

    override val token: Single<String>
        get() {
            return refreshToken()
                .map { it.token }
        }

    override fun login(username: String, password: String): Single<AuthToken> {
        return service.login(username, password)
            .doOnSuccess { onLoginSuccess(it, username, password) }
            .map {
                if (it.customerSession?.sessionId.isNullOrEmpty()) {
                    throw Exception("No session returned from server")
                }

                it.customerSession?.customerId?.let { customerId ->
                    setMetadata("prefCustomerId", customerId)
                }

                it
            }
    }

    fun getFanScoreToken(token: String, deviceId: String, optaId: String): Single<FanScoreLinkResponse> {
        throw UnsupportedOperationException()
    }

    fun socialLogin(response: SocialLoginResponse): Single<AuthToken> {
        throw UnsupportedOperationException()
    }
}
