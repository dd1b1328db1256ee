/*
 * Bundles a Thing, a CategoryModel, a View and a startPlaying flag as public fields, which are
 * null or false until set.
 */
package com.priroto.xploree.event;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.model.CategoryModel;

public class TopVideoCardEvent {
    public Thing model;

    public CategoryModel categoryModel;

    public View view;

    public boolean startPlaying;

}
