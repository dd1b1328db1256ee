/*
 * Keeps the keyboard layout id chosen for each language in the SharedPreferences file
 * pref_language_layouts, under the key "<displayName>_layout". Both public methods read that id,
 * and when it is absent they compute a default with getDefaultLayoutId and store it, so whichever
 * is called first persists the default. getKeymapId maps the id to an engine keymap constant, and
 * getLayoutConfigMode maps it to an integer mode value.
 */
package com.priroto.kptengine.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.priroto.adaptxt.core.coreapi.KPTParamKeymapId;
import com.priroto.kptengine.R;

public class KeymapLayoutUtils {

  /* Returns the default layout ID for the language */
  private static int getDefaultLayoutId(Context context, String languageDisplayName) {
    // Display names are compared with localized resource strings, so matching depends on the
    // current resource locale.
    int keymapLayoutid = 0;
    if (languageDisplayName
        .equals(context.getResources().getString(R.string.locale_simplified_chinese))) {
      keymapLayoutid = 5; // Default Pinyin-QWERTY
    } else if (languageDisplayName
        .equals(context.getResources().getString(R.string.locale_traditional_tw_chinese))) {
      keymapLayoutid = 8; // Default Zhuying-QWERTY
    } else if (languageDisplayName
        .equals(context.getResources().getString(R.string.locale_traditional_hk_chinese))) {
      keymapLayoutid = 11; // Default  Cangjie-QWERTY
    } else if (languageDisplayName
        .equals(context.getResources().getString(R.string.locale_japanese))) {
      keymapLayoutid = 23;
      // Other languages get 0, which maps to QWERTY
    }
    return keymapLayoutid;
  }

  /* Returns the default keymap layout based on the language and selected layout */
  public static int getKeymapId(Context context, String languageDisplayName) {
    int keymapLayoutid = KPTParamKeymapId.KPT_KEYMAP_LAYOUT_QWERTY; // Default QWERTY
    SharedPreferences preference =
        context.getSharedPreferences(
            "pref_language_layouts", Context.MODE_PRIVATE);

    // -1 marks a language with no stored layout.
    int layoutId = preference.getInt(languageDisplayName + "_layout", -1);

    if (layoutId == -1) { // Check if user has not selected layout
      layoutId = getDefaultLayoutId(context, languageDisplayName);
      // apply writes asynchronously; the local layoutId is used right away.
      preference.edit().putInt(languageDisplayName + "_layout", layoutId).apply();
    }
    // Ids 21 to 23 fall to QWERTY here but have their own modes in getLayoutConfigMode; Japanese,
    // whose default is 23, gets the QWERTY keymap and mode 256.
    switch (layoutId) {
      case 5: // PinyinQwerty
        keymapLayoutid = KPTParamKeymapId.KPT_KEYMAP_LAYOUT_PINYIN_QWERTY;
        break;
      case 6: // Pinyin Phone
        keymapLayoutid = KPTParamKeymapId.KPT_KEYMAP_LAYOUT_PINYIN_PHONE;
        break;
      case 7: // Stroke Phone
        keymapLayoutid = KPTParamKeymapId.KPT_KEYMAP_LAYOUT_STROKE_PHONE;
        break;
      case 8: // Zhuying
        keymapLayoutid = KPTParamKeymapId.KPT_KEYMAP_LAYOUT_ZHUYIN_QWERTY;
        break;
      case 11: // Cangjie
        keymapLayoutid = KPTParamKeymapId.KPT_KEYMAP_LAYOUT_CANGJIE_QWERTY;
        break;
      default:
        keymapLayoutid = KPTParamKeymapId.KPT_KEYMAP_LAYOUT_QWERTY;
        break;
    }
    return keymapLayoutid;
  }

  public static int getLayoutConfigMode(Context context, String languageDisplayName) {
    int layoutConfigMode = 1; // Default QWERTY
    int layoutId;

    SharedPreferences preference =
        context.getSharedPreferences(
            "pref_language_layouts", Context.MODE_PRIVATE);

    layoutId = preference.getInt(languageDisplayName + "_layout", -1);
    if (layoutId == -1) { // Check if user has not selected layout
      layoutId = getDefaultLayoutId(context, languageDisplayName);
      preference.edit().putInt(languageDisplayName + "_layout", layoutId).apply();
    }

    // Each mode is a distinct power of two (1, 2, 4, 8, 16, 64, 256, 512); for example, simplified
    // Chinese defaults to id 5 and gets mode 2.
    switch (layoutId) {
      case 5: //Pinyin
        layoutConfigMode = 2;
        break;
      case 6: // Pinyin Phone
        layoutConfigMode = 64;
        break;
      case 7: // Stroke Phone
        layoutConfigMode = 16;
        break;
      case 8: // Zhuying
        layoutConfigMode = 4;
        break;
      case 11: // Cangjie
        layoutConfigMode = 8;
        break;
      case 21:
        layoutConfigMode = 512;
        break;
      case 22:
      case 23: // JPN IME
        layoutConfigMode = 256;
        break;
      default: /* Text */
        layoutConfigMode = 1;
        break;
    }
    return layoutConfigMode;
  }
}
