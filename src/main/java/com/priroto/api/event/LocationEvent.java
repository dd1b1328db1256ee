/*
 * Wraps a single Android Location object in a public field.
 */
package com.priroto.api.event;

import android.location.Location;

public class LocationEvent {
  public Location location;
}
