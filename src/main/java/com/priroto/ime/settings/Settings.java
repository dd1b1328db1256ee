/*
 * A process-wide singleton. init must run before any instance method, because onCreate sets the
 * preferences and the first SettingsValues. After that, any preference change rebuilds the
 * SettingsValues snapshot with the last InputAttributes, and loadSettings swaps in the attributes
 * of a new field. Instance getters read that snapshot. The static read and write helpers take
 * their SharedPreferences from the caller, which lets SettingsValues call them while it is being
 * built.
 */
package com.priroto.ime.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priroto.ime.BuildConfig;
import com.priroto.ime.InputAttributes;
import com.priroto.ime.fancy.FancyFontManager;
import com.priroto.ime.model.InstalledLanguage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The keyboard's settings: the preferences the settings screens write, read into a
 * SettingsValues for the field being typed into.
 */
public final class Settings implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * These keys are package-private so SettingsValues can read them directly. The private keys
     * below are reached only through the static helpers.
     */
    static final String PREF_AUTO_CAP = "auto_capitalization";
    static final String PREF_AUTO_SPACE = "auto_spacing";
    static final String PREF_AUTO_CORRECTION = "autocorrection";
    static final String PREF_ERROR_CORRECTION = "errorcorrection";
    static final String PREF_ACCENTS = "Display_Accents";
    static final String PREF_NUMBER_ROW = "number_row";
    static final String PREF_POPUP_ON = "popup_on";
    static final String PREF_GLIDE = "glide";
    private static final String PREF_SECONDARY_CHARS = "secondary_chars";
    private static final String PREF_KEY_BG = "key_bg";
    private static final String PREF_INSTALLED_LANGUAGES = "installed_languages";
    private static final String PREF_CURRENT_LANGUAGE = "current_language";
    private static final String PREF_HIGHLIGHT_KEY = "highlight_key";
    private static final String PREF_KEY_SOUND = "current_key_sound";
    private static final String PREF_VIBRATION = "current_vibration_rate";
    private static final String PREF_KEYBOARD_HEIGHT = "keyboard_height";
    private static final String PREF_SELECTED_FANCY_FONT = "SelectedFancyFont";
    private static final String PREF_RECENT_STICKERS = "recent_stickers";
    private static final String PREF_RECENT_GIFS = "recent_gifs";
    private static final String PREF_EMOJI_RECENT_KEYS = "emoji_recent_keys";

    /** Scripts of the Indian languages, which are typed with their own layouts and no auto caps. */
    private static final List<String> INDIC_SCRIPTS = Arrays.asList(
            "Deva", "Beng", "Guru", "Gujr", "Orya", "Taml", "Telu", "Knda", "Mlym");

    /**
     * Created eagerly with the class, but it holds nothing until init calls onCreate.
     */
    private static final Settings sInstance = new Settings();

    private Context mContext;
    private Resources mRes;
    private SharedPreferences mPrefs;
    private SettingsValues mSettingsValues;
    private InputAttributes mInputAttributes;
    /**
     * Always Typeface.DEFAULT, so getSelectedTypeface never returns anything else.
     */
    private final Typeface mSelectedTypeface = Typeface.DEFAULT;

    private Settings() {
    }

    public static Settings getInstance() {
        return sInstance;
    }

    public static void init(final Context context) {
        sInstance.onCreate(context);
    }

    private void onCreate(final Context context) {
        // The application context is kept instead of the caller's context, so the singleton does
        // not hold on to a short-lived context.
        mContext = context.getApplicationContext();
        mRes = context.getResources();
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // From here on, every write through mPrefs, including writes made by this class, reaches
        // onSharedPreferenceChanged.
        mPrefs.registerOnSharedPreferenceChangeListener(this);
        // A blank EditorInfo stands in for "no field yet", so a snapshot exists before the first
        // loadSettings.
        mInputAttributes = new InputAttributes(new EditorInfo(), false, context.getPackageName());
        mSettingsValues = new SettingsValues(mContext, mPrefs, mRes, mInputAttributes);
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences prefs, final String key) {
        if (mInputAttributes != null) {
            // Any changed key rebuilds the whole snapshot. Callers see the change on their next
            // getCurrent, while instances they already hold keep the old values.
            mSettingsValues = new SettingsValues(mContext, prefs, mRes, mInputAttributes);
        }
    }

    public void loadSettings(final Context context, final Locale locale,
            final InputAttributes inputAttributes) {
        // Kept so that later preference changes rebuild with this field's attributes. The locale
        // argument is not used, and mPrefs must already be set by init.
        mInputAttributes = inputAttributes;
        mSettingsValues = new SettingsValues(context, mPrefs, context.getResources(), inputAttributes);
    }

    public SettingsValues getCurrent() {
        return mSettingsValues;
    }

    /** Makes the installed language at this index the current one. */
    public void updateCurrentLanguage(final int languageIndex) {
        // commit writes before returning, unlike the apply calls elsewhere. The index is not
        // checked; SettingsValues.getCurrentLanguage returns null when it falls outside the list.
        mPrefs.edit().putInt(PREF_CURRENT_LANGUAGE, languageIndex).commit();
    }

    public boolean isCurrentLangIndic() {
        // With no language installed, the script is null, which is not in the list, so the result
        // is false.
        return INDIC_SCRIPTS.contains(mSettingsValues.getCurrentLanguageScript());
    }

    /** The Indian languages are typed in English letters and transliterated. */
    public boolean doesCurrentLanguageSupportTransliteration() {
        return isCurrentLangIndic();
    }

    public String getCurrentGALocale() {
        final InstalledLanguage language = mSettingsValues.getCurrentLanguage();
        // Null when no language is installed or the stored index is out of range.
        return language == null ? null : language.gaLocale;
    }

    public Typeface getSelectedTypeface() {
        return mSelectedTypeface;
    }

    public String getSelectedFancyFontItem() {
        // Returns "Default" when nothing has been stored.
        return mPrefs.getString(PREF_SELECTED_FANCY_FONT, "Default");
    }

    public void setSelectedFancyFont(final String selectedFont) {
        mPrefs.edit().putString(PREF_SELECTED_FANCY_FONT, selectedFont).apply();
        // The choice is pushed to FancyFontManager at once, so isCustomFontEnabledForThisField
        // sees it without waiting for a new snapshot.
        FancyFontManager.getInstance().setSelectedFont(selectedFont);
    }

    public int getKeyboardHeightSeekbarValue() {
        return mPrefs.getInt(PREF_KEYBOARD_HEIGHT, BuildConfig.DEFAULT_KEYBOARD_HEIGHT_LEVEL);
    }

    public void setKeyboardHeightSeekbarValue(final int value) {
        mPrefs.edit().putInt(PREF_KEYBOARD_HEIGHT, value).apply();
    }

    /** The installed languages, as the app stores them when the engine's dictionaries change. */
    public static ArrayList<InstalledLanguage> readInstalledLanguages(final SharedPreferences prefs,
            final Resources res) {
        // The whole list is stored as one JSON string. res is not used.
        final String json = prefs.getString(PREF_INSTALLED_LANGUAGES, null);
        // A missing or empty value gives an empty list rather than null.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // A malformed value throws from fromJson and is not caught here.
        final ArrayList<InstalledLanguage> languages = new Gson().fromJson(json,
                new TypeToken<ArrayList<InstalledLanguage>>() {
                }.getType());
        // fromJson returns null for a stored JSON "null", so this still hands callers a list.
        return languages == null ? new ArrayList<InstalledLanguage>() : languages;
    }

    public static int readCurrentLanguage(final SharedPreferences prefs, final Resources res) {
        // The stored index into the installed list, 0 by default. It is not compared with the
        // list's size here.
        return prefs.getInt(PREF_CURRENT_LANGUAGE, 0);
    }

    public static boolean readSecondaryKeysEnabled(final SharedPreferences prefs,
            final Resources res) {
        return prefs.getBoolean(PREF_SECONDARY_CHARS, BuildConfig.DEFAULT_SECONDARY_CHAR_STATE);
    }

    public static boolean readKeyBGEnabled(final SharedPreferences prefs) {
        return prefs.getBoolean(PREF_KEY_BG, false);
    }

    public static int readHighlightKeyValue(final SharedPreferences prefs) {
        return prefs.getInt(PREF_HIGHLIGHT_KEY, 0);
    }

    public static void updateHighlightKeyValueSharedPrefs(final SharedPreferences.Editor editor,
            final int value) {
        // apply runs on the editor the caller passed in, so any other changes pending on that
        // editor are written too.
        editor.putInt(PREF_HIGHLIGHT_KEY, value).apply();
    }

    public static void updateKeyPressSoundSharedPrefs(final SharedPreferences.Editor editor,
            final float value) {
        editor.putFloat(PREF_KEY_SOUND, value).apply();
    }

    public static void updateKeyPressVibrationSharedPrefs(final SharedPreferences.Editor editor,
            final int value) {
        editor.putInt(PREF_VIBRATION, value).apply();
    }

    public static String readRecentStickers(final SharedPreferences prefs) {
        // Empty string when nothing has been stored.
        return prefs.getString(PREF_RECENT_STICKERS, "");
    }

    public static void writeRecentStickers(final SharedPreferences prefs, final String recentStickers) {
        prefs.edit().putString(PREF_RECENT_STICKERS, recentStickers).apply();
    }

    public static void writeRecentGifs(final SharedPreferences prefs, final String recentGifs) {
        prefs.edit().putString(PREF_RECENT_GIFS, recentGifs).apply();
    }

    public static String readEmojiRecentKeys(final SharedPreferences prefs) {
        // The default "[]" is an empty JSON array, so a parser gets an empty list the first time.
        return prefs.getString(PREF_EMOJI_RECENT_KEYS, "[]");
    }
}
