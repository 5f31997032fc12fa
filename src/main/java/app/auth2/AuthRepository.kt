/*
 * Keeps the app's session tokens by calling AuthService for password login, anonymous tokens and
 * refresh, and storing each TokenResponse in AuthStore. A BehaviorSubject records whether a
 * signed-in, non-anonymous user is present. It is seeded from storage at construction, set true by
 * login and false by logout. Callers get "Bearer …" header strings as Singles, and a saved token
 * that is expired is swapped for a refreshed one before use. A refresh rejected with
 * UnauthorizedException ends the session through logout.
 */
package app.auth2

import android.app.Application
import com.auth0.android.jwt.JWT
import com.belralin.icutils.utils.subtractField
import com.belralin.icutils.utils.toCalendar
import com.belralin.icutils.utils.DeviceInfo
import com.cysanix.fs.auth.data.model.TokenResponse
import com.cysanix.fs.auth.data.network.AuthService
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.util.Calendar
import java.util.Date
import network.UnauthorizedException
import app.auth.AuthSdk
import auth.AuthStore

class AuthRepository(
    private val context: Application,
    private val authService: AuthService,
    private val tokenStorage: AuthStore,
    private val languageSource: AuthSdk.LanguageSource,
    private val ioScheduler: Scheduler,
    private val uiScheduler: Scheduler
) {
    companion object {
        private const val GRANT_TYPE_PASSWORD = "password"
        private const val GRANT_TYPE_REFRESH = "refresh_token"
        private const val GRANT_TYPE_ANONYMOUS = "anonymous"
        private const val HOURS_IN_DAY = 24
    }

    /**
     * Read only through isLoggedIn; it holds a value from construction on, because init emits
     * before any method can run.
     */
    private val loggedInState: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private val refreshState: BehaviorSubject<Boolean> = BehaviorSubject.create()

    init {
        // A missing saved token and an anonymous one both count as logged out.
        loggedInState.onNext(tokenStorage.loadSavedToken()?.isAnonymous()?.not() ?: false)
    }

    private fun Single<TokenResponse>.saveTokenResponse(): Single<TokenResponse> {
        return this.doOnSuccess { tokenStorage.saveToken(it) }
    }

    private fun TokenResponse.toBearerHeader() = "Bearer $accessToken"

    private fun TokenResponse.saveTokenAndMarkLoggedIn() {
        tokenStorage.saveToken(this)
        loggedInState.onNext(true)
    }

    private fun Single<TokenResponse>.saveRefreshedToken(): Single<TokenResponse> {
        return this.doOnSuccess {
            tokenStorage.saveToken(it)
        }
    }

    private fun Single<TokenResponse>.onTokenRefreshError(): Single<TokenResponse> {
        // doOnError does not stop the error, so the caller still receives it after logout runs;
        // errors of other types leave storage untouched.
        return this.doOnError {
            if (it is UnauthorizedException) {
                logout()
            }
        }
    }

    private fun TokenResponse.toBearerHeaderValue() = "Bearer $accessToken"

    /**
     * With nothing saved this gives an empty string rather than an error. It does not fetch an
     * anonymous token; that is getTokenOrAnonymous's job.
     */
    fun getToken(): Single<String> {
        return tokenStorage.loadSavedToken()?.let {
            when {
                it.isExpired() -> refreshToken()
                else -> Single.just(it.toBearerHeader())
            }
        } ?: Single.just("")
    }

    /** The signed-in user's token as getToken gives it; an anonymous session or none gives an empty string. */
    fun currentToken(): Single<String> = if (isLoggedIn()) getToken() else Single.just("")

    /**
     * Only the anonymous fetch below is given ioScheduler and uiScheduler here. The refresh path
     * runs on whatever schedulers the caller's subscription supplies.
     */
    fun getTokenOrAnonymous(): Single<String> {
        return tokenStorage.loadSavedToken()?.let {
            if (it.isExpired()) {
                refreshToken()
            } else {
                Single.just("Bearer ${tokenStorage.loadSavedToken()?.accessToken}")
            }
        } ?: authService.getAnonymousToken(
            GRANT_TYPE_ANONYMOUS,
            AuthSdk.clientId,
            DeviceInfo.getDeviceId(context.filesDir),
            getLanguage()
        )
            .mapResponse()
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .saveTokenResponse()
            .map { it.toBearerHeader() }
    }

    fun isLoggedIn(): Boolean = loggedInState.value == true

    fun getLanguage(): String {
        return languageSource.getLanguage()
    }

    /**
     * Storage and the logged-in flag change only when the call succeeds. The resulting Completable
     * carries no token.
     */
    fun login(email: String, password: String): Completable {
        return authService
            .login(
                GRANT_TYPE_PASSWORD,
                AuthSdk.clientId,
                email,
                password,
                DeviceInfo.getDeviceId(context.filesDir)
            )
            .mapResponse()
            .doOnSuccess { it.saveTokenAndMarkLoggedIn() }
            .ignoreElement()
    }

    fun logout() {
        tokenStorage.clearToken()
        loggedInState.onNext(false)
    }

    /**
     * When no refresh token is stored, an empty string is sent and the server's answer decides the
     * outcome. A successful response is stored before it is mapped to the header.
     */
    fun refreshToken(): Single<String> {
        return authService
            .refreshToken(
                GRANT_TYPE_REFRESH,
                AuthSdk.clientId,
                tokenStorage.loadSavedToken()?.refreshToken ?: "",
                DeviceInfo.getDeviceId(context.filesDir)
            )
            .mapResponse()
            .saveRefreshedToken()
            .onTokenRefreshError()
            .map { it.toBearerHeaderValue() }
    }

    /**
     * Returns true when there is no saved token, no refresh token, or no exp claim. Otherwise it
     * compares the current time with the refresh token's expiry after subtractField has applied
     * HOURS_IN_DAY in Calendar.HOUR.
     */
    fun needsRefresh(): Boolean {
        return tokenStorage.loadSavedToken()?.refreshToken?.let { refreshToken ->
            val expiryDate = JWT(refreshToken).expiresAt ?: return true
            val calendar = expiryDate.toCalendar().subtractField(
                Calendar.HOUR,
                HOURS_IN_DAY
            )
            return Date().after(calendar.time)
        } ?: true
    }
}
