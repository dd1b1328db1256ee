/*
 * Opens links in a Custom Tab, choosing the package that handles the link and setting up the tab's
 * look, share button and extras. A lazily created singleton holds the CustomTabsClient passed in
 * through setCustomTabClient. getSession and preFetchCustomTabContent use that client; without it
 * the builder is given a null session. Both open methods prefer an installed non-browser app that
 * claims the URL and otherwise fall back to a browser that supports Custom Tabs. The activity path
 * adds category request headers, while the other path adds FLAG_ACTIVITY_NEW_TASK and reports a
 * failed launch as false.
 */
package com.priroto.xploree.helper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.text.TextUtils;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;

import com.priroto.xploree.R;
import com.priroto.xploree.app.DiscoveryCategoryStore;
import com.priroto.xploree.firebase.KptFirebaseConstants;
import com.priroto.xploree.receiver.ShareActionReceiver;
import com.priroto.xploree.utils.EncoderUtility;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

/**
 * This utility class helps to open chrome custom tabs.
 * There are three helper functions:
 * 1. createPendingIntent : This will create a pending intent for the Custom tabs
 * 2. getCustomTabBuilder : This will provide a custom Builder to add the styling to the Custom tabs
 * 3. preFetchCustomTabContent : This function will help to pre-fetch webcontent
 */
public class ChromeCustomTabsHelper {

    private static ChromeCustomTabsHelper customTabsHelper;
    /**
     * Stays null until setCustomTabClient is called; sessions and prefetching only work once it is
     * set.
     */
    private CustomTabsClient mClient;

    /**
     * Builds a broadcast to ShareActionReceiver that carries appURL and the boolean extra. The
     * flags come from KptFirebaseConstants combined with FLAG_UPDATE_CURRENT. Any exception is
     * logged and null is returned.
     */
    private static PendingIntent createPendingIntent(Context context, String appURL, boolean fromGifSharedPopUp) {
        Intent actionIntent = new Intent(context, ShareActionReceiver.class);
        actionIntent.putExtra(ShareActionReceiver.KEY_ACTION_SHARE, appURL);
        actionIntent.putExtra(ShareActionReceiver.EXTRAS_TO_URL, fromGifSharedPopUp);
        PendingIntent pendingIntent = null;

        try {
            pendingIntent = PendingIntent.getBroadcast(context, -1, actionIntent, KptFirebaseConstants.getPendingIntentFlag(false, PendingIntent.FLAG_UPDATE_CURRENT));

        } catch (Exception ex) {
            Log.v("Exception", "Exception:" + ex);
        }
        return pendingIntent;
    }

    /**
     * A Set is used, so a package with several matching activities appears only once.
     */
    private Set<String> extractPackagenames(List<ResolveInfo> resolvedActivityList) {
        Set<String> chromePackages = new HashSet<>();

        for (ResolveInfo info : resolvedActivityList) {
            chromePackages.add(info.activityInfo.packageName);
        }

        return chromePackages;
    }

    /**
     * Finds apps that can VIEW a plain https URL and keeps those that also resolve the
     * CustomTabsService action. Package "com.priroto.xploree.app" is excluded. MATCH_ALL also
     * includes activities that are not marked as default.
     */
    private ArrayList<String> getChromeCustomTabPackages(Context context) {
        PackageManager pm = context.getPackageManager();
        Uri uri = Uri.parse("https://google.com");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
        ArrayList<String> packagesSupportingCustomTabs = new ArrayList<>();

        for (ResolveInfo info : resolvedActivityList) {
            String packageName = info.activityInfo.packageName;
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(packageName);

            if (pm.resolveService(serviceIntent, 0) != null && !packageName.equalsIgnoreCase("com.priroto.xploree.app")) {
                packagesSupportingCustomTabs.add(packageName);
            }
        }

        return packagesSupportingCustomTabs;
    }

