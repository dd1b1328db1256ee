/*
 * Bundles what a suggestion display needs as public fields: the SuggestedWords, a
 * SuggestionActionListener, locale and script, counts for regular and transliteration suggestions,
 * and many boolean flags about editor and view state. It has no behavior, so keeping the counts
 * consistent with suggestedWords is up to whoever fills it.
 */
package com.priroto.api.event;

import com.priroto.api.suggestion.SuggestedWords;
import com.priroto.api.suggestion.SuggestionActionListener;

import java.util.Locale;

public class SuggestionWordsEvent {

  public Locale locale;

  public SuggestionActionListener suggestionActionListener;

  public SuggestedWords suggestedWords;

  public boolean displayExtendedSuggs;

  public boolean displayExtendedTransSuggs;

  public boolean isTransliterationEnabled;

  public boolean showClip;

  public String script;

  public int suggestionCount;

  public int transSuggsCount;

  public boolean bIsAppSpecifiCompletedOn;

  public boolean bHasText;

  public boolean bInputViewShown;

  public boolean bPassWordField;

  public boolean bIsUserEnabledPerSetting;

  public boolean isWordInComposing;

  public boolean isGestureSuggestions;

  public boolean bShouldShowSugg;

  public boolean bFullScreenMode;

  public String textBeforeCursor;

  public boolean bShowSearchDiscoveryView;

  public boolean bShowVoiceKey;
}
