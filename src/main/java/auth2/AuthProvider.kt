/*
 * Gives each login provider a shared base that keeps credentials, token, provider name and
 * metadata in the SharedPreferences its subclass supplies. Subclasses implement login. token
 * returns a stored token that TokenUtils accepts, and otherwise calls refreshToken, which logs in
 * again with the stored username and password. logout wipes that whole preferences file.
 */
package auth2

import android.content.SharedPreferences
import authprovider.AuthProviderType
import io.reactivex.Completable
import io.reactivex.Single
import content.url.AuthToken
import content.url.RequiredCredentialsException
import content.url.TokenUtils
import social.SocialProvider

private const val PREF_USERNAME = "prefUsername"
private const val PREF_PASSWORD = "prefPassword"
private const val PREF_TOKEN = "prefToken"
private const val PREF_PROVIDER = "prefProvider"

abstract class AuthProvider {
    
    abstract val sharedPrefs: SharedPreferences
    
    open val credentials: Pair<String, String>?
        get() {
            // Both keys must exist; the empty-string defaults only satisfy getString's nullable
            // return type, and requireNotNull throws if a value is still null.
            return if (sharedPrefs.contains(PREF_USERNAME) && sharedPrefs.contains(PREF_PASSWORD)) {
                Pair(requireNotNull(sharedPrefs.getString(PREF_USERNAME, "")), requireNotNull(sharedPrefs.getString(PREF_PASSWORD, "")))
            } else null
        }
    
    open val lastToken: String?
        get() = sharedPrefs.getString(PREF_TOKEN, null)
    
    open fun getMetadata(key: String): String? {
        return sharedPrefs.getString(key, "")
    }
    
    abstract fun login(username: String, password: String): Single<AuthToken>
    
    open fun setToken(token: String) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later read in this process already sees the new value.
        sharedPrefs.edit().putString(PREF_TOKEN, token).apply()
    }
    
    open fun setCredentials(username: String, password: String, provider: AuthProviderType) {
        sharedPrefs.edit()
                .putString(PREF_PROVIDER, provider.name)
                .putString(PREF_USERNAME, username)
                .putString(PREF_PASSWORD, password)
                .apply()
    }
    
    open fun setSocialProvider(provider: SocialProvider) {
        // This writes the same PREF_PROVIDER key as setCredentials, so whichever call runs last
        // decides the stored name.
        sharedPrefs.edit().putString(PREF_PROVIDER, provider.providerName).apply()
    }
    
    open fun setMetadata(key: String, value: String) {
        sharedPrefs.edit().putString(key, value).apply()
    }
    
    // Uses the stored token while it is valid, otherwise logs in again with the stored credentials
    open val token: Single<String>
        get() {
            var token: Single<String>? = null
            if (sharedPrefs.contains(PREF_TOKEN)) {
                val savedToken = sharedPrefs.getString(PREF_TOKEN, "")
                        .takeIf {
                            TokenUtils.isValid(it)
                        }
                if (savedToken != null) {
                    token = Single.just(savedToken)
                }
            }
            // Each read builds a new Single; with no valid stored token and no stored credentials,
            // it fails with RequiredCredentialsException.
            return token ?: refreshToken().map { it.token }
        }
    
    open fun refreshToken(): Single<AuthToken> {
        return credentials?.let { login(it.first, it.second) }
                ?: Single.error(RequiredCredentialsException())
    }

    open fun logout(): Completable {
        // The clear runs only when the Completable is subscribed, and it removes every key in this
        // file, including credentials and metadata.
        return Completable.create { emitter ->
            sharedPrefs.edit().clear().apply()
            emitter.onComplete()
        }
    }
}
