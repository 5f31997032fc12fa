package provider;

import java.util.Collection;

import messages.Message;

/**
 * Asks each provider in turn and gives the first session one of them creates; null when none does.
 */
final class DefaultSessionProvider implements SessionProvider {

    private final Collection<SessionProvider> providers;

    DefaultSessionProvider(final Collection<SessionProvider> providers) {
        this.providers = providers;
    }

    @Override
    public Object create(final Message message) {
        for (SessionProvider provider : providers) {
            final Object session = provider.create(message);
            if (session != null) {
                return session;
            }
        }
        return null;
    }
}
