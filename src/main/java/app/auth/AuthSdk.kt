/*
 * Keeps the process-wide auth setup that init fills in, and builds an auth store and an auth
 * repository once each on first read. init copies the application, the language source, the
 * analytics and consent flags and the registration strings into private fields, and reads the
 * client id from resources. The repository then gets a Retrofit service on the shared OkHttp
 * client, the same authStore as token storage, and RxJava schedulers for IO and the main thread.
 */
package app.auth

import android.app.Application
import app.auth2.AuthRepository
import auth.AuthStore
import com.cysanix.fs.auth.data.network.AuthService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import network.HttpClientHolder
import okhttp3.Interceptor
import resources.ResourceStrings
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Holds process-wide auth state. init must run before authStore, authRepository or clientId is
 * read, because the lateinit fields throw until it has.
 */
object AuthSdk {

    /**
     * Supplies the language code passed to AuthRepository; init's default returns the device
     * locale's language, such as "en".
     */
    interface LanguageSource {
        fun getLanguage(): String
    }

    private lateinit var appContext: Application
    private lateinit var languageSource: LanguageSource
    private var analyticsEnabled: Boolean = false
    private var consentGiven: Boolean = true
    /**
     * These defaults also serve as init's parameter defaults, read at call time, so a second init
     * call that omits them keeps the values from the first.
     */
    private var registerSource: String = ""
    private var registerType: String = "sign-up"
    private var registerPlatform: String = "android"

    fun init(
        appContext: Application, analyticsEnabled: Boolean, consentGiven: Boolean = true,
        languageSource: LanguageSource = object : LanguageSource {
            override fun getLanguage() = Locale.getDefault().language
        },
        registerSource: String = this@AuthSdk.registerSource,
        registerType: String = this@AuthSdk.registerType,
        registerPlatform: String = this@AuthSdk.registerPlatform
    ) {
        AuthSdk.appContext = appContext
        // clientId is set only here, so reading it before init throws
        // UninitializedPropertyAccessException.
        AuthSdk.clientId = appContext.getString(ResourceStrings.fanscore_client_id)
        AuthSdk.languageSource = languageSource
        AuthSdk.analyticsEnabled = analyticsEnabled
        AuthSdk.consentGiven = consentGiven
        AuthSdk.registerSource = registerSource
        AuthSdk.registerType = registerType
        AuthSdk.registerPlatform = registerPlatform
    }

    /**
     * Reading authStore before init throws because appContext is still unset; once built, the same
     * instance is also the repository's tokenStorage.
     */
    private val authStoreLazy = lazy { AuthStore(appContext) }
    val authStore get() = authStoreLazy.value

    /**
     * Also built once, capturing appContext, languageSource and authStore as they are at first
     * access.
     */
    private val authRepositoryLazy = lazy {
        val baseUrl = appContext.getString(ResourceStrings.fanscore_auth_core__auth_url)
        // Extra interceptors only get a dedicated client when there are any
        val interceptors = emptyList<Interceptor>()
        // newBuilder copies the shared client's settings, so adding interceptors leaves
        // HttpClientHolder.okHttpClient unchanged; with the list empty, the shared client is used
        // as is.
        val client = if (interceptors.isNotEmpty()) {
            val builder = HttpClientHolder.okHttpClient.newBuilder()
            for (interceptor in interceptors) {
                builder.addInterceptor(interceptor)
            }
            builder.build()
        } else {
            HttpClientHolder.okHttpClient
        }
        // Requests run on Schedulers.io, and results are delivered on the Android main thread.
        AuthRepository(
            context = appContext,
            // Service for the auth API, built on the base URL and the client above
            authService = Retrofit.Builder().baseUrl(baseUrl).client(client).addConverterFactory(HttpClientHolder.jsonConverterFactory).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
                .create(AuthService::class.java),
            tokenStorage = authStore,
            languageSource = languageSource,
            ioScheduler = Schedulers.io(),
            uiScheduler = AndroidSchedulers.mainThread()
        )
    }
    val authRepository get() = authRepositoryLazy.value

    lateinit var clientId: String

}
