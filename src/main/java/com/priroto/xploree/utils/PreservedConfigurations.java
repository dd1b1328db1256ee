/*
 * Stores feature switches, OEM details and the presto layout choice in the private
 * "preserved_configs" preference file. The getters go through getValue, which writes the default
 * the first time a key is missing. Whatever BuildConfig default applies at that first read
 * therefore stays stored, and later reads ignore a changed default. getValueReadOnly reads without
 * writing, and the generic helpers handle only String, Boolean and Integer. Layout changes go
 * through setPrestoLayoutType, which normalizes the value, publishes an analytics event with the
 * old and new layout, then stores the new one.
 */
package com.priroto.xploree.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.xploree.BuildConfig;
import com.priroto.xploree.constants.DiscoveryConstants.LayoutType;

import timber.log.Timber;

public class PreservedConfigurations {

    private static final String NAME = "preserved_configs";

    //Use this to disable Blob and Petals from the build
    private static final String KEY_DISABLE_BLOB_PETALS = "disable_blob_petals";

    private static final String KEY_ENABLE_PREVIOUS_CONTEXT = "enable_previous_context";

    private static final String KEY_ENABLE_WORDNET = "enable_word_net";

    private static final String KEY_DISABLE_DISCOVERY = "disable_discovery";
    protected static final String KEY_GA_TRACKER_ID = "ga_tracker_id";
    private static final String KEY_OEM_NAME = "oem_name";
    private static final String PREF_IS_BETA = "is_beta_build";
    private static final String KEY_OEM_BUILD = "oem_build";
    private static final String KEY_COMMIT_CONTENT_BLACK_LIST = "commit_content_black_list";
    private static final String KEY_WEB_EDIT_LIST = "key_web_edit_list";
    private static final String KEY_TEXT_FORMATTING_UNSUPPORTED_LIST = "key_text_formatting_unsupported_list";
    private static final String KEY_PRE_INSTALLED_ADDONS = "pre_installed_addons";
    private static final String KEY_HIGHLIGHT_ENABLE = "key_highlight_enable";
    private static final String CARD_LAYOUT_FEEDBACK_CLICKED = "card_layout_feedback_clicked";

    /**
     * Holds a layout ordinal; validateValueForThisVersion decides which ordinals are kept on write
     * and on read.
     */
    private static String PREF_CURRENT_PRESTO_LAYOUT_TYPE = "current_presto_layout_type";

    /**
     * Returns "english_in", and stores it, when the key is absent.
     */
    public static String getPreInstalledAddons(Context context) {
        return getValue(context, KEY_PRE_INSTALLED_ADDONS, "english_in");
    }

    public static boolean isDiscoveryDisabled(Context context) {
        return getValue(context, KEY_DISABLE_DISCOVERY, BuildConfig.DISABLE_DISCOVERY);
    }

    public static String getGoogleTrackerId(Context context){
        return getValue(context, KEY_GA_TRACKER_ID, "UA-00000000-0");
    }

    /**
     * Stores false whatever the build, and isBetaBuild reads that stored value back.
     */
    public static void setIfBetaBuild(Context context){
        Timber.e("set beta build prod");
        putValue(context, PREF_IS_BETA, false);
    }

    public static boolean isBetaBuild(Context context){
        return getValue(context, PREF_IS_BETA, false);
    }
    /**
     * Once setFeedbackClicked has run this stays true, since nothing here writes false to the key.
     */
    public static boolean isFeedbackClicked(Context context){
        return getValue(context, CARD_LAYOUT_FEEDBACK_CLICKED, false);
    }

    public static void setFeedbackClicked(Context context){
        putValue(context, CARD_LAYOUT_FEEDBACK_CLICKED, true);
    }

    public static void setDiscoveryDisabled(Context context, boolean val) {
        putValue(context, KEY_DISABLE_DISCOVERY, val);
    }

    public static void setPreviousContextEnable(Context context, boolean val) {
        putValue(context, KEY_ENABLE_PREVIOUS_CONTEXT, val);
    }

    public static void setWordNetEnable(Context context, boolean val) {
        putValue(context, KEY_ENABLE_WORDNET, val);
    }

