package auth3

import android.content.SharedPreferences
import auth2.AuthProvider
import app.auth.AuthSdk
import content.url.AuthToken
import content.url.TokenType
import io.reactivex.Completable
import io.reactivex.Single

class AuthRepository(private val sharedPrefs: SharedPreferences) : AuthProvider() {
    private val tokenType = TokenType.JWT

    override fun getToken(): Single<String> {
        // Callers get the raw token, with the "Bearer " scheme stripped.
        return AuthSdk.authRepository.currentToken().map { it.replace("Bearer ", "") }
    }

    override fun getSharedPrefs(): SharedPreferences = sharedPrefs

    override fun login(username: String, password: String): Single<BearerToken> {
        // toSingleDefault turns the login Completable into a Single, so the token is read only
        // after login completes.
        return AuthSdk.authRepository.loginWith(username, password).toSingleDefault(Unit)
            .flatMap { AuthSdk.authRepository.currentToken().map { BearerToken(it) } }
    }

    override fun logout(): Completable {
        // Completes right after the SDK logout call returns; an exception thrown there reaches
        // subscribers as an error.
        return Completable.create { e ->
            AuthSdk.authRepository.logout()
            e.onComplete()
        }
    }

    override fun refreshToken(): Single<AuthToken> {
        return AuthSdk.authRepository.refreshedToken().map { BearerToken(it) }
    }
}
