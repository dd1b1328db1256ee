/*
 * Groups the clicked CardParts value, the PrestoCardLayout, its Thing and a CTAPerformer.Source,
 * all public fields that stay null until set.
 */
package com.priroto.xploree.event;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.constants.CardConstants;
import com.priroto.xploree.utils.CTAPerformer;
import com.priroto.xploree.view.PrestoCardLayout;

public class CardClickEvent {
    public CardConstants.CardParts clickedPart;
    public PrestoCardLayout cardView;
    public Thing model;
    public CTAPerformer.Source launchSource;
}
