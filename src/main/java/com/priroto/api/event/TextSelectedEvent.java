package com.priroto.api.event;

/** {@code TextSelectedEvent} posted when Text selected from candidates */
public class TextSelectedEvent {
  /**
   * selStart and selEnd give the range of the chosen text.
   */
  public String selectedText;

  public int selEnd;

  public int selStart;
}
