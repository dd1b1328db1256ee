/*
 * Caches the views of a screening card: body image, title, affiliate logo and name, sponsored
 * text, the rating, duration, language and genre values with their titles and rating icon, and a
 * call-to-action icon and label. Lookups run from the base constructor through findViews, after
 * the base layout and share icon are found.
 */
package com.priroto.xploree.viewholder;

import android.view.View;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.view.XploreeFontTextView;

public class ScreeningEventCardHolder extends PrestoCardHolder {

    public UniversalImageView bodyImage;
    public TextView title;
    public UniversalImageView affiliateLogo;
    public TextView affiliateName;
    public TextView recommendText;
    public TextView ratingValue;
    public TextView duration;
    public TextView language;
    public TextView genre;
    public XploreeFontTextView ratingIcon;
    public TextView durationTitle;
    public TextView languageTitle;
    public XploreeFontTextView cardOptionIcon;
    public TextView cardOptionText;

    public ScreeningEventCardHolder(View root) {
        super(root);
    }

    @Override
    protected void findViews(View root) {
        super.findViews(root);
        bodyImage = (UniversalImageView) root.findViewById(R.id.body_image);
        title = (TextView) root.findViewById(R.id.title);
        affiliateLogo = (UniversalImageView) root.findViewById(R.id.affliate_logo);
        affiliateName = (TextView) root.findViewById(R.id.affiliate_name);
        recommendText = (TextView) root.findViewById(R.id.sponsored_text);
        ratingValue = (TextView) root.findViewById(R.id.rating_value);
        // Field names and IDs differ here: duration reads run_time, language reads in_language and
        // durationTitle reads run_time_title, so trace the layout by ID.
        duration = (TextView) root.findViewById(R.id.run_time);
        language = (TextView) root.findViewById(R.id.in_language);
        genre = (TextView) root.findViewById(R.id.genre);
        // Both font-icon fields are cast to the app's font text view, so the layout must use that
        // type at rating_icon and card_option_icon.
        ratingIcon = (XploreeFontTextView) root.findViewById(R.id.rating_icon);
        durationTitle = (TextView) root.findViewById(R.id.run_time_title);
        languageTitle = (TextView) root.findViewById(R.id.language_title);
        cardOptionIcon = (XploreeFontTextView) root.findViewById(R.id.card_option_icon);
        cardOptionText = (TextView) root.findViewById(R.id.card_option_text);
    }
}
