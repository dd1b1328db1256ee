/*
 * Fills a screening-event mini card. bindData takes the ScreeningMiniCardHolder from the card
 * view's tag and writes the event title. It loads the logo and image center-cropped at their
 * views' layout sizes and passes the additional properties to MiniCardUtils with
 * recommend_text_product1. It then chooses the footer: a rating row when the event's movie has a
 * positive rating, otherwise a duration or alternate-name line in titleView.
 */
package com.priroto.xploree.viewbinder.searchviewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.AggregateRating;
import com.priroto.discoveryengine.model.Movie;
import com.priroto.discoveryengine.model.ScreeningEvent;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.utils.MiniCardUtils;
import com.priroto.xploree.viewholder.searchholder.ScreeningMiniCardHolder;

/**
 * Screening Mini Card Binder
 */

public class ScreeningMiniCardBinder {

    /**
     * A Thing that is not a ScreeningEvent makes the cast throw ClassCastException; a null one
     * skips all binding.
     */
    public static void bindData(Thing searchData, View miniCardView) {
        if(miniCardView!=null){
            ScreeningMiniCardHolder screeningMiniCardHolder= (ScreeningMiniCardHolder) miniCardView.getTag(R.id.minicard_card_view);
            ScreeningEvent screeningEvent= (ScreeningEvent) searchData;
            if(screeningMiniCardHolder!= null && screeningEvent!=null){
                String title=screeningEvent.getTitle();
                if(title!=null){
                    if(screeningMiniCardHolder.descriptionView!=null){
                        screeningMiniCardHolder.descriptionView.setText( title);
                    }
                }

                if(screeningMiniCardHolder.affiliateIcon!=null){
                    screeningMiniCardHolder.affiliateIcon.loadImageCenterCrop(DiscoveryUtils.
                                    getAppropriateImage(searchData.getLogo(),screeningMiniCardHolder.affiliateIcon.getLayoutParams().width,
                                            screeningMiniCardHolder.affiliateIcon.getLayoutParams().height),
                            ImageObjectUtils.getImageEncodingFormat(searchData.getLogo()),R.drawable.xploree_logo);
                }
                if(screeningMiniCardHolder.recommendText!=null){
                    MiniCardUtils.UpdateRecommendedText(screeningMiniCardHolder.recommendText,searchData.getAdditionalProperties(),
                            R.string.recommend_text_product1);
                }
                if(screeningMiniCardHolder.miniCardImageView!=null){
                    screeningMiniCardHolder.miniCardImageView.loadImageCenterCrop(DiscoveryUtils.getAppropriateImage(searchData.getImage(),
                                    screeningMiniCardHolder.miniCardImageView.getLayoutParams().width,
                                    screeningMiniCardHolder.miniCardImageView.getLayoutParams().height),
                            ImageObjectUtils.getImageEncodingFormat(searchData.getLogo()),R.drawable.xploree_logo);
                }
                // The footer is handled only when both the rating layout and the title view exist.
                // Both visibilities are set before any data is read, so titleView is the default
                // and ratingLayout appears only when a positive rating is found below.
                if(screeningMiniCardHolder.ratingLayout!=null && screeningMiniCardHolder.titleView!=null){
                    screeningMiniCardHolder.titleView.setVisibility(View.VISIBLE);
                    screeningMiniCardHolder.ratingLayout.setVisibility(View.GONE);
                    // With no movie or no aggregate rating, no text is written, so titleView stays
                    // visible with whatever text it already holds.
                    Movie movie=screeningEvent.getMovie();
                    if(movie!=null){
                        AggregateRating aggregateRating=movie.getAggregateRating();
                        if(aggregateRating!=null){
                            String rating=aggregateRating.getRatingValue();
                            // A null or empty rating string skips parsing and goes straight to the
                            // duration fallback in the else branch.
                            if(rating!=null && !rating.isEmpty()){
                                // The rating is parsed as a decimal, so a value like "7.5" is
                                // accepted.
                                double ratingValue=Double.parseDouble(rating);
                                // The raw string, not the parsed number, is formatted into the rating
                                // text.
                                if(ratingValue>0){
                                    // Swaps the footer: titleView is hidden and the rating layout
                                    // is shown with its icon glyph and the formatted rating, e.g.
                                    // "7.5" filled into screening_event_rating_format.
                                    screeningMiniCardHolder.titleView.setVisibility(View.GONE);
                                    screeningMiniCardHolder.ratingLayout.setVisibility(View.VISIBLE);
                                    screeningMiniCardHolder.ratingFontView.setText(miniCardView.getResources().getString(R.string.screening_event_rating_icon));
                                    screeningMiniCardHolder.ratingValue.setText(String.format(miniCardView.getResources().getString(R.string.
                                            screening_event_rating_format),rating));
                                }else{
                                    // A rating of zero or below is treated like no rating. A
                                    // positive duration, e.g. 120, is formatted through
                                    // screening_event_duration_search; otherwise the alternate
                                    // name is shown.
                                    int duration=screeningEvent.getDuration();
                                    if(duration>0){
                                        screeningMiniCardHolder.titleView.setText(String.format(miniCardView.getResources().getString(R.string.
                                                screening_event_duration_search),duration));
                                    }else{
                                        screeningMiniCardHolder.titleView.setText(searchData.getAlternateName());
                                    }
                                }
                            }else{
                                // Same fallback as the non-positive rating case, so both paths
                                // show the duration when it is above zero and the alternate name
                                // otherwise.
                                int duration=screeningEvent.getDuration();
                                if(duration>0){
                                    screeningMiniCardHolder.titleView.setText(String.format(miniCardView.getResources().getString(R.string.
                                            screening_event_duration_search),duration));
                                }else{
                                    screeningMiniCardHolder.titleView.setText(searchData.getAlternateName());
                                }

                            }
                        }
                    }

                }
            }
        }

    }
}
