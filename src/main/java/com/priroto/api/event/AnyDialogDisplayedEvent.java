package com.priroto.api.event;

import android.app.Dialog;

/**
 * {@code AnyDialogDisplayedEvent} posted with the dialog when any dialog is displayed in keyboard
 */
public class AnyDialogDisplayedEvent {

  /**
   * The dialog instance that was just shown, so listeners can act on that exact window.
   */
  public Dialog dialog;
}
