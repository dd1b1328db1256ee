/*
 * Records one input interaction as public fields: key code, touch coordinates, delete, repeat and
 * revert flags, and a reverted suggestion.
 */
package com.priroto.api.event;

import com.priroto.api.suggestion.KPTSuggestion;

public class ImeInteractionEvent {

  public boolean isDeleteInput;

  public boolean isRepeat;

  public boolean isRevertInput;

  public boolean isTransSuggPicked;

  public int positionsToRemove;

  public int mCodeInput;

  public KPTSuggestion mRevertedSugg;

  public int mX;

  public int mY;
}
