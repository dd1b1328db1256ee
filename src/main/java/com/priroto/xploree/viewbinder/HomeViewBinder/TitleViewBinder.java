/*
 * Binds a home screen section title. It first sets padding, margins, background and the dummy
 * spacer according to the model's component type and category. It then sets the title text, an
 * error view that appears only for an empty first section, and the show-all label. The holder is
 * taken from the view's tag under list_container_view.
 */
package com.priroto.xploree.viewbinder.HomeViewBinder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priroto.xploree.R;
import com.priroto.xploree.model.HomeScreenViewModel;
import com.priroto.xploree.viewholder.homeholder.HomeTitleHolder;

public class TitleViewBinder {

    public static void bindData(HomeScreenViewModel model, View view, boolean hasContent, int index) {
        HomeTitleHolder holder = (HomeTitleHolder)view.getTag(R.id.list_container_view);
        setTitleViewProperties(view.getContext(), model, holder);
        // The OTT section gets a blank title when it has no content. Every other section keeps its
        // title text even when empty.
        if (!hasContent && model.getCategoryName().equals("xpl/homescreen/ott")) {
            holder.titleView.setText("");
        } else {
            holder.titleView.setText(model.getTitleText());
        }

        // The error view can appear only at index 0 and only without content; every other position
        // hides it.
        if (index == 0) {
            if (hasContent) {
                holder.errorView.setVisibility(View.GONE);
            } else {
                holder.errorView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.errorView.setVisibility(View.GONE);
        }

        // The show-all label follows the model's banner show-all flag on each bind.
        if (model.isShowBannerShowAll()) {
            holder.showAllTitleView.setVisibility(View.VISIBLE);
        } else {
            holder.showAllTitleView.setVisibility(View.GONE);
        }

    }

    /**
     * Chooses one of three title layouts. Component type 3 gets feed padding, a background and
     * side margins. Type 0 outside banner categories gets the spacer and standard padding.
     * Everything else hides the spacer and uses standard padding.
     */
    private static void setTitleViewProperties(Context context, HomeScreenViewModel model, HomeTitleHolder holder) {
        int margin = 0;
        // For type 3, the feed_cardview_start_margin dimension is used both as the left padding
        // and as the left and right margins applied below.
        if (model.getComponentType() == 3) {
            holder.transparentDummyView.setVisibility(View.VISIBLE);
            margin = (int)context.getResources().getDimension(R.dimen.feed_cardview_start_margin);
            int verticalPadding = (int)context.getResources().getDimension(R.dimen.non_feed_title_padding);
            holder.titleView.setPadding(margin, verticalPadding, 0, verticalPadding);
            holder.titleView.setBackground(context.getDrawable(R.drawable.home_feed_title_background));
        } else if (model.getComponentType() == 0 && model.getCategoryName() != null && !model.getCategoryName().contains("Banner".toLowerCase())) {
            holder.transparentDummyView.setVisibility(View.VISIBLE);
            updateTitleView(context, holder.titleView);
        } else {
            holder.transparentDummyView.setVisibility(View.GONE);
            updateTitleView(context, holder.titleView);
        }

        // Margins are written on every bind, so non-type-3 titles are reset to 0 even when the
        // view had margins before. The cast requires the title to sit in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.titleView.getLayoutParams();
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        holder.titleView.setLayoutParams(layoutParams);
    }

    private static void updateTitleView(Context context, TextView titleView) {
        // One dimension serves as the left, top and bottom padding; the right padding is always 0.
        int padding = (int)context.getResources().getDimension(R.dimen.non_feed_title_padding);
        titleView.setPadding(padding, padding, 0, padding);
    }
}
