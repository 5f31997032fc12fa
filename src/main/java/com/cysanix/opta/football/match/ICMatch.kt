/*
 * Holds the Application given to init and acts as the module's entry point: it supplies lazily
 * built repositories, team style overrides read from resources, and the match centre fragment.
 * init must run before any lazy property or Injection member is used, because they all read the
 * lateinit app. Injection builds a Retrofit MatchService over the shared HTTP client with the auth
 * interceptor added, and hands it to the repositories and the view-model factory.
 */
package com.cysanix.opta.football.match

import android.annotation.SuppressLint
import android.app.Application
import android.content.res.Resources
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.cysanix.opta.football.core.MatchService
import com.cysanix.opta.football.core.OptaAuthInterceptor
import com.cysanix.opta.football.match.main.data.CurrentMatchRepository
import com.cysanix.opta.football.match.main.data.FootballMatchRepository
import com.cysanix.opta.football.match.main.data.MatchRepository
import com.cysanix.opta.football.match.main.ui.master.MatchCentreFragment
import com.cysanix.opta.football.match.main.ui.master.MatchCentreViewModelFactory
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import logging.Logger
import network.HttpClientHolder
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object ICMatch {
    /**
     * Set only by init; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var app: Application

    fun init(app: Application) {
        this.app = app
    }

    /**
     * Read once on first use and then cached; a missing resource is logged and leaves an empty
     * array, so no team id matches.
     */
    internal val teamOverrideIds: Array<String> by lazy { getOverrideIds() }

    /**
     * Also cached after the first read; it is null when the font resource is missing, and styling
     * then keeps the TextView's current typeface.
     */
    internal val teamOverrideFont: Typeface? by lazy { getOverrideFont() }

    val footballMatchRepository: FootballMatchRepository by lazy { Injection.provideFootballMatchRepository() }

    /**
     * Each repository calls provideMatchService on its own, so each one gets a separate Retrofit
     * service instance.
     */
    val currentMatchRepository: CurrentMatchRepository by lazy { CurrentMatchRepository(Injection.provideMatchService()) }

    private fun getOverrideFont(): Typeface? =
        try {
            ResourcesCompat.getFont(app, R.font.ic_opta_match_override_font_path)
        } catch (e: Resources.NotFoundException) {
            Logger.error(e)
            null
        }

    private fun getOverrideIds(): Array<String> =
        try {
            app.resources.getStringArray(R.array.ic_opta_match_override_ids)
        } catch (e: Resources.NotFoundException) {
            Logger.error(e)
            arrayOf()
        }

    @SuppressLint("RestrictedApi")
    fun getMatch(supportedTabs: List<ICMatchTab>, matchId: String) = MatchCentreFragment.newInstance(
        matchId, supportedTabs = supportedTabs
    )

    object Injection {

        // Copied when the Injection object is first initialised, so init must already have run by
        // then.
        private val app = ICMatch.app
        private fun provideIoScheduler(): Scheduler = Schedulers.io()

        private fun provideMatchRepository() = MatchRepository(provideMatchService())

        private fun provideUiScheduler() = AndroidSchedulers.mainThread()

        // Builds a new repository and service on every call, and passes them with the IO scheduler
        // and the Android main-thread scheduler.
        fun provideMatchCentreViewModelFactory(matchId: String) =
            MatchCentreViewModelFactory(
                matchId,
                provideMatchRepository(),
                provideIoScheduler(),
                provideUiScheduler()
            )

        internal fun provideFootballMatchRepository() =
            FootballMatchRepository(
                provideMatchService()
            )

        internal fun provideMatchService(): MatchService {
            val baseUrl = app.getString(R.string.match_service_base_url)
            val interceptors = listOf(OptaAuthInterceptor)

            // The shared client is used as is unless interceptors have to be added to a copy of it
            val httpClient = if (interceptors.isEmpty()) {
                HttpClientHolder.okHttpClient
            } else {
                // newBuilder shares the held client's settings and connection pool, and adding
                // interceptors to the copy leaves the shared client unchanged.
                val builder = HttpClientHolder.okHttpClient.newBuilder()
                for (interceptor in interceptors) {
                    builder.addInterceptor(interceptor)
                }
                builder.build()
            }

            // The base URL comes from a string resource; Retrofit's baseUrl throws unless the URL
            // ends in a slash.
            val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(HttpClientHolder.jsonConverterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()

            // Retrofit turns the MatchService interface into a proxy, and the RxJava2 call adapter
            // lets its methods return Rx types.
            return retrofit.create(MatchService::class.java)
        }
    }
}
