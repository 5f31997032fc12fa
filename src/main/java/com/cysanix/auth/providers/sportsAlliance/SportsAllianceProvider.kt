/*
 * Adapts SportsAllianceLoginService to AuthProvider. Login calls the service, records the
 * credentials and access token through the base class on success, and emits the response data as
 * an AuthToken. getFanScoreToken maps the FanScore response into a FanScoreLinkResponse.
 */
package com.cysanix.auth.providers.sportsAlliance

import android.content.SharedPreferences
import auth2.AuthManager
import auth2.AuthProvider
import social.SocialLoginResponse
import com.cysanix.auth.providers.belralin.model.FanScoreLinkResponse
import content.url.AuthToken
import content.url.TokenType
import io.reactivex.Single
import authprovider.AuthProviderType

class SportsAllianceProvider(
        private val service: SportsAllianceLoginService,
        override val sharedPrefs: SharedPreferences,
        val tokenType: TokenType
) : AuthProvider() {

    /**
     * Copies the six response fields one to one and stores nothing, unlike login.
     */
    fun getFanScoreToken(token: String, deviceId: String, optaId: String): Single<FanScoreLinkResponse> {
        return service.loginToFanScore(SportsAllianceFanScoreLoginRequest(token, deviceId, optaId)).map {
            FanScoreLinkResponse(it.data.accessToken, it.data.tokenType, it.data.refreshToken, it.data.expiresIn, it.data.scope, it.data.jti)
        }
    }

    override fun login(username: String, password: String): Single<AuthToken> {
        // Null AuthManager values are sent as empty strings. Credentials and token are saved in
        // doOnSuccess, only after a successful response and before mapping.
        return service.login(SportsAllianceLoginRequest(username, password, AuthManager.password ?: "", AuthManager.username ?: "")).doOnSuccess {
            setCredentials(username, password, AuthProviderType.SPORTS_ALLIANCE)
            setToken(it.data.accessToken)
        }.map {
            it.data
        }
    }

    fun socialLogin(response: SocialLoginResponse): Single<AuthToken> {
        AuthManager.username
        // Social sign-in cannot complete with this provider; it always fails.
        throw NullPointerException()
    }
}
