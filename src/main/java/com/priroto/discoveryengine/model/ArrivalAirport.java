package com.priroto.discoveryengine.model;

/**
 * The arrival airport of a reservation. No field of it is read by the app.
 */
public class ArrivalAirport {
}
