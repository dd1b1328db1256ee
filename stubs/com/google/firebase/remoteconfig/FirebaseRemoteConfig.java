// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (com.google.firebase:firebase-config, not served).
// The config server's template is the data file beside the servers stand-in's data
// (com/priroto/standin/server/data/remote_config.json, the parameters as the console exports them): fetch
// reads it, activate makes it active; values read back come from it, else from the app's defaults, else static.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {

    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    public static final int LAST_FETCH_STATUS_SUCCESS = -1;
    public static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;
    public static final int LAST_FETCH_STATUS_FAILURE = 1;
    public static final int LAST_FETCH_STATUS_THROTTLED = 2;

    private static final String TEMPLATE = "/com/priroto/standin/server/data/remote_config.json";

    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private long fetchTimeMillis = -1;
    private int lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET;

    FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        synchronized (this) {
            // Kept only to be handed back by getInfo, whereas Firebase applies the settings' fetch
            // timeout and minimum fetch interval to later fetches.
            this.settings = settings;
        }
        return Tasks.forResult(null);
    }

    /** Reads the defaults from an XML resource of {@code <entry><key/><value/></entry>} items. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> read = new HashMap<>();
        try {
            XmlResourceParser parser = context.getResources().getXml(resourceId);
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                    if ("entry".equals(parser.getName()) && key != null && value != null) {
                        read.put(key, value);
                    }
                    if ("entry".equals(parser.getName())) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText();
                    else if ("value".equals(tag)) value = parser.getText();
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(read);
        }
        return Tasks.forResult(null);
    }

    /** Fetches the server's template (each parameter's default value), waiting to be activated. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        // The interval argument is ignored, so every call rereads the template and none is
        // throttled, whereas Firebase serves its cached fetch until the interval has passed.
        Map<String, String> template = new HashMap<>();
        try (InputStream in = FirebaseRemoteConfig.class.getResourceAsStream(TEMPLATE)) {
            JSONObject parameters = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("parameters");
            for (Iterator<String> keys = parameters.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Only each parameter's defaultValue is taken, so the template's conditional
                // values never apply, whereas the server picks among them by evaluating its
                // conditions for the app instance.
                template.put(key, parameters.getJSONObject(key).getJSONObject("defaultValue").getString("value"));
            }
        } catch (Exception e) {
            synchronized (this) {
                lastFetchStatus = LAST_FETCH_STATUS_FAILURE;
            }
            return Tasks.forException(e);
        }
        synchronized (this) {
            fetched = template;
            fetchTimeMillis = System.currentTimeMillis();
            lastFetchStatus = LAST_FETCH_STATUS_SUCCESS;
        }
        return Tasks.forResult(null);
    }

    /** Makes the last fetched template active; true if there was one not yet activated. */
    public Task<Boolean> activate() {
        synchronized (this) {
            if (fetched == null) {
                return Tasks.forResult(false);
            }
            active.clear();
            active.putAll(fetched);
            fetched = null;
        }
        return Tasks.forResult(true);
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        if (active.containsKey(key)) {
            return new FirebaseRemoteConfigValue(active.get(key), VALUE_SOURCE_REMOTE);
        }
        if (defaults.containsKey(key)) {
            return new FirebaseRemoteConfigValue(defaults.get(key), VALUE_SOURCE_DEFAULT);
        }
        return new FirebaseRemoteConfigValue("", VALUE_SOURCE_STATIC);
    }

    public long getLong(String key) {
        return getValue(key).asLong();
    }

    public synchronized FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(fetchTimeMillis, lastFetchStatus, settings);
    }
}
