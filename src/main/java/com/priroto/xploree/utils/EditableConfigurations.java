/*
 * Exposes named app settings as static get/set pairs, each forwarding a fixed preference key to
 * PreservedConfigurations.getValue or putValue. Every getter passes a default, either a
 * BuildConfig constant or a literal. No state is held here beyond the key constants, so whatever a
 * setter writes is what the matching getter later reads through the same key.
 * resetEditConfigToBuildConfig writes a fixed set of values straight into storage. Several of
 * those values repeat literals that the getters also use as defaults, so both copies must change
 * together.
 */
package com.priroto.xploree.utils;

import android.content.Context;

import com.priroto.xploree.BuildConfig;

public class EditableConfigurations extends PreservedConfigurations {

  /**
   * Read by getAtxUpdateFrequency with default 15 and written as 15 by
   * resetEditConfigToBuildConfig, so that number appears in two places.
   */
  private static final String KEY_ATX_UPDATE_FREQUENCY = "atx_update_frequency";
  private static final String KEY_BRAND_IMAGE_CRICKET = "brand_image_cricket";
  private static final String KEY_BRAND_IMAGE_CRICKET_CTA = "brand_image_cricket_cta";

  private static final String KEY_DISCOVERY_SERVER = "discovery_server";
  private static final String KEY_AUTH_SERVER = "auth_server";

  private static final String KEY_PRO_LOGGING = "pro_logging";
  private static final String KEY_MISC_SERVER = "misc_server";

  private static final String KEY_PASSWORD = "password";
  private static final String KEY_INSPECTOR = "inspector";

  private static final String KEY_CRASH_MAIL = "crash_mail";
  private static final String KEY_HOME_FEED_AD_POSITION = "home_feed_ad_position";
  private static final String KEY_HOME_BANNER_AD_POSITION = "home_banner_ad_position";
  private static final String KEY_HOME_CAROUSEL_AD_POSITION = "home_carousel_ad_position";

  private static final String KEY_HOME_FOOTER_AD_ENABLED = "home_footer_ad_enabled";

  private static final String KEY_HARDCODED_LOCATION = "hardcoded_location";
  /**
   * Stored under the plain key "location". Latitude and longitude have their own keys and their
   * own setters, so calling only one setter can leave the name and the coordinates describing
   * different places.
   */
  private static final String KEY_HARDCODED_LOCATION_NAME = "location";

  private static final String KEY_HARDCODED_LATITUDE = "loc_latitude";
  private static final String KEY_HARDCODED_LONGITUDE = "loc_longitude";

  private static final String KEY_CRICKET_SCHEDULE_UPDATE_FREQUENCY = "cricket_update_frequency";
  private static final String KEY_PIXTURE_ATTRIBUTION = "pixture_attribution";
  private static final String KEY_XPLOREE_FILES_INFO_URL = "xploree_files_infoUrl";

  private static final String KEY_CDN_ATP_URL = "cdn_atp_url";
  private static final String KEY_TRANSLITERATION_SCROLL_STRIP = "transliteration_scroll_strip";



  /**
   * Unlike most flags here, this one has no BuildConfig default; its getter falls back to false.
   */
  private static final String KEY_LOCATION_NOTIFICATION = "location_notification";
  //*********************           Crash Mailing                  *************************//

  public static boolean isCrashMailingEnabled(Context mContext) {
    // Falls back to the build's CRASH_MAIL flag, so the build setting applies until
    // setCrashMailing stores a value under this key.
    return PreservedConfigurations.getValue(mContext, KEY_CRASH_MAIL,
        BuildConfig.CRASH_MAIL);
  }

  public static boolean isHomeScreenFooterAdEnabled(Context mContext) {
    return PreservedConfigurations.getValue(mContext, KEY_HOME_FOOTER_AD_ENABLED,
        BuildConfig.IS_HOME_FOOTER_AD_ENABLED);
  }

