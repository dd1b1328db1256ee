/*
 * Coordinates a screen that shows stacks of cards grouped by category, with each category's cards
 * held as Thing items. Subclasses supply the category list and load each category's things. This
 * class routes clicks, views, dismissals, shares and location prompts to analytics, background
 * workers and the location observer. It returns ActionCode values that the view acts on. The
 * impression and viewed sets are static, so every controller instance shares them until clearState
 * empties them. clearState also disposes the subscriptions collected in mCompositeSubscription.
 * init must run before getGoogleApiClient can return a client.
 */
package com.priroto.xploree.controller;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.constants.CardConstants;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.event.AllCardsSwipedEvent;
import com.priroto.xploree.event.BTCardEvent;
import com.priroto.xploree.event.CardDismissEvent;
import com.priroto.xploree.event.TopCardEvent;
import com.priroto.xploree.listener.KptLocationObserver;
import com.priroto.xploree.model.CategoryModel;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.share.KPTShare;
import com.priroto.xploree.utils.CTAPerformer;
import com.priroto.xploree.utils.DiscoveryAnalyticsUtils;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.PreservedConfigurations;
import com.priroto.xploree.view.PrestoCardLayout;
import com.priroto.xploree.workers.ImpressionTrackingWorker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/*
 *  Base Presto Controller holds the Card(s) logic
 */
public abstract class BasePrestoController {

    /**
     * Name of the private SharedPreferences file that holds one boolean per category key, read and
     * written by the three static feedback methods below.
     */
    private static String CARDS_FEEDBACK_FILE_NAME = "cards_feedback";

    /**
     * Static, so it spans every controller instance. Membership depends on Thing's equals and
     * hashCode. Only clearState empties it.
     */
    private static HashSet<Thing> trackedImpressions = new HashSet<>();

    /**
     * Things that have reached the top since the last clearState. clearState publishes them in a
     * state update event before emptying the set.
     */
    private static HashSet<Thing> viewedCardSet = new HashSet<>();

    /**
     * Categories indexed by stack position. fetchThingsForIntent(int, Context), resetModelState
     * and the non-location branch of cardClicked call get without a bounds check, so the caller
     * must pass a valid position.
     */
    protected ArrayList<CategoryModel> mListOfCategoryModels = new ArrayList<>();

    private String underlyingAppPackageName;

    /**
     * Last top-card model handled by cardViewed, compared by reference to skip repeated events for
     * the same object.
     */
    private Thing prevModel = null;

    protected KptLocationObserver locationObserver = KptLocationObserver.getInstance();

    protected CompositeDisposable mCompositeSubscription = new CompositeDisposable();

    /**
     * Defaults to PRESTOTILE. Its text tags the impression workers. When it is SEARCH, impression
     * events are skipped for framework type 5 cards.
     */
    CTAPerformer.Source launchSource = CTAPerformer.Source.PRESTOTILE;

    /**
     * Set by setChosenCategory and reset to -1 by clearState.
     */
    protected int mChosenIntenticonId;

