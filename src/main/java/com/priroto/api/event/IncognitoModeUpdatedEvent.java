package com.priroto.api.event;

/** It emits when incognito mode set on keyboard */
public class IncognitoModeUpdatedEvent {

  /**
   * True while incognito mode is on.
   */
  public boolean mode;
}
