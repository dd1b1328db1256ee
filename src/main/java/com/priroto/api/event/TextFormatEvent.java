package com.priroto.api.event;

/**
 * {@code TextFormatEvent} emits when any action taken and action data on text format while editing
 */
public class TextFormatEvent {

  /**
   * Each Prev flag holds the state before the action, so receivers can tell what changed.
   */
  public boolean isPrevItalic;
  public boolean isItalic;

  public boolean isPrevUnderline;
  public boolean isUnderline;

  public boolean isPrevStrikeThrough;
  public boolean isStrikeThrough;

  public boolean isPrevBold;
  public boolean isBold;

  public String selectedFont;
}
