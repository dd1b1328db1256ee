package com.priroto.discoveryengine.model;

/**
 * Model class for storing banners.
 */
public class Banner extends Thing {
}
