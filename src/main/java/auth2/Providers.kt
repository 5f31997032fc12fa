/*
 * Builds the AuthProvider instances that AuthManager registers, with one nested object per
 * provider type. Each nested object owns a Retrofit service bound to a base URL from string
 * resources and a private SharedPreferences file. Its factory hands out a new provider wrapping
 * those same two objects on every call. Nested objects initialize on first use, so only the types
 * AuthManager asks for create services and preference files. One object also installs a pair of
 * OkHttp interceptors that save session cookies in its preferences and replay them on later
 * requests.
 */
package auth2

import android.content.Context
import android.content.SharedPreferences
import auth3.AuthRepository
import com.cysanix.auth.providers.green4.Green4LoginService
import com.cysanix.auth.providers.green4.Green4Provider
import com.cysanix.auth.providers.mpp.MppLoginService
import com.cysanix.auth.providers.mpp.MppProvider
import com.cysanix.auth.providers.purpose.PurposeLoginService
import com.cysanix.auth.providers.purpose.PurposeProvider
import com.cysanix.auth.providers.sportsAlliance.SportsAllianceLoginService
import com.cysanix.auth.providers.sportsAlliance.SportsAllianceProvider
import com.cysanix.auth.providers.stream.StreamLoginProvider
import com.cysanix.auth.providers.stream.StreamLoginService
import content.url.TokenType
import network.HttpClientHolder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

private const val PREF_COOKIES = "prefCookies"

internal object Providers {

    /**
     * This is read once, when Providers is first loaded, which happens on first access to any
     * nested object; AuthManager.app must already be set, or the lateinit read throws.
     */
    private val appContext = AuthManager.app

    /**
     * With no interceptors, the shared client is returned as is. Otherwise, newBuilder derives a
     * client that shares its connection pool and dispatcher, and adds the interceptors as
     * application interceptors in list order.
     */
    private fun getRetrofitClient(interceptors: List<Interceptor>): OkHttpClient {
        val client = HttpClientHolder
        return if (interceptors.isNotEmpty()) {
            val builder = client.okHttpClient.newBuilder()
            interceptors.forEach(builder::addInterceptor)
            builder.build()
        } else {
            client.okHttpClient
        }
    }

    object SportsAllianceServices {
        private val service: SportsAllianceLoginService = Retrofit.Builder()
                .baseUrl(appContext.getString(R.string.ic_auth_sports_alliance_auth_url))
                .client(getRetrofitClient(emptyList()))
                .addConverterFactory(HttpClientHolder.jsonConverterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(SportsAllianceLoginService::class.java)

        private val prefs: SharedPreferences = appContext.getSharedPreferences("SportsAlliancePrefs", Context.MODE_PRIVATE)

        val factory = SportsAllianceProviderFactory()

        /**
         * Every provider this factory returns shares the object's one service and one preferences
         * file.
         */
        class SportsAllianceProviderFactory {
            fun getSportsAllianceProvider(): SportsAllianceProvider {
                return SportsAllianceProvider(service, prefs, TokenType.JWT)
            }
        }
    }

    object PurposeServices {
        private val service: PurposeLoginService = Retrofit.Builder()
                .baseUrl(appContext.getString(R.string.ic_auth_sports_purpose_auth_url))
                .client(getRetrofitClient(emptyList()))
                .addConverterFactory(HttpClientHolder.jsonConverterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(PurposeLoginService::class.java)

        private val prefs: SharedPreferences = appContext.getSharedPreferences("PurposePrefs", Context.MODE_PRIVATE)

        val factory = PurposeProviderFactory()

        class PurposeProviderFactory {
            fun getPurposeProvider(): PurposeProvider {
                return PurposeProvider(service, prefs, TokenType.JWT)
            }
        }
    }

    object MppServices {
        private val service: MppLoginService = Retrofit.Builder()
                .baseUrl(appContext.getString(R.string.ic_auth_sports_mpp_auth_url))
                .client(getRetrofitClient(emptyList()))
                .addConverterFactory(HttpClientHolder.jsonConverterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(MppLoginService::class.java)

        private val prefs: SharedPreferences = appContext.getSharedPreferences("MppPrefs", Context.MODE_PRIVATE)

        val factory = MppProviderFactory()

        class MppProviderFactory {
            fun getMppProvider(): MppProvider {
                return MppProvider(service, prefs, TokenType.JWT)
            }
        }
    }

