/*
 * Holds a selection range as public start and end offsets.
 */
package com.priroto.api.event;

public class InternalEditTextCursorUpdate {

  public int selStart;

  public int selEnd;
}
