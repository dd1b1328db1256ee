/*
 * Runs one-time migration work after the keyboard app is updated. handleUpgradeScenarioConfigs is
 * the entry point. isAppUpdate returns true while the preserved app flag is not enabled, and the
 * method stores that flag as true before doing anything else, so later calls skip the block. It
 * then checks the install referrer, resets configuration, tutorial, location and sign-in state,
 * and finally queues either a registration worker or an update worker. A second, core flag follows
 * the same check-then-set pattern through isCoreUpdate and resetCoreFlagInUpgrade.
 */
package com.priroto.xploree.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.settings.Settings;
import com.priroto.kptengine.core.KPTConstants;
import com.priroto.kptengine.core.utils.FSUtils;
import com.priroto.xploree.BuildConfig;
import com.priroto.xploree.R;
import com.priroto.xploree.analytics.InstallReferrerHandler;
import com.priroto.xploree.helper.AccountsHelper;
import com.priroto.xploree.helper.XploreeFilesDownloadManager;
import com.priroto.xploree.listener.KptLocationObserver;
import com.priroto.xploree.photoshop.Photo;
import com.priroto.xploree.photoshop.select.RecentBackgrounds;
import com.priroto.xploree.photoshop.select.UriDeserializer;
import com.priroto.xploree.smarttheme.cricket.CricketUpgradeHandler;
import com.priroto.xploree.suggestionbar.KPTSuggestionBarView;
import com.priroto.xploree.suggestionbar.boebar.BOEBarHandler;
import com.priroto.xploree.utils.EditableConfigurations;
import com.priroto.xploree.utils.LegalOptInUtils;
import com.priroto.xploree.utils.PreservedConfigurations;
import com.priroto.xploree.workers.RegistrationWorker;
import com.priroto.xploree.workers.UpdateWorker;

import java.lang.reflect.Type;
import java.util.List;

import timber.log.Timber;

/**
 * Util class to handle the scenarios of upgrading the IME.
 */
public class UpgradeHandlingUtils {

    /**
     * Checks for the install referrer.
     */
    private static void checkForInstallReferrer(Context context) {
        InstallReferrerHandler.checkForInstallReferrer(context);
    }

