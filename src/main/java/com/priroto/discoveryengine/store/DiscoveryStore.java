/*
 * Shared constants giving the local store's name and its version number.
 */
package com.priroto.discoveryengine.store;

public class DiscoveryStore {
    public static final String NAME = "DiscoveryStore";

    public static final int VERSION = 16;
}