    object StreamServices {
        /**
         * This must stay above service: object properties initialize top to bottom, and service's
         * initializer calls factory.buildInterceptors, which would find factory still null if the
         * order were swapped.
         */
        val factory = StreamProviderFactory()

        private val service: StreamLoginService = Retrofit.Builder()
                .baseUrl(appContext.getString(R.string.ic_auth_stream_auth_url))
                .client(getRetrofitClient(factory.buildInterceptors()))
                .addConverterFactory(HttpClientHolder.jsonConverterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(StreamLoginService::class.java)

        /**
         * The same file holds the cookie set and is handed to the provider, so anything that
         * clears this file also drops the stored cookies.
         */
        private val prefs: SharedPreferences = appContext.getSharedPreferences("StreamPrefs", Context.MODE_PRIVATE)

        class StreamProviderFactory {

            private fun cookieInterceptor(): Interceptor {
                return Interceptor { chain -> addCookies(chain) }
            }

            // Sends the stored session cookies with every request
            private fun addCookies(chain: Interceptor.Chain): Response {
                val request = chain.request()
                val requestBuilder = request.newBuilder()
                // The set is read on every request, so cookies saved from an earlier response are
                // sent right away. Each stored string, the raw Set-Cookie value, becomes its own
                // Cookie header.
                val cookies = prefs.getStringSet(PREF_COOKIES, emptySet())
                cookies?.forEach { requestBuilder.addHeader("Cookie", it) }
                return chain.proceed(requestBuilder.build())
            }

            private fun responseCookieInterceptor(): Interceptor {
                return Interceptor { chain -> saveCookies(chain) }
            }

            // Stores the cookies from Set-Cookie response headers, keeping stored cookies they do not replace
            private fun saveCookies(chain: Interceptor.Chain): Response {
                // proceed first passes through addCookies and the network, so the cookies are read
                // from the final response.
                val response = chain.proceed(chain.request())
                if (response.headers("Set-Cookie").isNotEmpty()) {
                    // A fresh set is filled instead of editing the one getStringSet returns, which
                    // callers must not modify. Example: stored {a=1, b=2} and Set-Cookie a=3;
                    // Path=/ give names a and a, so a=1 is dropped, b=2 is kept, and the saved set
                    // is {b=2, a=3; Path=/}.
                    val cookies = hashSetOf<String>()
                    prefs.getStringSet(PREF_COOKIES, emptySet())?.filterTo(cookies) { old ->
                        response.headers("Set-Cookie").none { it.substringBefore('=') == old.substringBefore('=') }
                    }
                    response.headers("Set-Cookie").forEach { cookies.add(it) }
                    if (cookies.isNotEmpty()) {
                        prefs.edit().putStringSet(PREF_COOKIES, cookies).apply()
                    }
                }
                return response
            }

            fun buildInterceptors(): List<Interceptor> {
                // The first interceptor wraps the second, so saving sees responses to requests
                // that already carry the stored cookies.
                return listOf(responseCookieInterceptor(), cookieInterceptor())
            }

            fun getStreamProvider(): StreamLoginProvider {
                // This provider gets TokenType.SESSION_ID, where the other Retrofit-backed
                // factories pass JWT.
                return StreamLoginProvider(service, prefs, TokenType.SESSION_ID)
            }
        }
    }

    object Green4Services {

        private val service: Green4LoginService = Retrofit.Builder()
                .baseUrl(appContext.getString(R.string.ic_auth_green4_auth_url))
                .client(getRetrofitClient(emptyList()))
                .addConverterFactory(HttpClientHolder.jsonConverterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Green4LoginService::class.java)

        private val prefs: SharedPreferences = appContext.getSharedPreferences("Green4Prefs", Context.MODE_PRIVATE)

        val factory = Green4ProviderFactory()

        class Green4ProviderFactory {
            fun getGreen4Provider(): Green4Provider {
                return Green4Provider(service, prefs, TokenType.JWT)
            }
        }
    }

    object FanScoreServices {
        private val prefs: SharedPreferences = appContext.getSharedPreferences("FanScorePrefs", Context.MODE_PRIVATE)

        val factory = FanScoreProviderFactory()

        class FanScoreProviderFactory {
            fun getFanScoreProvider(): AuthRepository {
                // It is built from the preferences file alone; no Retrofit service is created for
                // this type here.
                return AuthRepository(prefs)
            }
        }
    }
}
