/*
 * Hands a thing to the video layout in the holder stored under the keyboard_card_view tag, and
 * sets the thing's name as that layout's accessibility content description. A null view, holder or
 * video layout makes the call a no-op.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.viewholder.KeyboardVideoBannerCardHolder;

public class KeyboardVideoBannerCardBinder {

  /**
   * updating the contents to card layout widhgets
   * @param data
   * @param cardViewOuter
   */
  public static void bindData (Thing data, View cardViewOuter) {

    if(cardViewOuter != null) {
      KeyboardVideoBannerCardHolder keyboardViewHolder = (KeyboardVideoBannerCardHolder) cardViewOuter.getTag(R.id.keyboard_card_view);
      if(keyboardViewHolder!=null) {
        if (keyboardViewHolder.videoLayout != null) {

          keyboardViewHolder.videoLayout.setData(data,0);
          // The content description is set after the data, and a null name is passed through
          // unchanged.
          keyboardViewHolder.videoLayout.setContentDescription(data.getName());

        }
      }
    }
  }
}
