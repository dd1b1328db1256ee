package com.priroto.discoveryengine.model;

/**
 * The item of an ItemListElement. No field of it is read by the app.
 */
public class Item {
}
