/*
 * The per-fragment Dagger component. It implements each fragment's injector interface, so a base
 * class can cast the component to that interface and call its inject method. It also supplies the
 * factory behind the fragments' default view models.
 */
package app.di;

import app.fixtures.FixtureListFragment;
import app.fixtures.FixtureListFragment_GeneratedInjector;
import app.fixtures.LatestFixtureCardFragment;
import app.fixtures.LatestFixtureCardFragment_GeneratedInjector;
import app.selritia.ui.BridgeSelriTiaBottomSheetFragment;
import app.selritia.ui.BridgeSelriTiaBottomSheetFragment_GeneratedInjector;
import app.squad.PlayerProfileFragment;
import app.squad.PlayerProfileFragment_GeneratedInjector;
import app.squad.PlayersFragment;
import app.squad.PlayersFragment_GeneratedInjector;
import app.videos.VideosFragment;
import bridge.forms.BridgeFormBottomSheetFragment;
import bridge.forms.BridgeFormBottomSheetFragment_GeneratedInjector;
import bridge.poll.ui.PollBottomSheetFragment;
import bridge.poll.ui.PollBottomSheetFragment_GeneratedInjector;
import bridge.ui.BridgeArticleFragment;
import bridge.ui.BridgeArticleFragment_GeneratedInjector;
import com.cysanix.leeds.features.home.HomeFragment;
import com.cysanix.leeds.features.news.NewsFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import livestreams.ui.LiveStreamsDialogFragment;

/** Per-fragment graph: injects the fragments and gives their view model factory. */
public abstract class FragmentComponent implements GeneratedComponent,
    dagger.hilt.android.components.FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    FixtureListFragment_GeneratedInjector, LatestFixtureCardFragment_GeneratedInjector,
    PlayerProfileFragment_GeneratedInjector, PlayersFragment_GeneratedInjector,
    BridgeSelriTiaBottomSheetFragment_GeneratedInjector, BridgeFormBottomSheetFragment_GeneratedInjector,
    PollBottomSheetFragment_GeneratedInjector, BridgeArticleFragment_GeneratedInjector {
  /**
   * Passed back by getHiltInternalFactoryFactory when a fragment builds its default view model
   * factory.
   */
  public abstract DefaultViewModelFactories.InternalFactoryFactory internalFactoryFactory();

  public abstract void injectHome(HomeFragment homeFragment);

  /**
   * This signature matches BridgeSelriTiaBottomSheetFragment_GeneratedInjector's single method, so
   * it implements that interface.
   */
  public abstract void injectBridgeSelriTia(BridgeSelriTiaBottomSheetFragment fragment);

  /**
   * This implements PlayerProfileFragment_GeneratedInjector. BaseSquadFragment casts the component
   * to that interface to reach this method.
   */
  public abstract void injectPlayerProfile(PlayerProfileFragment playerProfileFragment);

  public abstract void injectFixtureList(FixtureListFragment fixtureListFragment);

  public abstract void injectPollBottomSheet(PollBottomSheetFragment pollBottomSheetFragment);

  public abstract void injectLatestFixtureCard(LatestFixtureCardFragment latestFixtureCardFragment);

  /**
   * Injects BridgeArticleFragment's members into the given instance.
   */
  public abstract void injectBridgeArticle(BridgeArticleFragment bridgeArticleFragment);

  public abstract void injectBridgeForm(BridgeFormBottomSheetFragment fragment);

  /**
   * This implements PlayersFragment_GeneratedInjector. BaseScreenFragment casts the component to
   * that interface to reach this method.
   */
  public abstract void injectPlayers(PlayersFragment playersFragment);

  /**
   * Injects LiveStreamsDialogFragment's members into the given instance.
   */
  public abstract void injectLiveStreams(LiveStreamsDialogFragment liveStreamsDialogFragment);

  public abstract void injectVideos(VideosFragment videosFragment);

  public abstract void injectNews(NewsFragment newsFragment);

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Delegates, so both names give the same factory.
    return internalFactoryFactory();
  }
}
