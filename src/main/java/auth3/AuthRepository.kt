/*
 * Adapts the shared AuthSdk repository to the AuthProvider contract and wraps the token strings it
 * returns in BearerToken values that have the "Bearer " prefix removed.
 */
package auth3

import android.content.SharedPreferences
import auth2.AuthProvider
import app.auth.AuthSdk
import content.url.AuthToken
import content.url.TokenType
import io.reactivex.Completable
import io.reactivex.Single

class AuthRepository(override val sharedPrefs: SharedPreferences) : AuthProvider() {
    private val tokenType = TokenType.JWT

    override val token: Single<String> get() {
        // Removes every "Bearer " occurrence, so "Bearer abc" becomes "abc".
        return AuthSdk.authRepository.currentToken().map { it.replace("Bearer ", "") }
    }

    override fun login(username: String, password: String): Single<AuthToken> {
        // Login finishes with no value, and toSingleDefault turns it into a Single, so the token
        // is read only after login succeeds.
        return AuthSdk.authRepository.login(username, password).toSingleDefault(Unit)
            .flatMap { AuthSdk.authRepository.currentToken().map { BearerToken(it) } }
    }

    override fun logout(): Completable {
        return Completable.create { e ->
            AuthSdk.authRepository.logout()
            e.onComplete()
        }
    }

    override fun refreshToken(): Single<AuthToken> {
        return AuthSdk.authRepository.refreshToken().map { BearerToken(it) }
    }
}
