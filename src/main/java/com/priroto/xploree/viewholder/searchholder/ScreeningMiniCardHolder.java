/*
 * Holds the views of a screening mini card: image, title, description, play icon and a rating
 * block made of a layout, an icon and a value text. The superclass adds the shared recommendation
 * text and brand icon and triggers the one-time lookup through findViews.
 */
package com.priroto.xploree.viewholder.searchholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.view.XploreeFontTextView;

public class ScreeningMiniCardHolder extends SearchMiniCardHolder {

    public ScreeningMiniCardHolder(View convertview) {
        super(convertview);
    }

    public UniversalImageView miniCardImageView;
    public TextView titleView;
    public TextView descriptionView;
    public XploreeFontTextView playIconView;
    public LinearLayout ratingLayout;
    public XploreeFontTextView ratingFontView;
    public TextView ratingValue;

    @Override
    protected void findViews(View convertView) {
        super.findViews(convertView);
        miniCardImageView = convertView.findViewById(R.id.minicard_img_view);
        titleView = convertView.findViewById(R.id.minicard_title_view);
        descriptionView = convertView.findViewById(R.id.minicard_description_view);
        playIconView = convertView.findViewById(R.id.play_button);
        ratingLayout = convertView.findViewById(R.id.rating_layout);
        // The rating icon, like the play icon, is an XploreeFontTextView rather than an image
        // view.
        ratingFontView = convertView.findViewById(R.id.minicard_rating_icon);
        ratingValue = convertView.findViewById(R.id.minicard_rating_value);
    }
}
