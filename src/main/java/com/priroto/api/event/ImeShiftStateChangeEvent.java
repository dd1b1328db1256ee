package com.priroto.api.event;

import com.priroto.api.suggestion.KPT_SUGG_STATES;

/** {@code ImeShiftStateChangeEvent} posted when shift key states change */
public class ImeShiftStateChangeEvent {
  /**
   * The new shift state after the change.
   */
  public KPT_SUGG_STATES shiftState;
}
