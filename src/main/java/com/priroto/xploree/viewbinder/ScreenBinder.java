/*
 * Routes the binding of a screen item by its presentation position; only position 0 is bound,
 * through the cards screen binder.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.xploree.model.CategoryModel;

public class ScreenBinder {

    public static void bindData(int presentationPosition, View itemView,CategoryModel category){

        // A null category or a null view skips binding entirely.
        if(category == null || itemView == null)
            return;

        if(presentationPosition == 0)
        {
            CardsScreenBinder.bindData(itemView,category);
        }
    }
}