  public static void setHomeFooterAdEnabled(Context mContext, boolean value) {
    PreservedConfigurations.putValue(mContext, KEY_HOME_FOOTER_AD_ENABLED, value);
  }

  public static boolean isLocationNotificaionEnabled(Context mContext) {
    return PreservedConfigurations.getValue(mContext, KEY_LOCATION_NOTIFICATION, false);
  }

  public static void setEnableLocationNotification(Context mContext, boolean setValue) {
    PreservedConfigurations.putValue(mContext, KEY_LOCATION_NOTIFICATION, setValue);
  }

  public static int getCricketScheduleUpdateFrequency(Context mContext) {
    // The default is 2 * 60 = 120. No unit is applied here, so the setter's callers and the
    // getter's readers must agree on one.
    return PreservedConfigurations.getValue(mContext, KEY_CRICKET_SCHEDULE_UPDATE_FREQUENCY, 2 * 60);
  }

  public static void setCricketScheduleUpdateFrequency(Context mContext, int frequency) {
    PreservedConfigurations.putValue(mContext, KEY_CRICKET_SCHEDULE_UPDATE_FREQUENCY, frequency);
  }

  public static boolean isTransliterationScrollStripEnabled(Context mContext) {
    return PreservedConfigurations.getValue(mContext, KEY_TRANSLITERATION_SCROLL_STRIP,
        BuildConfig.ENABLE_TRANSLITERATION_SCROLL_STRIP);
  }

  public static void setTransliterationScrollStripEnabled(Context mContext, boolean value) {
    PreservedConfigurations.putValue(mContext, KEY_TRANSLITERATION_SCROLL_STRIP, value);
  }

  /**
   * The key is named password but holds a disabled flag: storing true here makes
   * isPasswordDisabled return true.
   */
  public static void setDisablePassword(Context mContext, boolean value) {
    PreservedConfigurations.putValue(mContext, KEY_PASSWORD, value);
  }

  public static boolean isPasswordDisabled(Context mContext) {
    return PreservedConfigurations.getValue(mContext, KEY_PASSWORD, false);
  }

  public static boolean isInspectorEnabled(Context mContext) {
    return PreservedConfigurations.getValue(mContext, KEY_INSPECTOR, BuildConfig.INSPECTOR);
  }

  public static void setInspector(Context mContext, boolean value) {
    PreservedConfigurations.putValue(mContext, KEY_INSPECTOR, value);
  }

  public static void setCrashMailing(Context mContext, boolean value) {
    PreservedConfigurations.putValue(mContext, KEY_CRASH_MAIL, value);
  }

  // *****************            Discovery Server            *****************//
  public static String getDiscoveryServerUrl(Context mContext) {
    // The same default URL is written by resetEditConfigToBuildConfig; change both together.
    return PreservedConfigurations
        .getValue(mContext, KEY_DISCOVERY_SERVER, "https://graph.keyboard.example");
  }

  public static void setDiscoveryServerUrl(Context mContext, String url) {
    PreservedConfigurations.putValue(mContext, KEY_DISCOVERY_SERVER, url);
  }

  // *****************            Auth Server            *****************//
  public static String getAuthServerUrl(Context mContext) {
    // Default is repeated in resetEditConfigToBuildConfig.
    return PreservedConfigurations
        .getValue(mContext, KEY_AUTH_SERVER, "https://api.keyboard.example");
  }

  public static void setAuthServerUrl(Context mContext, String url) {
    PreservedConfigurations.putValue(mContext, KEY_AUTH_SERVER, url);
  }

  // *****************            MISC Server            *****************//
  public static String getMiscServerUrl(Context mContext) {
    // Default is repeated in resetEditConfigToBuildConfig.
    return PreservedConfigurations
        .getValue(mContext, KEY_MISC_SERVER, "https://services.keyboard.example");
  }

