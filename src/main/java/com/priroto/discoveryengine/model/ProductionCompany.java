package com.priroto.discoveryengine.model;

/**
 * The production company of a movie, an organisation: the OTT row reads its name, description and logo.
 */
public class ProductionCompany extends Organization {
}
