/*
 * Carries two public flags: whether to show the search editor and whether it is empty.
 */
package com.priroto.api.event;

public class FlipKptSearchEditorEvent {

  public boolean bShowSearchEditor;

  public boolean bEmpty;
}