    /**
     * Resets the recently used Pixtures backgrounds list in shared preference if it cannot be parsed
     * or contains an entry without a Uri.
     * @param context - Application context
     */
    private static void deletePixturesRecentBGsForFormatChange(Context context) {
        // The stored value is a JSON array of Photo objects. Any entry that cannot be read back
        // means the whole stored list is discarded.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String recentBackgrounds = RecentBackgrounds.readRecentBackgrounds(prefs);
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Registers UriDeserializer so the Uri field inside each Photo is built by that
            // adapter rather than by Gson's reflective default.
            gsonBuilder.registerTypeAdapter(Uri.class, new UriDeserializer());
            Gson gson = gsonBuilder.create();
            // The anonymous TypeToken subclass keeps the generic List<Photo> type, which type
            // erasure would otherwise lose before it reaches fromJson.
            Type type = new TypeToken<List<Photo>>() {
            }.getType();
            // If parsing yields null, the isEmpty call below throws. That exception lands in the
            // catch block, which resets the pref.
            List<Photo> recentBGs = gson.fromJson(recentBackgrounds, type);
            if (!recentBGs.isEmpty()) {
                for (Photo recentBg : recentBGs) {
                    // A single entry with a null Uri clears the entire list, not just that entry.
                    // The break stops after the first reset.
                    if (recentBg.getImageUri() == null) {
                        Timber.e("null uri while parsing recent backgrounds during upgrade, reset json pref");
                        RecentBackgrounds.writeRecentBackgrounds(prefs, "");
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as malformed JSON or a type mismatch, clears the stored list
            // instead of propagating out of the upgrade.
            Timber.e(e, "Exception while parsing recent BGs during upgrade, reset json pref");
            RecentBackgrounds.writeRecentBackgrounds(prefs, "");
        }
    }

    public static void handleUpgradeScenarioConfigs(Context context) {
        if (isAppUpdate(context)) {
            // The flag is written before the remaining steps. If a later step throws, this block
            // is still not retried on the next call.
            resetFlagForKey(context, "package_upgraded_configs_V5.2.1");
            checkForInstallReferrer(context);
            restorePreviousConfigurationIfAny(context);
            resetTutorialPreferenceOnAppUpdate(context);
            resetLocationPrefIfNeeded(context);
            silentSigninIfNeeded(context);

            // Handle the registration or update registration depending on registration done or not
            handleUserRegistration(context);
        }
    }

    private static void handleUserRegistration(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing "user_register" key counts as not registered, so a fresh RegistrationWorker is
        // queued. Otherwise an UpdateWorker refreshes the existing registration.
        if(!prefs.getBoolean("user_register", false)){
            // initiate the registration
            XploreeWorkManager.addWorker(RegistrationWorker.getWorkRequest());
        } else {
            //update the user details
            XploreeWorkManager.addWorker(UpdateWorker.getWorkRequest());
        }
    }

    public static boolean isAppUpdate(Context context) {
        // Returns true until resetFlagForKey has stored true for this key. That is what limits the
        // upgrade branch to one run.
        return (!PreservedConfigurations.isKeyEnabled(context, "package_upgraded_configs_V5.2.1"));
    }

    public static boolean isCoreUpdate(Context context) {
        return (!PreservedConfigurations.isKeyEnabled(context, "package_upgraded_core_V5.2.1"));
    }

    /**
     * Kept separate from the app flag, so core migration is tracked independently and marked done
     * here without any further work.
     */
    public static void resetCoreFlagInUpgrade(Context context) {
        if (isCoreUpdate(context)) {
            resetFlagForKey(context, "package_upgraded_core_V5.2.1");
        }
    }

    private static void resetFlagForKey(Context context, String key) {
        // Despite the name, this writes true, which marks the migration done and makes the
        // matching isAppUpdate or isCoreUpdate return false afterwards.
        PreservedConfigurations.putValue(context, key, true);
    }

    /**
     * Resets the location permission education flag when location permissions are not granted.
     */
    public static void resetLocationPrefIfNeeded(Context context) {

        KptLocationObserver locationObserver = KptLocationObserver.getInstance();

        SharedPreferences prefs = context.getSharedPreferences("location_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // The education flag is cleared only when location permission is missing, so the education
        // can show again. When permission is granted, the existing flag is left unchanged.
        if (!locationObserver.hasPermissions()) {
            editor.putBoolean("loc_permission_EDU_SHOWED_1276", false);
        }

        editor.commit();
    }

    private static void resetTutorialPreferenceOnAppUpdate(Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isTutorialComeplete = prefs.getBoolean("Tutorial", false);
        boolean isLaunchCalendarEnabled = prefs.getBoolean("Calendar_favorite", false);
        // Only users who finished the tutorial and have not enabled the calendar favorite get the
        // tutorial re-armed. For them, "Tutorial" becomes false, "ShowcaseTutorial" becomes 3 and
        // "Educational_card" becomes true. Each put is committed synchronously on its own.
        if (isTutorialComeplete && !isLaunchCalendarEnabled) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("Tutorial", false).commit();
            editor.putInt("ShowcaseTutorial", 3).commit();
            editor.putBoolean("Educational_card", true).commit();
        }
    }

    /**
     * Resets configurations and preferences carried over from a previous version of IME
     *
     * @param context - Application Context
     */
    private static void restorePreviousConfigurationIfAny(Context context) {

        // Editable configurations are reset to build defaults first, so the setters further down
        // override those defaults for specific keys.
        EditableConfigurations.resetEditConfigToBuildConfig(context);
        LegalOptInUtils.updateEULAOptinState(context);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        // A legacy "theme_mode" string is parsed as an integer, applied as the current theme, then
        // removed so it migrates only once. A non-numeric value makes parseInt throw out of this
        // method.
        if (prefs.contains("theme_mode")) {
            Themes.getInstance().setCurrentTheme(Integer.parseInt(prefs.getString("theme_mode", "0")), context);
            editor.remove("theme_mode");
        }
        Themes.getInstance().resetThemes(context);
        CricketUpgradeHandler.resetForUpgrade(context);

        // Reset the installed apps captured flag
        if (prefs.contains(KPTConstants.INSTALLED_APPS_CAPTURED)) {
            editor.putBoolean(KPTConstants.INSTALLED_APPS_CAPTURED, false);
        }
        if (prefs.contains("versionupdate.push.shown")) {
            editor.putBoolean("versionupdate.push.shown", false);
        }
        // The what's-new counter and flag are cleared unconditionally, unlike the two flags above.
        editor.putInt(KPTSuggestionBarView.PREF_WHATS_NEW_NOTIFICATION_COUNT, 0);
        editor.putBoolean(KPTSuggestionBarView.PREF_WHATS_NEW_NOTIFICATION, false);
        // This single commit persists the "theme_mode" removal and every put made through this
        // editor above.
        editor.commit();

        FSUtils.UnZipAndRestoreLanguageBinFileFromAssests(context);

        // The following setters overwrite these configuration values with fixed values. Ad
        // positions become 0, the ATX update frequency becomes 15, and the commit-content
        // blacklist becomes an empty JSON object.
        EditableConfigurations.setGoogleTrackerId(context, "UA-00000000-0");
        PreservedConfigurations.setWordNetEnable(context, BuildConfig.ENABLE_WORD_NET);
        PreservedConfigurations.setCommitContentBlackList(context, "{}");
        EditableConfigurations.setAtxUpdateFrequency(context, 15);
        EditableConfigurations.setHomeBannerAdPosition(context, 0);
        EditableConfigurations.setHomeCarouselAdPosition(context, 0);
        EditableConfigurations.setHomeFeedAdPosition(context, 0);
        EditableConfigurations.setHomeFooterAdEnabled(context, BuildConfig.IS_HOME_FOOTER_AD_ENABLED);

        updateGifsDefaultLanguage(context);
        updateStickersDefaultLanguage(context);
        XploreeFilesDownloadManager.removePrevXplInfoFiles(context);
        BOEBarHandler.getInstance().setIsNewListAvailable(true);
        // Clears the recent GIFs list after the other resets.
        Settings.writeRecentGifs(prefs, "");
    }

    /**
     * Signing in with existing account if it exists.
     */
    public static void silentSigninIfNeeded(Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Sign-in is attempted only when an account name was saved. The helper is connected,
        // checked and disconnected in strict sequence.
        String accountName = prefs.getString("signin_acc_name", null);
        if (accountName != null) {
            AccountsHelper accountHelper = new AccountsHelper(context);
            accountHelper.connect();
            accountHelper.checkIfUserSignedinOrNot();
            accountHelper.disConnect();
        }
    }

    private static void updateGifsDefaultLanguage(Context context) {
        SharedPreferences gifLanguagePref = context.getSharedPreferences("gif_language_pref", Context.MODE_PRIVATE);
        // A missing pref defaults to "English", so no write happens. Only a saved value matching
        // the localized "all" string, compared case-insensitively, is replaced with "English".
        String language = gifLanguagePref.getString("current_language", "English");

        if (language.equalsIgnoreCase(context.getString(R.string.all))) {
            gifLanguagePref.edit().putString("current_language", "English").apply();
        }
    }

    private static void updateStickersDefaultLanguage(Context context) {
        SharedPreferences stickersLanguagePref = context.getSharedPreferences("stickers_language_pref", Context.MODE_PRIVATE);
        // Same rule as the GIF language, applied to the stickers preference file and key.
        String language = stickersLanguagePref.getString("stickers_current_language", "English");

        if (language.equalsIgnoreCase(context.getString(R.string.all))) {
            stickersLanguagePref.edit().putString("stickers_current_language", "English").apply();
        }
    }
}
