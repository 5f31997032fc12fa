package session;

import android.text.TextUtils;

import com.kaltura.playkit.e0_2;
import com.kaltura.playkit.n0_2;

import bus.SessionMessageBus;

public class SessionTag implements e0_2.a_2 {

    private final String tag;
    private String sessionId;

    private SessionTag(final String tag, final n0_2 player) {
        this.tag = tag;
        b(player);
    }

    public static void attach(final n0_2 player, final String tag) {
        // An empty tag takes the tag provider's value only if H() is a SessionMessageBus with a
        // provider; otherwise it is kept as given.
        final String normTag = (player.H() instanceof SessionMessageBus
                && ((SessionMessageBus) player.H()).getTagProvider() != null
                && TextUtils.isEmpty(tag))
                ? ((SessionMessageBus) player.H()).getTagProvider().getTag()
                : tag;

        final SessionTag sessionTag = new SessionTag(normTag, player);

        player.H().b(sessionTag);
    }

    @Override
    public String a() {
        return tag;
    }

    @Override
    public void b(final n0_2 player) {
        sessionId = player.getSessionId();
    }

    @Override
    public e0_2 c(final e0_2 request) {
        // Uses the session id captured by the latest b call.
        return SessionEvents.wrap(request, sessionId, tag, null);
    }
}
