/*
 * Launches ImmerseWebViewActivity with the given url as the "uri" extra, logging rather than
 * throwing if the activity cannot be started.
 */
package com.priroto.xploree.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.priroto.xploree.activity.ImmerseWebViewActivity;

import timber.log.Timber;

public class EulaPPUtils {

  // Opens the given url in ImmerseWebViewActivity
  public static void showUrlContent(final Context mContext, final String
      eulaOrPPUrl) {
    Intent uriIntent = new Intent();
    uriIntent.putExtra("uri", eulaOrPPUrl);
    uriIntent.setClass(mContext.getApplicationContext(), ImmerseWebViewActivity.class);
    // NEW_TASK lets the launch work when mContext is not an Activity, such as a service or the
    // application context.
    uriIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    try {
      mContext.startActivity(uriIntent);
    } catch (ActivityNotFoundException ex) {
      Timber.e(ex, "ActivityNotFoundException in EulaPPUtils called from " + mContext
          .getClass().getSimpleName());
    }
  }

}
