/*
 * Declares no members, so an instance carries nothing beyond its type.
 */
package com.priroto.xploree.event;

public class IntenticonViewUpdated {
}
