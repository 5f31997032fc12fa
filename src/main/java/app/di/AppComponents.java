/*
 * Builds the app's dependency graph as nested components: an app component of cached
 * application-wide bindings, and retained, activity, fragment and view model components, each made
 * by a builder that hands down references to its parents. Every provider is a SwitchingProvider
 * that builds its object by integer id. App-level providers are all wrapped in DoubleCheck, so
 * each of those objects is shared, while view models and their use cases are built anew on each
 * request. Shared state lives in those app singletons, notably one EventBus and one
 * LiveStreamStore reached from several view models, fragments and the main activity. Calls run
 * builder(), setApplicationContextModule and build, then the retained, activity, fragment and view
 * model builders, and each build throws if its required input was never set.
 */
package app.di;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import app.bridge.campaign.PcbCampaignLoader;
import app.bridge.campaign.PollBlockLoader;
import app.bridge.campaign.LoadBridgeArticleByIdUseCase;
import app.event.EventBus;
import app.event.LaunchCounterStore;
import app.fixtures.FixtureListFragment;
import app.fixtures.FixtureListFragment_MembersInjector;
import app.fixtures.LatestFixtureCardFragment;
import app.fixtures.LatestFixtureViewModelName;
import app.selritia.ui.BridgeSelriTiaBottomSheetFragment;
import app.selritia.ui.BridgeSelriTiaViewModelName;
import app.squad.PlayerProfileFragment;
import app.squad.PlayerProfileViewModelName;
import app.squad.PlayersFragment;
import app.squad.PlayersFragment_MembersInjector;
import app.videos.VideosFragment;
import app.videos.VideosViewModelName;
import bridge.forms.BridgeFormBottomSheetFragment;
import bridge.forms.BridgeFormViewModelName;
import bridge.poll.ui.BridgePollViewModelName;
import bridge.poll.ui.PollBottomSheetFragment;
import bridge.ui.BridgeArticleFragment;
import bridge.ui.BridgeViewModelName;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.belralin.icutils.utils.CoroutineDispatchers;
import com.cysanix.bridge.ui.compose.sheets.forms.BridgeFormViewModel;
import com.cysanix.bridge.ui.compose.sheets.selritia.BridgeSelriTiaViewModel;
import com.cysanix.bridge.ui.compose.sheets.polls.BridgePollViewModel;
import com.cysanix.leeds.features.bridge.BridgeArticleViewModel;
import com.cysanix.leeds.features.fixtures.LatestFixtureViewModel;
import com.cysanix.leeds.features.home.HomeFragment;
import com.cysanix.leeds.features.home.HomeViewModel;
import com.cysanix.leeds.features.main.App;
import com.cysanix.leeds.features.main.MainActivity;
import com.cysanix.leeds.features.main.MainViewModel;
import com.cysanix.leeds.features.news.NewsFragment;
import com.cysanix.leeds.features.news.NewsViewModel;
import com.cysanix.leeds.features.splash.SplashActivity;
import com.cysanix.leeds.features.splash.SplashViewModel;
import com.cysanix.leeds.features.squad.PlayerProfileViewModel;
import com.cysanix.leeds.features.video.VideosViewModel;
import com.cysanix.leeds.features.video.live.LiveStreamsDialogViewModel;
import com.cysanix.opta.football.match.main.data.CurrentMatchRepository;

import content.api.ContentApi;
import home.HomeViewModelName;
import io.reactivex.Scheduler;
import livestreams.store.LiveStreamStore;
import livestreams.ui.LiveStreamsDialogFragment;
import livestreams.ui.LiveStreamsDialogViewModelName;
import modules.AppNameModule;
import modules.ContentApiModule;
import modules.CoroutineScopeModule;
import modules.DispatchersModule;
import modules.IoSchedulerModule;
import modules.KSessionModule;
import modules.LaunchCounterModule;
import modules.MainSchedulerModule;
import modules.MatchModule;
import modules.StreamPlayModule;
import news.NewsFragment_MembersInjector;
import news.NewsViewModelName;
import splash.SplashViewModelName;
import cloudmatrix.LoadCloudMatrixVideosByCategoryUseCase;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import sessionapi.KSessionDataSource;
import com.cysanix.video.streamamg.streamplay.domain.StreamPlayDataSource;
import usecase.GetKSessionUseCase;
import usecases.LoadArticlesByLinkedIdUseCase;

import java.util.Map;
import java.util.Set;

/** Dependency graph of the application, its activities, fragments and view models. */
public abstract class AppComponents {
  /**
   * Returns a new, empty builder on every call; setApplicationContextModule has to be called on it
   * before build.
   */
  public static AppComponents.AppComponentBuilder builder() {
    return new AppComponents.AppComponentBuilder();
  }

