/*
 * Keeps the current access token as a decoded JWT in a BehaviorSubject and mirrors it in shared
 * preferences through TokenResponse. Construction seeds the subject from the saved token, or with
 * an empty Optional when nothing is saved or decoding fails; saveToken and clearToken update the
 * subject before storage.
 */
package auth

import android.app.Application
import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT
import com.belralin.icutils.utils.Optional
import com.cysanix.fs.auth.data.model.TokenResponse
import io.reactivex.rxjava3.subjects.BehaviorSubject

class AuthStore(private val application: Application) {

  private val tokenSubject: BehaviorSubject<Optional<JWT>> =
    BehaviorSubject.create()

  init {
    val accessToken = loadSavedToken()?.accessToken
    if (accessToken != null) {
      try {
        val authToken = JWT(accessToken)
        tokenSubject.onNext(Optional(authToken))
      } catch (exception: DecodeException) {
        tokenSubject.onNext(Optional(null))
      }
    } else {
      tokenSubject.onNext(Optional(null))
    }
  }

  fun clearToken() {
    tokenSubject.onNext(Optional(null))
    TokenResponse.clearSavedToken(application)
  }

  fun loadSavedToken(): TokenResponse? {
    return TokenResponse.fromSharedPreferences(application)
  }

  fun saveToken(tokenResponse: TokenResponse) {
    // The JWT constructor runs first, so an undecodable token throws DecodeException before
    // anything is emitted or saved.
    tokenSubject.onNext(Optional(JWT(tokenResponse.accessToken)))
    tokenResponse.saveToSharedPreferences(application)
  }
}
