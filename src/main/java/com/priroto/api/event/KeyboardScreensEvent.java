package com.priroto.api.event;

import java.util.HashMap;

public class KeyboardScreensEvent {

  // keyboard screen action for which this event is captured.
  public String kbScreenAction;

  /**
   * Extra key/value data for the action; it may be null.
   */
  public HashMap<String, String> otherPairs;

  // the source from which this event is called eg. KB_MENU_SCREEN, KB_NUM_ROW_SHORTCUT
  public String source;

  /**
   * enum containing actions aligned with strings, to be used in preferences for applying
   * action-specific operations.
   */
  public enum KeyboardScreenActions {
    CLIPBOARD,
    EMOJI,
    STICKERS,
    GIFS,
    STAMPS,
    MENU,
    STICKIES
  }
}
