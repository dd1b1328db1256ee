/*
 * Builds, stores and applies the cricket special theme through the Themes singleton.
 * createAndSaveTheme copies a base theme, points it at the match's portrait and landscape image
 * URLs, queues a ThemeImageWorker for them and saves the serialized model as the smart theme JSON
 * in CricketPreferenceManager. The apply methods later deserialize that JSON and pass it to
 * Themes.setSpecialTheme; the two guarded ones do so only after both images are loaded. clearTheme
 * undoes all of this: the stored JSON, the active special theme and the image files.
 */
package com.priroto.xploree.smarttheme.cricket;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.priroto.api.helper.ThemeImageLoadingHelper;
import com.priroto.api.utils.JsonUtils;
import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.kptengine.core.utils.FSUtils;
import com.priroto.xploree.workers.ThemeImageWorker;

import java.io.File;

import timber.log.Timber;

class CricketThemeHandler {

    private static final String SMART_THEME_PREFIX = "smart_theme_";

    /**
     * Uses the smart cricket theme model as the base if Themes has one, else the user's current
     * theme. The copy takes the match id as its theme id and the match's image URLs, and is marked
     * neither placeholder nor new.
     */
    private ThemeModel createCricketThemeModel(MatchDetails matchDetails, Context context) {
        Themes themes = Themes.getInstance();
        ThemeModel smartCricketTheme = themes.getSmartThemeCricketModel(context);
        ThemeModel model;
        if (smartCricketTheme != null) {
            model = smartCricketTheme;
        } else {
            model = themes.getUserThemeModel(context);
        }
        model = new ThemeModel(model); // Leave the existing model untouched
        model.setThemeId(matchDetails.getMatchId());
        model.setIsPlaceHolder(false);
        model.setNew(false);
        model.setThemePortImageUrl(matchDetails.getPortUrl());
        model.setThemeLandImageUrl(matchDetails.getLandUrl());
        return model;
    }

    /**
     * Deletes theme_images/<matchId> and theme_images/<matchId>_land under the files directory;
     * for match 1234 these are 1234 and 1234_land.
     */
    private void removeThemeFiles(Context context, int matchId) {
        String path = context.getFilesDir().getAbsolutePath() + File.separator + "theme_images";
        String portFile = path + File.separator + matchId;
        String landFile = path + File.separator + matchId + "_land";
        FSUtils.deleteFile(portFile);
        FSUtils.deleteFile(landFile);
    }

    /**
     * Applies the stored JSON without checking the live-theme switch or the images, unlike
     * setSmartThemeFromPrefs and setSpecialThemeIfRequired.
     */
    void applySpecialTheme(Context context) {
        String json = CricketPreferenceManager.getSmartThemeJson(context);
        ThemeModel model = Themes.getInstance().getThemeDeSerializerGson().fromJson(json, ThemeModel.class);
        Themes.getInstance().setSpecialTheme(model, true);
    }

    /**
     * Clears the stored JSON first, then resets the active special theme with notify set, then
     * deletes the image files for matchId.
     */
    void clearTheme(Context context, int matchId) {
        CricketPreferenceManager.setSmartThemeJson(context, null);
        Themes.getInstance().setSpecialTheme(null, true);
        removeThemeFiles(context, matchId);
    }

    /**
     * Queues the image worker before the JSON is saved. The theme is not applied here; one of the
     * apply methods must run afterwards.
     */
    void createAndSaveTheme(MatchDetails matchDetails, Context context) {
        // Create theme model
        ThemeModel model = createCricketThemeModel(matchDetails, context);
        // Queue image load
        XploreeWorkManager.addWorker(ThemeImageWorker.getWorkRequest(matchDetails.getPortUrl(),
                matchDetails.getLandUrl(), null, SMART_THEME_PREFIX + model.getThemeId(), false));
        // Create new prefs json
        Gson gson = Themes.getInstance().getThemeSerializerGson();
        String prefsJson = gson.toJson(model);
        CricketPreferenceManager.setSmartThemeJson(context, prefsJson);
    }

    /**
     * True only when both the portrait and landscape URLs resolve to a loaded image path; a single
     * missing image counts as not downloaded.
     */
    boolean imagesDownloaded(Context context, MatchDetails matchDetails) {
        String portImage = ThemeImageLoadingHelper.getLoadedThemeImagePath(context, matchDetails.getPortUrl());
        String landImage = ThemeImageLoadingHelper.getLoadedThemeImagePath(context, matchDetails.getLandUrl());
        if (!TextUtils.isEmpty(portImage) && !TextUtils.isEmpty(landImage)) {
            return true;
        }
        return false;
    }

    void resetSpecialThemeModel(boolean notify) {
        Themes.getInstance().setSpecialTheme(null, notify);
    }

    /**
     * Does nothing when the live switch is off or no JSON is stored, and a JSON that fails to
     * parse is logged and ignored. The image checks use the URLs stored inside the theme model.
     */
    void setSmartThemeFromPrefs(Context context) {
        // Do not apply smart theme if cricket live theme setting is off
        if (!CricketPreferenceManager.isLiveThemeSettingON(context)) {
            return;
        }
        String json = CricketPreferenceManager.getSmartThemeJson(context);
        if (json != null) {
            ThemeModel smartThemeCricketModel;
            try {
                smartThemeCricketModel = Themes.getInstance().getThemeDeSerializerGson().fromJson(json, ThemeModel.class);
            } catch (Exception e) {
                Timber.e(e, "exception while parsing smart cricket theme");
                smartThemeCricketModel = null;
            }
            if (smartThemeCricketModel != null) {
                String portImage = ThemeImageLoadingHelper.getLoadedThemeImagePath(context, smartThemeCricketModel.getThemePortImageUrl());
                String landImage = ThemeImageLoadingHelper.getLoadedThemeImagePath(context, smartThemeCricketModel.getThemeLandImageUrl());
                if (!TextUtils.isEmpty(portImage) && !TextUtils.isEmpty(landImage)) {
                    Themes.getInstance().setSpecialTheme(smartThemeCricketModel, true);
                }
            }
        }
    }

    /**
     * Acts only when no special theme is active, so an applied theme is never replaced. Unlike
     * setSmartThemeFromPrefs, it ignores the live switch and requires stored match JSON. It checks
     * the images of the stored match's URLs rather than those in the theme model.
     */
    void setSpecialThemeIfRequired(Context context) {
        ThemeModel specialTheme = Themes.getInstance().getSpecialTheme();
        if (specialTheme == null) {
            String json = CricketPreferenceManager.getSmartThemeJson(context);
            if (!TextUtils.isEmpty(json)) {
                String matchJson = CricketPreferenceManager.getMatchDetailsJson(context);
                // No match json. Don't apply theme.
                if (TextUtils.isEmpty(matchJson)) {
                    return;
                }

                // Cached json available. Match json available. Apply theme only once its images are downloaded
                MatchDetails matchDetails = JsonUtils.getGson().fromJson(matchJson, MatchDetails.class);
                boolean imagesDownloaded = imagesDownloaded(context, matchDetails);
                if (imagesDownloaded) {
                    ThemeModel model = Themes.getInstance().getThemeDeSerializerGson().fromJson(json, ThemeModel.class);
                    Themes.getInstance().setSpecialTheme(model, true);
                }
            }
        }
    }
}
