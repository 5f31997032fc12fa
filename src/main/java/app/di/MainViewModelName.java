package app.di;

/** Key under which {@code MainViewModel} is registered in the view model map. */
public abstract class MainViewModelName {
  @SuppressWarnings("unused")
  public static String getMainViewModelName() {
    // Must equal the MainViewModel key in the view model map.
    return "com.cysanix.leeds.features.main.MainViewModel";
  }
}
