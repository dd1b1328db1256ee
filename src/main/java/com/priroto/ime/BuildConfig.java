package com.priroto.ime;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.priroto.ime";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 1255;
  public static final String VERSION_NAME = "V5.0.1";
  public static final Boolean ENABLE_CLIPBOARD = true;
  public static final Boolean ENABLE_PIXTURES = false;
  public static final Boolean ENABLE_FANCY_FONTS = true;
  public static final String EXPRESSIONS_DEFAULT_LANGUAGE = "English";
  public static final Boolean ENABLE_SBAR_IN_SEARCH = true;
  public static final String TEXT_FORMATTING_UNSUPPORTED_APP_LIST = "{\"com.google.android.keep\": \"GKeep\",\"com.oneplus.note\": \"ONotes\",\"com.facebook.orac\":\"FBMessenger\",\"com.facebook.mlite\":\"MessengerLite\",\"com.skype.m2\":\"skype\",\"com.microsoft.office.lync15\":\"SkypeForBusiness\", \"com.google.android.apps.nbu.paisa.user\":\"Gpay\"}";
  public static final Boolean ENABLE_EXTENDED_SUGGESTIONS = false;
  public static final Boolean TEXT_STICKER = true;
  public static final int TEXT_STICKER_MAX_LENGTH = 26;
  public static final String COMMIT_CONTENT_BLACK_LIST = "{}";
  public static final String WEB_EDIT_APP_LIST = "{\"com.microsoft.teams\": \"MSTeams\",\"com.google.android.apps.docs.editors.docs\": \"GDocs\",\"com.microsoft.office.word\":\"MicrosoftWord\"}";
  public static final int PIXTURES_STORAGE_THRESHOLD = 20;
  public static final String GIFSKEY_API_KEY = "YOUR_GIFSKEY_API_KEY";
  public static final String KULFY_API_KEY = "YOUR_KULFY_API_KEY";
  public static final int GIF_RAM_LIMIT = 1024;
  public static final int GIF_COUNT_LIMIT = 10;
  public static final String TENOR_API_KEY = "YOUR_TENOR_API_KEY";
  public static final String FILE_PROVIDER_AUTHORITIES = "com.priroto.xploree.app.fileprovider.prod";
  public static final String GIPHY_API_KEY = "YOUR_GIPHY_API_KEY";
  public static final Boolean DEFAULT_AUTO_CORRECTION = false;
  public static final Boolean DISABLE_AUTOSPACE = true;
  public static final int DEFAULT_KEYBOARD_HEIGHT_LEVEL = 0;
  public static final Boolean DEFAULT_CHARACTER_POPUP = true;
  public static final Boolean VIBRATE_SYS_DEFAULT = false;
  public static final float SOUND_ON_KEYPRESS = 3;
  public static final int VIBRANT_ON_KEYPRESS = 3;
  public static final Boolean DEFAULT_SECONDARY_CHAR_STATE = false;
}
