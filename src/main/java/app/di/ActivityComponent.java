/*
 * The Dagger component for one activity. The abstract methods are what the graph provides. The two
 * overrides pass those values on under the method names that Hilt's entry-point interfaces
 * require.
 */
package app.di;

import com.cysanix.leeds.features.main.MainActivity;
import com.cysanix.leeds.features.splash.SplashActivity;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/** Per-activity graph: injects the activities, gives their view model factory and fragment graphs. */
public abstract class ActivityComponent implements GeneratedComponent,
    dagger.hilt.android.components.ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint {
  /**
   * Returned through getHiltInternalFactoryFactory, which Hilt's default view model factory lookup
   * calls.
   */
  public abstract DefaultViewModelFactories.InternalFactoryFactory internalFactoryFactory();

  /**
   * Each call returns a builder for a child fragment graph, handed out through
   * fragmentComponentBuilder.
   */
  public abstract FragmentComponentBuilder newFragmentComponentBuilder();

  /**
   * Sets SplashActivity's injected members.
   */
  public abstract void injectSplash(SplashActivity splashActivity);

  /**
   * Sets MainActivity's injected members.
   */
  public abstract void injectMain(MainActivity mainActivity);

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    return internalFactoryFactory();
  }

  @Override
  public FragmentComponentBuilder fragmentComponentBuilder() {
    // Delegates, so both names give the same builder.
    return newFragmentComponentBuilder();
  }
}
