/*
 * Holds two public flags, auto-correction and auto-space, with no behavior.
 */
package com.priroto.api.event;

public class EngineAutoAndSpacePreferencesEvent {

  public boolean mAutoCorrection;

  public boolean mAutoSpace;
}
