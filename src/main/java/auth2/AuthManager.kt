/*
 * Keeps one process-wide registry of login providers keyed by AuthProviderType and publishes
 * whether the user is logged in. init must run first: it stores the Application, builds one
 * AuthProvider per configured type, and takes the default type and fallback order from the first
 * map entry. Every other call finds a provider through getProvider and delegates to it. login,
 * logout and refreshSession push their outcome into a shared BehaviorSubject that loggedIn
 * exposes.
 */
package auth2

import android.app.Application
import auth2.Providers.FanScoreServices
import auth2.Providers.Green4Services
import auth2.Providers.MppServices
import auth2.Providers.PurposeServices
import auth2.Providers.SportsAllianceServices
import auth2.Providers.StreamServices
import authprovider.AuthProviderType
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import content.url.AuthToken
import content.url.NoProvidersException
import content.url.NotLoggedInException

object AuthManager {
    
    lateinit var app: Application
    
    private lateinit var providers: Map<AuthProviderType, AuthProvider>
    
    lateinit var defaultProvider: AuthProviderType
    
    lateinit var providerOrder: List<AuthProviderType>
    
    var username: String? = null
        private set
    var password: String? = null
        private set
    
    /**
     * Starts at false and replays its latest value, so a new subscriber to loggedIn sees the
     * current state at once.
     */
    private val loggedInSubject = BehaviorSubject.createDefault(false)
    
    private var initialized = false

    val loggedIn: Observable<Boolean>
        get() = loggedInSubject
    
    fun init(context: Application, providers: MutableMap<AuthProviderType, MutableList<AuthProviderType>>, username: String?, password: String?) {
        // app must be set before initProviders, because the Providers object reads AuthManager.app
        // when it is first loaded.
        this.app = context
        AuthManager.username = username
        AuthManager.password = password

        initProviders(providers)
        
        // A stored token for the default provider means the user is still logged in
        if (!this.providers[defaultProvider]?.lastToken.isNullOrEmpty()) {
            loggedInSubject.onNext(true)
        }
        
        initialized = true
    }

    private fun initProviders(providers: MutableMap<AuthProviderType, MutableList<AuthProviderType>>) {

        val providerMap: MutableMap<AuthProviderType, AuthProvider> = mutableMapOf()
        for (provider in providers) {
            providerMap[provider.key] = when (provider.key) {
                AuthProviderType.SPORTS_ALLIANCE -> SportsAllianceServices.factory.getSportsAllianceProvider()
                AuthProviderType.PURPOSE -> PurposeServices.factory.getPurposeProvider()
                AuthProviderType.MPP -> MppServices.factory.getMppProvider()
                AuthProviderType.STREAM -> StreamServices.factory.getStreamProvider()
                AuthProviderType.GREEN4 -> Green4Services.factory.getGreen4Provider()
                AuthProviderType.FANSCORE -> FanScoreServices.factory.getFanScoreProvider()
            }
        }

        // An empty input map throws here, before providers, defaultProvider or providerOrder are
        // assigned.
        if (providerMap.isEmpty()) {
            throw NoProvidersException()
        }

        this.providers = providerMap
        // Which entry counts as first depends on the iteration order of the caller's map; for a
        // LinkedHashMap such as mutableMapOf, it is the first key inserted.
        this.defaultProvider = providers.entries.first().key
        this.providerOrder = providers.entries.first().value
    }
    
    /**
     * Throws synchronously rather than as a failed Single or Completable, so getToken, login,
     * logout and refreshSession throw at call time for an unconfigured type; before init, the
     * lateinit map throws instead.
     */
    fun getProvider(provider: AuthProviderType): AuthProvider {
        if (providers.containsKey(provider).not()) {
            throw NotLoggedInException()
        }
        return providers.getValue(provider)
    }
    
    fun getToken(provider: AuthProviderType = defaultProvider): Single<String> {
        return getProvider(provider).token
    }
    
    fun login(username: String, password: String, provider: AuthProviderType): Single<AuthToken> {
        return getProvider(provider)
                .login(username, password)
                .doOnSuccess {
                    // A successful login whose token is null still reports logged out.
                    loggedInSubject.onNext(it?.token != null)
                }
    }
    
    fun logout(provider: AuthProviderType = defaultProvider): Completable {
        return getProvider(provider)
                .logout()
                .doOnComplete {
                    loggedInSubject.onNext(false)
                }
    }

    // Logs in again with the stored credentials; when that fails the user is logged out
    fun refreshSession(provider: AuthProviderType = defaultProvider): Completable {
        // Refresh errors become false, so the Completable completes and loggedIn turns false
        // instead of the error reaching the caller.
        return getProvider(provider)
                .refreshToken()
                .map { it.token != null }
                .onErrorReturnItem(false)
                .doOnSuccess(loggedInSubject::onNext)
                .ignoreElement()
    }
}
