package app.di;

import android.app.Application;

import com.cysanix.leeds.features.main.App;

import vl.a_2;

/**
 * Base class of the application that creates the app component and injects the application.
 */
public abstract class HiltApplicationBase extends Application implements wl.b_2 {
  private boolean injected = false;
  private final dagger.hilt.android.internal.managers.d_2 componentManager =
      new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {
        @Override
        public Object get() {
          return AppComponents.builder()
              .setApplicationContextModule(new a_2(HiltApplicationBase.this))
              .build();
        }
      });

  public final dagger.hilt.android.internal.managers.d_2 getComponentManager() {
    return componentManager;
  }

  // Injects the application only once.
  protected void inject() {
    // The flag is set before injecting, so a nested call does nothing and a failed injection is
    // not retried.
    if (!injected) {
      injected = true;
      ((AppInjector) f()).injectApp((App) wl.d_2.a(this));
    }
  }

  @Override
  public final Object f() {
    return getComponentManager().f();
  }

  @Override
  public void onCreate() {
    // Injection runs before Application.onCreate, so the App's dispatchers and scope are set by
    // then.
    inject();
    super.onCreate();
  }
}
