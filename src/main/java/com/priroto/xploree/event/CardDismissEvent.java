/*
 * Carries a single Thing model in a public field, with no logic.
 */
package com.priroto.xploree.event;

import com.priroto.discoveryengine.model.Thing;

public class CardDismissEvent {
    public Thing model;
}
