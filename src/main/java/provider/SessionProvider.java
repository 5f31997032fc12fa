/*
 * Declares a factory that turns a Message into an object, and exposes through HOLDER one shared
 * DefaultSessionProvider built once, at class load, from an empty provider list.
 */
package provider;

import java.util.Collections;

import messages.Message;

public interface SessionProvider {

    Holder HOLDER = Holder.INSTANCE;

    Object create(Message message);

    final class Holder {
        static final Holder INSTANCE = new Holder();
        private static final SessionProvider provider = new DefaultSessionProvider(Collections.<SessionProvider>emptyList());

        private Holder() {
        }

        public final SessionProvider getProvider() {
            return provider;
        }
    }
}
