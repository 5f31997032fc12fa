/*
 * The Dagger component that outlives configuration changes. The abstract methods supply the
 * activity-graph builder and the retained lifecycle, and the overrides give them the names that
 * Hilt's managers call.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/** Graph kept across an activity's configuration changes; activity graphs hang off it. */
public abstract class ActivityRetainedComponent implements GeneratedComponent,
    dagger.hilt.android.components.ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
  /**
   * Activity graphs are built from here, so they are children of this retained graph.
   */
  public abstract ActivityComponentBuilder newActivityComponentBuilder();

  /**
   * Hilt's retained-lifecycle entry point reaches this through getActivityRetainedLifecycle.
   */
  public abstract ActivityRetainedLifecycle activityRetainedLifecycle();

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    // Returns whatever newActivityComponentBuilder gives, with no caching here.
    return newActivityComponentBuilder();
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    // Delegates, so both names refer to the same lifecycle.
    return activityRetainedLifecycle();
  }
}
