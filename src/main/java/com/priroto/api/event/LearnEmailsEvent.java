package com.priroto.api.event;

/** {@code LearnEmailsEvent} to store information regarding learn emails */
public class LearnEmailsEvent {

  /**
   * Both flags default to false until the sender sets them.
   */
  public boolean isEmail = false;

  public boolean isComposingText = false;

  public String prevEditorText;
}
