/*
 * Static helpers for the home screen feed and its "view more" list. They count card impressions,
 * send click, share and show-all analytics events, launch related activities and pick a view
 * holder class for each adapter view type. Scroll handlers call computeFeedViewImpression or
 * computeViewMoreFeedImpression. These test each card's visibility and pass newly seen things to
 * the event senders, which also queue impression-tracking work. Three static sets, shared by every
 * caller in the process, make each thing count once until a reset method clears them. A static
 * model field carries the chosen component from launchViewMoreActivity to readers of
 * getViewMoreModel.
 */
package com.priroto.xploree.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.MeetPrestoActivity;
import com.priroto.xploree.activity.ViewMoreDetailsActivity;
import com.priroto.xploree.adapter.HomeScreenListAdapter;
import com.priroto.xploree.adapter.ViewMoreAdapter;
import com.priroto.xploree.app.DiscoveryCategoryStore;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.model.HomeScreenViewModel;
import com.priroto.xploree.share.KPTShare;
import com.priroto.xploree.viewholder.homeholder.BannerHomeHolder;
import com.priroto.xploree.viewholder.homeholder.FeedAdHolder;
import com.priroto.xploree.viewholder.homeholder.FeedArticleHolder;
import com.priroto.xploree.viewholder.homeholder.FeedCricketHolder;
import com.priroto.xploree.viewholder.homeholder.FeedDailyMotionCardHolder;
import com.priroto.xploree.viewholder.homeholder.FeedEcommerceCardHolder;
import com.priroto.xploree.viewholder.homeholder.FeedErrorHolder;
import com.priroto.xploree.viewholder.homeholder.FeedFoodEstablishmentHolder;
import com.priroto.xploree.viewholder.homeholder.FeedHumourHolder;
import com.priroto.xploree.viewholder.homeholder.FeedMeraEventHolder;
import com.priroto.xploree.viewholder.homeholder.FeedMusicAlbumHolder;
import com.priroto.xploree.viewholder.homeholder.FeedNoNetworkHolder;
import com.priroto.xploree.viewholder.homeholder.FeedScreeningEventHolder;
import com.priroto.xploree.viewholder.homeholder.FeedWeatherHolder;
import com.priroto.xploree.viewholder.homeholder.FooterAdHolder;
import com.priroto.xploree.viewholder.homeholder.GameHolder;
import com.priroto.xploree.viewholder.homeholder.HomeTitleHolder;
import com.priroto.xploree.viewholder.homeholder.HomeViewMoreHolder;
import com.priroto.xploree.viewholder.homeholder.OttHomeHolder;
import com.priroto.xploree.viewholder.homeholder.TrendingHomeHolder;
import com.priroto.xploree.workers.ImpressionTrackingWorker;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashSet;

import timber.log.Timber;

public class HomeScreenUtils {

    /**
     * Things already reported as feed impressions. Membership uses Thing's equals and hashCode,
     * and only resetImpressions clears the set.
     */
    private static HashSet<Thing> feedImpressionSet = new HashSet<>();
    /**
     * Banner things already reported; resetImpressions clears this set together with the feed set.
     */
    private static HashSet<Thing> bannerImpressionSet = new HashSet<>();
    /**
     * Things reported from the view-more list. Only resetHomeViewMoreImpressions clears this set,
     * so resetting the home feed leaves it untouched.
     */
    private static HashSet<Thing> viewMoreFeedImpressionSet = new HashSet<>();

    /**
     * Holds the model passed to launchViewMoreActivity(Context, HomeScreenViewModel) so the
     * started screen can read it through getViewMoreModel. Nothing here clears it; it stays set
     * until replaced.
     */
    private static HomeScreenViewModel viewMoreModel;

