/*
 * Converts engine dictionary parameter objects into language item records. convertToLanguageItem
 * fills the item only for a loaded dictionary, deriving the locale, compact language code and
 * locale string from the dictionary language string, with fixed overrides for two dictionary file
 * names. getInstalledDictList applies that conversion to each element of an array. It returns null
 * rather than an empty list when the array is null or empty.
 */
package com.priroto.kptengine.core.utils;

import com.priroto.adaptxt.core.coreapi.KPTLanguage;
import com.priroto.adaptxt.core.coreapi.KPTParamDictionary;
import com.priroto.api.event.KPTLanguageItem;

import java.util.ArrayList;
import java.util.Locale;

public class DataMarshaller {

  public static KPTLanguageItem convertToLanguageItem(KPTParamDictionary param) {
    KPTLanguageItem languageItem = new KPTLanguageItem();

    // An unloaded dictionary yields an item with all fields left at their defaults.
    if (param.isDictLoaded()) {
      KPTLanguage language = param.getDictLanguage();
      StringBuilder languageCode = new StringBuilder();
      String languageTemp = null;
      String countryTemp = null;
      // Strings of length zero or one skip parsing, so both parts stay null and the locale gets
      // empty strings.
      if (language.getLanguage() != null && language.getLanguage().length() > 1) {
        // The language string is split on "-" and both halves are read; a value with no hyphen
        // leaves the second half empty.
        String[] localeLanguage = language.getLanguage().split("-");
        countryTemp = localeLanguage[0];
        languageTemp = localeLanguage.length > 1 ? localeLanguage[1] : "";
        // Example: "en-US" gives countryTemp "en", languageTemp "US" and languageCode "enUS"; "fr"
        // gives "fr", "" and "fr".
        languageCode.append(countryTemp).append(languageTemp);
      }

      languageItem.mComponentId = param.getComponentId();
      languageItem.mDisplayName = param.getDictDisplayName();

      // These overrides run after languageCode is built, so the code keeps the parsed value while
      // the locale and locale string take the fixed pair.
      if (param.getDictFileName().equalsIgnoreCase("mniin")) {
        countryTemp = "bn";
        languageTemp = "IN";
      }

      if (param.getDictFileName().equalsIgnoreCase("sinxx")) {
        countryTemp = "en";
        languageTemp = "LK";
      }

      languageItem.mLocale = new Locale(countryTemp == null ? "" : countryTemp,
          languageTemp == null ? "" : languageTemp);
      languageItem.mLanguageCode = languageCode.toString();
      languageItem.mScript = param.getDictLanguage().getScript();
      languageItem.mLocaleString = countryTemp + "-" + languageTemp;
      languageItem.mLanguageFileName = param.getDictFileName();
      // Only priority 0 marks the dictionary as current.
      languageItem.isCurrent = param.getDictPriority() == 0 ? true : false;
    }
    return languageItem;
  }

  public static ArrayList<KPTLanguageItem> getInstalledDictList(KPTParamDictionary[] loadedDicts) {
    ArrayList<KPTLanguageItem> languageItemArrayList;

    // Callers must handle null here, since no empty list is returned.
    if (loadedDicts == null || loadedDicts.length == 0) {
      return null;
    }

    languageItemArrayList = new ArrayList<>();

    // One item per array entry, in order; unloaded entries still add an empty item.
    for (KPTParamDictionary loadedDict : loadedDicts) {
      languageItemArrayList.add(DataMarshaller.convertToLanguageItem(loadedDict));
    }

    return languageItemArrayList;
  }
}
