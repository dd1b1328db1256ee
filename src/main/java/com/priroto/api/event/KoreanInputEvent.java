package com.priroto.api.event;

/**
 * KoreanInputEvent is KOREAN related event. It will help down the hierarchy to make handle korean
 * related information.
 */
public class KoreanInputEvent extends ImeInteractionEvent {

  /**
   * These flags pick the Korean edit step; textToInsert and lengthToDelete supply its data.
   */
  public boolean removeChar;

  public boolean addChar;

  public boolean handleSelect;

  public boolean insertText;

  public String textToInsert;

  public int lengthToDelete;

  public boolean shouldRevert;
}
