/*
 * Bundles a Thing, a CategoryModel and a View as public fields, all null until set.
 */
package com.priroto.xploree.event;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.model.CategoryModel;

public class TopCardEvent {
    public Thing model;

    public CategoryModel categoryModel;

    public View view;

}
