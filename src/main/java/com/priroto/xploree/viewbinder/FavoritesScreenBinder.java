/*
 * Binds a favourites screen from a view and a list of items; as written, the method makes no
 * changes to the view.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;

import java.util.List;

public class FavoritesScreenBinder  {

    public static void bindData(View view, List<Thing> thingList) {
    }
}
