package com.priroto.api.event;

import java.util.Locale;

/** {@code KPTLanguageItem} emits any language item data or action regarding any language item */
public class KPTLanguageItem implements Comparable<KPTLanguageItem> {

  /**
   * Sorts by display name only, so two items with the same name compare equal. A null mDisplayName
   * throws.
   */
  @Override
  public int compareTo(KPTLanguageItem item) {
    return this.mDisplayName.compareTo(item.mDisplayName);
  }

  public String mLanguageCode;

  public String mLanguageFileName;

  public String mDisplayName;

  public Locale mLocale;

  public String mLocaleString;

  // Components Id belonging to this Language. Events related to this only sent to these components
  public int mComponentId;

  /*When multi tapping Script is used to identify the this language column. Like LATN, BOPO etc*/
  public String mScript;

  /**
   * True for the language that is active now.
   */
  public boolean isCurrent;
}
