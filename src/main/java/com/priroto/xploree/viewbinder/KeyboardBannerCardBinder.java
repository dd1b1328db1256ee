/*
 * Loads a keyboard banner card's image, stretched to fill its view (fitXY). The holder is stored
 * under the keyboard_card_view tag. The method does nothing when the view, the holder or its image
 * view is missing.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.viewholder.KeyboardBannerCardHolder;

/*
  Binder class for banner card to load data into Card View.
 */
public class KeyboardBannerCardBinder {
  /**
   * updating the contents to card layout widhgets
   * @param data
   * @param cardViewOuter
   */
  public static void bindData(Thing data, View cardViewOuter) {

    if(cardViewOuter != null) {
      // This tag key differs from the std_card_layout key used by the other card binders, so the
      // holder must be stored under keyboard_card_view.
      KeyboardBannerCardHolder keyboardViewHolder = (KeyboardBannerCardHolder) cardViewOuter.getTag(R.id.keyboard_card_view);
      if(keyboardViewHolder!=null) {
        if (keyboardViewHolder.keyboardCardImageView != null) {
          // The URL is sized to the image view, and the encoding format is read from the same
          // image object as the URL.
          String imageUrl = DiscoveryUtils.getAppropriateImage(data.getImage(), keyboardViewHolder.keyboardCardImageView.getLayoutParams().width, keyboardViewHolder.keyboardCardImageView.getLayoutParams().height);
          keyboardViewHolder.keyboardCardImageView.loadImageFitXY(imageUrl, ImageObjectUtils.getImageEncodingFormat(data.getImage()),
                  R.drawable.adview_bg);
        }
      }
    }
  }
}
