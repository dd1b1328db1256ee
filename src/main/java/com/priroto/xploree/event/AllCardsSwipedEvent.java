/*
 * Carries one CategoryModel in a public field, without any behavior.
 */
package com.priroto.xploree.event;

import com.priroto.xploree.model.CategoryModel;

public class AllCardsSwipedEvent {
    public CategoryModel categoryModel;
}
