/*
 * Sets the view-more button label from the home_screen_view_more string on the holder stored in
 * the view's tag.
 */
package com.priroto.xploree.viewbinder.HomeViewBinder;

import android.view.View;

import com.priroto.xploree.R;
import com.priroto.xploree.model.HomeScreenViewModel;
import com.priroto.xploree.viewholder.homeholder.HomeViewMoreHolder;

public class ViewMoreBinder {

    public static void bindData(HomeScreenViewModel model, View view) {
        HomeViewMoreHolder holder = (HomeViewMoreHolder)view.getTag(R.id.list_container_view);
        holder.viewMoreButton.setText(view.getResources().getString(R.string.home_screen_view_more));
    }
}
