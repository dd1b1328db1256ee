/*
 * Subclass of Thing that declares no members of its own, so it carries only what Thing defines.
 */
package com.priroto.discoveryengine.model;

public class Organization extends Thing {
}
