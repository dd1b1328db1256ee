/*
 * Holds the views of a product search mini card: image, title, description and a play icon. The
 * superclass adds the shared recommendation text and brand icon when it calls findViews during
 * construction.
 */
package com.priroto.xploree.viewholder.searchholder;

import android.view.View;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.view.XploreeFontTextView;

public class ProductMiniCardHolder extends SearchMiniCardHolder {
    public ProductMiniCardHolder(View convertview) {
        super(convertview);
    }

    public UniversalImageView miniCardImageView;
    public TextView titleView;
    public TextView descriptionView;
    /**
     * The play icon is an XploreeFontTextView, not an image view.
     */
    public XploreeFontTextView playIconView;

    @Override
    protected void findViews(View convertView) {
        super.findViews(convertView);
        miniCardImageView = convertView.findViewById(R.id.minicard_img_view);
        titleView = convertView.findViewById(R.id.minicard_title_view);
        descriptionView = convertView.findViewById(R.id.minicard_description_view);
        playIconView = convertView.findViewById(R.id.play_button);
    }
}