    public static void setBlobPetalsDisabled(Context context, boolean val) {
        putValue(context, KEY_DISABLE_BLOB_PETALS, val);
    }

    public static void setKeyHighlightFeatureState(Context context, boolean val) {
        putValue(context, KEY_HIGHLIGHT_ENABLE, val);
    }

    /**
     * The default comes from BuildConfig.KEY_HIGHLIGHT_ENABLE and, like the other flags, is
     * persisted on the first read.
     */
    public static Boolean getKeyHighlightFeatureState(Context context) {
        return getValue(context, KEY_HIGHLIGHT_ENABLE, BuildConfig.KEY_HIGHLIGHT_ENABLE);
    }

    /**
     * Order matters: normalize, read the previous value, publish, then store. The previous read
     * uses getValue, so an absent key is first stored as -1 and reported as -1, then overwritten
     * by the new value; both writes use apply.
     */
    public static void setPrestoLayoutType(Context context, int val) {
        /** Fire gA Change*/
        int correctedValue = validateValueForThisVersion(val);
        int previous = getValue(context, PREF_CURRENT_PRESTO_LAYOUT_TYPE, -1);
        fireGALayoutEvent(correctedValue, previous);
        putValue(context, PREF_CURRENT_PRESTO_LAYOUT_TYPE, correctedValue);
    }

    private static int validateValueForThisVersion(int val) {

        // The carousel ordinal is remapped to the vertical feed before the range check, so it
        // never reaches the fallback.
        if (val == LayoutType.LAYOUT_TYPE_HORIZONTAL_CAROUSAL.ordinal()) {
            val = LayoutType.LAYOUT_TYPE_VERTICAL_FEED.ordinal();
        }
        // Anything other than cards stack or vertical feed falls back to cards stack.
        if ((val != LayoutType.LAYOUT_TYPE_CARDS_STACK.ordinal()) &&
                (val != LayoutType.LAYOUT_TYPE_VERTICAL_FEED.ordinal()) ) {
            // Example: -1, or any ordinal other than cards stack and vertical feed, returns the
            // cards stack ordinal.
            return LayoutType.LAYOUT_TYPE_CARDS_STACK.ordinal();
        } else {
            return val;
        }
    }

    /**
     * Both ordinals are turned into keywords by DiscoveryUtils. The current layout is the third
     * argument of getEvent, and the previous one goes into custom dimension 16.
     */
    private static void fireGALayoutEvent(int currentLayout, int previousLayout) {

        String currentLayoutString = DiscoveryUtils.getGAKeywordForLayoutType(currentLayout);
        String previousLayoutString = DiscoveryUtils.getGAKeywordForLayoutType(previousLayout);

        AnalyticsEvent eventToSend = AnalyticsPublisher.getEvent("Xploree", "LAYOUT", currentLayoutString);
        eventToSend.addCustomDimension(16, previousLayoutString);
        AnalyticsPublisher.publishEvent(eventToSend);
    }

    public static int getPrestoLayoutType(Context context) {
        // The read-only lookup means reading never creates the key. An unset key yields
        // validateValueForThisVersion(1), and a stored value is normalized again on every read.
        return validateValueForThisVersion(getValueReadOnly(context, PREF_CURRENT_PRESTO_LAYOUT_TYPE, 1));
    }

    public static boolean isPrestoLayoutTypePrefEnabled(Context context) {
        // Tests only whether the key exists. Because getPrestoLayoutType does not write, the key
        // appears through setPrestoLayoutType or a direct getValue or putValue on it.
        return isKeyEnabled(context, PREF_CURRENT_PRESTO_LAYOUT_TYPE);
    }

    public static boolean isBlobPetalsDisabled(Context context) {
        return getValue(context, KEY_DISABLE_BLOB_PETALS, BuildConfig.DISABLE_BLOB_PETALS);
    }

    public static boolean isPreviousContextEnabled(Context context) {
        return getValue(context, KEY_ENABLE_PREVIOUS_CONTEXT, BuildConfig.ENABLE_PREVIOUS_CONTEXT);
    }

