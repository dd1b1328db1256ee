/*
 * Pairs a focus flag with the InputConnection of that edit text.
 */
package com.priroto.api.event;

import android.view.inputmethod.InputConnection;

public class InternalEditTextFocusChanged {

  public boolean inFocus;

  public InputConnection inputConnection;
}
