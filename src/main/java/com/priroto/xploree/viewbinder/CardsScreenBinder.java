/*
 * Hands the category model to a view that must be a CardsScreenLayout, which does all the binding
 * itself.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.xploree.model.CategoryModel;
import com.priroto.xploree.view.CardsScreenLayout;

public class CardsScreenBinder {
    public static void bindData(View view, CategoryModel model){
        CardsScreenLayout cardsScreenLayout =  (CardsScreenLayout)view;
        cardsScreenLayout.setData(model);
    }

}
