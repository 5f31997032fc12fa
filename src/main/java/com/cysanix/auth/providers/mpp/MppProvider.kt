/*
 * Logs in through MppLoginService and, when the call succeeds, saves the credentials and the token
 * through setCredentials and setToken before passing the reply on.
 */
package com.cysanix.auth.providers.mpp

import android.content.SharedPreferences
import auth2.AuthProvider
import authprovider.AuthProviderType
import content.url.AuthToken
import content.url.TokenType
import io.reactivex.Single

class MppProvider(
    private val service: MppLoginService,
    override val sharedPrefs: SharedPreferences,
    val tokenType: TokenType,
) : AuthProvider() {

    /**
     * doOnSuccess runs only on success, so a failed login stores nothing; the map only widens the
     * reply's type to AuthToken.
     */
    override fun login(username: String, password: String): Single<AuthToken> =
        service.login(username, password).doOnSuccess {
            setCredentials(username, password, AuthProviderType.MPP)
            setToken(it.token)
        }.map { it }
}
