package com.priroto.discoveryengine.model;

/**
 * The production company of a movie. No field of it is read by the app.
 */
public class ProductionCompany {
}