  /**
   * Collects the one input the app component needs, the application context module that cases 5
   * and 10 of the app SwitchingProvider read.
   */
  public static final class AppComponentBuilder {
    private ApplicationContextModule applicationContextModule;

    private AppComponentBuilder() {
    }

    /**
     * Rejects null at once through checkNotNull and returns the same builder so the call can be
     * chained into build.
     */
    public AppComponentBuilder setApplicationContextModule(ApplicationContextModule module) {
      this.applicationContextModule = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Throws when setApplicationContextModule was never called. Otherwise each call makes a
     * separate component with its own cached singletons, so two builds would not share an EventBus
     * or LiveStreamStore.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new AppComponents.AppComponentImpl(applicationContextModule);
    }
  }

  /**
   * Root of the graph. Child components read its provider fields directly through their
   * appComponentImpl reference rather than through accessor methods.
   */
  private static final class AppComponentImpl extends AppComponent {
    /**
     * Field initializers run before the constructor body, so this self-reference is already set
     * when initialize hands it to each SwitchingProvider.
     */
    private final AppComponents.AppComponentImpl appComponentImpl = this;

    /**
     * Providers are raw-typed, so every consumer casts the result of get() to the type its
     * SwitchingProvider case returns; a mismatch surfaces as a ClassCastException only when get()
     * first runs.
     */
    private Provider provideDispatchersProvider;

    /**
     * Holds the one LiveStreamStore shared by MainActivity, MainViewModel and
     * LiveStreamsDialogViewModel.
     */
    private Provider liveStreamStoreProvider;

    /**
     * Holds the single EventBus handed to six view models and to two fragments.
     */
    private Provider eventProvider;

    private Provider provideAppNameProvider;

    private Provider provideIoSchedulerProvider;

    private Provider provideLaunchCounterStoreProvider;

    private Provider provideContentApiProvider;

    private Provider provideMainSchedulerProvider;

    private Provider provideStreamPlayDataSourceProvider;

    private Provider provideKSessionDataSourceProvider;

    private Provider provideCurrentMatchRepositoryProvider;

    private Provider provideVideoGatewayDataSourceProvider;

    /**
     * Kept so cases 5 and 10 can derive the application context when they first run, not when the
     * component is built.
     */
    private final ApplicationContextModule applicationContextModule;

    private AppComponentImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      // Must run here in the constructor: every provider field is null until initialize assigns
      // it, and a child component reading one earlier would hit a NullPointerException.
      initialize(applicationContextModuleParam);

    }

    /**
     * No object is built here. DoubleCheck defers each SwitchingProvider until the first get() and
     * then caches that result, so each binding is created at most once per app component.
     * Assignment order therefore carries no dependency order: id 1 is assigned after id 2 but only
     * reads the fields of ids 0 and 2 when first requested, by which time all twelve are set.
     */
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      this.provideDispatchersProvider = DoubleCheck.provider(new AppComponents.AppComponentImpl.SwitchingProvider(appComponentImpl, 0));
      this.provideStreamPlayDataSourceProvider = DoubleCheck.provider(new AppComponents.AppComponentImpl.SwitchingProvider(appComponentImpl, 2));
      this.liveStreamStoreProvider = DoubleCheck.provider(new AppComponents.AppComponentImpl.SwitchingProvider(appComponentImpl, 1));
      this.eventProvider = DoubleCheck.provider(new AppComponents.AppComponentImpl.SwitchingProvider(appComponentImpl, 3));

      this.provideContentApiProvider = DoubleCheck.provider(new AppComponents.AppComponentImpl.SwitchingProvider(appComponentImpl, 4));

      this.provideAppNameProvider = DoubleCheck.provider(new AppComponents.AppComponentImpl.SwitchingProvider(appComponentImpl, 5));

      // Ids 6 and 11 both call provideKSessionDataSource, but they sit behind separate DoubleCheck
      // wrappers, so each field caches its own result independently of the other.
      this.provideVideoGatewayDataSourceProvider = DoubleCheck.provider(new AppComponents.AppComponentImpl.SwitchingProvider(appComponentImpl, 6));

      this.provideIoSchedulerProvider = DoubleCheck.provider(new AppComponents.AppComponentImpl.SwitchingProvider(appComponentImpl, 7));

      this.provideMainSchedulerProvider = DoubleCheck.provider(new AppComponents.AppComponentImpl.SwitchingProvider(appComponentImpl, 8));

      this.provideCurrentMatchRepositoryProvider = DoubleCheck.provider(new AppComponents.AppComponentImpl.SwitchingProvider(appComponentImpl, 9));

