/*
 * Builds the fixtures view model factory from a NonOptaService created on first use and wrapped in
 * MatchesRepository. It also passes the IO scheduler and then the main-thread scheduler.
 */
package injection

import com.cysanix.nonopta.matches.core.data.NonOptaService
import data.MatchesRepository
import fixtures.FixturesViewModelFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import network.HttpClientHolder
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object ViewModelFactoryProvider {

    /** The server of the matches outside the football data feed. */
    private const val NON_OPTA_BASE_URL = "https://football-data.example.com/"

    /**
     * Built once and shared by every factory; the RxJava2 call adapter lets the service's methods
     * return Rx types such as Single.
     */
    private val nonOptaService: NonOptaService by lazy {
        Retrofit.Builder()
            .baseUrl(NON_OPTA_BASE_URL)
            .client(HttpClientHolder.okHttpClient)
            .addConverterFactory(HttpClientHolder.jsonConverterFactory)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(NonOptaService::class.java)
    }

    object Fixtures {
        internal fun createFixturesViewModelFactory(clientId: String) = FixturesViewModelFactory(
            clientId,
            MatchesRepository(nonOptaService),
            Schedulers.io(),
            AndroidSchedulers.mainThread()
        )
    }
}
