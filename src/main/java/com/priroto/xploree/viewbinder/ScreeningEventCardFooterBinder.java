/*
 * Fills the footer of a screening event card from a ScreeningEvent and its movie: affiliate logo
 * and name, sponsored label, title, duration, language, genre and rating. Optional fields are
 * hidden when they are empty, while the duration always shows and falls back to the not_applicable
 * text. Long titles are shortened by setTextEllipsize to a length read from resources. Genre and
 * rating are only touched when the event has a movie.
 */
package com.priroto.xploree.viewbinder;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.priroto.discoveryengine.model.AggregateRating;
import com.priroto.discoveryengine.model.Movie;
import com.priroto.discoveryengine.model.ScreeningEvent;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.CardUtils;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.viewholder.ScreeningEventCardHolder;

/**
 * Sets the data for screening related card footer
 */
public class ScreeningEventCardFooterBinder {

    public static void bindData(Thing screeningThing, View v) {

        // The tag must hold a screening holder and the item must be a ScreeningEvent, or a cast
        // throws ClassCastException.
        ScreeningEventCardHolder screeningEventCardHolder = (ScreeningEventCardHolder) v.getTag(R.id.std_card_layout);
        Resources resources = v.getResources();
        ScreeningEvent mes = (ScreeningEvent) screeningThing;

        // The logo variant is sized to the logo view. A null or empty URL hides the view;
        // otherwise the logo is centre-cropped with xploree_logo passed as the default drawable.
        String url = DiscoveryUtils.getAppropriateImage(screeningThing.getLogo(), screeningEventCardHolder.affiliateLogo.getLayoutParams().width, screeningEventCardHolder.affiliateLogo.getLayoutParams().height);

        if (url == null || url.equals("")) {
            screeningEventCardHolder.affiliateLogo.setVisibility(View.GONE);
        } else {
            screeningEventCardHolder.affiliateLogo.setVisibility(View.VISIBLE);
            screeningEventCardHolder.affiliateLogo.loadImageCenterCrop(url, ImageObjectUtils.getImageEncodingFormat(screeningThing.getLogo())
                    , R.drawable.xploree_logo);
        }

        screeningEventCardHolder.affiliateName.setText(screeningThing.getAlternateName());

        // Holders without a sponsored label view skip this step; null or empty sponsored text
        // hides the label.
        if(screeningEventCardHolder.recommendText != null){
            String sponsoredText = CardUtils.getSponsoredText(screeningThing.getAdditionalProperties());
            if(sponsoredText == null || sponsoredText.isEmpty()){
                screeningEventCardHolder.recommendText.setVisibility(View.GONE);
            }else{
                screeningEventCardHolder.recommendText.setVisibility(View.VISIBLE);
                screeningEventCardHolder.recommendText.setText(sponsoredText);
            }
        }

        String title = mes.getTitle();

        if (title == null || title.isEmpty()) {
            screeningEventCardHolder.title.setVisibility(View.GONE);
        } else {
            screeningEventCardHolder.title.setVisibility(View.VISIBLE);
            // The limit is read from screening_title_max_length, so the cut point is set in
            // resources rather than in code.
            String formattedText = setTextEllipsize(title,resources,resources.getInteger(R.integer.screening_title_max_length));
            screeningEventCardHolder.title.setText(formattedText);
        }


        // The duration view stays visible either way: 95 fills the screening_event_duration format
        // with 95, while 0 or less shows the not_applicable text.
        int duration = mes.getDuration();
        if(duration > 0){
            screeningEventCardHolder.duration.setText(String.format(resources.getString(R.string.screening_event_duration),duration));
        }else{
            screeningEventCardHolder.duration.setText(resources.getString(R.string.not_applicable));
        }

        String language = mes.getInLanguage();
        // The language value and its caption are always hidden or shown together.
        if (language == null || language.isEmpty()) {
            screeningEventCardHolder.language.setVisibility(View.GONE);
            screeningEventCardHolder.languageTitle.setVisibility(View.GONE);
        } else {
            screeningEventCardHolder.language.setVisibility(View.VISIBLE);
            screeningEventCardHolder.languageTitle.setVisibility(View.VISIBLE);
            screeningEventCardHolder.language.setText(language);
        }

        Movie movie = mes.getMovie();
        // With no movie, the genre and rating views are left untouched and keep their earlier text
        // and visibility.
        if(movie != null){

            String genre = movie.getGenre();
            if(genre == null || genre.isEmpty()){
                screeningEventCardHolder.genre.setVisibility(View.GONE);
            }else{
                screeningEventCardHolder.genre.setVisibility(View.VISIBLE);
                // Genre text that does not fit is cut off at its end.
                screeningEventCardHolder.genre.setEllipsize(TextUtils.TruncateAt.END);
                screeningEventCardHolder.genre.setText(genre);
            }

            AggregateRating rating = movie.getAggregateRating();
            // A missing rating or an empty rating value hides both the value view and its icon.
            if(rating == null){
                screeningEventCardHolder.ratingValue.setVisibility(View.GONE);
                screeningEventCardHolder.ratingIcon.setVisibility(View.GONE);
            }else{
                String ratingValue = rating.getRatingValue();
                if(ratingValue == null || ratingValue.isEmpty()){
                    screeningEventCardHolder.ratingValue.setVisibility(View.GONE);
                    screeningEventCardHolder.ratingIcon.setVisibility(View.GONE);
                }else{
                    Resources res = v.getContext().getResources();
                    String ratingIcon = res.getString(R.string.screening_event_rating_icon);
                    screeningEventCardHolder.ratingIcon.setText(ratingIcon);
                    screeningEventCardHolder.ratingIcon.setVisibility(View.VISIBLE);
                    try{
                        // A value that does not parse as a number shows not applicable, as does
                        // zero or less.
                        double ratingVal = Double.parseDouble(ratingValue);
                        if(ratingVal > 0){
                            // The original string, not the parsed number, fills the format, so a
                            // value of 4.50 is shown as 4.50.
                            screeningEventCardHolder.ratingValue.setText(String.format(resources.getString(R.string.screening_event_rating_format),ratingValue));
                        }else{
                            screeningEventCardHolder.ratingValue.setText(resources.getString(R.string.not_applicable));
                        }
                    }catch(NumberFormatException nfe){
                        screeningEventCardHolder.ratingValue.setText(resources.getString(R.string.not_applicable));
                    }

                    // The view is made visible after either branch, so a rating that failed to
                    // parse still shows the not_applicable text.
                    screeningEventCardHolder.ratingValue.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Shortens any text whose length reaches max_length by keeping the first max_length minus 3
     * characters and placing them in the screening_event_ellipsize format. Example: with a limit
     * of 20, a 25-character title keeps 17 characters. A title of exactly 20 characters is also
     * cut to 17, while a 19-character title is returned unchanged.
     */
    private static String setTextEllipsize(String text,Resources res,int max_length){

        int charactersCount = text.length();

        if(charactersCount >= max_length) {
            text = String.format(res.getString(R.string.screening_event_ellipsize),text.substring(0,max_length-3));
        }

        return text;
    }
}
