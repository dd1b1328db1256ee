package com.priroto.api.event;

import com.priroto.api.suggestion.KPTSuggestion;

/**
 * {@code TransRevertedSuggEvent} posted when reverted sugges icon Translation language picked from
 * suggestions
 */
public class TransRevertedSuggEvent {

  /**
   * The suggestion restored by the revert.
   */
  public KPTSuggestion mRevertedSugg;
}
