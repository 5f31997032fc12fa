package app.di;

import jn.a_2;

/**
 * Provides the {@link MainViewModelName} key, checked for null.
 */
public abstract class MainViewModelQualifier implements a_2 {
  @SuppressWarnings("unused")
  public static String getMainViewModelQualifier() {
    // This name is added to the activity's view model name set.
    return (String) xl.b_2.d(MainViewModelName.getMainViewModelName());
  }
}
