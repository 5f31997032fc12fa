package session;

import android.text.TextUtils;

import com.kaltura.playkit.PKRequestParams;
import com.kaltura.playkit.Player;
import com.kaltura.playkit.PlayerSettings;

public class SessionTag implements PKRequestParams.Adapter {

    private final String tag;
    private String sessionId;

    private SessionTag(final String tag, final Player player) {
        this.tag = tag;
        updateParams(player);
    }

    public static void attach(final Player player, final String tag) {
        // An empty tag takes the content request adapter's application name only if the settings
        // are PlayerSettings with an adapter; otherwise it is kept as given.
        final String normTag = (player.getSettings() instanceof PlayerSettings
                && ((PlayerSettings) player.getSettings()).getContentRequestAdapter() != null
                && TextUtils.isEmpty(tag))
                ? ((PlayerSettings) player.getSettings()).getContentRequestAdapter().getApplicationName()
                : tag;

        final SessionTag sessionTag = new SessionTag(normTag, player);

        player.getSettings().setContentRequestAdapter(sessionTag);
    }

    @Override
    public String getApplicationName() {
        return tag;
    }

    @Override
    public void updateParams(final Player player) {
        sessionId = player.getSessionId();
    }

    @Override
    public PKRequestParams adapt(final PKRequestParams request) {
        // Uses the session id captured by the latest updateParams call.
        return SessionEvents.wrap(request, sessionId, tag, null);
    }
}
