/*
 * Binds the no-network card and, when it is shown inside a view-more list, reports a view-more
 * error event. The image is loaded from a raw SVG resource, with the no_network drawable as
 * fallback.
 */
package com.priroto.xploree.viewbinder.HomeViewBinder;

import android.content.Context;
import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.HomeScreenUtils;
import com.priroto.xploree.viewholder.homeholder.FeedNoNetworkHolder;

public class NoNetworkFeedCardBinder {

    public static void bindData(Thing thing, View view, boolean isFromViewMore) {
        FeedNoNetworkHolder holder = (FeedNoNetworkHolder)view.getTag(R.id.list_container_view);
        // A missing holder skips only the image; the error event below is still sent.
        if (holder != null) {
            holder.feedNoNetworkImgView.loadImageCenterCrop(R.raw.view_more_no_network, "image/svg", R.drawable.no_network);
        }

        if (isFromViewMore) {
            Context context = view.getContext();
            // The category is preferred over refid. For example, a null category with refid "abc"
            // is placed into category_name_format_str. With neither set, null is sent.
            String categoryName = null;
            if (thing != null) {
                if (thing.getCategory() != null) {
                    categoryName = thing.getCategory();
                } else if (thing.getRefid() != null) {
                    categoryName = thing.getRefid();
                }

                if (categoryName != null) {
                    String format = context.getResources().getString(R.string.category_name_format_str);
                    categoryName = String.format(format, categoryName);
                }
            }

            // The event is labelled "NoNetwork" and is sent only for view-more cards.
            HomeScreenUtils.sendViewMoreErrorEvent("NoNetwork", categoryName);
        }

    }
}
