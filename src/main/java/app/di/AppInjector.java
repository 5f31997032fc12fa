package app.di;

import com.cysanix.leeds.features.main.App;

/** Injects the application's fields; the app graph implements it. */
public interface AppInjector {
  void injectApp(App app);
}
