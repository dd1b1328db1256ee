/*
 * Holds one public index field, mMoreSuggIndex, and no behavior.
 */
package com.priroto.api.event;

public class SuggUpdatedEvent {

  public int mMoreSuggIndex;
}
