package com.priroto.api.event;

/**
 * {@code SessionEvent} posted when a trackable event takes place. For eg: OnStartInput,
 * OnStartInputView
 */
public class SessionEvent {

  public enum Type {
    SESSION_START,
    SESSION_END,
  }

  /**
   * Whether a session is starting or ending.
   */
  public Type type;
}
