/*
 * Builds and publishes analytics events for discovery cards (tiles). Each public method collects a
 * screen name, an event category, action and label, and numbered custom dimensions from a Thing
 * and, where given, its CategoryModel, then hands the event to AnalyticsPublisher. Screen names
 * come from getScreenNameForAnalytics and are prefixed with the shared source string when that
 * string contains "Blob". The source is static state written by setSource and read by the CTA,
 * category-view and tile events, so it must be set before those events if they are to carry it.
 * The recurring dimensions are 10 ref id, 12 alternate name, 14 intent[category], 15 stack
 * position, 16 viewed state, 17 source, 18 layout keyword and 19 seconds unviewed.
 */
package com.priroto.xploree.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.priroto.adaptxt.core.coreapi.KPTIntent;
import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.Analytics.GAConstants;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.discoveryengine.model.PotentialAction;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.constants.CardConstants;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.model.CategoryModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class DiscoveryAnalyticsUtils {
    /**
     * Screen-name prefix; the default branch of getScreenNameForAnalytics appends the thing's
     * type, so type "Event" gives "Prestotile.Event".
     */
    private static final String PRESTO_TITLE = "Prestotile.";
    private static final String PRESTO_NO_DISCOVERY = "Prestotile.NoDiscovery";
    private static final String PRESTO_ERROR = "Prestotile.Error";
    public static final String PRESTO_NO_LOCATION = "Prestotile.NoLocation";
    /**
     * Fallback screen name, used for example when a category has no things to derive a name from.
     */
    private static final String PRESTO_DEFAULT = "Presto.Default";

    /**
     * Shared by all callers because it is static; it is empty until setSource is called and is
     * prepended to screen names only when it contains "Blob".
     */
    private static String sBTSource = "";

    /**
     * Index of the thing in the model's list, found with equals, so the first match wins when
     * there are duplicates. Returns -1 when the model is null, its list is null or empty, or the
     * thing is absent; for example, list [a, b, c] and thing b give 1.
     */
    public static int getPositionInStack(CategoryModel model, Thing thing) {
        if (model != null) {
            List<Thing> modelList = model.getModelList();
            if (modelList != null && !modelList.isEmpty()) {
                if (modelList.contains(thing)) {
                    return modelList.indexOf(thing);
                }
            }
        }

        return -1;
    }

    /**
     * Chooses the screen name by framework type: 8 gives the no-location name, and 12 gives the
     * no-discovery name when the thing's name matches ignoring case, otherwise the error name. Any
     * other type gives the prefix plus getType(), so a null type yields "Prestotile.null". A null
     * thing yields the empty string.
     */
    public static String getScreenNameForAnalytics(Thing thing) {
        String screenNameForAnalytics = "";
        if (thing != null) {
            int frameworkType = DiscoveryConstants.getFrameworkType(thing);
            switch (frameworkType) {
                case 8:
                    screenNameForAnalytics = PRESTO_NO_LOCATION;
                    break;
                case 12:
                    if (thing.getName() != null && thing.getName().equalsIgnoreCase(GAConstants.Values.NO_DISCOVERY_NAME)) {
                        screenNameForAnalytics = PRESTO_NO_DISCOVERY;
                    } else {
                        screenNameForAnalytics = PRESTO_ERROR;
                    }
                    break;
                default:
                    screenNameForAnalytics = thing.getType();
                    screenNameForAnalytics = PRESTO_TITLE + screenNameForAnalytics;
                    break;
            }
        }

        return screenNameForAnalytics;
    }

    public static String getSource() {
        return sBTSource;
    }

    /**
     * Seconds between the model's found time and the thing's impression time, rounded to the
     * nearest whole second: 2500 ms gives 2.5, which rounds to "3". A negative gap gives a
     * negative count. Both arguments must be non-null.
     */
    private static String getUnviewedTimePeriod(CategoryModel model, Thing thing) {
        long timeInMillis = thing.getImpressionTimeMillis() - model.getFoundTimeMillis();
        double timeInSeconds = timeInMillis / 1000.0F;
        long lTimeInseconds = Math.round(timeInSeconds);
        String sTimeInseconds = Long.toString(lTimeInseconds);
        return sTimeInseconds;

    }

    /**
     * The thing must be non-null. The context only decides whether dimension 18, the layout
     * keyword read from the preserved configuration, is added.
     */
    public static void publishEventForAffiliateClick(Thing thing, Context context) {

        AnalyticsEvent screenViewEvent = AnalyticsPublisher.getScreenViewEvent("Prestotile.Refresh", "PrestoTile", "ShowMore", "AffiliateClick");
        // The intent followed by the category in brackets: intent "Food" and category "Dining"
        // give "Food[Dining]", and a null intent gives "[Dining]".
        screenViewEvent.addCustomDimension(14, (thing.getIntent() != null ? thing.getIntent() : "") + "[" + thing.getCategory() + "]");
        screenViewEvent.addCustomDimension(12, thing.getName());
        if (context != null) {
            String presoLayoutTypeKeyword = DiscoveryUtils.getGAKeywordForLayoutType(PreservedConfigurations.getPrestoLayoutType(context));
            screenViewEvent.addCustomDimension(18, presoLayoutTypeKeyword);
        }
        AnalyticsPublisher.publishEvent(screenViewEvent);
    }

    /**
     * Requires a non-null thing and a list in which position is a valid index and whose model at
     * that index has a non-null intent. The event is published with value -1, and its label is the
     * action name with whitespace removed, which is empty when no potential action qualifies.
     */
    public static void publishEventForCTA(List<CategoryModel> thingsList, int position, Thing thing, CardConstants.CardParts cardParts, int layoutType, Context context) {
        int type = DiscoveryConstants.getFrameworkType(thing);

        String bluetoothSource = getSource();
        // Any card part other than CARD_CTA is reported as IMAGE.
        String ctaLabel = cardParts == CardConstants.CardParts.CARD_CTA ? "CTA" : "IMAGE";
        List<PotentialAction> potentialAction = thing.getPotentialAction();
        String actionName = "";
        if (potentialAction != null && potentialAction.size() > 0) {

            // Framework type 5 takes its label from DiscoveryUtils. Other types use only the first
            // potential action, and only when its type is exactly "ViewAction". Whitespace is
            // stripped, so "View Menu" becomes "ViewMenu".
            if (type == 5) {
                actionName = DiscoveryUtils.getZomatoCTALabel(thing, context);
                actionName = actionName.replaceAll("\\s+", "");

            } else {
                PotentialAction potentialAction1 = potentialAction.get(0);
                if (potentialAction1.getType() != null && potentialAction1.getType().equals("ViewAction")) {
                    if (potentialAction1.getName() != null) {
                        actionName = potentialAction1.getName().replaceAll("\\s+", "");
                    }
                }
            }
        }
        Map<Integer, String> map = new HashMap<Integer, String>();
        // Error things report an empty ref id.
        map.put(10, (DiscoveryConstants.isErrorThing(thing)) ? "" : thing.getRefid());
        map.put(12, thing.getAlternateName());
        // The position is looked up in the model at the given index, so it is -1 when the thing is
        // not in that model's list.
        map.put(15, getPositionInStack(thingsList.get(position), thing) + "");
        KPTIntent intent = thingsList.get(position).getIntent();
        map.put(14,
                (intent.getIntentName() != null ? intent.getIntentName() : "") + "[" + intent.getCategoryName() + "]");
        map.put(17, bluetoothSource);
        map.put(18, DiscoveryUtils.getGAKeywordForLayoutType(layoutType));

        if (thing.isViewed()) {
            map.put(16, GAConstants.Values.VIEWED);
        } else {
            map.put(16, GAConstants.Values.UNVIEWED);
        }

        // Marketing cards leave out dimension 19.
        if (!DiscoveryUtils.isMarketingCard(type)) {
            map.put(19, getUnviewedTimePeriod(thingsList.get(position), thing));
        }

        StringBuilder screenName = new StringBuilder();

        String buildScreenNameForAnalytics = getScreenNameForAnalytics(thing);
        if (buildScreenNameForAnalytics == null) {
            buildScreenNameForAnalytics = PRESTO_DEFAULT;

        } else {

            // A Blob source takes precedence over the video prefix, so at most one prefix comes
            // before the screen name.
            if (bluetoothSource != null && bluetoothSource.contains("Blob")) {

                screenName.append(bluetoothSource + ".");
            } else if (DiscoveryUtils.isVideoExists(thing)) {
                screenName.append(GAConstants.ScreenNames.VIDEO).append(".");
            }

        }

        screenName.append(buildScreenNameForAnalytics);
        publishEventWithCustomDim(screenName.toString(), "PrestoTile", ctaLabel, actionName, -1, map);
    }

    /**
     * categoryModel and its intent must be non-null. The tab index is one-based, so position 0 is
     * reported as "1", and the event value is the model's current result count.
     */
    public static void publishEventForCategoryView(CategoryModel categoryModel, int position) {
        String bluetoothSource = getSource();
        Timber.d("source " + bluetoothSource + " tabindex " + position);
        String tabIndex = "" + (position + 1);
        final Map<Integer, String> dimensionMap = new HashMap<Integer, String>();
        String intentName = categoryModel.getIntent().getIntentName();
        dimensionMap.put(14, (intentName != null ? intentName : "") + "[" + categoryModel.getIntent().getCategoryName() + "]");
        dimensionMap.put(17, bluetoothSource);

        StringBuilder screenName;
        screenName = new StringBuilder();

        String buildScreenNameForAnalytics = null;
        // Only the first thing in the list decides the screen name; a null or empty list falls
        // back to the default name.
        if (categoryModel.getModelList() != null && !categoryModel.getModelList().isEmpty()) {
            buildScreenNameForAnalytics = getScreenNameForAnalytics(categoryModel.getModelList().get(0));
        }
        if (buildScreenNameForAnalytics == null) {
            buildScreenNameForAnalytics = PRESTO_DEFAULT;

        }

        // Unlike the CTA event, this path never adds a video prefix.
        if (bluetoothSource != null && bluetoothSource.contains("Blob")) {
            screenName.append(bluetoothSource + ".");
        }
        screenName.append(buildScreenNameForAnalytics);
        Timber.d("GA IntentView with " + buildScreenNameForAnalytics);
        publishEventWithCustomDim(screenName.toString(), "PrestoTile", "IntentView", tabIndex, categoryModel.getCurrentResultCount(), dimensionMap);

    }

    /**
     * Each map entry becomes a custom dimension keyed by its index. HashMap iteration order is
     * unspecified, so dimensions are added in no fixed order. A null or empty map publishes the
     * bare event.
     */
    public static void publishEventWithCustomDim(String screenName, final String category, final String action, final String label, final long value, Map<Integer, String> dimensionMap) {

        AnalyticsEvent event = AnalyticsPublisher.getScreenViewEvent(screenName, category, action, label, value);

        if (dimensionMap != null && !dimensionMap.isEmpty()) {

            for (Map.Entry<Integer, String> entry : dimensionMap.entrySet()) {
                event.addCustomDimension(entry.getKey(), entry.getValue());
            }

        }
        AnalyticsPublisher.publishEvent(event);
    }

    /**
     * source must be non-null because equalsIgnoreCase is called on it. Here source is passed as
     * the event category, category as the action and actionLabel as the label. Dimension 14
     * carries only the thing's category, without the intent.
     */
    public static void publishFlipViewEvent(Thing thing, String source, String category, String actionLabel, int positionInStack) {

        if (thing != null) {
            String screenName;
            // A source equal to the SEARCH name, ignoring case, gives "Search". "HomeScreenFeed"
            // keeps that name, and any other source falls back to "HomeScreen".
            if (source.equalsIgnoreCase(CTAPerformer.Source.SEARCH.name())) {
                screenName = "Search";
            } else {
                String value = "HomeScreen";
                if ("HomeScreenFeed".equalsIgnoreCase(source)) {
                    value = "HomeScreenFeed";
                }
                screenName = value;
            }
            AnalyticsEvent screenViewEvent = AnalyticsPublisher.getScreenViewEvent(screenName, source, category, actionLabel);
            String thingId = thing.getRefid();
            String thinName = thing.getAlternateName();
            screenViewEvent.addCustomDimension(10, thingId);
            screenViewEvent.addCustomDimension(12, thinName);
            screenViewEvent.addCustomDimension(14, thing.getCategory());
            screenViewEvent.addCustomDimension(15, String.valueOf(positionInStack));
            AnalyticsPublisher.publishEvent(screenViewEvent);
        }
    }

    /**
     * Ref id and alternate name (dimensions 10 and 12) are sent only when shouldSendDimension is
     * true. Dimension 14 comes from the thing itself because no model is passed.
     */
    public static void publishPrestTileEvent(Thing thing, String category, String actionLabel, String actionName, boolean shouldSendDimension, int layoutType) {
        if (thing != null) {
            String buildScreenNameForAnalytics = getScreenNameForAnalytics(thing);
            StringBuilder screenName = new StringBuilder();

            if (getSource() != null && getSource().contains("Blob")) {
                screenName.append(getSource() + ".");
            }
            AnalyticsEvent screenViewEvent = AnalyticsPublisher.getScreenViewEvent(screenName.append(buildScreenNameForAnalytics).toString(), category, actionLabel, actionName);
            String thingId = thing.getRefid();
            String thinName = thing.getAlternateName();
            if (shouldSendDimension) {
                screenViewEvent.addCustomDimension(10, thingId);
                screenViewEvent.addCustomDimension(12, thinName);
            }

            screenViewEvent.addCustomDimension(14,
                    (thing.getIntent() != null ? thing.getIntent() : "") + "[" + thing.getCategory() + "]");
            screenViewEvent.addCustomDimension(18, DiscoveryUtils.getGAKeywordForLayoutType(layoutType));
            AnalyticsPublisher.publishEvent(screenViewEvent);
        }
    }

    /**
     * Same shape as publishPrestTileEvent, but it always sends dimensions 10 and 12 and takes the
     * layout keyword from layoutMode.
     */
    public static void publishPrestoTileCalendarEvent(Thing thing, String category, String actionLabel, String actionName, int layoutMode) {
        if (thing != null) {
            String buildScreenNameForAnalytics = getScreenNameForAnalytics(thing);
            StringBuilder screenName = new StringBuilder();

            if (getSource() != null && getSource().contains("Blob")) {
                screenName.append(getSource() + ".");
            }
            AnalyticsEvent screenViewEvent = AnalyticsPublisher.getScreenViewEvent(screenName.append(buildScreenNameForAnalytics).toString(), category, actionLabel, actionName);
            String thingId = thing.getRefid();
            String thinName = thing.getAlternateName();
            screenViewEvent.addCustomDimension(10, thingId);
            screenViewEvent.addCustomDimension(12, thinName);
            screenViewEvent.addCustomDimension(18, DiscoveryUtils.getGAKeywordForLayoutType(layoutMode));

            screenViewEvent.addCustomDimension(14,
                    (thing.getIntent() != null ? thing.getIntent() : "") + "[" + thing.getCategory() + "]");
            AnalyticsPublisher.publishEvent(screenViewEvent);
        }
    }

    /**
     * The thing and the model must be non-null. Dimension 19 is always sent here, even for
     * marketing cards.
     */
    public static void publishPrestoTileErrorEvent(Thing thing, CategoryModel model, int layoutType) {
        KPTIntent intent = model.getIntent();
        int type = DiscoveryConstants.getFrameworkType(thing);
        // The label comes from DiscoveryUtils' label for error cards of this framework type.
        AnalyticsEvent screenViewEvent = AnalyticsPublisher.getScreenViewEvent(getScreenNameForAnalytics(thing), "PrestoTile", "Error", DiscoveryUtils.getLabelForErrorCards(type, thing));
        screenViewEvent.addCustomDimension(14,
                (intent.getIntentName() != null ? intent.getIntentName() : "") + "[" + intent.getCategoryName() + "]");
        screenViewEvent.addCustomDimension(18, DiscoveryUtils.getGAKeywordForLayoutType(layoutType));
        screenViewEvent.addCustomDimension(19, getUnviewedTimePeriod(model, thing));
        AnalyticsPublisher.publishEvent(screenViewEvent);
    }

    /**
     * Uses the fixed screen name "IME". Dimensions 14 and 16 are passed through as given, and the
     * index is sent as dimension 15.
     */
    public static void publishSearchEvent(Thing thing, String category, String actionLabel, String actionName, String dimension16, String dimension14, int index) {

        if (thing != null) {
            AnalyticsEvent screenViewEvent = AnalyticsPublisher.getScreenViewEvent("IME", category, actionLabel, actionName);
            String thingId = thing.getRefid();
            String thinName = thing.getAlternateName();
            if (screenViewEvent != null) {
                screenViewEvent.addCustomDimension(10, thingId);
                screenViewEvent.addCustomDimension(12, thinName);
                screenViewEvent.addCustomDimension(14, dimension14);
                screenViewEvent.addCustomDimension(15, String.valueOf(index));
                screenViewEvent.addCustomDimension(16, dimension16);
            }
            AnalyticsPublisher.publishEvent(screenViewEvent);
        }
    }

    // Events are only published while notifications are enabled for the app
    public static void sendGAEvents(final Context context, final String category, final String action, final String label) {

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        if (notificationManager.areNotificationsEnabled()) {
            AnalyticsPublisher.publishEvent(AnalyticsPublisher.getEvent(category, action, label));
        }

    }

    /**
     * Affects every later event that reads the source, for all callers, since the field is static.
     */
    public static void setSource(String source) {
        sBTSource = source;
    }

    /**
     * Applies the same notification gate as the three-argument overload and adds dimension 10 to
     * the event.
     */
    public static void sendGAEvents(final Context context, final String dimension10, final String category, final String eventAction, final String eventLabel) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        if (notificationManager.areNotificationsEnabled()) {
            AnalyticsEvent event = AnalyticsPublisher.getEvent(category, eventAction, eventLabel);
            event.addCustomDimension(10, dimension10);
            AnalyticsPublisher.publishEvent(event);
        }
    }

    /**
     * When a model is given, dimension 14 comes from the model's intent; otherwise it comes from
     * the thing. Further dimensions depend on actionLabel, matched ignoring case, and a null label
     * adds none of them.
     */
    public static void publishPrestTileEvent(Thing thing, String category, String actionLabel, String actionName, boolean shouldSendDimension, CategoryModel model, int layoutType) {
        if (thing != null) {
            // Computed up front; it is -1 when model is null.
            String dimension15 = getPositionInStack(model, thing) + "";
            String buildScreenNameForAnalytics = getScreenNameForAnalytics(thing);
            StringBuilder screenName = new StringBuilder();
            if (getSource() != null && getSource().contains("Blob")) {
                String blob = getSource();
                screenName.append(blob + ".");
            }
            AnalyticsEvent screenViewEvent = AnalyticsPublisher.getScreenViewEvent(screenName.append(buildScreenNameForAnalytics).toString(), category, actionLabel, actionName);
            String thingId = thing.getRefid();
            String thinName = thing.getAlternateName();
            if (shouldSendDimension) {
                screenViewEvent.addCustomDimension(10, thingId);
                screenViewEvent.addCustomDimension(12, thinName);
            }
            if (model != null) {
                KPTIntent intent = model.getIntent();
                screenViewEvent.addCustomDimension(14,
                        (intent.getIntentName() != null ? intent.getIntentName() : "") + "[" + intent.getCategoryName() + "]");
            } else {
                screenViewEvent.addCustomDimension(14,
                        (thing.getIntent() != null ? thing.getIntent() : "") + "[" + thing.getCategory() + "]");
            }

            if (actionLabel != null) {
                // Impression and flip-view labels add source, stack position and layout keyword.
                // They also add seconds unviewed when a model exists and the card is not a
                // marketing card.
                if (actionLabel.equalsIgnoreCase("Impression") || actionLabel.equalsIgnoreCase("FlipView") || actionLabel.equalsIgnoreCase("FlipViewError")) {
                    screenViewEvent.addCustomDimension(17, getSource());
                    screenViewEvent.addCustomDimension(15, dimension15);
                    screenViewEvent.addCustomDimension(18, DiscoveryUtils.getGAKeywordForLayoutType(layoutType));
                    int frameworkType = DiscoveryConstants.getFrameworkType(thing);
                    if (model != null && !DiscoveryUtils.isMarketingCard(frameworkType)) {
                        screenViewEvent.addCustomDimension(19, getUnviewedTimePeriod(model, thing));
                    }
                }
                // Impression, CTA and IMAGE add the viewed state, so an Impression event gets both
                // groups of dimensions.
                if (actionLabel.equalsIgnoreCase("Impression") || actionLabel.equalsIgnoreCase("CTA") || actionLabel.equalsIgnoreCase("IMAGE")) {

                    if (thing.isViewed()) {
                        screenViewEvent.addCustomDimension(16, GAConstants.Values.VIEWED);
                    } else {
                        screenViewEvent.addCustomDimension(16, GAConstants.Values.UNVIEWED);
                    }
                }

            }
            AnalyticsPublisher.publishEvent(screenViewEvent);
        }
    }

}
