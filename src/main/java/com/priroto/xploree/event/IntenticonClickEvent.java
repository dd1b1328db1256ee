/*
 * Carries a single CategoryModel in a public field, with no behavior.
 */
package com.priroto.xploree.event;

import com.priroto.xploree.model.CategoryModel;

public class IntenticonClickEvent {
    public CategoryModel categoryModel;
}
