/*
 * Carries cursor position, extracted text, the picked suggestion, and auto-space and translation
 * flags as public fields.
 */
package com.priroto.api.event;

import com.priroto.api.suggestion.KPTSuggestion;

public class ImeTextUpdateEvent {

  public int cursorPosition;

  public boolean isAutoSpace;

  public KPTSuggestion pickedSuggestion;

  public String extractedText;

  public boolean isTranslation;
}
