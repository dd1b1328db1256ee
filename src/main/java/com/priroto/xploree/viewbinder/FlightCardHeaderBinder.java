package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.viewholder.FlightReservationCardHolder;

/*
  Binder class for Flight Reservation card to load data into Card View.
 */
public class FlightCardHeaderBinder {

  /**
   * Method for loading Flight card header data
   * @param thing
   * @param view
   */
  public static void bindData(Thing thing, View view) {

    // The card view must carry a FlightReservationCardHolder under the std_card_layout tag; any
    // other holder type throws ClassCastException here.
    FlightReservationCardHolder multiButtonViewHolder = (FlightReservationCardHolder) view.getTag(R.id.std_card_layout);

    if (multiButtonViewHolder.headerImage != null) {
      // The image is picked to match the header view's layout width and height, so those layout
      // params must be set before binding.
      String imageUrl = DiscoveryUtils.getAppropriateImage(thing.getLogo(), multiButtonViewHolder.headerImage.getLayoutParams().width,multiButtonViewHolder.headerImage.getLayoutParams().height);

      multiButtonViewHolder.headerImage.loadImageFitCenter(imageUrl, ImageObjectUtils.getImageEncodingFormat(thing.getLogo()),
              R.drawable.xploree_logo);
    }
  }
}
