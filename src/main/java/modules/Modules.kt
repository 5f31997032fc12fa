/*
 * Gives the dependency graph one static provider per dependency, each a one-line call into
 * AppModule, so the objects themselves are only made there. A provider takes an argument, such as
 * a Context or the dispatchers, only when the AppModule call it forwards to needs it.
 */
package modules

import android.content.Context
import com.belralin.icutils.utils.CoroutineDispatchers
import di.AppModule

// The app graph's providers (app.di.AppComponents); each hands on to di.AppModule.

object DispatchersModule {
    @JvmStatic fun provideDispatchers() = AppModule.provideDispatchers()
}

object CoroutineScopeModule {
    @JvmStatic fun provideCoroutineScope(dispatchers: CoroutineDispatchers) = AppModule.provideCoroutineScope(dispatchers)
}

object StreamPlayModule {
    @JvmStatic fun provideStreamPlayDataSource() = AppModule.provideStreamPlayDataSource()
}

object ContentApiModule {
    @JvmStatic fun provideContentApi() = AppModule.provideContentApi()
}

object AppNameModule {
    @JvmStatic fun provideAppName(context: Context) = AppModule.getAppName(context)
}

/** The first scheduler the view models take is their io scheduler. */
object IoSchedulerModule {
    @JvmStatic fun provideIoScheduler() = AppModule.provideIoScheduler()
}

object MainSchedulerModule {
    @JvmStatic fun provideMainScheduler() = AppModule.provideMainScheduler()
}

object MatchModule {
    @JvmStatic fun provideMatch() = AppModule.provideCurrentMatchRepository()
}

object LaunchCounterModule {
    @JvmStatic fun provideLaunchCounterStore(context: Context) = AppModule.provideLaunchCounterStore(context)
}

object KSessionModule {
    /**
     * Forwards to AppModule's video gateway data source provider, even though the module and
     * method say KSession.
     */
    @JvmStatic fun provideKSessionDataSource() = AppModule.provideVideoGatewayDataSource()
}
