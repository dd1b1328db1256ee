package com.priroto.api.event;

/** It contains information a current of language that need to show in trans flag. */
public class CurrentLanguageNameEvent {

  /**
   * The name shown in the trans flag for the active language.
   */
  public String currentLanguageName;
}
