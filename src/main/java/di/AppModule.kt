/*
 * Supplies the app's shared dependencies: a coroutine scope and dispatchers, RxJava schedulers,
 * the app name, a launch counter over shared preferences, and repositories or data sources taken
 * from other singleton holders. No function here keeps state of its own. The scope function takes
 * a CoroutineDispatchers, such as the one provideDispatchers creates.
 */
package di

import android.content.Context
import com.belralin.icutils.utils.CoroutineDispatchers
import com.cysanix.opta.football.match.ICMatch
import com.cysanix.opta.football.match.main.data.CurrentMatchRepository
import app.bridge.ICBridge
import app.event.LaunchCounter
import app.event.LaunchCounterStore
import app.video.gateway.VideoGatewayConfig
import content.api.ContentApi
import app.R
import io.reactivex.schedulers.Schedulers
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import com.cysanix.video.streamamg.core.domain.VideoGatewayDataSource
import livestreams.store.StreamPlayConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import com.cysanix.video.streamamg.streamplay.domain.StreamPlayDataSource

object AppModule {
    fun provideCoroutineScope(dispatchers: CoroutineDispatchers): CoroutineScope {
        // SupervisorJob keeps one failing child coroutine from cancelling the scope or its
        // siblings; launches run on the main dispatcher unless switched.
        return CoroutineScope(SupervisorJob() + dispatchers.mainDispatcher)
    }

    fun getAppName(appContext: Context): String {
        return appContext.getString(R.string.appName)
    }

    fun provideContentApi(): ContentApi {
        return ICBridge.repository
    }

    fun provideDispatchers(): CoroutineDispatchers {
        return CoroutineDispatchers()
    }

    fun provideCurrentMatchRepository(): CurrentMatchRepository {
        return ICMatch.currentMatchRepository
    }

    fun provideIoScheduler(): Scheduler {
        return Schedulers.io()
    }

    fun provideLaunchCounterStore(appContext: Context): LaunchCounterStore {
        // Every call wraps a new LaunchCounter around the same private preferences file, so stored
        // counts carry across calls and app launches.
        val preferences = appContext.getSharedPreferences(
            "SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        )
        return LaunchCounter(preferences)
    }

    fun provideStreamPlayDataSource(): StreamPlayDataSource {
        return StreamPlayConfig.streamPlayDataSource
    }

    fun provideMainScheduler(): Scheduler {
        return AndroidSchedulers.mainThread()
    }

    fun provideVideoGatewayDataSource(): VideoGatewayDataSource {
        return VideoGatewayConfig.videoGatewayDataSource
    }
}
