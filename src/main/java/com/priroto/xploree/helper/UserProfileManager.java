/*
 * Moves the signed-in user's profile between the default SharedPreferences and UserProfile
 * objects. getUserProfileData snapshots keyboard settings, the applied theme, customization and
 * stored user details into a profile stamped with the current time. saveUserProfile(LoginResponse)
 * stores the user id, token and a "SUCCESS" sync status, then applies any returned profile through
 * the private overload. That overload writes the same preference keys, updates fancy fonts,
 * emoticon state, blob preference, layout type and theme, and queues a theme image download.
 * Reading and writing use the same literal key strings and value formats, so a key or format
 * changed on one side must change on the other.
 */
package com.priroto.xploree.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.ime.BuildConfig;
import com.priroto.ime.fancy.FancyFontManager;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.publish.EventPublisher;
import com.priroto.ime.settings.Settings;
import com.priroto.kptengine.core.KPTConstants;
import com.priroto.kptengine.event.EmoticonEvent;
import com.priroto.xploree.R;
import com.priroto.xploree.app.BlobManager;
import com.priroto.xploree.model.CustomizationData;
import com.priroto.xploree.model.LoginResponse;
import com.priroto.xploree.model.UserDetailInfo;
import com.priroto.xploree.model.UserProfile;
import com.priroto.xploree.model.UserSettings;
import com.priroto.xploree.utils.PreservedConfigurations;
import com.priroto.xploree.workers.ThemeImageWorker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;

import timber.log.Timber;

@SuppressLint("CommitPrefEdits")
public class UserProfileManager {

    //Login preferences
    public static final String PREF_ACCESS_TOKEN = "access_token";
    public static final String PREF_PROFILE_USER_ID = "profile_user_id";
    /**
     * Stored as a formatted date string by the private saveUserProfile. The getters return "NA"
     * when a key was never written.
     */
    public static final String PREF_PROFILE_LAST_SYNC_TIME = "last_sync_time";
    public static final String PREF_PROFILE_LAST_SYNC_STATUS = "last_sync_status";

    /**
     * Reads the "signin_acc_token" key written by setAccessToken, and returns null when unset.
     */
    public static String getAccessToken(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString("signin_acc_token", null);
    }

    public static String getProfileLastSyncStatus(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString(PREF_PROFILE_LAST_SYNC_STATUS, "NA");
    }

    public static String getProfileLastSyncTime(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString(PREF_PROFILE_LAST_SYNC_TIME, "NA");
    }

    /**
     * Returns an empty UserDetailInfo when nothing is stored. Otherwise the stored JSON, written
     * by the private saveUserProfile, is parsed with Gson.
     */
    private static UserDetailInfo getUserDetails(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        UserDetailInfo detailInfo = new UserDetailInfo();

        String userInfoStr = sharedPreferences.getString(KPTConstants.PREF_USER_DETAIL, null);
        Timber.d("getUserDetails : userInfoStr1111 :" + userInfoStr);
        if (userInfoStr != null) {
            Gson gson = new Gson();
            detailInfo = gson.fromJson(userInfoStr, UserDetailInfo.class);
        }
        return detailInfo;
    }

    /**
     * Null before a login stores an id and after resetUserId.
     */
    public static String getUserId(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString(PREF_PROFILE_USER_ID, null);
    }

