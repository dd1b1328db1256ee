package com.priroto.discoveryengine.model;

/**
 * The page limit of a discovery request. No field of it is read by the app.
 */
public class PaginationLimit {
}
