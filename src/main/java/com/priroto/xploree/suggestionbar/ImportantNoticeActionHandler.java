/*
 * Handles taps on the suggestion bar's important-notice entry by action type. Type 2 opens a fixed
 * deep link, in-app when it targets the keyboard path and otherwise in a Custom Tab or a view
 * intent, then marks the new feature as seen.
 */
package com.priroto.xploree.suggestionbar;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.priroto.xploree.helper.ChromeCustomTabsHelper;
import com.priroto.xploree.utils.CTAPerformer;

import timber.log.Timber;

class ImportantNoticeActionHandler {
    /**
     * Deeplink handler for important notice update
     */
    static void handleClick(int actionType, Context context) {

        // Type 1 does nothing, and any type other than 1 or 2 matches no case.
        switch (actionType) {
            case 1:
                break;

            case 2:

                Uri uri = Uri.parse("https://app.launcher.example/d/keyboard?sub=Stickies");
                if (uri != null) {

                    // With the fixed URI the last path segment is "keyboard", so the CTAPerformer
                    // branch is the one taken.
                    boolean isKeyboard = "keyboard".equalsIgnoreCase(uri.getLastPathSegment());
                    boolean isAtMenu = TextUtils.equals(uri.getQueryParameter("sub"), "menu");

                    if (isKeyboard) {

                        CTAPerformer.launchAction(context, "https://app.launcher.example/d/keyboard?sub=Stickies", "","Deeplink");

                    } else {
                        handleExternalDeepLink(context, uri.toString());
                    }
                }

                //Mark user has seen the new feature
                SuggestionNotificationUtils.updateUserSeenNewFeature(context);
                break;
        }
    }

    /**
     * Returns early only when a Custom Tab package exists and opening the tab reports success. In
     * every other case it launches an intent for the URL.
     */
    private static void handleExternalDeepLink(Context context, String localDestinationURL) {

        ChromeCustomTabsHelper customChromeTabHelper = ChromeCustomTabsHelper.getInstance();
        if (customChromeTabHelper.hasAnyCustomTabPackage(context)) {
            Timber.d("CTA...Device chrome: has custom tab support...");
            if (customChromeTabHelper.openCustomTabWithViewContext(context, localDestinationURL, true, "", false)) {
                return;
            }
        }

        CTAPerformer.launchActionIntent(context, localDestinationURL, true, false);

    }
}
