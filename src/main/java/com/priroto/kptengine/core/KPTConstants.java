/*
 * Holds constants shared across the engine and the app: preference keys that track completed
 * set-up steps, a list of dictionary names, and one static flag. The name list is a modifiable
 * ArrayList behind a final reference, so any change to its contents is seen by every caller.
 */
package com.priroto.kptengine.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keys and values shared by the engine and the app: preference keys of the set-up and profile
 * steps, and the display names of transliteration dictionaries.
 */
public class KPTConstants {
    /**
     * These are SharedPreferences keys. Changing a value loses whatever earlier installs stored
     * under the old key.
     */
    public static final String PREF_USER_DETAIL = "user_detail";
    public static final String INSTALLED_APPS_CAPTURED = "installed_apps_captured";
    public static final String PREFERENCE_SETUP_COMPLETED = "setup_completed";
    public static final String PREFERENCE_ADDON_STEP_COMPLETED = "addon_step_completed";
    public static final String PREFERENCE_SIGNUP_STEP_COMPLETED = "signup_step_completed";
    public static final String PREFERENCE_SETUP_PROFILE_COMPLETED = "setup_profile_completed";
    /**
     * Display names of the installed dictionaries that transliterate: the languages the transliteration settings
     * screen lists (St_TransLangsRecyclerViewAdapter, each title's first word).
     */
    public static final List<String> TRANS_DICT_DISPLAY_NAMES = new ArrayList<>(Arrays.asList("Assamenglish",
            "Banglish", "Gujaratinglish", "Hinglish", "Kanglish", "Manglish", "Marathinglish", "Odinglish", "Punglish",
            "Tanglish", "Tenglish"));
    /** Set while the Chinese compose window moves its cursor backwards. */
    public static boolean mIsNavigationBackwar;
}
