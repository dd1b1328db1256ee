/*
 * Holds the single body image of a banner card, found by id after the base class's findViews has
 * bound the shared views.
 */
package com.priroto.xploree.viewholder;

import android.view.View;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;

/**
 * Banner Card Holder
 */

public class BannerCardHolder extends PrestoCardHolder {

    public UniversalImageView bodyImage;

    public BannerCardHolder(View view) {
        super(view);
    }

    @Override
    protected void findViews(View view) {
        super.findViews(view);

        bodyImage = (UniversalImageView) view.findViewById(R.id.body_image);
    }
}
