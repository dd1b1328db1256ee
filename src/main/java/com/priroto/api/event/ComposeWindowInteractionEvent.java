/*
 * Adds three compose-window flags to the fields inherited from ImeInteractionEvent.
 */
package com.priroto.api.event;

public class ComposeWindowInteractionEvent extends ImeInteractionEvent {

  public boolean isAmbigMode;

  public boolean isMultiTapped;

  public boolean isSymbol;
}
