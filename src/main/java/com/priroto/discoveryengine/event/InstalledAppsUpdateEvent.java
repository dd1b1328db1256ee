package com.priroto.discoveryengine.event;

/**
 * Event for an update of the list of
 * installed packages on device.
 */
public class InstalledAppsUpdateEvent {

  /**
   * Name of the package whose install state changed.
   */
  public String packageName;

  /**
   * True when the package was added, false when it was removed.
   */
  public boolean isPackageAdded;
}
