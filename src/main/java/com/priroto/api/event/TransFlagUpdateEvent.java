package com.priroto.api.event;

/** {@code TransFlagUpdateEvent} posted when specific language key is pressed */
public class TransFlagUpdateEvent {

  /**
   * The name to show on the trans flag.
   */
  public String mDisplayName;
}