    public static UserProfile getUserProfileData(Context context) throws JSONException {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        UserProfile profile = new UserProfile();

        ThemeModel themeModel = Themes.getInstance().getAppliedTheme();
        // A theme whose type is 3 is not put in the profile, so its theme stays unset.
        if (themeModel.getThemeType() != 3) {
            profile.setThemeModel(themeModel);
        }
        UserSettings settings = new UserSettings();
        // Each default matches one the keyboard uses, partly from BuildConfig. For example, auto
        // spacing defaults to the inverse of DISABLE_AUTOSPACE.
        settings.setAutoCapitalization(sharedPreferences.getBoolean(
                "auto_capitalization", true));
        settings.setAutoCorrection(sharedPreferences.getBoolean(
                "autocorrection", BuildConfig.DEFAULT_AUTO_CORRECTION));
        settings.setAutoSpacing(sharedPreferences.getBoolean(
                "auto_spacing", !BuildConfig.DISABLE_AUTOSPACE));
        settings.setExtendBubble(sharedPreferences.getBoolean(
                "Display_Accents", true));
        settings.setPopUp(sharedPreferences.getBoolean("popup_on", BuildConfig.DEFAULT_CHARACTER_POPUP));
        settings.setGlide(sharedPreferences.getBoolean("glide", true));
        settings.setSecondaryChar(sharedPreferences.getBoolean("secondary_chars", BuildConfig.DEFAULT_SECONDARY_CHAR_STATE));
        settings.setKeyBackground(sharedPreferences.getBoolean("key_bg", false));

        // Sound
        settings.setSoundVariation(sharedPreferences.getFloat(
                "current_key_sound", 3.0F) + "");
        // Vibration
        settings.setVibrationVariation(sharedPreferences.getInt(
                "current_vibration_rate", 33) + "");

        settings.setBlob(BlobManager.isEnabled(context, BlobManager.BlobType.DISCOVERIES));
        settings.setEmoji(sharedPreferences.getBoolean("emoticon", com.priroto.kptengine.BuildConfig.EMOTICON_STATE));
        settings.setNumberrow(sharedPreferences.getBoolean("number_row", false));
        // The highlight value is included only while the feature is enabled, and the same check
        // guards writing it back.
        if(PreservedConfigurations.getKeyHighlightFeatureState(context)) {
            settings.setHighlightKeyVal(Settings.readHighlightKeyValue(sharedPreferences));
        }
        CustomizationData customizationData = new CustomizationData();
        // The font type is always "Default". Only the fancy font and keyboard height come from
        // preferences.
        customizationData.setFontType("Default");
        customizationData.setFancyFontType(sharedPreferences.getString("SelectedFancyFont", "Default"));
        customizationData.setKeyboardHeight(sharedPreferences.getInt("SelectedkeyboardResizeValue", context.getResources().getInteger(R.integer.default_resize_keyboard_seekbar_progress)));

        // The timestamp is milliseconds since the epoch as a decimal string. The private
        // saveUserProfile parses it with Long.parseLong for the last sync time.
        profile.setTimeStamp(String.valueOf(Calendar.getInstance().getTimeInMillis()));
        profile.setSettingsData(settings);
        profile.setUserDetailInfo(getUserDetails(context));
        profile.setCustomization(customizationData);
        profile.setLayoutType(PreservedConfigurations.getPrestoLayoutType(context));
        return profile;
    }

    /**
     * On SharedPreferences, putString with null removes the key, so getUserId returns null
     * afterwards.
     */
    public static void resetUserId(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.edit().putString(PREF_PROFILE_USER_ID, null).commit();
    }

