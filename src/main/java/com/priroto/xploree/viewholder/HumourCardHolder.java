/*
 * Holds the view references of a humour card: header icon and text, body image, title, description
 * and a call-to-action icon plus label. findViews runs from the base constructor, so these fields
 * must have no initializers, which would run afterwards and overwrite the looked-up views.
 */
package com.priroto.xploree.viewholder;

import android.view.View;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.view.XploreeFontTextView;

public class HumourCardHolder extends PrestoCardHolder {

    public UniversalImageView headerImage;
    public TextView headerText;
    public UniversalImageView bodyImage;
    public TextView humourTitle;
    public TextView humourDescription;
    public XploreeFontTextView cardOptionIcon;
    public TextView cardOptionText;

    public HumourCardHolder(View root) {
        super(root);
    }

    @Override
    protected void findViews(View root) {
        super.findViews(root);
        headerImage = (UniversalImageView) root.findViewById(R.id.initial_header_icon);
        headerText = (TextView) root.findViewById(R.id.initial_header_text);
        bodyImage = (UniversalImageView) root.findViewById(R.id.body_image);
        humourTitle = (TextView) root.findViewById(R.id.humour_title);
        humourDescription = (TextView) root.findViewById(R.id.humour_description);
        // The option icon is cast to the app's font text view, so the layout must declare that
        // type at card_option_icon or the cast throws ClassCastException.
        cardOptionIcon = (XploreeFontTextView) root.findViewById(R.id.card_option_icon);
        cardOptionText = (TextView) root.findViewById(R.id.card_option_text);
    }
}
