/*
 * Carries one CategoryModel in a public field, with no logic.
 */
package com.priroto.xploree.event;

import com.priroto.xploree.model.CategoryModel;

public class NotificationSilentEvent {
    public CategoryModel categoryModel;
}
