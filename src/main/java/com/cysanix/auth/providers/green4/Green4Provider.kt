/*
 * Signs users in through Green4LoginService and keeps the token through AuthProvider. login calls
 * the service and rejects a null or empty token. Only after that check does it store the
 * credentials and the token. token returns lastToken while TokenUtils accepts it, and otherwise
 * stores and emits the token from refreshToken. The fanscore and social methods throw as soon as
 * they are called.
 */
package com.cysanix.auth.providers.green4

import android.content.SharedPreferences
import auth2.AuthProvider
import com.cysanix.auth.providers.belralin.model.FanScoreLinkResponse
import content.url.AuthToken
import content.url.TokenType
import content.url.TokenUtils
import io.reactivex.Single
import timber.log.Timber
import authprovider.AuthProviderType
import social.SocialLoginResponse

class Green4Provider(
	private val service: Green4LoginService,
	override val sharedPrefs: SharedPreferences,
	val tokenType: TokenType) : AuthProvider() {

	override val token: Single<String> get() {
		return if (!TokenUtils.isValid(lastToken)) {
			refreshToken().doOnSuccess {
				// A null refreshed token is stored as an empty string.
				setToken(it.token ?: "")
			}.map { token ->
				token.token
			}
		} else {
			Single.just(lastToken)
		}
	}

	fun getFanScoreToken(token: String, deviceId: String, optaId: String): Single<FanScoreLinkResponse> {
		throw UnsupportedOperationException("No fanscore login available")
	}

	fun socialLogin(response: SocialLoginResponse): Single<AuthToken> {
		throw UnsupportedOperationException("No social login available")
	}

	override fun login(username: String, password: String): Single<AuthToken> {
		return service.login(
			username = username,
			password = password
		)
			.doOnSuccess {
				// Make sure response token is valid before using it.
				if (it.token.isNullOrEmpty()) {
					// Throwing inside doOnSuccess makes the Single fail, so neither the
					// credentials nor the token are stored.
					throw Exception("Missing or empty token")
				}

				setCredentials(
					username = username,
					password = password,
					provider = AuthProviderType.GREEN4
				)
				// The check above means the empty-string fallback is not used here.
				setToken(it.token ?: "")
			}
			.doOnError {
				Timber.e(it)
			}
			.map { it }
	}
}
