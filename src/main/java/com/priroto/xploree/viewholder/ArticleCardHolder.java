/*
 * Holds the views of an article card: header icon and text, background image, title, view info,
 * description, interest category with its dash separator, provider logo and a sponsored line.
 * findViews fills them by id once the base class's findViews has run.
 */
package com.priroto.xploree.viewholder;

import android.view.View;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;

/**
 * Article Card Holder
 */
public class ArticleCardHolder extends PrestoCardHolder {

    public UniversalImageView headerImage;
    public TextView headerText;

    public UniversalImageView articleBackgroundImage;
    public TextView articleTitle;
    public TextView articleViewInfo;

    public TextView articleDescription;
    public TextView articleInterested;

    public UniversalImageView providerLogo;

    /**
     * Named for recommendation text but bound to the sponsored_text view, the same id
     * DailyMotionCardHolder uses.
     */
    public TextView recommendText;
    public TextView articleSeparator;

    public ArticleCardHolder(View view) {
        super(view);
    }

    /**
     * Each cast must match the layout's view class or ClassCastException is thrown; ids absent
     * from the layout leave null fields.
     */
    @Override
    protected void findViews(View view) {
        super.findViews(view);

        headerImage = (UniversalImageView)view.findViewById(R.id.initial_header_icon);
        headerText = (TextView) view.findViewById(R.id.initial_header_text);
        recommendText = (TextView) view.findViewById(R.id.sponsored_text);

        articleBackgroundImage = (UniversalImageView) view.findViewById(R.id.article_backgraound_image);
        articleTitle = (TextView) view.findViewById(R.id.article_title);
        articleViewInfo = (TextView) view.findViewById(R.id.article_view_info);

        articleDescription = (TextView) view.findViewById(R.id.article_description);
        articleInterested = (TextView) view.findViewById(R.id.article_interest_category);

        providerLogo = (UniversalImageView) view.findViewById(R.id.provider_logo);
        articleSeparator =(TextView)view.findViewById(R.id.article_interest_dash);

    }
}
