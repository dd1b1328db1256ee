/*
 * Holds the keyboard's theme state in one process-wide instance and stores it between runs. Theme
 * definitions come from themes.json in the app's files directory, or from the bundled asset of the
 * same name, and are parsed by a Gson instance that uses ThemesDeserializer. The chosen theme is
 * kept as JSON under THEME_MODEL in the default shared preferences, and user-made themes are kept
 * as a JSON list under "custom_themes" in the "themes_image_urls" preferences. parseTheme has to
 * run first, because the preference reads and several lookups use the context and default JSON it
 * stores. getCurrentTheme puts the incognito and special themes ahead of the cached theme, and
 * saveTheme refreshes both caches and drops the incognito copy.
 */
package com.priroto.ime.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.priroto.ime.model.ThemeItemsWrapper;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.model.ThemesDeserializer;
import com.priroto.ime.model.ThemesSerializer;
import com.priroto.ime.publish.EventPublisher;
import com.priroto.kptengine.core.utils.FSUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

public class Themes {

    public static final int THEME_TYPE_COLORS = 0;
    public static final int THEME_TYPE_IMAGE = 1;
    public static final int THEME_TYPE_GIF = 2;
    public static final int THEME_TYPE_CUSTOM = 3;
    public static final int THEME_TYPE_SMART = 4;
    public static final String THEME_MODEL = "ThemeModel";
    public static final String FONT_CUSTOM = "Keyboard-Font.ttf";
    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to reach it.
     */
    private static final Themes themeInstance = new Themes();
    public static final int USER_THEMES_MAX_LIMIT=20;
    private ThemeModel customThemeHolder;
    private ThemeModel smartThemeCricketHolder;
    private ThemeModel specialTheme;
    private ThemeModel currentTheme;
    private ThemeModel appliedTheme;
    private ThemeModel incognitoTheme;
    /**
     * When true, getCurrentTheme skips specialTheme and returns the stored selection.
     */
    private boolean isInThemesFragment;
    private Gson deSerializerGson;
    private Gson serializerGson;
    private Typeface mCustomTypeface;
    /**
     * JSON that readThemeFromPrefs parses when preferences hold no THEME_MODEL entry.
     */
    private String defaultTheme;
    /**
     * Set only by parseTheme; several lookups read through it even when they are passed a context.
     */
    private Context mContext;

    private Themes() {

    }

    /**
     * Built once as a copy of currentTheme with incognito resources added. saveTheme sets it back
     * to null, so the next request rebuilds it from the newly saved theme.
     */
    private ThemeModel getIncognitoTheme() {
        if (incognitoTheme == null) {
            incognitoTheme = new ThemeModel(currentTheme);
            incognitoTheme.createIncognitoResources();
        }
        return incognitoTheme;
    }

    public static Themes getInstance() {
        return themeInstance;
    }

    public Gson getThemeDeSerializerGson() {
        if (deSerializerGson == null) {
            deSerializerGson = new GsonBuilder().registerTypeAdapter(ThemeModel.class, new ThemesDeserializer()).create();
        }
        return deSerializerGson;
    }

