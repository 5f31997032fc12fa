/*
 * Static setters that write the injected dispatchers and scope straight into App's fields.
 */
package app.di;

import com.belralin.icutils.utils.CoroutineDispatchers;
import com.cysanix.leeds.features.main.App;
import kotlinx.coroutines.CoroutineScope;

/** Sets the application's injected fields. */
public final class App_MembersInjector {
  /**
   * Only static methods, so no instance is ever made.
   */
  private App_MembersInjector() {
  }

  public static void injectDispatchers(App instance, CoroutineDispatchers dispatchers) {
    instance.dispatchers = dispatchers;
  }

  public static void injectScope(App instance, CoroutineScope scope) {
    instance.scope = scope;
  }
}