      this.provideLaunchCounterStoreProvider = DoubleCheck.provider(new AppComponents.AppComponentImpl.SwitchingProvider(appComponentImpl, 10));

      this.provideKSessionDataSourceProvider = DoubleCheck.provider(new AppComponents.AppComponentImpl.SwitchingProvider(appComponentImpl, 11));
    }

    @Override
    public Set fragmentGetContextFixFlags() {
      return ImmutableSet.of();
    }

    @Override
    public ActivityRetainedComponentBuilder newActivityRetainedComponentBuilder() {
      // Each call makes a new retained component tied to this app component, while the app-level
      // singletons stay shared across all of them.
      return new AppComponents.ActivityRetainedBuilder(appComponentImpl);
    }


    @Override
    public void injectApp(App app2) {
      injectApp2(app2);
    }

    /**
     * Both values come from the same cached dispatchers, so the scope is built over the instance
     * the rest of the graph uses. The scope itself is not cached: each call asks
     * CoroutineScopeModule again, which is why HiltApplicationBase keeps a flag against a second
     * injection.
     */
    private App injectApp2(App instance) {
      App_MembersInjector.injectDispatchers(instance, (CoroutineDispatchers) provideDispatchersProvider.get());
      App_MembersInjector.injectScope(instance, CoroutineScopeModule.provideCoroutineScope((CoroutineDispatchers) provideDispatchersProvider.get()));
      return instance;
    }

    // Creates the application-wide binding selected by id.
    private static final class SwitchingProvider implements Provider {
      private final AppComponents.AppComponentImpl appComponentImpl;

      private final int id;

      SwitchingProvider(AppComponents.AppComponentImpl appComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        // Ids come only from initialize, 0 to 11, and any other id throws AssertionError; a new
        // binding needs both a case here and a field assigned there with the same id.
        switch (id) {
          case 0:
            return DispatchersModule.provideDispatchers();

          case 1:
            // Requesting id 1 first triggers ids 0 and 2 through their cached providers, so the
            // store receives the same dispatchers object that every other consumer gets.
            return new LiveStreamStore((CoroutineDispatchers) appComponentImpl.provideDispatchersProvider.get(), (StreamPlayDataSource) appComponentImpl.provideStreamPlayDataSourceProvider.get());

          case 2:
            // Must be a StreamPlayDataSource, since case 1 casts it to one.
            return StreamPlayModule.provideStreamPlayDataSource();

          case 3:
            return new EventBus();

          case 4:
            return ContentApiModule.provideContentApi();

          case 5: // java.lang.String
            // The context is read from applicationContextModule when this case runs, but
            // DoubleCheck runs it only once, so the app name stays fixed for the life of the
            // component.
            return AppNameModule.provideAppName(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));

          case 6:
            // Must be a KSessionDataSource, the Video Gateway's session source.
            return KSessionModule.provideKSessionDataSource();

          case 7:
            return IoSchedulerModule.provideIoScheduler();

          case 8:
            return MainSchedulerModule.provideMainScheduler();

          case 9: // com.cysanix.opta.football.match.main.data.CurrentMatchRepository
            // Returned uncast here; LatestFixtureViewModel, its only consumer, casts it to
            // CurrentMatchRepository.
            return MatchModule.provideMatch();

          case 10:
            // Must be a LaunchCounterStore. Like case 5, it reads the application context module.
            return LaunchCounterModule.provideLaunchCounterStore(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule));

          case 11:
            // Must be a KSessionDataSource, as GetKSessionUseCase casts it.
            return KSessionModule.provideKSessionDataSource();
          default:
            throw new AssertionError(id);
        }
      }
    }

  }

  /**
   * One per ActivityRetainedBuilder.build call. It owns a cached lifecycle and passes itself and
   * the app component down to every activity component it builds.
   */
  private static final class ActivityRetainedImpl extends ActivityRetainedComponent {
    private final AppComponents.AppComponentImpl appComponentImpl;

    private final ActivityRetainedImpl activityRetainedImpl = this;

    private Provider provideActivityRetainedLifecycleProvider;

    private ActivityRetainedImpl(AppComponents.AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;

      initialize();
    }

    private void initialize() {
      // Wrapped in DoubleCheck, so activityRetainedLifecycle returns the same object on every call
      // for this retained component.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new ActivityRetainedImpl.SwitchingProvider(appComponentImpl, activityRetainedImpl, 0));
    }

    @Override
    public ActivityComponentBuilder newActivityComponentBuilder() {
      // Each call starts a fresh activity builder; its activity must be set before build.
      return new AppComponents.ActivityBuilder(appComponentImpl, activityRetainedImpl);
    }

    /**
     * The cast is unchecked at compile time. The value from id 0 must be a ActivityRetainedLifecycle.
     */
    @Override
    public ActivityRetainedLifecycle activityRetainedLifecycle() {
      return (ActivityRetainedLifecycle) provideActivityRetainedLifecycleProvider.get();
    }

    // Only id 0, the retained lifecycle, is bound here.
    private static final class SwitchingProvider implements Provider {
      private final AppComponents.AppComponentImpl appComponentImpl;

      private final ActivityRetainedImpl activityRetainedImpl;

      private final int id;

      SwitchingProvider(AppComponents.AppComponentImpl appComponentImpl,
                        ActivityRetainedImpl activityRetainedImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedImpl = activityRetainedImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        // Any id but 0 throws AssertionError, and initialize only ever passes 0.
        if(id == 0) {
          return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
        } else {
          throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Built once per ViewModelBuilder.build. Its providers, unlike the app ones, are not wrapped in
   * DoubleCheck, but the app singletons they pull still resolve to the shared cached instances.
   */
  private static final class ViewModelImpl extends ViewModelComponent {
    private final ActivityRetainedImpl activityRetainedImpl;

    private final AppComponents.AppComponentImpl appComponentImpl;

    private final ViewModelImpl viewModelImpl = this;

    private Provider formViewModelProvider;

    private Provider selriTiaViewModelProvider;

    private Provider bridgePollViewModelProvider;

    private Provider bridgeArticleViewModelProvider;

    private Provider latestFixtureViewModelProvider;

    private Provider liveStreamsDialogViewModelProvider;

    private Provider mainViewModelProvider;

    private Provider newsViewModelProvider;

    private Provider playerProfileViewModelProvider;

    private Provider homeViewModelProvider;

    private Provider splashViewModelProvider;

    private Provider videosViewModelProvider;


    private ViewModelImpl(
        AppComponents.AppComponentImpl appComponentImpl, ActivityRetainedImpl activityRetainedImpl,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.activityRetainedImpl = activityRetainedImpl;
      this.appComponentImpl = appComponentImpl;

      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Builds a new GetKSessionUseCase on each call. Only view model 7 requests it.
     */
    private GetKSessionUseCase getKSessionUseCase() {
      return new GetKSessionUseCase((KSessionDataSource) appComponentImpl.provideKSessionDataSourceProvider.get());
    }

    /**
     * Ids 0 to 11 must match the cases in get() and the keys in viewModelProviderMap().
     */
    private void initialize(final SavedStateHandle savedStateHandleParam,
                            final ViewModelLifecycle viewModelLifecycleParam) {
      // Constructing a SwitchingProvider creates no view model, so all twelve fields can be filled
      // eagerly at little cost.
      this.bridgeArticleViewModelProvider = new ViewModelImpl.SwitchingProvider(appComponentImpl, activityRetainedImpl, viewModelImpl, 0);
      this.formViewModelProvider = new ViewModelImpl.SwitchingProvider(appComponentImpl, activityRetainedImpl, viewModelImpl, 1);
      this.selriTiaViewModelProvider = new ViewModelImpl.SwitchingProvider(appComponentImpl, activityRetainedImpl, viewModelImpl, 2);
      this.bridgePollViewModelProvider = new ViewModelImpl.SwitchingProvider(appComponentImpl, activityRetainedImpl, viewModelImpl, 3);
      this.homeViewModelProvider = new ViewModelImpl.SwitchingProvider(appComponentImpl, activityRetainedImpl, viewModelImpl, 4);
      this.latestFixtureViewModelProvider = new ViewModelImpl.SwitchingProvider(appComponentImpl, activityRetainedImpl, viewModelImpl, 5);
      this.liveStreamsDialogViewModelProvider = new ViewModelImpl.SwitchingProvider(appComponentImpl, activityRetainedImpl, viewModelImpl, 6);
      this.mainViewModelProvider = new ViewModelImpl.SwitchingProvider(appComponentImpl, activityRetainedImpl, viewModelImpl, 7);
      this.newsViewModelProvider = new ViewModelImpl.SwitchingProvider(appComponentImpl, activityRetainedImpl, viewModelImpl, 8);
      this.playerProfileViewModelProvider = new ViewModelImpl.SwitchingProvider(appComponentImpl, activityRetainedImpl, viewModelImpl, 9);
      this.splashViewModelProvider = new ViewModelImpl.SwitchingProvider(appComponentImpl, activityRetainedImpl, viewModelImpl, 10);
      this.videosViewModelProvider = new ViewModelImpl.SwitchingProvider(appComponentImpl, activityRetainedImpl, viewModelImpl, 11);
    }

    /**
     * Like the other loaders below, a new instance per call over the app component's single
     * ContentApi and dispatchers; case 9 is its only caller.
     */
    private LoadArticlesByLinkedIdUseCase loadArticlesByLinkedIdUseCase() {
      return new LoadArticlesByLinkedIdUseCase((ContentApi) appComponentImpl.provideContentApiProvider.get(), (CoroutineDispatchers) appComponentImpl.provideDispatchersProvider.get());
    }

    /**
     * Only case 0 calls this, once per BridgeArticleViewModel.
     */
    private LoadBridgeArticleByIdUseCase loadBridgeArticleByIdUseCase() {
      return new LoadBridgeArticleByIdUseCase((ContentApi) appComponentImpl.provideContentApiProvider.get(), (CoroutineDispatchers) appComponentImpl.provideDispatchersProvider.get());
    }

    /**
     * Takes no dependencies, so each HomeViewModel gets a fresh instance sharing nothing with
     * others.
     */
    private LoadCloudMatrixVideosByCategoryUseCase loadCloudMatrixVideosByCategoryUseCase() {
      return new LoadCloudMatrixVideosByCategoryUseCase();
    }

    /**
     * Cases 4 and 8 each call this, so HomeViewModel and NewsViewModel hold different loader
     * objects that share one ContentApi.
     */
    private PcbCampaignLoader pcbCampaignLoader() {
      return new PcbCampaignLoader((ContentApi) appComponentImpl.provideContentApiProvider.get(), (CoroutineDispatchers) appComponentImpl.provideDispatchersProvider.get());
    }

    /**
     * Only case 3 calls this; BridgePollViewModel then holds both this loader and the same
     * ContentApi directly.
     */
    private PollBlockLoader pollBlockLoader() {
      return new PollBlockLoader((ContentApi) appComponentImpl.provideContentApiProvider.get(), (CoroutineDispatchers) appComponentImpl.provideDispatchersProvider.get());
    }

    /**
     * Keys are fully qualified class names, and each must name exactly the class its provider
     * builds. The same twelve names must appear in ActivityImpl.getViewModelKeys. Adding a view
     * model needs a new id, an entry here, a raised count and a name in that set.
     */
    @Override
    public Map viewModelProviderMap() {
      // Builds a new map on each call. The expected size of 12 only presizes the builder; Guava's
      // build throws IllegalArgumentException if a key is put twice, so a copied line with an
      // unchanged key fails here rather than at lookup.
      return ImmutableMap.builderWithExpectedSize(12)
          .put("com.cysanix.leeds.features.bridge.BridgeArticleViewModel", bridgeArticleViewModelProvider)
          .put("com.cysanix.bridge.ui.compose.sheets.forms.BridgeFormViewModel", formViewModelProvider)
          .put("com.cysanix.bridge.ui.compose.sheets.selritia.BridgeSelriTiaViewModel", selriTiaViewModelProvider)
          .put("com.cysanix.bridge.ui.compose.sheets.polls.BridgePollViewModel", bridgePollViewModelProvider)
          .put("com.cysanix.leeds.features.home.HomeViewModel", homeViewModelProvider)
          .put("com.cysanix.leeds.features.fixtures.LatestFixtureViewModel", latestFixtureViewModelProvider)
          .put("com.cysanix.leeds.features.video.live.LiveStreamsDialogViewModel", liveStreamsDialogViewModelProvider)
          .put("com.cysanix.leeds.features.main.MainViewModel", mainViewModelProvider)
          .put("com.cysanix.leeds.features.news.NewsViewModel", newsViewModelProvider)
          .put("com.cysanix.leeds.features.squad.PlayerProfileViewModel", playerProfileViewModelProvider)
          .put("com.cysanix.leeds.features.splash.SplashViewModel", splashViewModelProvider)
          .put("com.cysanix.leeds.features.video.VideosViewModel", videosViewModelProvider)
          .build();
    }

    // Creates the view model selected by id; a new instance on every call.
    private static final class SwitchingProvider implements Provider {
      private final AppComponents.AppComponentImpl appComponentImpl;

      private final ActivityRetainedImpl activityRetainedImpl;

      private final ViewModelImpl viewModelImpl;

      private final int id;

      SwitchingProvider(AppComponents.AppComponentImpl appComponentImpl,
                        ActivityRetainedImpl activityRetainedImpl, ViewModelImpl viewModelImpl,
                        int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedImpl = activityRetainedImpl;
        this.viewModelImpl = viewModelImpl;
        this.id = id;
      }

      @Override
      public Object get() {
        // Every case reads the app singletons through appComponentImpl fields and the per-call use
        // cases through viewModelImpl helpers.
        switch (id) {
          case 0:
            // Example: the first BridgeArticleViewModel triggers the dispatchers binding once; a
            // second one reuses those dispatchers but gets a new LoadBridgeArticleByIdUseCase.
            return new BridgeArticleViewModel(
                  (CoroutineDispatchers) appComponentImpl.provideDispatchersProvider.get(),
                  viewModelImpl.loadBridgeArticleByIdUseCase());
          case 1:
            return new BridgeFormViewModel(
                (CoroutineDispatchers) appComponentImpl.provideDispatchersProvider.get()
            );
          case 2:
            return new BridgeSelriTiaViewModel(
               (CoroutineDispatchers) appComponentImpl.provideDispatchersProvider.get()
            );
          case 3:
            return new BridgePollViewModel(
                (CoroutineDispatchers) appComponentImpl.provideDispatchersProvider.get(),
                (ContentApi) appComponentImpl.provideContentApiProvider.get(),
                viewModelImpl.pollBlockLoader());
          case 4:
              // Needs the most inputs: the shared EventBus, ContentApi, app name and dispatchers,
              // plus two use cases created for this view model alone.
              return new HomeViewModel(
                  (EventBus) appComponentImpl.eventProvider.get(),
                  (ContentApi) appComponentImpl.provideContentApiProvider.get(),
                  (String) appComponentImpl.provideAppNameProvider.get(),
                  (CoroutineDispatchers) appComponentImpl.provideDispatchersProvider.get(),
                  viewModelImpl.pcbCampaignLoader(),
                  viewModelImpl.loadCloudMatrixVideosByCategoryUseCase());
          case 5:
            // Uses RxJava Schedulers rather than the coroutine dispatchers. Both arguments are
            // cast to Scheduler, so swapping the io provider (id 7) and main provider (id 8) would
            // still compile and only change where work runs.
            return new LatestFixtureViewModel(
                  (EventBus) appComponentImpl.eventProvider.get(),
                  (Scheduler) appComponentImpl.provideIoSchedulerProvider.get(),
                  (Scheduler) appComponentImpl.provideMainSchedulerProvider.get(),
                  (CurrentMatchRepository) appComponentImpl.provideCurrentMatchRepositoryProvider.get());
          case 6:
            // Asking for the store here may be what first builds it, which in turn pulls the
            // dispatchers (id 0) and the stream play source (id 2).
            return new LiveStreamsDialogViewModel(
                  (EventBus) appComponentImpl.eventProvider.get(),
                  (CoroutineDispatchers) appComponentImpl.provideDispatchersProvider.get(),
                  (LiveStreamStore) appComponentImpl.liveStreamStoreProvider.get());
          case 7:
            // Pulls the launch counter store, which reads the application context on its first
            // use, and a GetKSessionUseCase backed by the id 11 session source, built new for each
            // MainViewModel.
            return new MainViewModel(
                  (CoroutineDispatchers) appComponentImpl.provideDispatchersProvider.get(),
                  (Scheduler) appComponentImpl.provideIoSchedulerProvider.get(),
                (Scheduler) appComponentImpl.provideMainSchedulerProvider.get(),
                (EventBus) appComponentImpl.eventProvider.get(),
                (LaunchCounterStore) appComponentImpl.provideLaunchCounterStoreProvider.get(),
                viewModelImpl.getKSessionUseCase(),
                (LiveStreamStore) appComponentImpl.liveStreamStoreProvider.get());
          case 8:
            // Same inputs as HomeViewModel except the video use case, and it gets a
            // PcbCampaignLoader of its own.
            return new NewsViewModel(
                (EventBus) appComponentImpl.eventProvider.get(),
                (ContentApi) appComponentImpl.provideContentApiProvider.get(),
                (String) appComponentImpl.provideAppNameProvider.get(),
                (CoroutineDispatchers) appComponentImpl.provideDispatchersProvider.get(),
                viewModelImpl.pcbCampaignLoader());
          case 9:
            // The linked-article use case is built fresh for each player profile view model.
            return new PlayerProfileViewModel(
                viewModelImpl.loadArticlesByLinkedIdUseCase(),
                (CoroutineDispatchers) appComponentImpl.provideDispatchersProvider.get(),
                (String) appComponentImpl.provideAppNameProvider.get()
            );
          case 10:
          // Needs only the shared dispatchers.
          return new SplashViewModel((CoroutineDispatchers) appComponentImpl.provideDispatchersProvider.get());
          case 11:
            return new VideosViewModel(
                (EventBus) appComponentImpl.eventProvider.get(),
                (CoroutineDispatchers) appComponentImpl.provideDispatchersProvider.get()
            );
          default:
            throw new AssertionError(id);
        }
      }
    }
  }


  /**
   * One per ActivityBuilder.build call. It hands the app and retained components to the fragment
   * and view model builders it creates.
   */
  private static final class ActivityImpl extends ActivityComponent {
    private final ActivityRetainedImpl activityRetainedImpl;

    private final AppComponents.AppComponentImpl appComponentImpl;

    private final ActivityImpl activityImpl = this;

    private ActivityImpl(AppComponents.AppComponentImpl appComponentImpl,
                 ActivityRetainedImpl activityRetainedImpl, Activity activityParam) {
      this.activityRetainedImpl = activityRetainedImpl;
      this.appComponentImpl = appComponentImpl;

    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // Member injection sets the store after the activity object exists, so it is not yet
      // available inside MainActivity's constructor.
      MainActivity_MembersInjector.injectStreamPlayer(instance, (LiveStreamStore) appComponentImpl.liveStreamStoreProvider.get());
      return instance;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory internalFactoryFactory() {
      // Builds a new factory per call from the key set and a fresh ViewModelBuilder on the same
      // retained component, so view models made through any activity of that retained component
      // resolve to the same app singletons.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new AppComponents.ViewModelBuilder(appComponentImpl, activityRetainedImpl));
    }

    @Override
    public void injectSplash(SplashActivity splashActivity) {
      //inject nothing
    }

    @Override
    public void injectMain(MainActivity mainActivity) {
      injectMainActivity(mainActivity);
    }

    @Override
    public FragmentComponentBuilder newFragmentComponentBuilder() {
      // Passes this activity component on so fragments reuse its view model factory instead of
      // building their own.
      return new AppComponents.FragmentBuilder(appComponentImpl, activityRetainedImpl, activityImpl);
    }

    /**
     * Must hold the same twelve names as ViewModelImpl.viewModelProviderMap(). The main view model's
     * name comes through MainViewModelQualifier rather than a ViewModelName class.
     */
    public Set getViewModelKeys() {
      // Uses Guava's ImmutableSet.of overload of six elements plus an array for the rest, giving 6
      // + 6 = 12 names. Duplicates are dropped silently, so a repeated name would leave 11 with no
      // error, unlike the map, which throws.
      return ImmutableSet.of(BridgeViewModelName.getViewModelName(), BridgeFormViewModelName.getViewModelName(), BridgeSelriTiaViewModelName.getViewModelName(), BridgePollViewModelName.getViewModelName(), HomeViewModelName.getViewModelName(), LatestFixtureViewModelName.getViewModelName(),
          new String[]{LiveStreamsDialogViewModelName.getViewModelName(), MainViewModelQualifier.getMainViewModelQualifier(), NewsViewModelName.getViewModelName(), PlayerProfileViewModelName.getViewModelName(), SplashViewModelName.getViewModelName(), VideosViewModelName.getViewModelName()});
    }

  }


  /**
   * One per FragmentBuilder.build call; it holds its parents so injections can read app singletons
   * and view model creation can go through the activity.
   */
  private static final class FragmentImpl extends FragmentComponent {
    private final ActivityRetainedImpl activityRetainedImpl;

    private final AppComponents.AppComponentImpl appComponentImpl;

    private final ActivityImpl activityImpl;

    private final FragmentImpl fragmentImpl = this;



    private FragmentImpl(AppComponents.AppComponentImpl appComponentImpl,
                 ActivityRetainedImpl activityRetainedImpl, ActivityImpl activityImpl,
                 Fragment fragmentParam) {
      this.activityRetainedImpl = activityRetainedImpl;
      this.appComponentImpl = appComponentImpl;
      this.activityImpl = activityImpl;

    }

    private FixtureListFragment injectFixtureListFragment(FixtureListFragment instance) {
      // FixtureListFragment gets the same cached EventBus instance the view models receive.
      FixtureListFragment_MembersInjector.injectEventBus(instance, (EventBus) appComponentImpl.eventProvider.get());
      return instance;
    }

    private NewsFragment injectNewsFragment(NewsFragment instance) {
      // The dispatchers are the same cached instance that the view models and App receive.
      NewsFragment_MembersInjector.injectDispatchers(instance, (CoroutineDispatchers) appComponentImpl.provideDispatchersProvider.get());
      return instance;
    }

    private PlayersFragment injectPlayersFragment(PlayersFragment instance) {
      PlayersFragment_MembersInjector.injectEventBus(instance, (EventBus) appComponentImpl.eventProvider.get());
      return instance;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory internalFactoryFactory() {
      // Delegates rather than building its own, so a fragment sees the activity's twelve keys and
      // retained component; each call still yields a new factory from the activity.
      return activityImpl.internalFactoryFactory();
    }

    @Override
    public void injectHome(HomeFragment homeFragment) {
      //inject nothing

    }

    @Override
    public void injectBridgeSelriTia(BridgeSelriTiaBottomSheetFragment bridgeBottomSheetFragment) {
      //inject nothing

    }

    @Override
    public void injectPlayerProfile(PlayerProfileFragment playerProfileFragment) {
      //inject nothing

    }

    @Override
    public void injectFixtureList(FixtureListFragment fixtureListFragment) {
      injectFixtureListFragment(fixtureListFragment);
    }

    @Override
    public void injectPollBottomSheet(PollBottomSheetFragment pollBottomSheetFragment) {
      //inject nothing

    }

    @Override
    public void injectLatestFixtureCard(LatestFixtureCardFragment latestFixtureCardFragment) {
      //inject nothing

    }

    @Override
    public void injectBridgeArticle(BridgeArticleFragment bridgeArticleFragment) {
      //inject nothing

    }

    @Override
    public void injectBridgeForm(BridgeFormBottomSheetFragment bridgeFormDialogFragment) {
      //inject nothing

    }

    @Override
    public void injectPlayers(PlayersFragment playersFragment) {
      injectPlayersFragment(playersFragment);
    }

    @Override
    public void injectLiveStreams(LiveStreamsDialogFragment liveStreamsDialogFragment) {
      //inject nothing

    }

    @Override
    public void injectVideos(VideosFragment videosFragment) {
      //inject nothing

    }

    @Override
    public void injectNews(NewsFragment newsFragment) {
      injectNewsFragment(newsFragment);
    }
  }

  /**
   * Both fields start null and must be set through the two setters before build; each setter
   * rejects null at once.
   */
  private static final class ViewModelBuilder implements ViewModelComponentBuilder {
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private final AppComponents.AppComponentImpl appComponentImpl;

    private final ActivityRetainedImpl activityRetainedImpl;

    private ViewModelBuilder(AppComponents.AppComponentImpl appComponentImpl,
                             ActivityRetainedImpl activityRetainedImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedImpl = activityRetainedImpl;
    }

    /**
     * The handle and lifecycle set by savedStateHandle and viewModelLifecycle are passed through to
     * the new component.
     */
    @Override
    public ViewModelComponent build() {
      // The checks run in this order, so with neither value set the error names SavedStateHandle
      // first.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelImpl(appComponentImpl, activityRetainedImpl, savedStateHandle, viewModelLifecycle);
    }

    @Override
    public ViewModelBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
      return this;
    }
  }

  /**
   * A new one is made by each newFragmentComponentBuilder call; fragment must be set before build.
   */
  private static final class FragmentBuilder implements FragmentComponentBuilder {
    private Fragment fragment;

    private final AppComponents.AppComponentImpl appComponentImpl;

    private final ActivityRetainedImpl activityRetainedImpl;

    private final ActivityImpl activityImpl;

    private FragmentBuilder(AppComponents.AppComponentImpl appComponentImpl,
                            ActivityRetainedImpl activityRetainedImpl, ActivityImpl activityImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedImpl = activityRetainedImpl;
      this.activityImpl = activityImpl;
    }

    @Override
    public FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // Each build makes a new FragmentImpl, so calling it twice yields two components over the
      // same fragment.
      return new FragmentImpl(appComponentImpl, activityRetainedImpl, activityImpl, fragment);
    }

    @Override
    public FragmentBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }
  }

  /**
   * A new one is made by each newActivityComponentBuilder call; activity must be set before build.
   */
  private static final class ActivityBuilder implements ActivityComponentBuilder {
    private Activity activity;

    private final AppComponents.AppComponentImpl appComponentImpl;

    private final ActivityRetainedImpl activityRetainedImpl;

    private ActivityBuilder(AppComponents.AppComponentImpl appComponentImpl,
                            ActivityRetainedImpl activityRetainedImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedImpl = activityRetainedImpl;
    }

    @Override
    public ActivityBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityImpl(appComponentImpl, activityRetainedImpl, activity);
    }

  }

  /**
   * Unlike the other builders it needs no input, so its build never throws for missing state.
   */
  private static final class ActivityRetainedBuilder implements ActivityRetainedComponentBuilder {
    private final AppComponents.AppComponentImpl appComponentImpl;

    private ActivityRetainedBuilder(AppComponents.AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityRetainedComponent build() {
      return new AppComponents.ActivityRetainedImpl(appComponentImpl);
    }
  }


}