  public static void setMiscServerUrl(Context mContext, String url) {
    PreservedConfigurations.putValue(mContext, KEY_MISC_SERVER, url);
  }

  /**
   * Uses the literal key "ga_tracker_id" rather than a constant. resetEditConfigToBuildConfig
   * writes the same literal, so a rename must touch both places. The parameter named url carries
   * the tracker id.
   */
  public static void setGoogleTrackerId(Context mContext, String url) {
    PreservedConfigurations.putValue(mContext, "ga_tracker_id", url);
  }

  public static void setProLogging(Context mContext, boolean value) {
    PreservedConfigurations.putValue(mContext, KEY_PRO_LOGGING, value);
  }

  public static boolean isProLoggingEnabled(Context mContext) {
    return PreservedConfigurations.getValue(mContext, KEY_PRO_LOGGING, BuildConfig.PRO_LOGGING);
  }

//************************ Hardcode location mode ****************************//

  public static boolean isLocationHardcoded(Context mContext) {
    // Defaults to the build's HARDCODE_LOCATION flag. The name and coordinate getters below are
    // read independently of this flag.
    return PreservedConfigurations.getValue(mContext, KEY_HARDCODED_LOCATION, BuildConfig.HARDCODE_LOCATION);
  }

  public static void setHardCodedLocationEnabled(Context mContext, boolean value) {
    PreservedConfigurations.putValue(mContext, KEY_HARDCODED_LOCATION, value);
  }

  public static String getHardcodedLocation(Context mContext) {
    // The three defaults describe one place: Hyderabad with latitude 17.387140 and longitude
    // 78.491684. The coordinates are kept as strings, so callers must parse them.
    return PreservedConfigurations.getValue(mContext, KEY_HARDCODED_LOCATION_NAME, "Hyderabad");
  }

  public static String getHardcodedLatitude(Context mContext) {
    return PreservedConfigurations.getValue(mContext, KEY_HARDCODED_LATITUDE, "17.387140");
  }

  public static String getHardcodedLongitude(Context mContext) {
    return PreservedConfigurations.getValue(mContext, KEY_HARDCODED_LONGITUDE, "78.491684");
  }

  public static void setHardcodedLocation(Context mContext, String value) {
    PreservedConfigurations.putValue(mContext, KEY_HARDCODED_LOCATION_NAME, value);
  }

  public static void setHardcodedLatitude(Context mContext, String value) {
    PreservedConfigurations.putValue(mContext, KEY_HARDCODED_LATITUDE, value);
  }

  public static void setHardcodedLongitude(Context mContext, String value) {
    PreservedConfigurations.putValue(mContext, KEY_HARDCODED_LONGITUDE, value);
  }

  public static void setHomeFeedAdPosition(Context context, int position) {
    PreservedConfigurations.putValue(context, KEY_HOME_FEED_AD_POSITION, position);
  }

  public static int getHomeFeedAdPosition(Context context) {
    // Each ad position defaults to 0. The setters store any int without a range check.
    return PreservedConfigurations.getValue(context, KEY_HOME_FEED_AD_POSITION, 0);
  }

  public static void setHomeBannerAdPosition(Context context, int position) {
    PreservedConfigurations.putValue(context, KEY_HOME_BANNER_AD_POSITION, position);
  }

  public static int getHomeBannerAdPosition(Context context) {
    return PreservedConfigurations.getValue(context, KEY_HOME_BANNER_AD_POSITION, 0);
  }

  public static void setHomeCarouselAdPosition(Context context, int position) {
    PreservedConfigurations.putValue(context, KEY_HOME_CAROUSEL_AD_POSITION, position);
  }

  public static int getHomeCarouselAdPosition(Context context) {
    return PreservedConfigurations.getValue(context, KEY_HOME_CAROUSEL_AD_POSITION, 0);
  }

