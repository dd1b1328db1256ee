package com.priroto.discoveryengine.model;

/**
 * The departure airport of a reservation. No field of it is read by the app.
 */
public class DepartureAirport {
}
