/*
 * A static setter that writes the injected LiveStreamStore into MainActivity's field.
 */
package app.di;

import com.cysanix.leeds.features.main.MainActivity;
import livestreams.store.LiveStreamStore;

/** Sets MainActivity's injected field. */
public final class MainActivity_MembersInjector {
  /**
   * Has no instances.
   */
  private MainActivity_MembersInjector() {
  }

  public static void injectStreamPlayer(MainActivity instance, LiveStreamStore streamPlayer) {
    instance.streamPlayer = streamPlayer;
  }
}