    /**
     * Walks every adapter position and asks the layout manager for its view. Positions that are
     * not laid out give null, fail both instanceof tests and are skipped. Relative-layout rows are
     * handled as feed cards, and a linear-layout row at the last position is handled as the
     * banner. Events follow only with a LinearLayoutManager and a HomeScreenListAdapter.
     */
    public static void computeFeedViewImpression(RecyclerView mHomeFeedList) {

        RecyclerView.LayoutManager layoutManager = mHomeFeedList
                .getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            RecyclerView.Adapter adapter = mHomeFeedList.getAdapter();
            if (adapter != null) {
                int itemCount = adapter.getItemCount();
                int position = 0;
                // Covers positions 0 to itemCount - 1. With an empty adapter itemCount is 0 and
                // the body never runs.
                while (position <= (itemCount - 1)) {

                    View childView = layoutManager.findViewByPosition(position);

                    if (childView instanceof RelativeLayout) {
                        //Feed
                        // view type ..it will be relative layout {CARD-> Relative Layout-> Other Views}
                        // otherwise it will be  {View type -> linear layout ->Other Views}
                        RelativeLayout childLayout = (RelativeLayout) childView;
                        // An empty relative layout has no card to measure, so it is skipped.
                        if (childLayout.getChildCount() > 0) {
                            View firstChild = childLayout.getChildAt(0);

                            //checking if the first child inside
                            // the relative layout is a "CARD"
                            boolean isVisibleEnough;
                            Context context = mHomeFeedList.getContext();
                            // Only a CardView first child counts, and the card's visibility, not
                            // the row's, decides, with threshold argument 100 passed to
                            // VisiblityChecker.
                            if (firstChild instanceof CardView) {

                                isVisibleEnough = VisiblityChecker.isVisibleEnough(firstChild, 100);
                                if (isVisibleEnough) {

                                    if (adapter instanceof HomeScreenListAdapter) {
                                        HomeScreenListAdapter homeScreenListAdapter
                                                = (HomeScreenListAdapter) adapter;

                                        // The adapter maps the flat list position to the component
                                        // model that owns it, and getPosInComponentModel gives the
                                        // offset inside that component; together they select the
                                        // thing on screen.
                                        HomeScreenViewModel model = homeScreenListAdapter
                                                .getComponentModel(position);


                                        if (model != null) {
                                            int pos = homeScreenListAdapter
                                                    .getPosInComponentModel(position);
                                            Thing thing = model.getCurrentThingInFeed(pos);
                                            // The reported position is one-based: if the model
                                            // returns 2, the event carries 3.
                                            int currentThingPosInFeed = model.getCurrentThingsPosInFeed(pos) + 1;
                                            if (thing != null) {
                                                trackUniqueImpressions(context, thing, currentThingPosInFeed);
                                            }
                                        }

                                    }

                                }

                            }
                        }
                    }

                    if (childView instanceof LinearLayout) {
                        // The banner check runs only for the final adapter position; linear-layout
                        // rows anywhere else are ignored.
                        if (position == (itemCount - 1)) {
                            boolean isVisibleEnough;
                            //Banner
                            isVisibleEnough = VisiblityChecker.isVisibleEnough(childView, 100);

                            Context context = mHomeFeedList.getContext();

                            if (isVisibleEnough) {
                                if (adapter instanceof HomeScreenListAdapter) {

                                    HomeScreenListAdapter homeScreenListAdapter
                                            = (HomeScreenListAdapter) adapter;

                                    HomeScreenViewModel model = homeScreenListAdapter
                                            .getComponentModel(position);
                                    if (model != null) {
                                        ArrayList<Thing> things = model.getThings();
                                        // Only the first thing of the banner model is reported,
                                        // always with position 1. The category string comes from
                                        // the model's name, so it is either "Sport" or "banner".
                                        if (things != null && !things.isEmpty()) {
                                            Thing thing = things.get(0);
                                            String action = HomeScreenUtils.getHomeScreenCategory(model);
                                            HomeScreenUtils.sendBannerImpressionEvent(context, thing, action, 1);
                                        }
                                    }//End of model
                                }
                            }

                        }

                    }


                    position++;
                }
            }

        }

    }

    /**
     * Reports only items the layout manager calls completely visible. A null list or an adapter
     * other than ViewMoreAdapter sends nothing. Indexes of things must match adapter positions,
     * since each position is looked up directly in the list.
     */
    public static void computeViewMoreFeedImpression(RecyclerView homeViewMoreFeedList, ArrayList<Thing> things) {
        RecyclerView.LayoutManager layoutManager = homeViewMoreFeedList
                .getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            RecyclerView.Adapter adapter = homeViewMoreFeedList.getAdapter();
            if (adapter instanceof ViewMoreAdapter) {

                if (things != null) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // Both calls return RecyclerView.NO_POSITION (-1) when no item is fully shown;
                    // the start >= 0 test in sendViewMoreScreenImpressionEvent then stops the loop
                    // at once.
                    int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();

                    sendViewMoreScreenImpressionEvent(firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition, things, linearLayoutManager);
                }
            }
        }

    }

    /**
     * NEW_TASK lets a non-activity context start the screen, and with MULTIPLE_TASK a fresh task
     * is made each time. EXCLUDE_FROM_RECENTS keeps that task out of the recent apps list.
     */
    public static void launchMeetPrestoActivity(Context context) {
        Intent intent = new Intent(context, MeetPrestoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    public static void launchPrestoCardsActivity(Context context) {
        // Resolved through an implicit action built from the package name plus ".prestocards", so
        // the target must declare that action in an intent filter. The flags match
        // launchMeetPrestoActivity.
        Intent i = new Intent(context.getPackageName() + ".prestocards");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        i.putExtra("source", "HomeScreen");
        context.startActivity(i);
    }

    /**
     * Same launch as the one-argument overload, adding the icon id and the category limit from
     * DiscoveryCategoryStore as extras.
     */
    public static void launchPrestoCardsActivity(Context context, int icon_id) {
        Intent i = new Intent(context.getPackageName() + ".prestocards");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        i.putExtra("intenticon_id_extra", icon_id);
        i.putExtra("source", "HomeScreen");
        i.putExtra("max_intents_to_show", DiscoveryCategoryStore.getMaxCategoriesToShow());
        context.startActivity(i);
    }

    /**
     * The model travels through the static field, not the intent, so it is set before
     * startActivity. NEW_TASK lets a non-activity context start the screen.
     */
    public static void launchViewMoreActivity(Context context, HomeScreenViewModel model) {
        setViewMoreModel(model);
        Intent intent = new Intent(context, ViewMoreDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Passes the category as intent extras instead of the static model; the list position goes
     * under the "category_id" key.
     */
    public static void launchViewMoreActivity(Context context, String category_name, String category_display_name, int icon_id, int position, String iconURL) {
        Intent intent = new Intent(context, ViewMoreDetailsActivity.class);
        intent.putExtra("category_name", category_name);
        intent.putExtra("category_display_name", category_display_name);
        intent.putExtra("intenticon_id", icon_id);
        intent.putExtra("category_id", position);
        intent.putExtra("toolbar_image_path", iconURL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Maps an adapter view type to its holder. Types 1000 to 1003 appear only in this mapping, and
     * pairs such as 5 and 10 share a holder. Every branch creates a holder and unlisted types fall
     * back to FeedArticleHolder, so the result is never null.
     */
    public static RecyclerView.ViewHolder getHomeViewHolder(int viewType, View v) {

        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 1000:
                viewHolder = new HomeTitleHolder(v);
                break;
            case 1001:
                viewHolder = new BannerHomeHolder(v);
                break;
            case 1002:
                viewHolder = new TrendingHomeHolder(v);
                break;
            case 1003:
                viewHolder = new HomeViewMoreHolder(v);
                break;
            case 16:
                viewHolder = new FeedDailyMotionCardHolder(v);
                break;
            case 35:
                viewHolder = new OttHomeHolder(v);
                break;
            case 25:
                viewHolder = new FeedHumourHolder(v);
                break;
            case 24:
                viewHolder = new FeedMusicAlbumHolder(v);
                break;
            case 23:
                viewHolder = new FeedArticleHolder(v);
                break;
            case 2:
                viewHolder = new FeedCricketHolder(v);
                break;
            case 26:
                viewHolder = new FeedScreeningEventHolder(v);
                break;
            case 27:
                viewHolder = new FeedWeatherHolder(v);
                break;
            case 32:
                viewHolder = new FeedAdHolder(v);
                break;
            case 5:
            case 10:
                viewHolder = new FeedFoodEstablishmentHolder(v);
                break;
            case 17:
            case 18:
                viewHolder = new FeedEcommerceCardHolder(v);
                break;
            case 19:
                viewHolder = new FeedMeraEventHolder(v);
                break;
            case 33:
                viewHolder = new FooterAdHolder(v);
                break;
            case 36:
                viewHolder = new GameHolder(v);
                break;

            default:
                viewHolder = new FeedArticleHolder(v);
                break;
        }

        return viewHolder;
    }

    /**
     * View-more counterpart of getHomeViewHolder. It has no entries for 1000 to 1003, 33, 35 or
     * 36, so those reach the FeedArticleHolder default. It adds 11 and 12 for the no-network and
     * error holders.
     */
    public static RecyclerView.ViewHolder getHomeViewMoreViewHolder(int viewType, View v) {

        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 16:
                viewHolder = new FeedDailyMotionCardHolder(v);
                break;
            case 25:
                viewHolder = new FeedHumourHolder(v);
                break;
            case 24:
                viewHolder = new FeedMusicAlbumHolder(v);
                break;
            case 23:
                viewHolder = new FeedArticleHolder(v);
                break;
            case 2:
                viewHolder = new FeedCricketHolder(v);
                break;
            case 26:
                viewHolder = new FeedScreeningEventHolder(v);
                break;
            case 27:
                viewHolder = new FeedWeatherHolder(v);
                break;
            case 12:
                viewHolder = new FeedErrorHolder(v);
                break;
            case 11:
                viewHolder = new FeedNoNetworkHolder(v);
                break;
            case 32:
                viewHolder = new FeedAdHolder(v);
                break;
            case 5:
            case 10:
                viewHolder = new FeedFoodEstablishmentHolder(v);
                break;
            case 17:
            case 18:
                viewHolder = new FeedEcommerceCardHolder(v);
                break;
            case 19:
                viewHolder = new FeedMeraEventHolder(v);
                break;
            default:
                viewHolder = new FeedArticleHolder(v);
                break;
        }

        return viewHolder;
    }

    /**
     * Clears the feed and banner sets so those things can be reported again; the view-more set
     * needs resetHomeViewMoreImpressions.
     */
    public static void resetImpressions() {
        feedImpressionSet.clear();
        bannerImpressionSet.clear();
    }

    /**
     * Builds a HomeScreen event with the given action and event name. It attaches refid, bracketed
     * category, a name and the position as custom dimensions 10, 14, 12 and 15. Things that
     * DiscoveryConstants.isErrorThing flags send nothing.
     */
    public static void sendHomeScreenEvent(Thing thing, String gaAction, String event, int clickPosition) {

        if (!DiscoveryConstants.isErrorThing(thing)) {
            AnalyticsEvent eventObj = AnalyticsPublisher.getScreenViewEvent("HomeScreen",
                    "HomeScreen",
                    gaAction,
                    event);
            if (eventObj != null) {
                String refid = thing.getRefid();
                String cat = thing.getCategory();
                // The category is wrapped in brackets, so "Sport" becomes "[Sport]"; by string
                // concatenation a null category gives "[null]".
                String catName = "[" + cat + "]";
                String name = thing.getAlternateName();
                // The alternate name is preferred, and the provider's name is used when it is
                // absent. With no provider either, the name dimension gets null.
                if (name == null) {
                    if (thing.getProvider() != null) {
                        name = thing.getProvider().getName();
                    }
                }

                eventObj.addCustomDimension(10, refid);
                eventObj.addCustomDimension(14, catName);// category name of the card
                eventObj.addCustomDimension(12, name);
                eventObj.addCustomDimension(15, String.valueOf(clickPosition));
            }
            AnalyticsPublisher.publishEvent(eventObj);
        }
    }

    public static void setViewMoreModel(HomeScreenViewModel viewMoreModel) {
        HomeScreenUtils.viewMoreModel = viewMoreModel;
    }

    /**
     * Performs the card's call to action first and then logs the click, both with the one-based
     * position: a tap at index 4 is performed and reported as 5. View-more clicks go to the
     * HomeScreenFeed event; others go to the HomeScreen event with gaAction.
     */
    public static void generateCTA(Context context, String gaAction, Thing thing, int clickPosition, boolean isFromViewMore) {
        CTAPerformer.Source source = isFromViewMore ? CTAPerformer.Source.HOMEVIEWMORE : CTAPerformer.Source.HOME;
        CTAPerformer.performCTA(context, null, thing, null, source, clickPosition + 1);
        if (isFromViewMore) {
            sendViewMoreHomeScreenEvent(context, thing, "Click", clickPosition + 1);
        } else {
            sendHomeScreenEvent(thing, gaAction, "Click", clickPosition + 1);
        }
    }

    public static HomeScreenViewModel getViewMoreModel() {
        return viewMoreModel;
    }

    /**
     * Exact, case-insensitive match: "Sport" or "sport" gives "Carousel", while "banner" or
     * anything else gives "Banner".
     */
    public static String getGAAction(String category) {
        return category.equalsIgnoreCase("Sport") ? "Carousel" : "Banner";
    }

    /**
     * Case-sensitive substring test: a name such as "Sports" gives "Sport" and any other name
     * gives "banner". These two values are what getGAAction receives from the banner path.
     */
    public static String getHomeScreenCategory(HomeScreenViewModel model) {
        return !model.getCategoryName().contains("Sport") ? "banner" : "Sport";
    }

    /**
     * Ignores null input, ad things and things already in bannerImpressionSet. Otherwise it
     * records the thing, sends an Impression event and queues impression-tracking workers tagged
     * with the HOME source. Recording first makes a repeat call for the same thing do nothing.
     */
    public static void sendBannerImpressionEvent(Context context, Thing thing, String category, int position) {
        if (category != null && thing != null) {
            if (!isAdViewType(thing) && !bannerImpressionSet.contains(thing)) {
                bannerImpressionSet.add(thing);
                String gaAction = HomeScreenUtils.getGAAction(category);
                sendHomeScreenEvent(thing, gaAction, "Impression", position);
                XploreeWorkManager.addWorkers(ImpressionTrackingWorker.getWorkRequests(thing, context,
                        CTAPerformer.Source.HOME.toString()));
            }
        }
    }

    /**
     * Feed counterpart of sendBannerImpressionEvent, using feedImpressionSet and the action
     * "Feed". The thing is added before the event is sent, so repeated scroll callbacks report it
     * once.
     */
    private static void trackUniqueImpressions(Context context, Thing thing, int currentThingPosInFeed) {

        if (context == null || thing == null || isAdViewType(thing) || feedImpressionSet.contains(thing)) {
            return;
        }

        feedImpressionSet.add(thing);
        Timber.d("trcking impression for : category " + thing.getCategory());
        Timber.d("trcking impression for : name " + thing.getAlternateName());
        Timber.d("*************");
        sendHomeScreenEvent(thing, "Feed", "Impression", currentThingPosInFeed);
        XploreeWorkManager.addWorkers(ImpressionTrackingWorker.getWorkRequests(thing, context,
                CTAPerformer.Source.HOME.toString()));
    }

    /**
     * Ad things are never counted as impressions. The type is compared by exact, case-sensitive
     * string.
     */
    private static boolean isAdViewType(Thing thing) {
        String type = thing.getType();
        switch (type) {
            case "HomeBannerAd":
            case "HomeFeedAd":
            case "HomeCarouselAd":
                return true;
            default:
                return false;
        }
    }

    /**
     * Framework type 2 is reported as "Carousel" and any other value as "Feed".
     */
    private static String getShareAction(Thing thing) {
        return DiscoveryConstants.getFrameworkType(thing) == 2 ?
                "Carousel" : "Feed";
    }

    /**
     * Sharing is asynchronous: the event is sent only when the observable emits true, and it
     * carries the one-based position. The observer is not kept, so it ends only through onError or
     * onComplete, where it disposes itself.
     */
    public static void shareCard(Context context, Thing thing, int position, boolean isFromViewMoreFeed) {

        KPTShare.getSharePTCardObservable(thing, context).subscribe(new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    if (isFromViewMoreFeed) {
                        sendViewMoreHomeScreenEvent(context, thing, "Share", (position + 1));
                    } else {
                        String action = getShareAction(thing);
                        sendHomeScreenEvent(thing, action, "Share", (position + 1));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "Error while sharing the card in feed");
                dispose();
            }

            @Override
            public void onComplete() {
                dispose();
            }
        });
    }

    /**
     * Sends a fixed HomeScreen "Carousel" event labelled "ShowAll", with no custom dimensions.
     */
    public static void sendShowAllEvent() {
        AnalyticsEvent eventObj = AnalyticsPublisher.getScreenViewEvent("HomeScreen",
                "HomeScreen",
                "Carousel",
                "ShowAll");
        AnalyticsPublisher.publishEvent(eventObj);
    }

    public static void resetHomeViewMoreImpressions() {
        viewMoreFeedImpressionSet.clear();
    }

    /**
     * Error event for the view-more screen. Category dimension 14 is added only when a name is
     * given.
     */
    public static void sendViewMoreErrorEvent(String eventLabel, String catName) {
        AnalyticsEvent viewMoreEvent = AnalyticsPublisher.getScreenViewEvent("HomeScreenFeed",
                "HomeScreenFeed",
                "Error",
                eventLabel);
        if (catName != null)
            viewMoreEvent.addCustomDimension(14, catName);
        AnalyticsPublisher.publishEvent(viewMoreEvent);
    }

    /**
     * Checks positions from first to last completely visible, stopping at a negative start or at
     * the end of things. Each new non-ad thing whose view is a CardView passing the check with 100
     * is recorded, reported one-based and queued for tracking with the HOMEVIEWMORE source.
     * Example: first 2, last 4 and five things check indexes 2, 3 and 4 and report them as 3, 4
     * and 5.
     */
    public static void sendViewMoreScreenImpressionEvent(int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition, ArrayList<Thing> things, LinearLayoutManager layoutManager) {
        //tracking impressions for the completely visible items
        int start = firstCompletelyVisibleItemPosition;
        while (start >= 0 && start <= lastCompletelyVisibleItemPosition && start < things.size()) {
            Thing thing = things.get(start);
            if (thing != null && !isAdViewType(thing) && !viewMoreFeedImpressionSet.contains(thing)) {
                // Unlike the feed pass, the item view itself must be the CardView. A thing that
                // fails is not recorded, so a later scroll can still report it.
                View childView = layoutManager.findViewByPosition(start);
                //here manualy computed the view visibility
                if (childView instanceof CardView) {
                    boolean isVisibleEnough = VisiblityChecker.isVisibleEnough(childView, 100);
                    if (isVisibleEnough) {
                        viewMoreFeedImpressionSet.add(thing);
                        sendViewMoreHomeScreenEvent(childView.getContext(), thing, "Impression", start + 1);
                        XploreeWorkManager.addWorkers(ImpressionTrackingWorker.getWorkRequests(
                                thing, childView.getContext(), CTAPerformer.Source.HOMEVIEWMORE.toString()));
                    }
                }
            }
            start++;
        }
    }

    /**
     * Same dimensions as sendHomeScreenEvent, but under HomeScreenFeed with no separate action.
     * The event is published only when the builder returns one.
     */
    private static void sendViewMoreHomeScreenEvent(Context context, Thing thing, String event, int position) {

        if (!DiscoveryConstants.isErrorThing(thing)) {
            AnalyticsEvent eventObj = AnalyticsPublisher.getScreenViewEvent("HomeScreenFeed",
                    "HomeScreenFeed",
                    event);
            if (eventObj != null) {
                String refid = thing.getRefid();
                String categoryName = thing.getCategory();
                // The category label comes from the category_name_format_str resource, which is
                // why this path needs a non-null context.
                String gaCategoryLabel = String.format(context.getResources().getString(R.string.category_name_format_str), categoryName);
                String provider = thing.getAlternateName();
                if (provider == null) {
                    if (thing.getProvider() != null) {
                        provider = thing.getProvider().getName();
                    }
                }
                eventObj.addCustomDimension(10, refid);
                eventObj.addCustomDimension(14, gaCategoryLabel);
                eventObj.addCustomDimension(12, provider);
                eventObj.addCustomDimension(15, String.valueOf(position));
                AnalyticsPublisher.publishEvent(eventObj);
            }
        }
    }
}
