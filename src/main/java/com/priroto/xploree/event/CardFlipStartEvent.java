/*
 * Holds a CategoryModel, a flipUrl string, a Thing and a PrestoCardLayout card view, all as public
 * mutable fields.
 */
package com.priroto.xploree.event;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.model.CategoryModel;
import com.priroto.xploree.view.PrestoCardLayout;

public class CardFlipStartEvent {
    public CategoryModel categoryModel;
    public String flipUrl;
    public Thing model;

    public PrestoCardLayout cardView;

}
