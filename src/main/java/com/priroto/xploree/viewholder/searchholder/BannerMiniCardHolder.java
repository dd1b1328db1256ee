/*
 * Holds the single image view of a banner search mini card, alongside the recommendation text and
 * brand icon that the superclass finds, all looked up once at construction.
 */
package com.priroto.xploree.viewholder.searchholder;

import android.view.View;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;

public class BannerMiniCardHolder extends SearchMiniCardHolder {
    public BannerMiniCardHolder(View convertview) {
        super(convertview);
    }

    public UniversalImageView miniCardImageView;



    @Override
    protected void findViews(View convertView) {
        super.findViews(convertView);
        miniCardImageView = convertView.findViewById(R.id.minicard_img_view);
    }
}
