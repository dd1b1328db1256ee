/*
 * Shows a horizontal strip of mini cards fetched from the discovery engine for the latest search
 * intent that arrives on the event bus. subScribeToSearchDiscoveries listens for
 * SearchDiscoveryEvent on the main thread and picks the first category intent with a positive
 * intenticon id. shouldTriggerDiscoveries then decides whether to fetch, and getDiscovories loads
 * and filters the things and hands them to setRecommendations, which builds the adapter, shows the
 * strip and posts two icon animations for the first card. Scroll state changes report card
 * impressions into a static set that clearImpressions publishes and empties. prevIntent,
 * currIntent and preservedIntent are static too, so all instances share them, and each subscribe
 * should be paired with unSubscribeToSearchDiscoveries to dispose the three subscriptions.
 */
package com.priroto.xploree.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.priroto.adaptxt.core.coreapi.KPTIntent;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.PreserveSearchContextEvent;
import com.priroto.api.view.UniversalImageView;
import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.discoveryengine.DiscoveryEngine;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.BuildConfig;
import com.priroto.xploree.adapter.MiniCardsViewAdapter;
import com.priroto.xploree.app.DiscoveryCategoryStore;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.event.SearchDiscoveryEvent;
import com.priroto.xploree.factory.MiniCardLayoutFactory;
import com.priroto.xploree.firebase.KptFirebaseRemoteConfig;
import com.priroto.xploree.helper.MiniCardLinearLayoutManager;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.utils.CTAPerformer;
import com.priroto.xploree.utils.DeviceInfoProvider;
import com.priroto.xploree.utils.DiscoveryAnalyticsUtils;
import com.priroto.xploree.utils.PreservedConfigurations;
import com.priroto.xploree.utils.VisiblityChecker;
import com.priroto.xploree.workers.ImpressionTrackingWorker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;

import com.priroto.xploree.R;
import timber.log.Timber;

/**
 * Search discovery strip showing mini cards for the current search intent
 */

public class KPTSearchDiscoveryView {
    private Context mContext;
    private RecyclerView miniCardsRecyclerView;
    private LinearLayout mSearchDiscoveryLayout;
    private LinearLayout mEntireLayout;
    /**
     * Pending discovery-engine request; disposed before each new fetch and on unsubscribe, so a
     * late result for an older intent cannot replace newer cards.
     */
    private Disposable discoverySubscription;
    private Disposable discoveryCombinerSubscriber;
    /**
     * Starts from the build flag and is overwritten whenever the remote config value arrives; read
     * on each SearchDiscoveryEvent, where false hides the strip.
     */
    private boolean showRecommendations;
    /**
     * When true, shouldTriggerDiscoveries fetches only for intents marked latest and ignores the
     * previous-context setting.
     */
    private boolean showCricketDiscoveries;
    /**
     * Attached to the recycler view only in portrait, by setRecommendations.
     */
    private SnapHelper miniCardSnapHelper;
    private Disposable preserveSearchIntentSubscription;

    /**
     * Last matching intent seen, whether or not it caused a fetch; compared with the next one when
     * previous context is enabled, and set to null by resetContext so the next matching intent
     * fetches.
     */
    private static KPTIntent prevIntent;
    /**
     * Intent whose cards are being shown; supplies the analytics labels for clicks and impressions
     * and is copied to preservedIntent on PreserveSearchContextEvent.
     */
    private static KPTIntent currIntent;
    /**
     * Things already reported as impressions; static so that the check in the static
     * trackImpression covers every instance, and emptied only by clearImpressions.
     */
    private static HashSet<Thing> recordedImpressionCardSet = new HashSet<>();
    /**
     * Snapshot of currIntent taken on each PreserveSearchContextEvent, written on a computation
     * thread.
     */
    private static KPTIntent preservedIntent;

    /**
     * Posted 50 ms after the cards are set: hides the intenticon in the card at adapter position 0
     * and shows the xploree image with the fade_out animation.
     */
    private Runnable xploreeRunnable = new Runnable() {
        @Override
        public void run() {
            setXploreeAnimation();
        }
    };

