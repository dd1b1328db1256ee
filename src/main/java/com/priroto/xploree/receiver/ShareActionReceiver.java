/*
 * Builds the share text from the extras and data of a custom-tab share action and opens the system
 * share chooser with it.
 */
package com.priroto.xploree.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Receives the share button of a custom tab (ChromeCustomTabsHelper). The app's link comes in
 * {@link #KEY_ACTION_SHARE}; when {@link #EXTRAS_TO_URL} is false the page open in the tab (the
 * intent's data) is shared with it, else the app's link alone.
 */
public class ShareActionReceiver extends BroadcastReceiver {

    public static final String KEY_ACTION_SHARE = "key_action_share";
    public static final String EXTRAS_TO_URL = "extras_to_url";

    @Override
    public void onReceive(Context context, Intent intent) {
        String appUrl = intent.getStringExtra(KEY_ACTION_SHARE);
        boolean toAppUrl = intent.getBooleanExtra(EXTRAS_TO_URL, false);
        String pageUrl = intent.getDataString();
        String text = appUrl;
        // With page P and app link A the text is P, a newline, then A. With no app link it is P
        // alone, and when toAppUrl is true or no page is given only A is kept.
        if (!toAppUrl && !TextUtils.isEmpty(pageUrl)) {
            text = TextUtils.isEmpty(appUrl) ? pageUrl : pageUrl + "\n" + appUrl;
        }
        // With nothing to share the receiver returns without opening a chooser.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(shareIntent, null);
        // A receiver's context is not an activity, so the chooser needs a new task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
