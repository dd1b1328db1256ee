/*
 * Single public flag that stays false unless the sender sets it; no other preference detail
 * travels with the event.
 */
package com.priroto.ime.event;

/**
 * A keyboard preference changed in the settings screens.
 */
public class PreferenceUpdateEvent {
    public boolean hasNumbersRowSettingChanged;
}
