/*
 * Holds the views of the generic card layout: a header with icon, text and tag, a body image, an
 * offer line and a card option icon with its text. Each is looked up by id in findViews after the
 * base class's own views.
 */
package com.priroto.xploree.viewholder;

import android.view.View;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.view.XploreeFontTextView;

/**
 * Default Card Holder
 */
public class DefaultCardHolder extends PrestoCardHolder {

    public UniversalImageView headerImage;
    public TextView headerText;
    public TextView headerTag;

    public UniversalImageView bodyImage;

    public TextView offerText;

    /**
     * Typed as XploreeFontTextView, so the layout's card_option_icon must be that class or the
     * cast throws.
     */
    public XploreeFontTextView cardOptionIcon;
    public TextView cardOptionText;

    public DefaultCardHolder(View view) {
        super(view);
    }

    @Override
    protected void findViews(View view) {
        super.findViews(view);

        headerImage = (UniversalImageView) view.findViewById(R.id.initial_header_icon);
        headerText = (TextView) view.findViewById(R.id.initial_header_text);
        headerTag = (TextView) view.findViewById(R.id.initial_header_tag);

        bodyImage = (UniversalImageView) view.findViewById(R.id.body_image);

        offerText = (TextView) view.findViewById(R.id.offer_text);

        cardOptionIcon = (XploreeFontTextView) view.findViewById(R.id.card_option_icon);
        cardOptionText = (TextView) view.findViewById(R.id.card_option_text);


    }
}
