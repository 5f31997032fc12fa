package modules

import android.content.Context
import com.belralin.icutils.utils.CoroutineDispatchers
import di.AppModule

// The app graph's providers (app.di.AppComponents); each hands on to di.AppModule.

object UtilsModule {
    @JvmStatic fun provideUtils() = AppModule.provideDispatchers()
}

object AppUtilsModule {
    @JvmStatic fun provideAppUtils(dispatchers: CoroutineDispatchers) = AppModule.provideCoroutineScope(dispatchers)
}

object UserModule {
    @JvmStatic fun provideUser() = AppModule.provideMatchesApi()
}

object SourceModule {
    @JvmStatic fun provideSource() = AppModule.provideCache()
}

object StringModule {
    @JvmStatic fun provideString(context: Context) = AppModule.getAppName(context)
}

object ApiModule {
    @JvmStatic fun provideApi() = AppModule.provideStandings()
}

/** The first scheduler the view models take is their io scheduler. */
object SchedulerModule {
    @JvmStatic fun provideScheduler() = AppModule.provideIoScheduler()
}

object RepositoryModule {
    @JvmStatic fun provideRepository() = AppModule.provideMainScheduler()
}

object MatchModule {
    @JvmStatic fun provideMatch() = AppModule.provideCurrentMatchRepository()
}

object DataModule {
    @JvmStatic fun provideData(context: Context) = AppModule.providePreferences(context)
}

object ClientModule {
    @JvmStatic fun provideClient() = AppModule.provideStandings()
}
