/*
 * Holds a CategoryModel, an int intenticonId that defaults to 0, and a name string.
 */
package com.priroto.xploree.event;

import com.priroto.xploree.model.CategoryModel;

public class CategoryViewEvent {
    public CategoryModel model;
    public int intenticonId;
    public String name;

}
