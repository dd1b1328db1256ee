/*
 * Holds one public int for the screen orientation value.
 */
package com.priroto.api.event;

public class OrientationChangeEvent {
  public int screenOrientation;
}
