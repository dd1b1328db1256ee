/*
 * Caches the video layout of a keyboard video banner card; the lookup runs from the base
 * constructor via findViews, before this constructor's body.
 */
package com.priroto.xploree.viewholder;

import android.view.View;

import com.priroto.xploree.R;
import com.priroto.xploree.view.VideoLayout;

public class KeyboardVideoBannerCardHolder extends KeyboardCardHolder {

    public VideoLayout videoLayout;

    public KeyboardVideoBannerCardHolder(View root) {
        super(root);
    }

    @Override
    protected void findViews(View root) {

        videoLayout = (VideoLayout) root.findViewById(R.id.video_parent_layout);

    }
}
