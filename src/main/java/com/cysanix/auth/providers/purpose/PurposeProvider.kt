/*
 * Logs in through PurposeLoginService and, on success, hands the credentials to setCredentials and
 * the token to setToken before passing the reply on as an AuthToken. The FanScore and social entry
 * points throw UnsupportedOperationException.
 */
package com.cysanix.auth.providers.purpose

import android.content.SharedPreferences
import auth2.AuthProvider
import social.SocialLoginResponse
import com.cysanix.auth.providers.belralin.model.FanScoreLinkResponse
import content.url.AuthToken
import content.url.TokenType
import authprovider.AuthProviderType
import io.reactivex.Single

class PurposeProvider(
    private val service: PurposeLoginService,
    override val sharedPrefs: SharedPreferences,
    val tokenType: TokenType,
) : AuthProvider() {

    // Purpose has no FanScore link.
    fun getFanScoreToken(
        token: String,
        deviceId: String,
        optaId: String
    ): Single<FanScoreLinkResponse> = throw UnsupportedOperationException()

    override fun login(username: String, password: String): Single<AuthToken> = service.login(
        PurposeLoginBody(username, password)
    ).doOnSuccess {
        // This runs only after the request succeeds, so a failed login never reaches
        // setCredentials or setToken.
        setCredentials(username, password, AuthProviderType.PURPOSE)
        setToken(it.token)
    }.map {
        // The identity map widens Single<PurposeLoginResponse> to Single<AuthToken>, because
        // Single is invariant in its type.
        it
    }

    // Social login is not supported for Purpose.
    fun socialLogin(response: SocialLoginResponse): Single<AuthToken> =
        throw UnsupportedOperationException()
}
