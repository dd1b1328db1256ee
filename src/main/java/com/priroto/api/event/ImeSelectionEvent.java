package com.priroto.api.event;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * {@code ImeSelectionEvent} posted When will the selection changes taking account of both gesture
 * and multi tap typing.
 */
public class ImeSelectionEvent {

  /**
   * Holds the connection that was live when the selection changed. It may be stale by the time the
   * event is handled.
   */
  public InputConnection mInputConnection;

  public boolean updateIntent;

  public CharSequence origTxtBeforeCursor;

  public EditorInfo mEditorInfo;

  /**
   * Set when the selection event came from a rotation instead of user input.
   */
  public boolean isOrientationChanged;

  /**
   * Kept apart from origTxtBeforeCursor because the text sent to the core can differ from what the
   * editor holds.
   */
  public CharSequence txtBeforeCursorToCore;
}
