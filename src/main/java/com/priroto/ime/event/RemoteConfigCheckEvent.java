/*
 * Carries one int selector set by the sender; it is not interpreted here and defaults to 0.
 */
package com.priroto.ime.event;

/**
 * Asks for a remote config check; mWhatTobeFetched says which values.
 */
public class RemoteConfigCheckEvent {
    public int mWhatTobeFetched;
}
