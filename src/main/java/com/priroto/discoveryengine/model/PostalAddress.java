package com.priroto.discoveryengine.model;

/**
 * A postal address (stored as JSON by PostalAddressConverter). No field of it is read by the app.
 */
public class PostalAddress {
}