    /**
     * Posted 550 ms after the cards are set, 500 ms after xploreeRunnable, and swaps the first
     * card back: hides the xploree image and fades the intenticon in.
     */
    private Runnable intenticonRunnable = new Runnable() {
        @Override
        public void run() {
            setIntenticonAnimation();
        }
    };

    /**
     * Creates the search discovery bar
     *
     * @param context
     */
    public KPTSearchDiscoveryView(Context context) {
        mContext = context;
        // Builds the view hierarchy at once, so getSearchDiscoveryView returns a populated layout
        // right after construction.
        initSearchDiscoveryStrip();
    }

    /**
     * inflate layout and initialize view
     */
    private void initSearchDiscoveryStrip() {
        // Outer wrapper returned by getSearchDiscoveryView; setVisibility acts on this wrapper,
        // not on the inflated bar inside it.
        mSearchDiscoveryLayout = new LinearLayout(mContext);
        // Inflated without a parent, so the bar gets no layout params from the XML root and they
        // are set explicitly below.
        mEntireLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.search_discovery_bar, null);
        mSearchDiscoveryLayout.addView(mEntireLayout);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        mEntireLayout.setLayoutParams(params);
        mEntireLayout.setGravity(Gravity.CENTER);

        miniCardsRecyclerView = mEntireLayout.findViewById(R.id.recommendations_recyclerView);
        // Impressions are reported from this listener each time the scroll state changes, not on
        // every scrolled pixel.
        miniCardsRecyclerView.addOnScrollListener(scrollListener);
        // Horizontal and not reversed; the layout manager also receives the recycler view it lays
        // out.
        MiniCardLinearLayoutManager layoutManager = new MiniCardLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setMiniCardsRecyclerView(miniCardsRecyclerView);
        miniCardsRecyclerView.setLayoutManager(layoutManager);

