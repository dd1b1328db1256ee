/*
 * Carries one Thing model in a public field and nothing else.
 */
package com.priroto.xploree.event;

import com.priroto.discoveryengine.model.Thing;

public class CenterItemEvent {
    public Thing model;
}
