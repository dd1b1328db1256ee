// Stand-in for PersistentCookieJar's SharedPrefsCookiePersistor (com.franmontiel.persistentcookiejar, not
// served): the persistent cookies in the SharedPreferences "CookiePersistence", one entry per cookie.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public class SharedPrefsCookiePersistor {

    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Object value : prefs.getAll().values()) {
            try {
                JSONObject o = new JSONObject((String) value);
                Cookie.Builder builder = new Cookie.Builder().name(o.getString("name")).value(o.getString("value"))
                        .expiresAt(o.getLong("expiresAt")).path(o.getString("path"));
                if (o.getBoolean("hostOnly")) builder.hostOnlyDomain(o.getString("domain"));
                else builder.domain(o.getString("domain"));
                if (o.getBoolean("secure")) builder.secure();
                if (o.getBoolean("httpOnly")) builder.httpOnly();
                cookies.add(builder.build());
            } catch (JSONException | RuntimeException e) {
                // an entry that can't be read is left out
            }
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            try {
                // Each cookie is stored here as a JSON string, unlike the library's persistor,
                // which stores a serialized cookie encoded as hex; loadAll skips any entry it
                // cannot parse as JSON.
                editor.putString(key(cookie), new JSONObject().put("name", cookie.name()).put("value", cookie.value())
                        .put("expiresAt", cookie.expiresAt()).put("domain", cookie.domain()).put("path", cookie.path())
                        .put("secure", cookie.secure()).put("httpOnly", cookie.httpOnly())
                        .put("hostOnly", cookie.hostOnly()).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) editor.remove(key(cookie));
        editor.apply();
    }

    private static String key(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }
}
