/*
 * Adds two public flags, isSymbol and isAmbigMode, to an interaction event.
 */
package com.priroto.api.event;


public class ImeChineseInputEvent extends ImeInteractionEvent {


    public boolean isSymbol;

    public boolean isAmbigMode;
}
