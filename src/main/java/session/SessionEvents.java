package session;

import android.net.Uri;
import android.text.TextUtils;

import com.kaltura.playkit.PKRequestParams;

import java.util.Map;

/**
 * Tags playback requests with the player session they belong to.
 */
final class SessionEvents {

    private SessionEvents() {
    }

    /**
     * Adds the session id and, when given, the client tag as query parameters of the request url;
     * null headers keep the request's own.
     */
    static PKRequestParams wrap(PKRequestParams request, String sessionId, String tag, Map<String, String> headers) {
        Uri.Builder url = request.url.buildUpon();
        if (!TextUtils.isEmpty(sessionId)) {
            url.appendQueryParameter("playSessionId", sessionId);
        }
        if (!TextUtils.isEmpty(tag)) {
            url.appendQueryParameter("clientTag", tag);
        }
        return new PKRequestParams(url.build(), headers != null ? headers : request.headers);
    }
}
