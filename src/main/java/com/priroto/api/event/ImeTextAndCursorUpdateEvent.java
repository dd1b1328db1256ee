package com.priroto.api.event;

/** {@code ImeSelectionEvent} carrying the total text and the cursor position. */
public class ImeTextAndCursorUpdateEvent extends ImeSelectionEvent {

  /**
   * The whole editor text, with cursorPos as an index into it.
   */
  public String totalText;

  public int cursorPos;
}
