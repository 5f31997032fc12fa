/*
 * Creates the app component lazily through ApplicationComponentManager, whose supplier builds it
 * from an ApplicationContextModule over this application. onCreate injects the application from
 * that component before the platform's own onCreate runs, and generatedComponent reaches the
 * component through the manager.
 */
package app.di;

import android.app.Application;

import com.cysanix.leeds.features.main.App;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of the application that creates the app component and injects the application.
 */
public abstract class HiltApplicationBase extends Application implements GeneratedComponentManager<Object> {
  private boolean injected = false;
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return AppComponents.builder()
              .setApplicationContextModule(new ApplicationContextModule(HiltApplicationBase.this))
              .build();
        }
      });

  public final ApplicationComponentManager getComponentManager() {
    return componentManager;
  }

  // Injects the application only once.
  protected void inject() {
    // The flag is set before injectApp runs, so a call that re-enters inject during injection does
    // nothing.
    if (!injected) {
      injected = true;
      ((AppInjector) generatedComponent()).injectApp((App) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }
}
