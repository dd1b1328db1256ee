/*
 * Holds a CategoryModel list and two int fields, latestCategory and badgeCount, which default to 0
 * until set.
 */
package com.priroto.xploree.event;

import com.priroto.xploree.model.CategoryModel;

import java.util.ArrayList;

public class IntentUpdateEvent {
    public ArrayList<CategoryModel> categoryModels;
    public int latestCategory;
    public int badgeCount;
}