        // Created once here and attached or detached in setRecommendations according to
        // orientation.
        miniCardSnapHelper = new LinearSnapHelper();

    }

    /**
     * Moves one card per fling. Example: first visible position 3 with positive velocityX scrolls
     * smoothly to 4; last visible 5 with negative or zero velocityX scrolls to 4. Returning false
     * lets RecyclerView still run its own fling.
     */
    private RecyclerView.OnFlingListener flingListener = new RecyclerView.OnFlingListener() {
        @Override
        public boolean onFling(int velocityX, int velocityY) {

            // The cast relies on the MiniCardLinearLayoutManager set in initSearchDiscoveryStrip.
            MiniCardLinearLayoutManager miniCardLinearLayoutManager = (MiniCardLinearLayoutManager) miniCardsRecyclerView.getLayoutManager();

            int pos;

            if (velocityX>0){

                // Scroll to next
                pos = miniCardLinearLayoutManager.findFirstVisibleItemPosition() + 1;

            } else {
                // A zero horizontal velocity also takes this branch.
                pos = miniCardLinearLayoutManager.findLastVisibleItemPosition() - 1;
            }

            // Targets outside 0 to itemCount - 1, such as -1 when only the first card is visible,
            // are ignored.
            if (pos >= 0 && pos < miniCardLinearLayoutManager.getItemCount()) {
                miniCardsRecyclerView.smoothScrollToPosition(pos);
            }
            return false;
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Also returns early when no layout manager is set, since instanceof is false for
            // null.
            if (!(layoutManager instanceof LinearLayoutManager)) {
                return;
            }

            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter == null) {
                return;
            }

            final int itemCount = adapter.getItemCount();

            // Skips adapter position 0 and the last position; position i is read as thing i - 1.
            // Example: 5 adapter items check positions 1 to 3, which map to things 0 to 2.
            for (int i = 1; i < itemCount - 1; i++) {
                View view = layoutManager.findViewByPosition(i);
                // 60 is the visibility threshold passed to VisiblityChecker; cards below it are
                // not counted.
                if (!VisiblityChecker.isVisibleEnough(view, 60)) {
                    continue;
                }

                if (adapter instanceof MiniCardsViewAdapter) {
                    Thing thing = ((MiniCardsViewAdapter) adapter).getThing(i - 1);
                    if (thing == null) {
                        continue;
                    }

                    // Only positions 1 to 9 are reported, and at most one impression is sent for
                    // each scroll state change, because the loop stops at the first visible card
                    // that qualifies and is not yet recorded.
                    if (i != 0 && i <= 9 && !recordedImpressionCardSet.contains(thing)) {
                        trackImpression(thing, i, recyclerView.getContext());
                        break;
                    }
                }
            }
        }
    };

    /**
     * Method to clear and publish recorded impressions
     */
    private void clearImpressions() {
        // Publishes a copy of the set, so clearing it right after does not empty the list that was
        // handed to the publisher.
        EventPublisher.publishThingsStateUpdateEvent(new ArrayList<>(recordedImpressionCardSet));
        recordedImpressionCardSet.clear();
    }

    /**
     * Method to fetch and show discoveries for the given intent
     *
     * @param intent
     */
    private void getDiscovories(KPTIntent intent) {

        // Drops any earlier request so only the newest intent's results reach setRecommendations.
        if(null != discoverySubscription) {
            discoverySubscription.dispose();
        }

        // A search screen event is published on every fetch, including ones that later hide the
        // strip.
        EventPublisher.publishScreenEvent("search");

        // The engine takes the sentiment as text, e.g. 0.5 is sent as "0.5".
        String intentSentiment = Double.toString(intent.getSentimentValue());

        discoverySubscription = DiscoveryEngine.getDiscoveries(intent.getIntentName(), intent.getattributesMap(), intent.getCategoryName(),
                intentSentiment, intent.getKeyword(), intent.isPublicKeyword(), DeviceInfoProvider.getDeviceInfo(mContext), true, true)
                .flatMap(new Function<List<Thing>, Observable<List<Thing>>>() {
                    @Override
                    public Observable<List<Thing>> apply(List<Thing> things) throws Exception {
                        if (things == null && things.isEmpty()) {
                            return Observable.error(new Exception("Error while getting search results"));
                        }

                        // Builds a new list that keeps the engine's order and leaves out every
                        // thing whose framework type is 13, 8, 12 or 11.
                        ListIterator<Thing> thingListIterator = things.listIterator();
                        List<Thing> thingsList = new ArrayList<>();
                        while (thingListIterator.hasNext()) {
                            Thing thing = thingListIterator.next();
                            int type = DiscoveryConstants.getFrameworkType(thing);
                            if (type != 13 && type != 8 &&
                                    type != 12 && type != 11) {
                                thingsList.add(thing);
                            }
                        }
                        return Observable.just(thingsList);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<List<Thing>>() {
                    @Override
                    public boolean test(List<Thing> things) throws Exception {
                        // Runs on the main thread after observeOn, so it can hide the strip; an
                        // empty filtered list hides it and stops the chain, leaving the previous
                        // adapter in place but hidden.
                        if (things.isEmpty()) {
                            KPTSearchDiscoveryView.this.setVisibility(View.GONE);
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<List<Thing>>() {
                               @Override
                               public void accept(List<Thing> nearbySportsEventList) {
                                   // The first thing receives the intent's intenticon id before
                                   // the adapter is built from the list.
                                   nearbySportsEventList.get(0).setIntenticonId(intent.getIntenticonId());
                                   setRecommendations(nearbySportsEventList, intent.getIntenticonId());
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Timber.e(throwable, "Error while showing results");
                                // Any failure in the fetch hides the whole strip rather than
                                // leaving stale cards visible.
                                KPTSearchDiscoveryView.this.setVisibility(View.GONE);
                            }
                        });
    }

    /**
     * Removes items of framework type 8 and returns false if the list
     * contains an item of framework type 11 or 12
     *
     * @param things
     * @return
     */
    private boolean checkIfValidDiscoveries(List<Thing> things) {
        if (things != null) {
            for (Thing thing : things) {

                int type = DiscoveryConstants.getFrameworkType(thing);

                if (type == 8) {
                    things.remove(thing);
                }

                // Returns on the first thing of type 11 or 12, so the things after it are not
                // examined.
                if (type == 11 || type == 12) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * @return SearchDiscoveryView
     */
    public LinearLayout getSearchDiscoveryView() {
        return mSearchDiscoveryLayout;
    }

    /**
     * Method used to reset search context and clear recorded impressions
     */
    public void resetContext() {
        // With prevIntent null, compareIntents returns false, so the next matching intent fetches
        // when previous context is enabled.
        prevIntent = null;
        // Publishes the recorded impressions and empties the set, so the same things can be
        // reported again afterwards.
        clearImpressions();
    }

    /**
     * Method to flag cricket discoveries flag
     *
     * @param showCricketDiscoveries
     */
    public void setShowCricketDiscoveries(boolean showCricketDiscoveries) {
        this.showCricketDiscoveries = showCricketDiscoveries;
    }

    /**
     * Method to set visibility of the search discovery strip
     *
     * @param visibility
     */
    public void setVisibility(int visibility) {
        mSearchDiscoveryLayout.setVisibility(visibility);
    }

    /**
     * Subscription method to get events
     */
    public void subScribeToSearchDiscoveries() {
        // Disposes any existing subscriptions first, so repeated calls do not leave duplicate
        // listeners behind.
        unSubscribeToSearchDiscoveries();
        // The remote lookup completes asynchronously, so events may arrive while
        // showRecommendations still holds the build default.
        shouldShowRecommendations();
        discoveryCombinerSubscriber = RxEventBus.observableForEvent(SearchDiscoveryEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SearchDiscoveryEvent>() {
                    @Override
                    public void accept(SearchDiscoveryEvent searchDiscoveryEvent) throws Exception {
                        if (showRecommendations) {
                            KPTIntent matchingIntent = null;
                            ArrayList<KPTIntent> categoryIntent = searchDiscoveryEvent.categoryIntents;
                            if (categoryIntent != null && categoryIntent.size() > 0) {
                                // Only the first intent with a positive intenticon id is used; if
                                // none has one, nothing is fetched and prevIntent stays as it was.
                                for (KPTIntent intent : searchDiscoveryEvent.categoryIntents) {
                                    int intenticonId = intent.getIntenticonId();
                                    if (intenticonId > 0) {
                                        matchingIntent = intent;
                                        break;
                                    }
                                }
                            }
                            if (null != matchingIntent) {
                                if (shouldTriggerDiscoveries(mContext, prevIntent, matchingIntent)) {
                                    currIntent = matchingIntent;
                                    getDiscovories(matchingIntent);
                                }
                                // prevIntent is updated even when no fetch happens, so the next
                                // comparison is against the most recent matching intent.
                                prevIntent = matchingIntent;
                            }
                        } else {
                            KPTSearchDiscoveryView.this.setVisibility(View.GONE);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable, "Exception while showing search discoveries");
                        // An error ends the Rx chain, so resubscribing restores listening; it also
                        // disposes the preserve subscription and any pending fetch and reads the
                        // remote flag again.
                        subScribeToSearchDiscoveries();
                    }
                });
        preserveSearchIntentSubscription = RxEventBus.observableForEvent(PreserveSearchContextEvent.class)
                .observeOn(Schedulers.computation())
                .subscribe(new Consumer<PreserveSearchContextEvent>() {
                    @Override
                    public void accept(PreserveSearchContextEvent preserveSearchContextEvent) throws Exception {
                        preservedIntent = currIntent;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable, "Exception when preserving intent");
                        // Resubscribes both listeners, which also disposes the event subscription
                        // and any pending fetch.
                        subScribeToSearchDiscoveries();
                    }
                });
    }

    /**
     * Unsubscription method to dispose event subscription
     */
    public void unSubscribeToSearchDiscoveries() {
        // The fields keep their disposed references; the next subscribe call replaces them.
        if (null != discoveryCombinerSubscriber) {
            discoveryCombinerSubscriber.dispose();
        }

        if (null != discoverySubscription) {
            discoverySubscription.dispose();
        }

        if (null != preserveSearchIntentSubscription) {
            preserveSearchIntentSubscription.dispose();
        }
    }

    /**
     * Method to configure recommendations
     *
     * @param things
     */
    private void setRecommendations(List<Thing> things, int intenticonId) {

        // Orientation is read each time cards are set, so a rotation takes effect on the next
        // result.
        int orientationConfig = mContext.getResources().getConfiguration().orientation;

        // The fling listener is cleared first because LinearSnapHelper throws
        // IllegalStateException when attached to a recycler view that already has an
        // OnFlingListener.
        miniCardsRecyclerView.setOnFlingListener(null);

        if(orientationConfig == Configuration.ORIENTATION_PORTRAIT){
            miniCardSnapHelper.attachToRecyclerView(miniCardsRecyclerView);
        } else {
            miniCardSnapHelper.attachToRecyclerView(null);
        }

        // Replaces the snap helper's own fling handling with flingListener; in portrait the snap
        // helper's scroll listener stays attached and still snaps when scrolling settles.
        miniCardsRecyclerView.setOnFlingListener(flingListener);

        // A new adapter is built for each result, so the previous cards and their view holders are
        // discarded.
        MiniCardsViewAdapter miniCardsViewAdapter = new MiniCardsViewAdapter(mContext, miniCardClickListener, things, intenticonId);
        miniCardsViewAdapter.setCardLayoutFactory(new MiniCardLayoutFactory());
        miniCardsRecyclerView.setAdapter(miniCardsViewAdapter);
        ThemeModel currTheme = Themes.getInstance().getCurrentTheme();
        // The background is taken from the current theme each time cards are shown;
        // updateViewBackground changes it when the theme changes.
        miniCardsRecyclerView.setBackgroundColor(currTheme.getSuggBarBGColor());
        setVisibility(View.VISIBLE);

        // Both animations target the card at adapter position 0 and run in this order, 500 ms
        // apart.
        miniCardsRecyclerView.postDelayed(xploreeRunnable, 50);
        miniCardsRecyclerView.postDelayed(intenticonRunnable, 550);
    }

    /**
     * Callback to set animaton to intenticon view
     */
    private void setIntenticonAnimation() {
        // The holder is null while position 0 is not laid out, and then the animation is skipped.
        MiniCardsViewAdapter.MiniCardHolder holder = (MiniCardsViewAdapter.MiniCardHolder) miniCardsRecyclerView.findViewHolderForAdapterPosition(0);

        if(null != holder) {
            Animation intenticonAnim = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
            // Either view may be missing from the card's layout, so each is null-checked
            // separately.
            XploreeIntenticonFontTextView intenticonView = holder.view.findViewById(R.id.search_intenticon_view);

            UniversalImageView xploreeView = holder.view.findViewById(R.id.search_xploree_view);

            if (xploreeView != null) {
                xploreeView.setVisibility(View.GONE);
            }

            if (intenticonView != null) {
                intenticonView.setVisibility(View.VISIBLE);
                intenticonView.setAnimation(intenticonAnim);
            }
        }
    }

    /**
     * Callback to set animaton to xploree view
     */
    private void setXploreeAnimation() {
        // Same lookup as setIntenticonAnimation; nothing happens when position 0 has no holder
        // yet.
        MiniCardsViewAdapter.MiniCardHolder holder = (MiniCardsViewAdapter.MiniCardHolder) miniCardsRecyclerView.findViewHolderForAdapterPosition(0);

        if(null != holder) {
            Animation xploreeFadeOut = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);

            XploreeIntenticonFontTextView intenticonView = holder.view.findViewById(R.id.search_intenticon_view);
            UniversalImageView xploreeView = holder.view.findViewById(R.id.search_xploree_view);

            if (intenticonView != null) {
                intenticonView.setVisibility(View.GONE);
            }

            if (xploreeView != null) {
                xploreeView.setVisibility(View.VISIBLE);
                xploreeView.setAnimation(xploreeFadeOut);
            }
        }
    }

    /**
     * Method to generate CTA upon click of mini-card
     *
     * @param thing
     * @param position
     */
    private void generateCTA(Thing thing, int position) {
        // Runs the thing's action with the application context and SEARCH as the source, passing
        // the clicked position.
        CTAPerformer.performCTA(mContext.getApplicationContext(), null, thing, null, CTAPerformer.Source.SEARCH, position);
        EventPublisher.publishSearchCurrentIntentEvent(currIntent);
        // The thing is marked viewed after its action has started.
        thing.setViewed(true);
        // The intent label is intentName[categoryName] of currIntent, e.g. intent "movie" and
        // category "cinema" give "movie[cinema]"; the context label comes from getActualContext.
        DiscoveryAnalyticsUtils.publishSearchEvent(thing, "Search", "Click", getActualContext(), PreservedConfigurations.isPreviousContextEnabled(mContext) ? "UG_PreviousContext" : "UG_NotPreviousContext", currIntent.getIntentName() + "[" + currIntent.getCategoryName() + "]", position);
    }

    MiniCardsViewAdapter.MiniCardClickListener miniCardClickListener = new MiniCardsViewAdapter.MiniCardClickListener() {
        @Override
        public void onMiniCardClick(int position, Thing thing) {
            // Clicks without a thing are ignored.
            if (null != thing) {
                generateCTA(thing, position);
            }
        }
    };

    /**
     * Method to fire impression event
     *
     * @param thing
     * @param position
     */
    public static void trackImpression(Thing thing, int position, Context context) {
        // Static so the scroll listener can call it; null or already recorded things are ignored,
        // so each thing is reported once until clearImpressions empties the set.
        if (null != thing && !recordedImpressionCardSet.contains(thing)) {
            recordedImpressionCardSet.add(thing);
            Timber.d("search impression :" + thing.getName());
            DiscoveryAnalyticsUtils.publishSearchEvent(thing, "Search", "Impression", getActualContext(),
                    PreservedConfigurations.isPreviousContextEnabled(context) ? "UG_PreviousContext" : "UG_NotPreviousContext",
                    currIntent.getIntentName() + "[" + currIntent.getCategoryName() + "]", position);
            // Queues impression tracking work for the thing, tagged with the SEARCH source.
            XploreeWorkManager.addWorkers(ImpressionTrackingWorker.getWorkRequests(thing, context, CTAPerformer.Source.SEARCH.toString()));
        }
    }

    /**
     * check feature availability
     * Get remote configurations to verify whether the feature to be enabled or not.
     */
    private void shouldShowRecommendations() {
        // The build flag is the default, and the remote value (default true) replaces it when it
        // is emitted.
        showRecommendations = BuildConfig.ENABLE_SEARCH_RECOMMENDATIONS;
        KptFirebaseRemoteConfig.getInstance()
                .getRemoteBoolean("enable_search_recommendations", true)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        showRecommendations = aBoolean;
                    }
                });
    }

    /**
     * Method to check if valid intent for search
     *
     * @param context
     * @param previousIntent
     * @param brandedIntent
     * @return
     */
    private boolean shouldTriggerDiscoveries(Context context, KPTIntent previousIntent, KPTIntent brandedIntent) {
        // Cricket mode fetches only for intents marked latest.
        if (showCricketDiscoveries) {
            return brandedIntent.isLatest();
        }
        // With previous context enabled, a fetch happens only when the intent differs from the
        // previous one by unique id.
        if (PreservedConfigurations.isPreviousContextEnabled(context)) {
            return (!compareIntents(previousIntent, brandedIntent));
        } else {
            // Otherwise only intents marked latest fetch.
            return brandedIntent.isLatest();
        }
    }

    /**
     * Method to compare previous and current intent
     *
     * @param previousIntent
     * @param brandedIntent
     * @return
     */
    private static boolean compareIntents(KPTIntent previousIntent, KPTIntent brandedIntent) {
        // A null on either side counts as different, so the first intent after a reset always
        // fetches.
        if (previousIntent == null || brandedIntent == null) {
            return false;
        }

        return DiscoveryCategoryStore.uniqueIdForIntent(previousIntent).equals(DiscoveryCategoryStore.uniqueIdForIntent(brandedIntent));
    }

    private static String getActualContext() {
        // Returns "CurrentContext" only when currIntent is set and marked latest; a null
        // currIntent gives "PreviousContext".
        return currIntent != null && currIntent.isLatest() ? "CurrentContext" : "PreviousContext";
    }

    /**
     * Updates the background color from the given theme
     * @param themeModel current theme model
     */
    public void updateViewBackground(ThemeModel themeModel) {
        // Only the recycler view is recolored; the wrapper layout keeps its own background.
        miniCardsRecyclerView.setBackgroundColor(themeModel.getSuggBarBGColor());
    }
}
