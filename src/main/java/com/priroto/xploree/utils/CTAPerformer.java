/*
 * Turns a discovery Thing's potential actions into a visible result: it picks an action and an
 * entry point, resolves a URL through URLDecoder.getActualURL, and then opens system settings, a
 * Chrome custom tab, an ACTION_VIEW intent, ImmerseWebViewActivity or a keyboard extension, or it
 * publishes a card-flip event. performCTA dispatches on the framework type from
 * DiscoveryConstants, and its cricket and default cases go through performPotentialCTA, which
 * hands each URL to launchAction, launchWebView, launchFlippedView or launchImmerseView. A URL
 * whose last path segment is "keyboard" stays inside the keyboard: its "sub" query parameter
 * selects an extension or is published as an event. The class keeps no mutable state, and every
 * member is static.
 */
package com.priroto.xploree.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.priroto.api.utils.JsonUtils;
import com.priroto.discoveryengine.model.EntryPoint;
import com.priroto.discoveryengine.model.PotentialAction;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.ime.BuildConfig;
import com.priroto.ime.publish.EventPublisher;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.ImmerseWebViewActivity;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.constants.St_ConstantsClipsVideo;
import com.priroto.xploree.helper.ChromeCustomTabsHelper;
import com.priroto.xploree.imeextensions.XploreeExtensionManager;
import com.priroto.xploree.model.CategoryModel;
import com.priroto.xploree.view.PrestoCardLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class CTAPerformer {

    /**
     * Matched case-insensitively against an entry point's action application name; matching entry
     * points take the flip or immersive-view path in performPotentialCTA ahead of all others.
     */
    private static final String XPLOREE_APP_NAME = "Xploree";

    /**
     * Where a CTA was triggered from. toString gives the lowercase tag handed to
     * URLDecoder.getActualURL, while launchFlippedView and launchImmerseView compare the constants
     * themselves to choose between flipping and the immersive view, and to decide on analytics and
     * task flags.
     */
    public enum Source {
        SEARCH {
            @Override
            public String toString() {
                return "search";
            }
        },
        PRESTOTILE {
            @Override
            public String toString() {
                return "presto";
            }
        },
        HOME {
            @Override
            public String toString() {
                return "home";
            }
        },
        SMARTTHEME {
            @Override
            public String toString() {
                return "smarttheme";
            }
        },
        HOMEVIEWMORE {
            @Override
            public String toString() {
                return "homeviewmore";
            }
        },
        KEYBOARD {
            @Override
            public String toString() {
                return "keyboard";
            }
        }
    }

    /**
     * Maps a source to the analytics category used by launchImmerseView: HOME gives "HomeScreen",
     * HOMEVIEWMORE gives "HomeScreenFeed", and every other source, including null, gives "Search".
     */
    private static String getCategory(Source source) {
        return (source != null && source.equals(Source.HOME)) ? "HomeScreen" :
                (source != null && source.equals(Source.HOMEVIEWMORE))
                        ? "HomeScreenFeed" : "Search";

    }

    /**
     * Translates the Thing's ad-block tag into the ordinal of a ST_WPServerResponse constant, so
     * the result depends on that enum's declaration order. "none" and "none, wp_end_of_list" both
     * map to the default view, and any unlisted tag is treated as an exception. The tag must not
     * be null, because a switch on a null String throws NullPointerException.
     */
    public static int filterClipsVideoAndAddsType(Thing thing) {
        String wpAdBlock = thing.getWpAdBlock();
        switch (wpAdBlock) {
            case "s-ad": {
                return St_ConstantsClipsVideo.ST_WPServerResponse.clipsServerAddsView.ordinal();
            }
            case "c-ad": {
                return St_ConstantsClipsVideo.ST_WPServerResponse.clipsClientVideo.ordinal();
            }
            case "none": {
                return St_ConstantsClipsVideo.ST_WPServerResponse.viewDefaultNone.ordinal();
            }
            case "none, wp_end_of_list": {
                return St_ConstantsClipsVideo.ST_WPServerResponse.viewDefaultNone.ordinal();
            }
            case "wp_end_of_list": {
                return St_ConstantsClipsVideo.ST_WPServerResponse.clipsEndOfList.ordinal();
            }
            case "wp_exception": {
                return St_ConstantsClipsVideo.ST_WPServerResponse.clipsException.ordinal();
            }
            default:
                return St_ConstantsClipsVideo.ST_WPServerResponse.clipsException.ordinal();
        }
    }

    /**
     * Returns at once with the first target's URL template of the first CommentaryAction that has
     * targets. Otherwise it falls back to the last ViewAction seen and uses its first target.
     * Example: [ViewAction A, CommentaryAction with no targets, ViewAction B] gives B's URL. An
     * empty string comes back when the list is null or nothing qualifies.
     */
    public static String getCricketCTA(Thing thing) {
        List<PotentialAction> potentialActions = thing.getPotentialAction();
        String url = "";
        if (potentialActions != null) {
            PotentialAction viewAction = null;
            for (PotentialAction action : potentialActions) {
                if ("CommentaryAction".equals(action.getType())) {
                    if (action.getTarget() != null && action.getTarget().size() > 0) {
                        return action.getTarget().get(0).getUrlTemplate();
                    }
                } else if ("ViewAction".equals(action.getType())) {
                    viewAction = action;
                }
            }
            if (viewAction != null && viewAction.getTarget() != null
                    && viewAction.getTarget().size() > 0) {
                url = viewAction.getTarget().get(0).getUrlTemplate();
            }
        }

        return url;
    }

    /**
     * Returns the name of the first ViewAction, matched ignoring case, or an empty string if there
     * is none. The context is not used, and the action list must be non-null.
     */
    public static String getPotentialActionName(Context context, Thing thing) {
        String viewAction = "";
        for (PotentialAction potentialAction : thing.getPotentialAction()) {
            if (potentialAction.getType().equalsIgnoreCase("ViewAction")) {
                viewAction = potentialAction.getName();
                break;
            }
        }
        return viewAction;
    }

    /**
     * Resolves a URL from the first entry point of each ViewAction. The inner break stops only the
     * target loop, so a later ViewAction with targets overwrites an earlier result. The result is
     * an empty string when no ViewAction has a target.
     */
    public static String getTemplatedActionUrl(Context context, Thing thing, String source) {
        String viewActionUrl = "";
        for (PotentialAction potentialAction : thing.getPotentialAction()) {
            if (potentialAction.getType().equalsIgnoreCase("ViewAction")) {
                for (EntryPoint entryPoint : potentialAction.getTarget()) {
                    viewActionUrl = URLDecoder.getActualURL(context, thing, entryPoint, source);
                    break;
                }

            }

        }

        return viewActionUrl;
    }

    public static Uri getViewActionURI(Thing thing, String source, Context context) {
        String uriStr = getViewActionURL(thing, source, context);

        // A null URL passes through as null; otherwise surrounding whitespace is trimmed before
        // parsing.
        if (uriStr == null) {
            return null;
        }
        return Uri.parse(uriStr.trim());
    }

    /**
     * Method gets the view action URL.
     *
     * @param source Source from where view action is getting invoked. e.g. Home,Search,Main View.
     */
    public static String getViewActionURL(Thing thing, String source, Context mContext) {
        String url = null;
        List<PotentialAction> potentialActions = thing.getPotentialAction();
        if (potentialActions == null || potentialActions.size() <= 0)
            return url;
        // Only the first ViewAction with at least one target decides the result. Actions without
        // targets are skipped, and null is returned if none qualifies.
        for (PotentialAction action : potentialActions) {
            if ("ViewAction".equals(action.getType())
                    && action.getTarget() != null && action.getTarget().size() > 0) {
                int frameworkType = DiscoveryConstants.getFrameworkType(thing);
                // these framework types prefer a mobile web entry point when one exists
                if (frameworkType == 5 || frameworkType == 10) {
                    for (EntryPoint entryPoint : action.getTarget()) {
                        if ("MobileWebPlatform".equals(entryPoint.getActionPlatform())) {
                            return URLDecoder.getActualURL(mContext, thing, entryPoint, source);
                        }
                    }
                }
                // All other framework types use the first target, as do types 5 and 10 when no
                // MobileWebPlatform entry point exists.
                return URLDecoder.getActualURL(mContext, thing, action.getTarget().get(0),
                        source);
            }
        }
        return url;
    }

    public static void performCTA(Context context, CategoryModel category, Thing thing,
            PrestoCardLayout prestoCardLayout, Source source, int listPosition) {
        // Framework type 11 opens the system settings screen, 8 opens the location settings, 2
        // runs the cricket handling that may prefer a CommentaryAction, and every other type runs
        // the ViewAction path.
        int frameworkType = DiscoveryConstants.getFrameworkType(thing);

        switch (frameworkType) {
            case 11:
                launchMobileNetworksSettings(context);
                break;
            case 8:
                launchLocationSettings(context);
                break;
            case 2:
                handleCricketCTA(context, category, thing, prestoCardLayout, source, listPosition);
                break;
            default:
                performPotentialCTA(context, category, thing, prestoCardLayout, source,
                        listPosition, "ViewAction");
                break;
        }
    }

    /**
     * Starts the top-level system settings screen (Settings.ACTION_SETTINGS).
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the application
     * context.
     */
    public static void launchMobileNetworksSettings(Context context) {
        final Intent settingIntent = new Intent(Settings.ACTION_SETTINGS);
        settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(settingIntent);
    }

    /**
     * Opens the location source settings screen, with NEW_TASK for the same kind of non-Activity
     * start.
     */
    private static void launchLocationSettings(Context context) {
        Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(settingsIntent);
    }

    /**
     * Chooses CommentaryAction when any potential action has exactly that type, otherwise
     * ViewAction. It then runs performPotentialCTA with the application context.
     */
    private static void handleCricketCTA(Context context, CategoryModel category, Thing thing,
            PrestoCardLayout prestoCardLayout, Source source, int listPosition) {
        List<PotentialAction> potentialActionList = thing.getPotentialAction();
        String action = "ViewAction";
        if (potentialActionList != null) {
            for (PotentialAction potentialAction : potentialActionList) {
                if ("CommentaryAction".equals(potentialAction.getType())) {
                    action = "CommentaryAction";
                    break;
                }

            }
        }
        performPotentialCTA(context.getApplicationContext(), category, thing, prestoCardLayout,
                source, listPosition, action);
    }

    /**
     * Only the first potential action whose type equals actionType, ignoring case, is tried: the
     * break after handling it ends the outer loop even if nothing launched. The action list must
     * be non-null.
     */
    public static void performPotentialCTA(Context context, CategoryModel category, Thing thing,
            PrestoCardLayout prestoCardLayout, Source source, int listPosition, String actionType) {
        List<PotentialAction> potentialActionList = thing.getPotentialAction();
        boolean isLaunched = false;
        thing.getRefid();
        String thingJson = JsonUtils.ptModelToJson(thing);

        for (PotentialAction potentialAction : potentialActionList) {
            if (potentialAction.getType().equalsIgnoreCase(actionType)) {
                List<EntryPoint> allEntryPoints = potentialAction.getTarget();
                // Entry points that name the Xploree application are collected here so they take
                // priority over all other entry points.
                List<EntryPoint> xploreeEntryPoints = new ArrayList<EntryPoint>();
                boolean containsXploree = false;
                for (EntryPoint entryPoint : allEntryPoints) {
                    if (entryPoint.getActionApplication() != null
                            && entryPoint.getActionApplication().getName()
                            .equalsIgnoreCase(XPLOREE_APP_NAME)) {
                        xploreeEntryPoints.add(entryPoint);
                        containsXploree = true;
                    }
                }
                String url;
                // With no Xploree entry points, each entry point is tried in order. An immersive
                // one is sent to launchWebView and counts as launched; any other is passed to
                // launchAction until one reports success. An empty resolved URL makes launchAction
                // return true, which also ends the loop.
                if (!containsXploree) {
                    for (EntryPoint entryPoint : allEntryPoints) {
                        url = URLDecoder.getActualURL(context, thing, entryPoint, source.toString());
                        if (entryPoint.isImmersive()) {
                            launchWebView(context, url, false);
                            isLaunched = true;
                            break;
                        } else {
                            isLaunched = launchAction(context, url, thingJson, null);
                            if (isLaunched) {
                                break;
                            }
                        }
                    }
                } else {
                    // With Xploree entry points, only the first one is used, and its resolved
                    // URL's "layout" query parameter picks the view. Example: a URL ending in
                    // "?layout=flip" goes to launchFlippedView, while a missing or different value
                    // goes to launchImmerseView. Both count as launched.
                    for (EntryPoint entryPoint : xploreeEntryPoints) {
                        url = URLDecoder.getActualURL(context, thing, entryPoint, source.toString());
                        Uri cardActionUri = Uri.parse(url);
                        String layoutType = cardActionUri.getQueryParameter("layout");
                        if (layoutType != null && layoutType.equals("flip")) {
                            launchFlippedView(context, category, thing, prestoCardLayout, source, url, listPosition);
                        } else {
                            launchImmerseView(context, url, thing, source, listPosition);
                        }
                        isLaunched = true;
                        break;
                    }
                }
                break;
            }
        }

        // Reached when no action matched actionType, or when every non-Xploree, non-immersive
        // entry point failed to launch.
        if (!isLaunched) {
            Timber.e("Unable to launch cta for name %s ", thing.getName());
        }

    }

    /**
     * Search, home and home-view-more sources open the immersive view instead of flipping. Every
     * other source publishes a card-flip start event carrying the category, card layout and URL.
     * Source must be non-null.
     */
    private static void launchFlippedView(Context context, CategoryModel category, Thing thing,
            PrestoCardLayout prestoCardLayout, Source source, String url, int listPosition) {
        if (source.equals(Source.SEARCH) || source.equals(Source.HOME) || source.equals(Source.HOMEVIEWMORE)) {
            launchImmerseView(context, url, thing, source, listPosition);
        } else {
            com.priroto.xploree.publish.EventPublisher.publishCardFlipStartEvent(category, thing, prestoCardLayout, url);
        }
    }

    /**
     * Same flow as the four-argument launchAction, with two differences. It passes the Thing on to
     * the keyboard handler, and it asks launchActionIntent for feedback, so offline it shows a
     * toast and returns false, and an Activity context gets the slide-in transition when an
     * installed app handles the URL.
     */
    public static boolean launchAction(Context context, String url, String thingJson, String inputText,
            Thing thing) {

        // A null or empty URL counts as handled: it returns true without doing anything.
        if (TextUtils.isEmpty(url)) {
            return true;
        }

        String cleanUrl = url.trim();

        Uri actionUri = Uri.parse(cleanUrl);
        // The keyboard test uses the last path segment, not the host. Example: a URL ending in
        // "/keyboard?sub=fancyfonts" gives the segment "keyboard" and the sub value "fancyfonts".
        String actionHost = actionUri.getLastPathSegment();
        if ("keyboard".equalsIgnoreCase(actionHost)) {
            //Good to extract query param
            String keyboardAction = actionUri.getQueryParameter("sub");
            if (!TextUtils.isEmpty(keyboardAction)) {
                //Fetch all other query params
                Set<String> queryParams = actionUri.getQueryParameterNames();
                HashMap<String, String> queryParamAndValue = new HashMap<>();
                if (queryParams != null && !queryParams.isEmpty()) {
                    for (String key : queryParams) {
                        String value = actionUri.getQueryParameter(key);
                        // Parameters with empty values are dropped, and the map still includes
                        // "sub" itself.
                        if (!TextUtils.isEmpty(value)) {
                            queryParamAndValue.put(key, value);
                        }
                    }
                }

                // Only sub values that the keyboard cannot handle locally are published, as a
                // keyboard-screens event with the input text and parameters.
                if (!handleKeyboardActionIfPossible(keyboardAction, inputText, thing)) {
                    EventPublisher.publishKbScreensEvent(keyboardAction, inputText,
                            queryParamAndValue);
                }
            } else {
                // A keyboard URL without sub still reaches the final return true, so callers treat
                // it as handled.
                Timber.d("Query Parameter for %s is %s. So, not performing any action", "sub", keyboardAction);
            }

        } else {
            ChromeCustomTabsHelper mChromeCustomTabsHelper = ChromeCustomTabsHelper.getInstance();
            // Without any custom-tab provider the URL goes straight to an intent. With one, the
            // intent is used only as a fallback when opening the tab reports failure.
            if (!mChromeCustomTabsHelper.hasAnyCustomTabPackage(context)) {
                return launchActionIntent(context, cleanUrl, true, false);
            } else {
                Timber.d("CTA...Device chrome: has custom tab support...");
                if (!mChromeCustomTabsHelper.openCustomTabWithViewContext(context, cleanUrl, true,
                        thingJson, false)) {
                    return launchActionIntent(context, cleanUrl, true, false);
                }
            }
        }
        return true;
    }

    /**
     * Variant without a Thing: the keyboard handler receives null, and launchActionIntent runs
     * without feedback, so a missing network does not stop it and no toast or transition appears.
     * performPotentialCTA relies on its return value to decide whether to try the next entry
     * point.
     */
    public static boolean launchAction(Context context, String url, String thingJson, String inputText) {

        if (TextUtils.isEmpty(url)) {
            return true;
        }

        String cleanUrl = url.trim();

        Uri actionUri = Uri.parse(cleanUrl);
        String actionHost = actionUri.getLastPathSegment();
        if ("keyboard".equalsIgnoreCase(actionHost)) {
            //Good to extract query param
            String keyboardAction = actionUri.getQueryParameter("sub");
            if (!TextUtils.isEmpty(keyboardAction)) {
                //Fetch all other query params
                Set<String> queryParams = actionUri.getQueryParameterNames();
                HashMap<String, String> queryParamAndValue = new HashMap<>();
                if (queryParams != null && !queryParams.isEmpty()) {
                    for (String key : queryParams) {
                        String value = actionUri.getQueryParameter(key);
                        if (!TextUtils.isEmpty(value)) {
                            queryParamAndValue.put(key, value);
                        }
                    }
                }

                if (!handleKeyboardActionIfPossible(keyboardAction, inputText, null)) {
                    EventPublisher.publishKbScreensEvent(keyboardAction, inputText,
                            queryParamAndValue);
                }
            } else {
                Timber.d("Query Parameter for %s is %s. So, not performing any action", "sub", keyboardAction);
            }

        } else {
            ChromeCustomTabsHelper mChromeCustomTabsHelper = ChromeCustomTabsHelper.getInstance();
            if (!mChromeCustomTabsHelper.hasAnyCustomTabPackage(context)) {
                return launchActionIntent(context, cleanUrl, false, false);
            } else {
                Timber.d("CTA...Device chrome: has custom tab support...");
                if (!mChromeCustomTabsHelper.openCustomTabWithViewContext(context, cleanUrl, true,
                        thingJson, false)) {
                    return launchActionIntent(context, cleanUrl, false, false);
                }
            }
        }
        return true;
    }

    /**
     * Returns true when the keyboard handles the sub value itself, which suppresses the published
     * event. stickerFonts and fancyfonts return true even with their build flag off, so nothing
     * happens for them then. translation returns false with its flag off, so the event is
     * published instead. Matching is case-sensitive, unlike the keyboard segment check, and
     * unknown values return false.
     */
    private static boolean handleKeyboardActionIfPossible(String keyboardAction, String inputText, Thing thing) {
        if (!TextUtils.isEmpty(keyboardAction)) {
            switch (keyboardAction) {
                case "stickerFonts":
                    if (BuildConfig.TEXT_STICKER) {
                        XploreeExtensionManager.getInstance().showFancyFontsExtension(inputText, false, 1);
                    }
                    return true;
                case "fancyfonts":
                    if (BuildConfig.ENABLE_FANCY_FONTS) {
                        XploreeExtensionManager.getInstance().showFancyFontsExtension(inputText, false, 0);
                    }
                    return true;
                case "cricket":
                    XploreeExtensionManager.getInstance().showCricketExtensionInDeeplinkMode();
                    return true;
                case "discoveries":
                    XploreeExtensionManager.getInstance().showKeyboardDiscoveryExtension(inputText, thing);
                    return true;
                case "translation":
                    if (com.priroto.xploree.BuildConfig.ENABLE_WTW_TRANSLATION) {
                        XploreeExtensionManager.getInstance().showTranslationOptionExtension(inputText);
                        return true;
                    }
                    return false;
            }
        }
        return false;
    }

    /**
     * Opens cleanUrl with an ACTION_VIEW intent carrying a "Clear_Task" extra. A missing network
     * stops it with a toast and false only when showFeedback is set. If no installed activity
     * resolves the intent, the URL loads in ImmerseWebViewActivity instead, with CLEAR_TASK added
     * when clearTask is set. Any exception while starting is logged and yields false; otherwise
     * the result is true.
     */
    public static boolean launchActionIntent(Context context, String cleanUrl,
            boolean showFeedback, boolean clearTask) {

        if (!NetworkUtils.isConnectedToNetwork(context) && showFeedback) {
            Toast.makeText(context, context.getResources().getString(R.string.no_net_connection),
                    Toast.LENGTH_SHORT).show();
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because context may be the application context rather than an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setData(Uri.parse(cleanUrl));
        Bundle bundle = new Bundle();
        bundle.putBoolean("Clear_Task", clearTask);
        intent.putExtras(bundle);

        try {
            // If there is any Activity that catches the you may view intent
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                // Only an Activity can apply the slide-in transition, and it is applied only on
                // the feedback path.
                if ((context instanceof Activity) && showFeedback) {
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_right, 0);
                }
            } else {
                // If no Activity, just load the Webview
                intent = new Intent();
                intent.putExtra("uri", cleanUrl);
                intent.setClass(context.getApplicationContext(), ImmerseWebViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (clearTask) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                context.startActivity(intent);
            }
            return true;
        } catch (Exception exception) {
            Timber.e(exception, "Exception in launchWebsite ");
        }
        return false;
    }

    /**
     * Opens url in a Chrome custom tab when a provider exists, otherwise in
     * ImmerseWebViewActivity. Analytics events and the Source and card_position extras are skipped
     * for PRESTOTILE and null sources, and the category comes from getCategory. Offline it shows a
     * toast, records a FlipViewError event and returns before anything opens.
     */
    private static void launchImmerseView(final Context context, String url, Thing thing, Source source,
            int listPosition) {

        String firstURL;
        String category = getCategory(source);
        //Check for network first
        if (!NetworkUtils.isConnectedToNetwork(context)) {
            Toast.makeText(context, context.getResources().getString(R.string.no_net_connection), Toast.LENGTH_SHORT).show();
            if (null != source && !source.equals(Source.PRESTOTILE))
                DiscoveryAnalyticsUtils.publishFlipViewEvent(thing, category, "FlipViewError", "NoNetwork", listPosition);
            return;
        }

        // Any exception while opening is logged and swallowed, so callers get no signal that the
        // launch failed.
        try {
            firstURL = new StringBuffer(url).toString();
            // An empty URL returns silently, after the network check but before any analytics.
            if (TextUtils.isEmpty(firstURL)) {
                return;
            }

            ChromeCustomTabsHelper chromeCustomTabsHelper = ChromeCustomTabsHelper.getInstance();
            if (chromeCustomTabsHelper.hasAnyCustomTabPackage(context)) {
                String thingJson = JsonUtils.ptModelToJson(thing);
                if (null != source && !source.equals(Source.PRESTOTILE))
                    DiscoveryAnalyticsUtils.publishFlipViewEvent(thing, category, "FlipView", null, listPosition);
                chromeCustomTabsHelper.openCustomTabWithActivityContext(context, firstURL, thingJson, true, true);
            } else {
                Intent immersivePortraitIntent = new Intent();
                immersivePortraitIntent.putExtra("uri", url);
                if (null != source && !source.equals(Source.PRESTOTILE)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Source", category);
                    bundle.putInt("card_position", listPosition);
                    immersivePortraitIntent.putExtras(bundle);
                    com.priroto.xploree.publish.EventPublisher.publishThingEvent(thing);
                }
                immersivePortraitIntent.setClass(context.getApplicationContext(), ImmerseWebViewActivity.class);
                immersivePortraitIntent
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A search launch clears the existing task, so the web view starts in a fresh one.
                if (source != null && source.equals(Source.SEARCH))
                    immersivePortraitIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                context.startActivity(immersivePortraitIntent);

            }
        } catch (Exception exception) {
            Timber.e(exception,  "exception occurred in launchImmerseView");
        }
    }

    /**
     * Opens url in ImmerseWebViewActivity directly, bypassing custom tabs and the network check.
     * clearTask adds CLEAR_TASK to replace the existing task, and failures are only logged.
     */
    public static void launchWebView(Context context, String url, boolean clearTask) {
        try {
            Intent immersivePortraitIntent = new Intent();
            immersivePortraitIntent.putExtra("uri", url);
            immersivePortraitIntent.setClass(context.getApplicationContext(),
                    ImmerseWebViewActivity.class);
            immersivePortraitIntent
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (clearTask) {
                immersivePortraitIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            context.startActivity(immersivePortraitIntent);
        } catch (Exception exception) {
            Timber.e(exception, "Exception in launchWebsite in WebView ");
        }

    }

    /**
     * Uses the same last-path-segment test as launchAction, after trimming, so a URL that returns
     * true here is handled inside the keyboard there. Null or empty input gives false.
     */
    public static boolean isKeyboardUrl(String cleanUrl) {
        if (TextUtils.isEmpty(cleanUrl)) {
            return false;
        }
        Uri actionUri = Uri.parse(cleanUrl.trim());
        String actionHost = actionUri.getLastPathSegment();
        return ("keyboard".equalsIgnoreCase(actionHost));
    }

    /**
     * The first ViewAction that has targets decides the result through its first entry point
     * alone: true when that entry point names the Xploree application. Here the action type must
     * match "ViewAction" exactly, while the other methods ignore case.
     */
    public static boolean isImmerseView (Thing thing){
        for (PotentialAction potentialAction : thing.getPotentialAction()) {
            if (potentialAction.getType().equals("ViewAction")) {
                for (EntryPoint entryPoint : potentialAction.getTarget()) {

                    if(entryPoint.getActionApplication() != null && entryPoint.getActionApplication().getName().equalsIgnoreCase("Xploree")){
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;

    }

}
