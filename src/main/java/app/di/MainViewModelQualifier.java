package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the {@link MainViewModelName} key, checked for null.
 */
public abstract class MainViewModelQualifier implements Provider {
  @SuppressWarnings("unused")
  public static String getMainViewModelQualifier() {
    // This name is added to the activity's view model name set.
    return Preconditions.checkNotNullFromProvides(MainViewModelName.getMainViewModelName());
  }
}
