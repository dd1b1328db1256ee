package com.priroto.api.event;

/**
 * The event broadcasted whenever the transliteration language is changed and when the transliterator
 * is initialized.
 */
public class TransliterationPreferencesEvent {

  /**
   * Sent on language change and on init, so receivers get the state even with no change.
   */
  public boolean isTransliterationEnabled;
}
