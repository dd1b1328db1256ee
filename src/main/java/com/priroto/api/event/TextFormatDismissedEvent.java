package com.priroto.api.event;

/** {@code TextFormatDismissedEvent} emits when any action taken on text format window. */
public class TextFormatDismissedEvent {

  /**
   * The format state when the text format window closed.
   */
  public boolean isItalic;

  public boolean isUnderline;

  public boolean isStrikeThrough;

  public boolean isBold;

  public String selectedFont;
}