    /**
     * The toolbar and navigation bar share one color resource. Slide animations are set only when
     * animation is true; the default share item and the page title are always enabled.
     */
    private CustomTabsIntent.Builder getCustomTabBuilder(Context context, boolean animation) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(getSession());
        builder.setToolbarColor(context.getResources().getColor(R.color.setup_pressed_state_color));
        builder.setNavigationBarColor(context.getResources().getColor(R.color.setup_pressed_state_color));
        if (animation) {
            builder.setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left);
            builder.setExitAnimations(context, R.anim.slide_in_left, R.anim.slide_out_right);
        }
        builder.addDefaultShareMenuItem();
        builder.setShowTitle(true);
        return builder;
    }

    public static ChromeCustomTabsHelper getInstance() {
        if (customTabsHelper == null) customTabsHelper = new ChromeCustomTabsHelper();
        return customTabsHelper;
    }

    /**
     * Uses flags 0 here, unlike the MATCH_ALL query in getChromeCustomTabPackages.
     */
    private String getNativeAppPackage(Context context, Uri uri) {

        /* Here we define two Intent, one to catch Web Links and one for App Links */

        int flags = 0;
        PackageManager pm = context.getPackageManager();

        Intent activityIntentForWeb = new Intent(Intent.ACTION_VIEW, Uri.parse("https://google.com"));
        Set<String> packageForWeb = extractPackagenames(pm.queryIntentActivities(activityIntentForWeb, flags));

        Intent activityIntentForApp = new Intent(Intent.ACTION_VIEW, uri);
        Set<String> packageForApp = extractPackagenames(pm.queryIntentActivities(activityIntentForApp, flags));

        /* Remove all the web packages from application package list,
         * which will make sure to get the correct packages */
        packageForApp.removeAll(packageForWeb);
        // Subtracting the apps that handle a generic web link leaves the apps specific to this
        // URL. For example, handlers {browserA, appX} minus web handlers {browserA} leaves appX.
        // With several left, HashSet order decides which one is returned.
        if(packageForApp.size() > 0){
            Iterator iterator = packageForApp.iterator();
            if(iterator.hasNext()) return (String) iterator.next();
        }

        return null;
    }

    /**
     * Viewed and unviewed category names are encoded into two headers. Only the activity path
     * attaches them, through Browser.EXTRA_HEADERS.
     */
    private Bundle getRequestHeaders() {
        ArrayList<String> viewedCategoryNamesList = DiscoveryCategoryStore.getViewedCategoryNamesList();
        ArrayList<String> unViewedCategoryNamesList = DiscoveryCategoryStore.getUnViewedCategoryNamesList();
        String viewedCategoryStringList = EncoderUtility.getEncodedStringForCategories(viewedCategoryNamesList);
        String unViewedCategoryStringList = EncoderUtility.getEncodedStringForCategories(unViewedCategoryNamesList);
        Bundle headers = new Bundle();
        headers.putString("X-XPL-CATU", unViewedCategoryStringList);
        headers.putString("X-XPL-CATV", viewedCategoryStringList);
        return headers;
    }

    /**
     * Returns null when no client is set. The callbacks only delegate to the superclass.
     */
    private CustomTabsSession getSession() {
        if (mClient == null) return null;

        return mClient.newSession(new CustomTabsCallback() {

            @Override
            public void onNavigationEvent(int navigationEvent, Bundle extras) {
                super.onNavigationEvent(navigationEvent, extras);
            }

            @Override
            public void extraCallback(String callbackName, Bundle args) {
                super.extraCallback(callbackName, args);
            }
        });
    }

    /**
     * This method returns the package supporting the custom tab
     *
     * @param context activity context
     * @return the name of the package
     */
    public String getCustomTabPackageName(Context context) {
        ArrayList<String> packagesSupportingCustomTabs = getChromeCustomTabPackages(context);

        if (packagesSupportingCustomTabs == null || packagesSupportingCustomTabs.size() <= 0)
            return null;

        try {
            // Picks one package from the candidate list; any exception is logged and turned into
            // null.
            return CustomTabsClient.getPackageName(context, packagesSupportingCustomTabs);
        } catch (Exception e) {
            Timber.e(e, "Error while getting package name from custom tab client");
            return null;
        }
    }

    public boolean hasAnyCustomTabPackage(Context context) {
        return getCustomTabPackageName(context) != null;
    }

    /**
     * This method will open a Chrome custom tab with the given parameters
     *
     * @param context             this usually an activity context
     * @param url                 the url to be opened
     * @param appURL              the url handed to the share action
     * @param fromGifSharePopUp   true to apply the slide animations
     * @param isPopUpRequired     passed on when the context is not an activity
     */
    public void openCustomTabWithActivityContext(Context context, String url, String appURL, boolean fromGifSharePopUp, boolean isPopUpRequired) {
        // A non-activity context is sent to the view-context method, with the arguments reordered
        // to match that method's signature.
        if (!(context instanceof Activity)) {
            openCustomTabWithViewContext(context, url, fromGifSharePopUp, appURL, isPopUpRequired);
            return;
        }

        Bitmap shareActionBitmap = BitmapFactory.decodeResource(context.getResources(), android.R.drawable.ic_menu_share);
        // On this path the share button is always added and its to-url extra is always true;
        // isPopUpRequired is not used here.
        PendingIntent pendingIntent = createPendingIntent(context, appURL, true);

        CustomTabsIntent.Builder builder = getCustomTabBuilder(context, fromGifSharePopUp);
        builder.setActionButton(shareActionBitmap, "Share", pendingIntent);
        CustomTabsIntent customTabsIntent = builder.build();

        customTabsIntent.intent.putExtra(Browser.EXTRA_HEADERS, getRequestHeaders());

        Uri originUri = Uri.parse("android-app://" + context.getPackageName());
        customTabsIntent.intent.putExtra(Intent.EXTRA_REFERRER, originUri);

        String nativePackageName = getNativeAppPackage(context, Uri.parse(url));
        // If the fallback also returns null, setPackage(null) removes the package restriction and
        // the system resolves the URL.
        if (nativePackageName != null)
            customTabsIntent.intent.setPackage(nativePackageName);
        else customTabsIntent.intent.setPackage(getCustomTabPackageName(context));

        customTabsIntent.launchUrl(context, Uri.parse(url));
    }

    /**
     * This method will open a Chrome custom tab with the given parameters
     *
     * @param context             this usually an view context
     * @param url                 the url to be opened
     * @param fromGifSharePopUp   true to apply the slide animations
     * @param appURL              the url handed to the share action; the share button is added only if it is not empty
     * @param isPopUpRequired     the to-url extra of the share action
     */
    public boolean openCustomTabWithViewContext(Context context, String url, boolean fromGifSharePopUp,
                                                String appURL,
                                                boolean isPopUpRequired) {
        CustomTabsIntent.Builder builder = getCustomTabBuilder(context, fromGifSharePopUp);
        if (!TextUtils.isEmpty(appURL)) {
            PendingIntent pendingIntent = createPendingIntent(context, appURL, isPopUpRequired);
            Bitmap shareActionBitmap = BitmapFactory.decodeResource(context.getResources(), android.R.drawable.ic_menu_share);
            builder.setActionButton(shareActionBitmap, "Share", pendingIntent);
        }
        CustomTabsIntent customTabsIntent = builder.build();

        String nativePackageName = getNativeAppPackage(context, Uri.parse(url));
        if (nativePackageName != null) {
            customTabsIntent.intent.setPackage(nativePackageName);
        } else {
            customTabsIntent.intent.setPackage(getCustomTabPackageName(context));
        }
        // Starting an activity from a non-activity context needs NEW_TASK. setFlags replaces any
        // flags already set on the intent.
        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri originUri = Uri.parse("android-app://" + context.getPackageName());
        customTabsIntent.intent.putExtra(Intent.EXTRA_REFERRER, originUri);

        // Any launch exception, such as no activity being able to handle the URL, is reported as
        // false. The activity path has no such catch.
        try {
            customTabsIntent.launchUrl(context, Uri.parse(url));
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * This implementation will attempt to schedule pre-fetching the
     * url being intended to load in the browser
     */
    public void preFetchCustomTabContent(String src) {
        // Without a client or a session this does nothing. Otherwise mayLaunchUrl tells the
        // browser the URL is likely to be opened, with no extras or other candidate URLs.
        if (mClient == null) return;
        CustomTabsSession session = getSession();
        if (session == null) return;
        session.mayLaunchUrl(Uri.parse(src), null, null);
    }

    public void setCustomTabClient(CustomTabsClient mClient) {
        this.mClient = mClient;
    }

}
