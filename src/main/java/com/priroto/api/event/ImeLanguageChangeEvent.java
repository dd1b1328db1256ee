package com.priroto.api.event;

/** {@code ImeLanguageChangeEvent} posted when user Change language from LanguageSelectionActivity */
public class ImeLanguageChangeEvent {

  /**
   * Settings for the chosen language travel with it, so receivers need no separate lookup.
   */
  public boolean isTransliterationEnabled;
  public boolean isShowSuggestions;
  public boolean isShowSearchDiscoveryView;
  public String displayName;
  public String script;

  /**
   * The locale in string form for the new language.
   */
  public String languageLocaleString;
}
