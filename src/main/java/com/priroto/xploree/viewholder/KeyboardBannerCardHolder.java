/*
 * Caches the single image view of a keyboard banner card.
 */
package com.priroto.xploree.viewholder;

import android.view.View;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;

public class KeyboardBannerCardHolder extends KeyboardCardHolder {

    public UniversalImageView keyboardCardImageView;

    public KeyboardBannerCardHolder(View root) {
        super(root);
    }

    @Override
    protected void findViews(View root) {

        // The base findViews does nothing, so not calling super loses nothing; this lookup runs
        // from the base constructor.
        keyboardCardImageView = (UniversalImageView) root.findViewById(R.id.keyboardcard_img_view);

    }
}
