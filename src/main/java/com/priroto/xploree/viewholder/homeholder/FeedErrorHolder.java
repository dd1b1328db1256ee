/*
 * Caches the image and text views of an error row; both are set once by id lookup.
 */
package com.priroto.xploree.viewholder.homeholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;

public class FeedErrorHolder extends RecyclerView.ViewHolder {

    public UniversalImageView feedErrorImgView;
    public TextView feedErrorCheckView;

    public FeedErrorHolder(View v) {
        super(v);
        // No cast is written; the type is inferred from the field, so a mismatched view class
        // throws at assignment.
        feedErrorImgView = v.findViewById(R.id.feed_error_img_view);
        feedErrorCheckView = v.findViewById(R.id.feed_error_check_view);
    }
}
