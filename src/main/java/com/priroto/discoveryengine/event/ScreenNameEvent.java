package com.priroto.discoveryengine.event;

/**
 * Event carrying a screen name.
 */

public class ScreenNameEvent {
  /**
   * Screen name carried to whoever handles the event.
   */
  public String name;
}
