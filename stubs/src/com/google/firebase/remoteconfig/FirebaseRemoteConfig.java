// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here
// serves. Defaults come from the XML resource given; a fetch asks the remote-config host of the stub
// server (stubs/api/background.py) for its values, and activate puts the fetched values in force.
// The app's Context is taken from the running application, as the real library takes it at start-up.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class FirebaseRemoteConfig {

    static final String FETCH_URL = "https://remote-config.example/v1/namespaces/firebase:fetch";

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    private final Map<String, String> active = new ConcurrentHashMap<>();
    private volatile Map<String, String> fetched;
    private final Executor executor = Executors.newSingleThreadExecutor();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Reads the defaults file: entry elements, each with a key and a value. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        try (XmlResourceParser parser = application().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
                    defaults.put(key, parser.getText().trim());
                }
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** Asks the server for its values off the calling thread; they take effect on activate. */
    public Task<Void> fetch() {
        TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        executor.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(FETCH_URL).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream body = connection.getOutputStream()) {
                    body.write(new JSONObject().put("appId", application().getPackageName()).toString().getBytes(StandardCharsets.UTF_8));
                }
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("Remote config fetch answered " + connection.getResponseCode());
                }
                JSONObject entries;
                try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
                    entries = new JSONObject(scanner.useDelimiter("\\A").next()).optJSONObject("entries");
                }
                Map<String, String> values = new HashMap<>();
                for (Iterator<String> keys = entries == null ? null : entries.keys(); keys != null && keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, entries.getString(key));
                }
                fetched = values;
                result.setResult(null);
            } catch (Exception e) {
                result.setException(e);
            }
        });
        return result.getTask();
    }

    /** Puts the last fetched values in force; true when they differ from those in force before. */
    public Task<Boolean> activate() {
        Map<String, String> values = fetched;
        if (values == null) {
            return Tasks.forResult(false);
        }
        fetched = null;
        boolean changed = !values.equals(active);
        active.clear();
        active.putAll(values);
        return Tasks.forResult(changed);
    }

    /** The value in force, else the default, else an empty string. */
    public String getString(String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        return getString(key).matches("(?i)1|true|t|yes|y|on");
    }

    private static Context application() throws ReflectiveOperationException {
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }
}
