/*
 * Keeps the most recently sent stickers, at most 8, newest first, in memory and persisted as a
 * JSON list through Settings. Loading rebuilds the list from the stored JSON and drops stickers
 * whose named drawable no longer exists in the app's resources. addSticker updates the list and
 * writes the whole list back each time.
 */
package com.priroto.ime.stickers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priroto.api.utils.JsonUtils;
import com.priroto.ime.model.Sticker;
import com.priroto.ime.settings.Settings;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RecentStickers {
    private final SharedPreferences mPrefs;
    private final Resources resources;
    private final String packageName;
    private ArrayList<Sticker> mRecentsList = new ArrayList<>(8);

    public RecentStickers(Context context) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        resources = context.getResources();
        packageName = context.getPackageName();
        loadRecentStickers();
    }

    /**
     * Stickers without a resource name never count as missing. Those with one count as missing
     * when getIdentifier finds no drawable by that name, which it reports as id 0.
     */
    private boolean IsResourceMissingWhenRequired(Sticker sticker) {
        if(sticker.getStickerResName() == null){
            return false;
        }
        int resId = resources.getIdentifier(sticker.getStickerResName(), "drawable", packageName);
        return (resId == 0);
    }

    /**
     * At most one earlier entry is removed, the first whose name or URL matches
     * case-insensitively. The list is then trimmed to 7 if needed so the insert keeps it at 8.
     */
    public void addSticker(Sticker sticker) {
        if (sticker == null) return;

        for (int i = 0; i < mRecentsList.size(); i++) {
            String stickerName = mRecentsList.get(i).getStickerName();
            String imageUrl = mRecentsList.get(i).getStickerUrl();
            // remove duplicate sticker that was sent more than 1 time
            if (stickerName != null && stickerName.equalsIgnoreCase(sticker.getStickerName())) {
                mRecentsList.remove(i);
                break;
            }
            // remove duplicate image - check by image url
            if (imageUrl != null && imageUrl.equalsIgnoreCase(sticker.getStickerUrl())) {
                mRecentsList.remove(i);
                break;
            }
        }

        // limit recents list to 8 in size
        if (mRecentsList.size() >= 8) {
            mRecentsList.remove(mRecentsList.size() - 1);
        }

        // add the new sticker at the front
        mRecentsList.add(0, sticker);
        String recentStickers = JsonUtils.getDefaultGson().toJson(mRecentsList);
        Settings.writeRecentStickers(mPrefs, recentStickers);
    }

    /**
     * An empty list triggers a reload from preferences, so stickers saved elsewhere are picked up.
     */
    public ArrayList<Sticker> getRecentStickers() {
        if (mRecentsList != null && mRecentsList.size() == 0)
            loadRecentStickers();
        return mRecentsList;
    }

    public void loadRecentStickers() {
        // Cleared first so that repeated loads do not duplicate entries.
        mRecentsList.clear();
        String recentStickers = Settings.readRecentStickers(mPrefs);
        Gson gson = JsonUtils.getDefaultGson();
        Type type = new TypeToken<List<Sticker>>() {
        }.getType();
        ArrayList<Sticker> recentsList = gson.fromJson(recentStickers, type);
        // A null parse result, such as when nothing is stored, leaves the list empty.
        if (recentsList != null) {
            for (Sticker sticker : recentsList) {
                if (!IsResourceMissingWhenRequired(sticker)) {
                    mRecentsList.add(sticker);
                }
            }
        }
    }
}
