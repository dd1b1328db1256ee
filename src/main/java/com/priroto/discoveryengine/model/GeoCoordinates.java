package com.priroto.discoveryengine.model;

/**
 * Geographic coordinates (stored as JSON by GeoCoordinatesConverter). No field of it is read by the app.
 */
public class GeoCoordinates {
}
