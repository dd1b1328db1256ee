/*
 * Keeps recently shared gifs in memory, loaded once from a private preferences file and written
 * back as a whole JSON array after every addition. addGif turns a Sticker into an ImageObject,
 * removes earlier entries with the same URL, puts the new one first and trims the list to the
 * limit.
 */
package com.priroto.ime.gifs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priroto.gifex.constants.GifSource;
import com.priroto.gifex.model.ImageObject;
import com.priroto.ime.model.Sticker;

import java.util.ArrayList;

/**
 * The gifs last shared, newest first, at most MAX_RECENTS, kept as JSON in preferences.
 */
public class RecentGifs {
    private static final int MAX_RECENTS = 20;
    private static final String PREF_NAME = "recent_gifs_pref";
    private static final String KEY_RECENTS = "recent_gifs";

    private final SharedPreferences preferences;
    private final ArrayList<ImageObject> recents;

    public RecentGifs(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        ArrayList<ImageObject> stored = new Gson().fromJson(preferences.getString(KEY_RECENTS, null),
                new TypeToken<ArrayList<ImageObject>>() { }.getType());
        recents = stored == null ? new ArrayList<ImageObject>() : stored;
    }

    public void addGif(Sticker sticker) {
        if (sticker == null || sticker.getStickerUrl() == null) {
            return;
        }
        // Walking backwards keeps the indexes valid while removing; the URL match ignores case.
        for (int i = recents.size() - 1; i >= 0; i--) {
            if (sticker.getStickerUrl().equalsIgnoreCase(recents.get(i).getUrl())) {
                recents.remove(i);
            }
        }
        ImageObject gif = new ImageObject();
        gif.setUrl(sticker.getStickerUrl());
        gif.setWidth(sticker.width);
        gif.setHeight(sticker.height);
        gif.setSource(GifSource.getSource(sticker.getSource()));
        gif.setType(ImageObject.Type.GIF);
        recents.add(0, gif);
        // Example: 20 entries plus a new one make 21, so the oldest, which is last, is dropped.
        while (recents.size() > MAX_RECENTS) {
            recents.remove(recents.size() - 1);
        }
        // apply writes in the background; the in-memory list is already current.
        preferences.edit().putString(KEY_RECENTS, new Gson().toJson(recents)).apply();
    }

    public ArrayList<ImageObject> getRecentGifs() {
        // Returns the live list, so callers see later additions and can change it.
        return recents;
    }

    public boolean hasRecents() {
        return !recents.isEmpty();
    }
}
