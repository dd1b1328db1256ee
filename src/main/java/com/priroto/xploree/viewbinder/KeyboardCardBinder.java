/*
 * Routes a keyboard card to a binder. When both arguments are non-null, a thing with a video goes
 * to the video banner binder and any other thing goes to the banner image binder.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.utils.DiscoveryUtils;

public class KeyboardCardBinder {

  public static void bindData (Thing data, View cardView) {

    // A null thing or null view makes the call a no-op.
    if(data!=null && cardView!=null) {

      if (DiscoveryUtils.isVideoExists(data)) {

        //Binds the Video Widget
        KeyboardVideoBannerCardBinder.bindData(data, cardView);

      } else {

      /*
       Binds the banner image from model object
      */
        int frameworkType = DiscoveryConstants.getFrameworkType(data);
        if (frameworkType == 18 || frameworkType == 28) {
          KeyboardBannerCardBinder.bindData(data, cardView);
        } else {
          KeyboardBannerCardBinder.bindData(data, cardView);
        }
      }
    }

  }


}
