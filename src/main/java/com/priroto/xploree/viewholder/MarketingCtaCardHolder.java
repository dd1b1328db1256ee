/*
 * Caches the same body image, title and description views as the plain marketing card, plus a
 * call-to-action icon and label. The lookups run once, from the base constructor.
 */
package com.priroto.xploree.viewholder;

import android.view.View;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.view.XploreeFontTextView;

public class MarketingCtaCardHolder extends PrestoCardHolder {

    public UniversalImageView bodyImage;
    public TextView marketingTitle;
    public TextView marketingDes;
    public XploreeFontTextView cardOptionIcon;
    public TextView cardOptionText;

    public MarketingCtaCardHolder(View root) {
        super(root);
    }

    @Override
    protected void findViews(View root) {
        super.findViews(root);
        bodyImage = (UniversalImageView) root.findViewById(R.id.body_image);
        marketingTitle = (TextView) root.findViewById(R.id.marketing_title);
        marketingDes = (TextView) root.findViewById(R.id.marketing_description);
        // Casting to the font text view requires that type or a subclass at card_option_icon; a
        // plain TextView there throws ClassCastException.
        cardOptionIcon = (XploreeFontTextView) root.findViewById(R.id.card_option_icon);
        cardOptionText = (TextView) root.findViewById(R.id.card_option_text);
    }
}
