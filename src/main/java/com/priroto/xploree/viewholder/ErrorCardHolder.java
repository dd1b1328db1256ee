/*
 * Holds the views of an error card: an image outer view with a font-icon inner view, a title, a
 * description and a card option icon with its label. All are found by id in findViews after the
 * base class's views.
 */
package com.priroto.xploree.viewholder;

import android.view.View;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.view.XploreeFontTextView;

/**
 * Error Card Holder
 */

public class ErrorCardHolder extends PrestoCardHolder {

    public UniversalImageView outerView;
    public XploreeFontTextView innerView;
    public TextView errorTitle;
    public TextView errorDesc;
    public XploreeFontTextView cardOptionIcon;
    public TextView cardOptionText;

    public ErrorCardHolder(View view) {
        super(view);
    }

    @Override
    protected void findViews(View view) {
        super.findViews(view);

        outerView = (UniversalImageView) view.findViewById(R.id.outer_view);
        // innerView is an XploreeFontTextView, so the inner_view id must name that class or the
        // cast throws.
        innerView = (XploreeFontTextView) view.findViewById(R.id.inner_view);
        errorTitle = (TextView) view.findViewById(R.id.error_title);
        errorDesc = (TextView) view.findViewById(R.id.error_description);
        cardOptionIcon = (XploreeFontTextView) view.findViewById(R.id.card_option_icon);
        cardOptionText = (TextView) view.findViewById(R.id.card_option_text);

    }
}