  public static String getBrandImageCricketUrl(Context context) {
    // Both brand image fields default to an empty string, so an unset value and an explicitly
    // stored empty string read the same.
    return PreservedConfigurations.getValue(context, KEY_BRAND_IMAGE_CRICKET, "");
  }

  public static void setBrandImageCricketUrl(Context context, String value) {
    PreservedConfigurations.putValue(context, KEY_BRAND_IMAGE_CRICKET, value);
  }

  public static String getBrandImageCricketCTA(Context context) {
    return PreservedConfigurations.getValue(context, KEY_BRAND_IMAGE_CRICKET_CTA, "");
  }

  public static void setBrandImageCricketCTA(Context context, String value) {
    PreservedConfigurations.putValue(context, KEY_BRAND_IMAGE_CRICKET_CTA, value);
  }

  public static void setKeyPixtureAttribution(Context context, boolean value) {
    PreservedConfigurations.putValue(context, KEY_PIXTURE_ATTRIBUTION, value);
  }

  public static boolean isPixtureAttributionEnabled(Context context) {
    return  PreservedConfigurations.getValue(context, KEY_PIXTURE_ATTRIBUTION, BuildConfig.PIXTURE_ATTRIBUTION);
  }

  /**
   * Resets the server urls, the tracker id, the update frequency and the files urls to their
   * default values.
   *
   * @param context the context
   */
  public static void resetEditConfigToBuildConfig(Context context) {
    // Each value is written explicitly rather than removed, so after a reset these keys no longer
    // depend on the getters' defaults. Flags, the hardcoded location, ad positions and the cricket
    // settings are left unchanged.
    PreservedConfigurations
        .putValue(context, KEY_DISCOVERY_SERVER, "https://graph.keyboard.example");

    PreservedConfigurations
        .putValue(context, KEY_AUTH_SERVER, "https://api.keyboard.example");

    PreservedConfigurations
        .putValue(context, KEY_MISC_SERVER, "https://services.keyboard.example");

    // Same literal key as setGoogleTrackerId.
    PreservedConfigurations.putValue(context, "ga_tracker_id",
        "UA-00000000-0");

    // 15 matches the default in getAtxUpdateFrequency.
    PreservedConfigurations.putValue(context, KEY_ATX_UPDATE_FREQUENCY,
        15);

    // Matches the default in getXploreeFilesInfoUrl; a change to the path needs both edited.
    PreservedConfigurations.putValue(context, KEY_XPLOREE_FILES_INFO_URL,
        "https://cdn.keyboard.example/files_info/5.1/files_info_5.1.0.json");

    PreservedConfigurations.putValue(context, KEY_CDN_ATP_URL,
        "https://language-models.keyboard.example");

  }

  public static String getCdnAtpUrl(Context context) {
    // Default matches the value written by resetEditConfigToBuildConfig.
    return PreservedConfigurations.getValue(context, KEY_CDN_ATP_URL, "https://language-models.keyboard.example");
  }

  public static void setCdnAtpUrl(Context context, String url) {
    PreservedConfigurations.putValue(context, KEY_CDN_ATP_URL, url);
  }

  public static int getAtxUpdateFrequency(Context mContext) {
    return PreservedConfigurations.getValue(mContext, KEY_ATX_UPDATE_FREQUENCY, 15);
  }

  public static void setAtxUpdateFrequency(Context mContext, int frequency) {
    PreservedConfigurations.putValue(mContext, KEY_ATX_UPDATE_FREQUENCY, frequency);
  }

  public static String getXploreeFilesInfoUrl(Context mContext) {
    return PreservedConfigurations.getValue(mContext, KEY_XPLOREE_FILES_INFO_URL,
        "https://cdn.keyboard.example/files_info/5.1/files_info_5.1.0.json");
  }

  public static void setXploreeFilesInfoUrl(Context context, String fileInfoJsonUrl) {
    PreservedConfigurations.putValue(context, KEY_XPLOREE_FILES_INFO_URL, fileInfoJsonUrl);
  }
}
