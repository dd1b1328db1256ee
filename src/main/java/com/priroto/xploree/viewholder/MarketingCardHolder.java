/*
 * Caches the body image, title and description views of a marketing card, after the base lookup of
 * the shared card layout and share icon.
 */
package com.priroto.xploree.viewholder;

import android.view.View;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;

public class MarketingCardHolder extends PrestoCardHolder {

    public UniversalImageView bodyImage;
    public TextView marketingTitle;
    public TextView marketingDes;

    public MarketingCardHolder(View root) {
        super(root);
    }

    @Override
    protected void findViews(View root) {
        super.findViews(root);
        bodyImage = (UniversalImageView) root.findViewById(R.id.body_image);
        // marketingDes reads the marketing_description ID, which the call-to-action variant also
        // uses.
        marketingTitle = (TextView) root.findViewById(R.id.marketing_title);
        marketingDes = (TextView) root.findViewById(R.id.marketing_description);

    }
}
