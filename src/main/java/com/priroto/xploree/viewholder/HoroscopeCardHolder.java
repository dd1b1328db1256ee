/*
 * Caches the header, sponsored-text, star-sign image, date and description views of a horoscope
 * card. The base constructor runs findViews, so all fields are set once the constructor returns.
 */
package com.priroto.xploree.viewholder;

import android.view.View;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;

public class HoroscopeCardHolder extends PrestoCardHolder {

    public UniversalImageView headerImage;
    public TextView headerText;
    public TextView recommendText;
    public UniversalImageView starSignImage;
    public TextView starSignTitleText;
    public TextView dateRangeText;
    public TextView currentDateText;
    public TextView starSignDescText;

    public HoroscopeCardHolder(View root) {
        super(root);
    }

    @Override
    protected void findViews(View root) {
        // The base lookup supplies cardLayout and shareIcon; skipping it would leave them null for
        // callers that use them.
        super.findViews(root);
        headerImage = (UniversalImageView) root.findViewById(R.id.initial_header_icon);
        headerText = (TextView) root.findViewById(R.id.initial_header_text);
        // Field names and IDs differ here: recommendText is bound to sponsored_text and
        // currentDateText to date_crerated, so trace the layout by ID.
        recommendText = (TextView) root.findViewById(R.id.sponsored_text);
        starSignImage = (UniversalImageView) root.findViewById(R.id.star_sign_image);
        starSignTitleText = (TextView) root.findViewById(R.id.star_sign_text);
        dateRangeText = (TextView) root.findViewById(R.id.date_range_text);
        currentDateText = (TextView) root.findViewById(R.id.date_crerated);
        starSignDescText = (TextView) root.findViewById(R.id.star_sign_desc);

    }
}
