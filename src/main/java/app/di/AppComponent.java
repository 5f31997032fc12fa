/*
 * The app-level component. It adds app injection through AppInjector, and it passes the
 * retained-component builder and the fragment getContext flags to Hilt's managers under the names
 * they call.
 */
package app.di;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Set;

/** App graph as Hilt's managers read it: the retained-component builder and the fragment flag set. */
public abstract class AppComponent implements AppInjector, GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint {
  /**
   * A raw Set, so its element type is not declared here.
   */
  public abstract Set fragmentGetContextFixFlags();

  public abstract ActivityRetainedComponentBuilder newActivityRetainedComponentBuilder();

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Each call delegates to newActivityRetainedComponentBuilder.
    return newActivityRetainedComponentBuilder();
  }

  /**
   * The raw Set is returned as Set<Boolean>, and no element is checked, which is why the warning
   * is suppressed.
   */
  @SuppressWarnings("unchecked")
  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return fragmentGetContextFixFlags();
  }
}