    public static boolean isWordNetEnabled(Context context) {
        return getValue(context, KEY_ENABLE_WORDNET, BuildConfig.ENABLE_WORD_NET);
    }


    /**
     * For a missing key, stores the default with apply and returns it; a default of another type,
     * or null, is returned without storing. For a present key, reads using the default's type, and
     * any other default type returns null. A value stored under a different type than defaultVal
     * makes the typed SharedPreferences getter throw ClassCastException.
     */
    public static <T> T getValue(Context context, String key, T defaultVal) {
        SharedPreferences pref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        T data = defaultVal;
        if (!pref.contains(key)) {
            if (defaultVal instanceof String) {
                pref.edit().putString(key, (String) defaultVal).apply();
            } else if (defaultVal instanceof Boolean) {
                pref.edit().putBoolean(key, (Boolean) defaultVal).apply();
            } else if (defaultVal instanceof Integer) {
                pref.edit().putInt(key, (Integer) defaultVal).apply();
            }
        } else {
            if (defaultVal instanceof String) {
                data = (T) pref.getString(key, (String) defaultVal);
            } else if (defaultVal instanceof Boolean) {
                data = (T) Boolean.valueOf(pref.getBoolean(key, (Boolean) defaultVal));
            } else if (defaultVal instanceof Integer) {
                data = (T) Integer.valueOf(pref.getInt(key, (Integer) defaultVal));
            } else {
                data = null;
            }
        }
        return data;
    }

    /**
     * Never writes. A null default or one of an unsupported type returns null whether or not the
     * key exists.
     */
    public static <T> T getValueReadOnly(Context context, String key, T defaultVal) {

        SharedPreferences pref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        T data = null;

        if (defaultVal instanceof String) {
            data = (T) pref.getString(key, (String) defaultVal);
        } else if (defaultVal instanceof Boolean) {
            data = (T) Boolean.valueOf(pref.getBoolean(key, (Boolean) defaultVal));
        } else if (defaultVal instanceof Integer) {
            data = (T) Integer.valueOf(pref.getInt(key, (Integer) defaultVal));
        }

        return data;
    }

    /**
     * Null and values of other types are dropped without any write. apply updates the in-memory
     * preferences at once and writes to disk asynchronously.
     */
    public static <T> void putValue(Context context, String key, T newValue) {
        SharedPreferences pref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        if (newValue instanceof String) {
            pref.edit().putString(key, (String) newValue).apply();
        } else if (newValue instanceof Boolean) {
            pref.edit().putBoolean(key, (Boolean) newValue).apply();
        } else if (newValue instanceof Integer) {
            pref.edit().putInt(key, (Integer) newValue).apply();
        }
    }

    /**
     * Checks presence only, so a stored false still counts as enabled.
     */
    public static boolean isKeyEnabled(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return pref.contains(key);
    }

    public static void setOemName(Context context, String oemName) {
        putValue(context, KEY_OEM_NAME, oemName);
    }

    /**
     * "XPL" is stored on the first read when no name has been set.
     */
    public static String getOemName(Context context) {
        return getValue(context, KEY_OEM_NAME, "XPL");
    }

    public static void setOemBuild(Context context, boolean isOem) {
        putValue(context, KEY_OEM_BUILD, isOem);
    }

    /**
     * The default comes from BuildConfig.OEM and is persisted on the first read, so after that
     * only setOemBuild changes the result.
     */
    public static boolean isOemBuild(Context context) {
        return getValue(context, KEY_OEM_BUILD, BuildConfig.OEM);
    }

    /**
     * Stored as one string exactly as given, with no parsing or splitting here.
     */
    public static void setCommitContentBlackList(Context context, String list) {
        putValue(context, KEY_COMMIT_CONTENT_BLACK_LIST, list);
    }

    public static void setWebEditAppList(Context context, String list) {
        putValue(context, KEY_WEB_EDIT_LIST, list);
    }

    public static void setTextFormattingUnsupportedList(Context context, String list) {
        putValue(context, KEY_TEXT_FORMATTING_UNSUPPORTED_LIST, list);
    }
}
