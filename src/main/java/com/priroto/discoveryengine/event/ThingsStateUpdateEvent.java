package com.priroto.discoveryengine.event;

import com.priroto.discoveryengine.model.Thing;

import java.util.ArrayList;

/**
 * Event carrying things whose state was updated.
 */
public class ThingsStateUpdateEvent {

  /**
   * Things whose state changed; may hold more than one.
   */
  public ArrayList<Thing> things;
}
