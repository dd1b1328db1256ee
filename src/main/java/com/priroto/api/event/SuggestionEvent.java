package com.priroto.api.event;

/** {@code SuggestionEvent} posted when user enable or disable various types of suggestion */
public class SuggestionEvent {

  /**
   * True to show the chosen suggestion type, false to hide it.
   */
  public boolean bShow;
}