    /**
     * Stays null until init builds it, so getGoogleApiClient returns null before init.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * Cancels the notification with the given id through NotificationManager; cardViewed passes
     * the category's intenticon id. The two branches differ only in the broadcast sent first:
     * below API level S it is ACTION_CLOSE_SYSTEM_DIALOGS.
     */
    private void cancelNotification(Context context, int notificationId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            context.sendBroadcast(new Intent());
            String ns = Context.NOTIFICATION_SERVICE;
            NotificationManager nMgr = (NotificationManager) context.getSystemService(ns);
            nMgr.cancel(notificationId);
        } else {
            Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.sendBroadcast(it);

            String ns = Context.NOTIFICATION_SERVICE;
            NotificationManager nMgr = (NotificationManager) context.getSystemService(ns);
            nMgr.cancel(notificationId);
        }
    }

    public static void clearFeedbackPreference(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(CARDS_FEEDBACK_FILE_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously, so the clear is on disk before the method returns.
        prefs.edit().clear().commit();
    }

    public static boolean getFeedbackStatusForCategory(Context context, String category) {
        SharedPreferences prefs = context.getSharedPreferences(CARDS_FEEDBACK_FILE_NAME, Context.MODE_PRIVATE);
        // A category that was never written reads as false.
        return prefs.getBoolean(category, false);
    }

    /**
     * Returns the framework type of the category's first Thing, or -1 when the list is null, the
     * position is out of range or the category has no things. For example, position 3 in a
     * three-item list gives -1.
     */
    private int getFwkTypeOfCategoryModel(int position) {
        int frameworkType = -1;
        if (mListOfCategoryModels != null && position >= 0 && position < mListOfCategoryModels.size()) {
            CategoryModel cardModel = mListOfCategoryModels.get(position);
            List<Thing> modelList = cardModel.getModelList();
            if (modelList != null && !modelList.isEmpty()) {
                frameworkType = DiscoveryConstants.getFrameworkType(modelList.get(0));
            }
        }

        return frameworkType;
    }

    private void initGoogleLocationClient(Context context) {
        // The guard makes repeated init calls reuse the first client, which keeps the context from
        // the first call.
        if (mGoogleApiClient == null) {

            // Create an instance of GoogleAPIClient.
            mGoogleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {

                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            // Reconnects as soon as the connection is suspended.
                            mGoogleApiClient.connect();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            // Failures are only logged. The client stays non-null, so later init
                            // calls do not rebuild it.
                            Log.d("xloc", "Location error " + connectionResult.getErrorCode());
                        }
                    })
                    .build();
            mGoogleApiClient.connect();
        }
    }

    public static void trackTopCardImpressionUniquely(Thing model, CategoryModel cardModel, View sharedImageView) {
        // Publishes the top-card event at most once per model until clearState; a later call with
        // an equal model does nothing.
        if (!trackedImpressions.contains(model)) {
            trackedImpressions.add(model);
            EventPublisher.publishTopCardEvent(model, cardModel, sharedImageView);
        }
    }

    public static void updateFeedbackPreference(Context context, String category, boolean status) {
        SharedPreferences prefs = context.getSharedPreferences(CARDS_FEEDBACK_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(category, status);
        // commit makes the write synchronous, so the new value is persisted before return.
        editor.commit();
    }

    /**
     * Supplies the categories for the launching intent; viewInitialized returns this observable
     * unchanged.
     */
    protected abstract Observable<ArrayList<CategoryModel>> fetchIntents(Intent intent);

    /**
     * Loads the things of one category. The position overload and handleScrollStateIdle both
     * delegate here.
     */
    protected abstract Observable<Boolean> fetchThingsForIntent(CategoryModel cardModel, Context context, int position);

    /**
     * Copies the category's intenticon id onto every thing, plus the category name and id when the
     * category has an intent. A null or empty list changes nothing.
     */
    protected void applyIntentToThings(CategoryModel intentModel, List<Thing> modelList) {

        if (modelList != null && !modelList.isEmpty()) {
            for (Thing model : modelList) {
                model.setIntenticonId(intentModel.getIntenticonId());
                if (intentModel.getIntent() != null) {
                    model.setCategory(intentModel.getIntent().getCategoryName());
                    model.setCategoryId(intentModel.getIntent().getCategoryId());
                }
            }
        }
    }

    public abstract int getStartTabIndex();

    /**
     * False for framework types 8, 11 and 12, true otherwise. That includes -1, so an empty or
     * out-of-range position yields true.
     */
    public boolean canShowCardsTutorialSequence(int position) {
        int cardType = getFwkTypeOfCategoryModel(position);
        return cardType != 8 && cardType !=11 && cardType !=12;
    }

    /**
     * Picks a response from the card's framework type and returns NEED_NO_ACTION after running the
     * CTA for ordinary cards.
     */
    public ActionCode cardClicked(int categoryModelPosition, CardConstants.CardParts cardParts, Thing cardModel, PrestoCardLayout destView, Context context) {
        int frameworkType = DiscoveryConstants.getFrameworkType(cardModel);
        // For type 8, when permissions can be asked, the result depends on whether the education
        // tutorial was shown. Otherwise, with location enabled, a last-known-location fetch starts
        // and ERROR_TYPE_NO_LOCATION is returned. With location disabled, a remembered city leads
        // to confirmation and no city leads to settings.
        if (frameworkType == 8) {
            AnalyticsPublisher.publishEvent("Location", "PrestoTile", "EnableClick");
            if (locationObserver.canAskPermissions()) {
                if (locationObserver.isEduTutorialPermissionShown()) {
                    return ActionCode.ASK_ACTUAL_LOCATION_FROM_VIEW;
                } else {
                    return ActionCode.ASK_FOR_LOCATION_FROM_VIEW;
                }
            } else {
                if (locationObserver.isLocationEnabled()) {
                    // Keeping the subscription in the composite lets clearState dispose it if it
                    // is still running.
                    Disposable useObservable = locationObserver.getLastKnownLocationObservable().subscribe();
                    mCompositeSubscription.add(useObservable);
                    return ActionCode.ERROR_TYPE_NO_LOCATION;
                } else {
                    if (locationObserver.isLastCityAvailable()) {
                        return ActionCode.SHOW_LOCATION_CONFIRMATION_FROM_CARD;
                    } else {
                        return ActionCode.SHOW_LOCATION_SETTINGS_FROM_CARD;
                    }
                }
            }
        } else if (frameworkType == 12) {
            int layoutType = PreservedConfigurations.getPrestoLayoutType(context);
            DiscoveryAnalyticsUtils.publishEventForCTA(mListOfCategoryModels, categoryModelPosition, cardModel, cardParts, layoutType, context);

            return ActionCode.ERROR_TYPE_WELP;

        } else {
            int layoutType = PreservedConfigurations.getPrestoLayoutType(context);
            DiscoveryAnalyticsUtils.publishEventForCTA(mListOfCategoryModels, categoryModelPosition, cardModel, cardParts, layoutType, context);
            // The card's index within its category's stack, handed on to the CTA performer.
            int position = DiscoveryAnalyticsUtils.getPositionInStack(mListOfCategoryModels.get(categoryModelPosition), cardModel);
            // The ask-CTA part goes to performPotentialCTA with "AskAction"; every other part runs
            // the regular CTA. Both pass PRESTOTILE as the source.
            if (cardParts == CardConstants.CardParts.CARD_ASK_CTA) {
                CTAPerformer.performPotentialCTA(context, mListOfCategoryModels.get(categoryModelPosition), cardModel, destView, CTAPerformer.Source.PRESTOTILE, position, "AskAction");
            } else {
                CTAPerformer.performCTA(context, mListOfCategoryModels.get(categoryModelPosition), cardModel, destView, CTAPerformer.Source.PRESTOTILE, position);
            }
        }

        // Only types other than 8 and 12 reach this line, because both of those branches return
        // earlier.
        return ActionCode.NEED_NO_ACTION;
    }

    public ActionCode cardDismissed(CardDismissEvent event) {
        // Only flags the model; nothing is published or persisted.
        event.model.setDismissed(true);

        return ActionCode.NEED_NO_ACTION;
    }

    public void cardViewed(TopCardEvent topCardEvent, Context context) {
        // Reference comparison: the same Thing object delivered twice returns here, so workers and
        // events fire once per change of top card. A distinct but equal object is processed again.
        if (prevModel == topCardEvent.model) {
            return;
        }

        prevModel = topCardEvent.model;

        // Impression workers are queued only for a non-null model, tagged with the launch source
        // text.
        if (prevModel != null){
            XploreeWorkManager.addWorkers(ImpressionTrackingWorker.getWorkRequests(prevModel, context, launchSource.toString()));
        }

        topCardEvent.categoryModel.setViewed(true);
        viewedCardSet.add(topCardEvent.model);

        String source = topCardEvent.model.getSource();

        if (source != null) { // Cancel the notification if user swipe the card and its associated with notifications
            if ("push_notification".equals(source)) {
                cancelNotification(context, topCardEvent.categoryModel.getIntenticonId());
            }
        }

        int frameworkType = DiscoveryConstants.getFrameworkType(topCardEvent.model);
        int layoutType = PreservedConfigurations.getPrestoLayoutType(context);
        if (DiscoveryUtils.isErrorCard(frameworkType)) {
            topCardEvent.model.setImpressionTimeMillis(System.currentTimeMillis());
            DiscoveryAnalyticsUtils.publishPrestoTileErrorEvent(topCardEvent.model, topCardEvent.categoryModel, layoutType);
        } else {
            // Skips the impression only when both conditions hold. For example, a type 5 card
            // launched from SEARCH publishes nothing, while a type 5 card from PRESTOTILE, or a
            // type 3 card from SEARCH, gets a timestamp and an event.
            if (DiscoveryConstants.getFrameworkType(topCardEvent.model)!= 5 || !(CTAPerformer.Source.SEARCH.equals(launchSource))) {
                topCardEvent.model.setImpressionTimeMillis(System.currentTimeMillis());
                DiscoveryAnalyticsUtils.publishPrestTileEvent(topCardEvent.model, "PrestoTile", "Impression", null, true, topCardEvent.categoryModel, layoutType);
            }
        }

        if (!topCardEvent.model.isViewed()) {
            topCardEvent.model.setViewed(true);
        }
    }

    /**
     * Resets per-screen state: disposes subscriptions, empties the categories, publishes the
     * viewed things, clears both static sets and sets the chosen id to -1.
     */
    public void clearState() {
        // RxJava disposes anything added to a disposed composite right away, so location fetches
        // started after clearState are cancelled as soon as they are added.
        if (mCompositeSubscription != null && !mCompositeSubscription.isDisposed())
            mCompositeSubscription.dispose();

        if (mListOfCategoryModels != null) {
            mListOfCategoryModels.clear();
        }

        // A copy is published before the set is cleared, so emptying viewedCardSet does not empty
        // the published list.
        EventPublisher.publishThingsStateUpdateEvent(new ArrayList<>(viewedCardSet));

        viewedCardSet.clear();
        trackedImpressions.clear();

        mChosenIntenticonId = -1;
    }

    public Observable<Boolean> fetchThingsForIntent(final int position, Context context) {
        // No bounds check, so position must index an existing category.
        return fetchThingsForIntent(mListOfCategoryModels.get(position), context, position);
    }

    public GoogleApiClient getGoogleApiClient() {
        return mGoogleApiClient;
    }

    /**
     * Moves the category to its view-again state and asks the view to refresh.
     */
    public ActionCode allCardsSwiped(AllCardsSwipedEvent event) {
        event.categoryModel.setState(CategoryModel.State.VIEW_AGAIN_AFFILIATES);
        return ActionCode.NEED_REFRESH;
    }

    /**
     * On runtime-permission platforms without a grant, returns INIT_STATE if the tutorial was
     * already shown, otherwise ASK_FOR_LOCATION_FROM_INIT. With permission granted, it starts a
     * last-known-location fetch and returns INIT_STATE.
     */
    public ActionCode checkForLocationAccess() {
        if (locationObserver.isRuntimePermissionSupported()) {
            if (!locationObserver.hasPermissions()) {
                if (locationObserver.isEduTutorialPermissionShown()) {
                    return ActionCode.INIT_STATE;
                } else {
                    return ActionCode.ASK_FOR_LOCATION_FROM_INIT;
                }
            }
        }

        if (locationObserver.hasPermissions()) {
            Disposable useObservable = locationObserver.getLastKnownLocationObservable().subscribe();
            mCompositeSubscription.add(useObservable);
        }

        return ActionCode.INIT_STATE;
    }

    public CTAPerformer.Source getLaunchSource() {
        return launchSource;
    }

    public String getUnderlyingAppPackageName() {
        return underlyingAppPackageName;
    }

    /**
     * Maps an activity result. RESULT_OK emits ERROR_TYPE_NO_LOCATION and RESULT_CANCELED emits
     * NEED_NO_ACTION, each followed by completion. Any other code emits nothing and never
     * completes.
     */
    public Observable<ActionCode> handleLocationAccess(final int result) {

        return Observable.create(new ObservableOnSubscribe<ActionCode>() {
            @Override
            public void subscribe(final ObservableEmitter<ActionCode> emitter) throws Exception {
                switch (result) {
                    case Activity.RESULT_OK:
                        if (emitter != null && !emitter.isDisposed()) {
                            emitter.onNext(ActionCode.ERROR_TYPE_NO_LOCATION);
                            emitter.onComplete();
                        }

                        break;
                    case Activity.RESULT_CANCELED:
                        if (emitter != null && !emitter.isDisposed()) {
                            emitter.onNext(ActionCode.NEED_NO_ACTION);
                            emitter.onComplete();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Ignores the intent and emits INIT_STATE once.
     */
    public Observable<ActionCode> handleNewIntent(Intent intent) {
        return Observable.just(ActionCode.INIT_STATE);
    }

    public Observable<Boolean> handleScrollStateIdle(int position, Context context) {
        // Emits false for a negative position or an empty list, for example position 0 with no
        // categories. A position past the end is not checked here.
        if (position >= 0 && mListOfCategoryModels.size() > 0)
            return fetchThingsForIntent(position, context);
        else
            return Observable.just(false);
    }

    public void init(Context context) {
        initGoogleLocationClient(context);
    }

    /**
     * True only when the category's first thing has a flip action URL. An out-of-range position, a
     * null list or an empty list gives false.
     */
    public boolean isCardHasFlipAction(int position) {
        if (mListOfCategoryModels != null && position >= 0 && position < mListOfCategoryModels.size()) {
            CategoryModel cardModel = mListOfCategoryModels.get(position);
            List<Thing> modelList = cardModel.getModelList();

            return modelList != null && !modelList.isEmpty() && DiscoveryUtils.getFlipActionUrl(modelList.get(0)) != null;
        }

        return false;
    }

    public void resetModelState(int position) {
        // Marks the category for reloading; the position is not bounds-checked.
        mListOfCategoryModels.get(position).setState(CategoryModel.State.MODELS_NOT_LOADED);
    }

    public void setChosenCategory(CategoryModel categoryModel) {
        mChosenIntenticonId = categoryModel.getIntenticonId();
    }

    public void setLaunchSource(CTAPerformer.Source source) {
        launchSource = source;
    }

    public void setUnderlyingAppPackageName(String packageName){
        underlyingAppPackageName = packageName;
    }

    /**
     * Opens the share flow and passes its result through unchanged. A Share event is published
     * only when sharing reports true, labelled FlipView or PrestoTile according to where the event
     * came from.
     */
    public Observable<Boolean> shareClicked(final BTCardEvent event, final Context context) {
        return KPTShare.getSharePTCardObservable(event.model, context)
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean isShared) throws Exception {
                        if (isShared) {
                            int layoutType = PreservedConfigurations.getPrestoLayoutType(context);
                            DiscoveryAnalyticsUtils.publishPrestTileEvent(event.model, event.isFromFlippedView ? "FlipView" : "PrestoTile", "Share", null, true, layoutType);
                        }

                        return isShared;
                    }
                });
    }

    /**
     * Clears state, then disconnects. The field keeps the client, so a later init does not build a
     * new one and getGoogleApiClient returns the disconnected client.
     */
    public void viewDestroyed() {
        clearState();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    public void viewPaused() {
    }

    public void viewResumed() {
    }


    public Observable<ArrayList<CategoryModel>> viewInitialized(Intent intent, Context context) {
        return fetchIntents(intent);
    }


    /**
     * Results the controller hands back for the view to choose its next step.
     */
    public enum ActionCode {
        ERROR_TYPE_WELP,
        ERROR_TYPE_NO_LOCATION,
        ERROR_TYPE_NO_NETWORK,
        NEED_NO_ACTION,
        NEED_REFRESH,
        INIT_STATE,
        START_SINGLE_SHARE_ACTIVITY,
        SHOW_SHARE_LINK_FAIL_MSG,
        ASK_FOR_LOCATION_FROM_VIEW,
        ASK_FOR_LOCATION_FROM_INIT,
        ASK_ACTUAL_LOCATION_FROM_VIEW,
        ASK_ACTUAL_LOCATION_FROM_INIT,
        SHOW_LOCATION_CONFIRMATION_FROM_CARD,
        SHOW_LOCATION_SETTINGS_FROM_CARD,
        SHARE_ADDED_SUCCESSFULLY,
        NOTIFCATION_SILENT
    }
}
