package com.priroto.xploree.viewbinder.HomeViewBinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.adapter.ViewMoreAdapter;
import com.priroto.xploree.utils.HomeScreenUtils;
import com.priroto.xploree.viewholder.homeholder.FeedErrorHolder;

/**
 * ErrorFeedCard binder is responsible to bind an error view.
 */

public class ErrorFeedCardBinder {

    /**
     * bindData method will bind the Error data to the view.
     *
     * @param currentThing           thing whose category is reported with the error event.
     * @param listener               listener which finishes the current activity on check click.
     * @param sendViewMoreErrorEvent whether the view more error event has to be sent.
     */
    public static void bindData(Thing currentThing, View view, ViewMoreAdapter.ViewMoreListener listener, boolean sendViewMoreErrorEvent) {

        // Binding is skipped entirely when the view carries no FeedErrorHolder tag. currentThing
        // may be null here.
        FeedErrorHolder holder = (FeedErrorHolder) view.getTag(R.id.list_container_view);
        if (holder != null) {

            /*
             * load error image.
             */
            holder.feedErrorImgView.loadImageCenterCrop(R.raw.view_more_error, "image/svg", R.drawable.error_placeholder);

            holder.feedErrorCheckView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener may be null, for example when the caller has no activity to
                    // close; the click then does nothing.
                    if (listener != null) {
                        listener.finishCurrentActivity();
                    }
                }
            });

            if (sendViewMoreErrorEvent) {
                String category = null;
                if (currentThing != null) {
                    // The category is preferred and the refid is the fallback; if both are null
                    // the category stays null.
                    category = currentThing.getCategory() != null ? currentThing.getCategory() : (currentThing.getRefid() != null ? currentThing.getRefid() : null);
                    if (category != null) {
                        category = String.format(view.getContext().getResources().getString(R.string.category_name_format_str), category);
                    }
                }

                // The event is sent on every bind with this flag, so rebinding the same view
                // reports it again. The category may be null.
                HomeScreenUtils.sendViewMoreErrorEvent("Oops", category);
            }

        }

    }
}