    /**
     * Returns null, after logging, when reading or parsing throws.
     */
    private ThemeItemsWrapper getExistingThemes(Context context) {
        try {
            InputStream inputStream;
            File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + "themes.json");
            if (file.exists()) {
                inputStream = new FileInputStream(file);
            } else {
                inputStream = context.getAssets().open("themes.json");
            }

            // The buffer is sized from available() and filled with a single read call, so the
            // whole stream is taken as one chunk.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            String json = new String(buffer, "UTF-8");
            ThemeItemsWrapper themes = getThemeDeSerializerGson().fromJson(json, ThemeItemsWrapper.class);

            // Gson returns null for empty input, so an empty saved themes.json makes this method
            // parse the bundled asset instead.
            if (themes == null) {
                InputStream is = context.getAssets().open("themes.json");
                int fileSize = is.available();
                byte[] data = new byte[fileSize];
                is.read(data);
                is.close();
                json = new String(data, "UTF-8");
                themes = getThemeDeSerializerGson().fromJson(json, ThemeItemsWrapper.class);
            }
            return themes;
        } catch (IOException | JsonParseException e) {
            Timber.e(e, "Exception while parsing themes file");
        }
        return null;
    }

    public boolean isInThemesFragment() {
        return isInThemesFragment;
    }

    public void setThemePlaceHolder(ThemeModel model) {
        this.customThemeHolder = model;
    }

    public void setSmartThemeCricketPlaceHolder(ThemeModel model) {
        this.smartThemeCricketHolder = model;
    }

    /**
     * Deleting the saved file makes getExistingThemes fall back to the asset. The asset theme
     * whose name matches the current one, ignoring case (for example "Dark" and "dark"), is then
     * saved again. Any exception is logged and otherwise ignored.
     */
    public void resetThemes(Context context) {
        try {
            File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + "themes.json");
            if (file.exists()) {
                file.delete();
            }
            // Reads through mContext rather than the context argument, so parseTheme must have
            // run.
            ThemeItemsWrapper themes = getExistingThemes(mContext);
            ArrayList<ThemeModel> currentThemeList = themes != null ? themes.allThemes : null;
            ThemeModel theme = getCurrentTheme();
            for (ThemeModel model : currentThemeList) {
                if (theme != null && model != null && theme.getThemeName().equalsIgnoreCase(model.getThemeName())) {
                    saveTheme(context, model);
                    return;
                }
            }
        } catch (Exception e) {
            Timber.e("error while resetting themes :"+e);
        }
    }

    /**
     * A null result is not cached, so the next call tries the file again.
     */
    public ThemeModel getSmartThemeCricketModel(Context context) {
        if (smartThemeCricketHolder == null) {
            ThemeItemsWrapper wrapper = getExistingThemes(context);
            smartThemeCricketHolder = wrapper != null ? wrapper.smartThemeCricket : null;
        }
        return smartThemeCricketHolder;
    }

    /**
     * Lazy like the cricket holder, but it loads through mContext and ignores the context
     * argument.
     */
    public ThemeModel getUserThemeModel(Context context) {
        if (customThemeHolder == null) {
            ThemeItemsWrapper wrapper = getExistingThemes(mContext);
            customThemeHolder = wrapper != null ? wrapper.customTheme : null;
        }
        return customThemeHolder;
    }

    /**
     * Loads the saved list and removes the first theme with a matching id, deleting its landscape
     * and preview image files. The list is then written back, and the result of commit is
     * returned. When no id matches, the list is rewritten unchanged.
     */
    public boolean deleteUserTheme(Context context, ThemeModel model) {
        SharedPreferences preferences = context.getSharedPreferences("themes_image_urls", Context.MODE_PRIVATE);

        String themesJson = preferences.getString("custom_themes", "");
        ArrayList<ThemeModel> themeModels = getThemeDeSerializerGson().fromJson(themesJson, new TypeToken<List<ThemeModel>>() {
        }.getType());
        for (ThemeModel themeModel : themeModels) {
            if (themeModel.getThemeId() == model.getThemeId()) {
                themeModels.remove(themeModel);
                FSUtils.deleteFile(themeModel.getThemePortImageUrl());
                FSUtils.deleteFile(themeModel.getThemePreviewImageUrl());
                // Leaving the loop right after remove keeps the for-each from stepping on past a
                // change to the list.
                break;
            }
        }
        String jsonData = getThemeSerializerGson().toJson(themeModels);
        return preferences.edit().putString("custom_themes", jsonData).commit();
    }

    public Gson getThemeSerializerGson() {
        if (serializerGson == null) {
            serializerGson = new GsonBuilder().registerTypeAdapter(ThemeModel.class, new ThemesSerializer()).create();
        }
        return serializerGson;
    }

    /**
     * Parse errors fall back to the first theme in themes.json, and the method returns null when
     * that file can't be read.
     */
    private ThemeModel readThemeFromPrefs() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        String themeJson = prefs.getString(THEME_MODEL, defaultTheme);
        ThemeModel themeModel=null;
        try {
            themeModel = getThemeDeSerializerGson().fromJson(themeJson, ThemeModel.class);

        } catch (Exception e) {
            ThemeItemsWrapper wrapper = getExistingThemes(mContext);
            ArrayList<ThemeModel> allThemes = wrapper != null ? wrapper.allThemes : null;
            themeModel = allThemes != null ? allThemes.get(0) : null;
        }
        return themeModel;
    }


    //app wise theme, this might be incognito theme
    public ThemeModel getCurrentTheme() {

        // The incognito copy comes first, whatever the special theme is. The special theme comes
        // next, but only outside the themes fragment. Last comes the cached or stored selection.
        if (currentTheme != null && currentTheme.isIncognitoMode()) {
            return getIncognitoTheme();
        }

        if (!isInThemesFragment) {
            if (specialTheme != null) {
                return specialTheme;
            }
        }

        if (currentTheme == null) {
            currentTheme = readThemeFromPrefs();
        }
        return currentTheme;
    }

    /**
     * this function will not give you special theme
     * it will not give you incognito theme
     *
     * @return actual current theme applied for all app
     */

    public ThemeModel getActualCurrentTheme() {

        // Shares its cache with getCurrentTheme, so a model passed to setCurrentTheme(ThemeModel)
        // is returned here as well.
        if (currentTheme == null) {
            currentTheme = readThemeFromPrefs();
        }
        return currentTheme;
    }

    /**
     * this function will not give you special theme
     * it will not give you incognito theme
     *
     * @return last applied theme
     */

    public ThemeModel getAppliedTheme() {

        // Kept apart from currentTheme: only saveTheme and this lazy read change it, so an
        // in-memory setCurrentTheme leaves it as it was.
        if (appliedTheme == null) {
            appliedTheme = readThemeFromPrefs();
        }
        return appliedTheme;
    }

    /**
     * Changes memory only; nothing is written to preferences and appliedTheme stays the same.
     */
    public void setCurrentTheme(ThemeModel model) {
        this.currentTheme = model;
    }

    /**
     * Saves the first theme whose name matches, ignoring case. It does nothing when no name
     * matches or the file can't be read.
     */
    public void setCurrentTheme(String themeName, Context context) {
        ThemeItemsWrapper wrapper = getExistingThemes(mContext);
        ArrayList<ThemeModel> currentThemeList = wrapper != null ? wrapper.allThemes : null;
        if (currentThemeList != null) {
            for (ThemeModel model : currentThemeList) {
                if (model.getThemeName().equalsIgnoreCase(themeName)) {
                    saveTheme(context, model);
                    return;
                }
            }
        }
    }

    /**
     * Same as the name lookup, but it matches on the exact theme id.
     */
    public void setCurrentTheme(int themeId, Context context) {
        ThemeItemsWrapper wrapper = getExistingThemes(mContext);
        ArrayList<ThemeModel> currentThemeList = wrapper != null ? wrapper.allThemes : null;
        if (currentThemeList != null) {
            for (ThemeModel model : currentThemeList) {
                if (model.getThemeId() == themeId) {
                    saveTheme(context, model);
                    return;
                }
            }
        }
    }

    /**
     * Returns a new sorted list. It is empty when nothing is saved, because Gson yields null for
     * the "" default.
     */
    public ArrayList<ThemeModel> getUserThemesList(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("themes_image_urls", Context.MODE_PRIVATE);
        String themesJson = preferences.getString("custom_themes", "");
        ArrayList<ThemeModel> savedThemesList = new ArrayList<>();

        ArrayList<ThemeModel> themeModels = getThemeDeSerializerGson().fromJson(themesJson, new TypeToken<List<ThemeModel>>() {
        }.getType());
        if (themeModels != null) {
            savedThemesList.addAll(themeModels);
        }
        return sortThemes(savedThemesList);
    }

    // sorts themes in descending order of theme id
    public ArrayList<ThemeModel> sortThemes(ArrayList<ThemeModel> themeModels) {
        Collections.sort(themeModels, new Comparator<ThemeModel>() {
            @Override
            public int compare(ThemeModel model1, ThemeModel model2) {
                // A larger id in model1 gives -1, so larger ids sort first; ids 3, 7, 5 become 7,
                // 5, 3.
                return model2.getThemeId() < model1.getThemeId() ? -1 : (model2.getThemeId() == model1.getThemeId() ? 0 : 1);
            }
        });
        return themeModels;
    }


    /**
     * Loads the font only when it isn't cached and parseTheme has set a context, so it returns
     * null before parseTheme. On failure it returns the default typeface without caching it.
     */
    public Typeface getCurrentKBFontTypeface() {
        try {
            if (mCustomTypeface == null && mContext != null){
                mCustomTypeface = Typeface.createFromAsset(mContext.getResources().getAssets(), FONT_CUSTOM);
            }
            return mCustomTypeface;
        } catch (Exception e) {
            Timber.e(e, "Error while fetching keyboard font");
            return Typeface.DEFAULT;
        }
    }

    /**
     * Records both image paths as keys that map to themselves. It then appends the theme to the
     * end of the saved list, commits, and applies the theme through saveTheme.
     */
    public void saveAndSetUserTheme(Context context, ThemeModel themeModel) {

        SharedPreferences preferences = context.getSharedPreferences("themes_image_urls", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(themeModel.getThemePortImageUrl(), themeModel.getThemePortImageUrl());
        editor.putString(themeModel.getThemePreviewImageUrl(), themeModel.getThemePreviewImageUrl());
        ArrayList<ThemeModel> oldThemeModels = getUserThemesList(context);
        if (oldThemeModels != null) {
            oldThemeModels.add(themeModel);
        }
        String jsonData = getThemeSerializerGson().toJson(oldThemeModels);
        editor.putString("custom_themes", jsonData);
        editor.commit();
        saveTheme(context, themeModel);
    }

    /**
     * A null argument writes the stored theme again. Otherwise it updates both caches, discards
     * the incognito copy and commits synchronously, so the choice is on disk when the method
     * returns.
     */
    public void saveTheme(Context context, ThemeModel themeModel) {


        if (themeModel == null) {
            themeModel = readThemeFromPrefs();
        }
        String themeJson = getThemeSerializerGson().toJson(themeModel);
        currentTheme = themeModel;
        appliedTheme = themeModel;
        incognitoTheme=null;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString(THEME_MODEL, themeJson).commit();

    }

    public ThemeModel getSpecialTheme() {
        return specialTheme;
    }

    /**
     * Listeners are notified of the change only when the caller says it comes from the themes
     * activity.
     */
    public void setSpecialTheme(ThemeModel model, boolean isFromThemesActivity) {
        this.specialTheme = model;
        if (isFromThemesActivity) {
            EventPublisher.publishThemeUpdate();
        }
    }

    public void setInThemesFragment(boolean inThemesFragment) {
        isInThemesFragment = inThemesFragment;
    }

    /**
     * Sets the context and default JSON that the other lookups rely on, and loads the keyboard
     * font eagerly. If loading fails, the error is logged and the earlier typeface is kept.
     */
    public void parseTheme(Context context, String dTheme) {
        defaultTheme = dTheme;
        mContext = context;

        try {
            mCustomTypeface = Typeface.createFromAsset(mContext.getResources().getAssets(), FONT_CUSTOM);
        } catch (Exception e) {
            Timber.e(e, "Error while fetching Keyboard Font file");
        }
    }
}