    /**
     * The login fields are committed first and do not depend on the profile. The nested profile is
     * applied only when the response carries one.
     */
    public static void saveUserProfile(Context context, LoginResponse response) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREF_PROFILE_USER_ID, response.getUserId());
        editor.putString(PREF_ACCESS_TOKEN, response.getAccessToken());
        editor.putString(PREF_PROFILE_LAST_SYNC_STATUS, "SUCCESS");
        editor.commit();

        UserProfile userProfile = response.getUserProfile();
        if (userProfile != null) {
            saveUserProfile(context, userProfile);
        }
    }

    public static void saveUserTheme(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.commit();
    }

    /**
     * Writes the same "signin_acc_token" key that getAccessToken reads.
     */
    public static void setAccessToken(Context context, String accessToken) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.edit().putString("signin_acc_token", accessToken).commit();
    }

    /*
     * Internal methods
     * */
    private static void saveUserProfile(Context context, UserProfile profile) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        UserSettings settings = profile.getSettingsData();
        CustomizationData data = profile.getCustomization();
        UserDetailInfo userDetailInfo = profile.getUserDetailInfo();

        // apply() here writes the edits made so far, which is only the user detail JSON,
        // asynchronously. Later edits on the same editor are written by the commit at the end.
        if (userDetailInfo != null){
            Gson gson = new Gson();
            String userInfoStr = gson.toJson(userDetailInfo);
            if (userInfoStr != null && userInfoStr.length() > 0) {
                Timber.d( "userInfoStr :" + userInfoStr);
                editor.putString(KPTConstants.PREF_USER_DETAIL, userInfoStr).apply();
            }
        }

        // Without settings, the settings preferences, fancy font, keyboard height, emoticon event
        // and blob preference are left untouched. The customization data is read only inside this
        // block.
        if (settings != null) {
            editor.putBoolean("glide", settings.getGlide());
            editor.putBoolean("secondary_chars", settings.getSecondaryChar());
            editor.putBoolean("key_bg", settings.getKeyBackground());

            editor.putBoolean("auto_capitalization", settings.getAutoCapitalization());
            // A build with DISABLE_AUTOSPACE stores false whatever the profile says.
            editor.putBoolean("auto_spacing", BuildConfig.DISABLE_AUTOSPACE ? false : settings.getAutoSpacing());
            editor.putBoolean("autocorrection", settings.getAutoCorrection());
            editor.putBoolean("popup_on", settings.getPopUp());
            editor.putBoolean("Display_Accents", settings.getExtendBubble());
            // The strings must be numeric. "33" becomes 33 and "3.0" becomes 3.0f, while any other
            // text throws NumberFormatException before anything is committed.
            editor.putInt("current_vibration_rate", Integer.parseInt(settings.getVibrationVariation()));
            editor.putFloat("current_key_sound", Float.parseFloat(settings.getSoundVariation()));
            editor.putBoolean("emoticon", settings.getEmoji());
            editor.putBoolean("number_row", settings.getNumberrow());
            String fontType = data.getFancyFontType();

            // A missing fancy font is stored as "Default", the same default getUserProfileData
            // reads back.
            if (data.getFancyFontType() == null) {
                fontType = "Default";
            }

            editor.putString("SelectedFancyFont", fontType);

            // The font manager is updated only in builds with fancy fonts enabled. The preference
            // is written either way.
            if (BuildConfig.ENABLE_FANCY_FONTS) {
                FancyFontManager.getInstance().setSelectedFont(fontType);
            }
            editor.putInt("SelectedkeyboardResizeValue",data.getKeyboardHeight());


            // The emoticon state is published on the bus straight away, before the final commit.
            EmoticonEvent emoticonEvent = new EmoticonEvent();
            emoticonEvent.state = settings.getEmoji();
            RxEventBus.publishEvent(emoticonEvent);

            if(PreservedConfigurations.getKeyHighlightFeatureState(context)) {
                editor.putInt("pref_highlight_key", settings.getHighlightKeyVal());
            }
            BlobManager.setBlobPreference(context,settings.getBlob());
        }

        PreservedConfigurations.setPrestoLayoutType(context, profile.getLayoutType());

        ThemeModel model = profile.getThemeModel();
        // With no theme model but a theme id, the theme is set by id. In every other case the
        // model is passed to saveTheme.
        if (model == null && profile.getThemeID() != null) {
            //User already has a theme set
            Themes.getInstance().setCurrentTheme(profile.getThemeID(), context);
        } else {
            Themes.getInstance().saveTheme(context, model);
        }

        // This reads the current theme after the step above and queues a worker to fetch its
        // portrait, landscape and preview images by theme id.
        ThemeModel actualCurrentTheme = Themes.getInstance().getActualCurrentTheme();
        XploreeWorkManager.addWorker(ThemeImageWorker.getWorkRequest(actualCurrentTheme.getThemePortImageUrl(),
                actualCurrentTheme.getThemeLandImageUrl(), actualCurrentTheme.getThemePreviewImageUrl(),
                String.valueOf(actualCurrentTheme.getThemeId()), true));

        // The profile's millisecond timestamp is formatted with pattern "dd/MM/yy:HH:mm:ss" in the
        // device's default time zone. getProfileLastSyncTime returns that text.
        Date date = new Date(Long.parseLong(profile.getTimeStamp()));
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy:HH:mm:ss");
        editor.putString(PREF_PROFILE_LAST_SYNC_TIME, dateFormat.format(date));
        // commit writes all remaining edits synchronously, so the listeners notified below read
        // the saved values.
        editor.commit();

        EventPublisher.publishUserDetailUpdate();
    }
}
