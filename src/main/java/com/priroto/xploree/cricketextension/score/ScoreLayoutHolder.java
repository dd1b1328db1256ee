/*
 * Drives a ScoreLayout item view with live cricket scores taken from SmartCricketManager. Score
 * data enters through init() and bindData(SmartCricketUpdate). Each stores the newest
 * BroadcastEvent in latestBroadcastEvent, copies the first tournament's intenticon id and category
 * onto it, and rebinds the view along with current connectivity. The ScoreLayout calls back into
 * this holder for lifecycle changes and user actions: attach starts event-bus and match-count
 * subscriptions, and detach and gone dispose them. Pin state and the shared BlobManager enable
 * flag are kept in step by one mapping, used in handlePinState, in the pin click toggle and in the
 * blob shown and dismissed events.
 */
package com.priroto.xploree.cricketextension.score;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.priroto.api.bus.RxEventBus;
import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.activity.SmartThemesCricketActivity;
import com.priroto.xploree.app.BlobManager;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.cricketextension.CricketSubLayoutHolder;
import com.priroto.xploree.event.CricketBlobDismissedEvent;
import com.priroto.xploree.event.CricketBlobShownEvent;
import com.priroto.xploree.listener.ViewLifeCycleCallbacks;
import com.priroto.xploree.pratique.Pratique;
import com.priroto.xploree.smarttheme.SmartThemesScheduleModel;
import com.priroto.xploree.smarttheme.cricket.CricketAnalyticsUtils;
import com.priroto.xploree.smarttheme.cricket.CricketCTAPerformer;
import com.priroto.xploree.smarttheme.cricket.SmartCricketManager;
import com.priroto.xploree.smarttheme.cricket.update.MatchFinishedUpdate;
import com.priroto.xploree.smarttheme.cricket.update.ScoreUpdate;
import com.priroto.xploree.smarttheme.cricket.update.SmartCricketUpdate;
import com.priroto.xploree.utils.NetworkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public class ScoreLayoutHolder extends CricketSubLayoutHolder implements ViewLifeCycleCallbacks {

    /**
     * Event most recently bound to the view, after tournament info is copied onto it. The share
     * and more actions read it, and share does nothing while it is null.
     */
    private BroadcastEvent latestBroadcastEvent;

    private SmartCricketManager cricketManager;

    /**
     * ActionListener for ScoreCard view
     */
    private ScoreLayout.ActionListener scoreCardActionListener = new ScoreLayout.ActionListener() {
        @Override
        public void onBrandImageClicked() {
            // itemView is the ScoreLayout cast in setListenersToView during construction, so this
            // cast and the ones below hold for every constructed holder.
            ScoreLayout scoreCardLayout = (ScoreLayout) itemView;
            scoreCardLayout.showSummaryIfExists();
        }

        @Override
        public void onHeaderClicked() {
        }

        @Override
        public void onCurrentMatchesBtnClicked() {
            // Current-match navigation is delegated to the handler obtained from the base holder
            // class.
            ScoreLayoutHolder.this.getHandler().onCurrentMatchesBtnClicked();
        }

        @Override
        public void onMoreButtonClicked() {
            // Passes latestBroadcastEvent as it is, which may still be null before any event has
            // been bound.
            CricketCTAPerformer.handleCricketPotentialAction(itemView.getContext(),
                    latestBroadcastEvent);
        }

        @Override
        public void onPinViewClicked(ScoreCardLayout scoreCardLayout) {
            Context appContext = itemView.getContext().getApplicationContext();
            BlobManager manager = BlobManager.getInstance(appContext);
            // Toggles the shared enable flag and sets the pin to the opposite of the new flag.
            // This is the same mapping handlePinState and the blob events use: enabled gives
            // setPinState(false), disabled gives setPinState(true).
            if (BlobManager.isSmartCricketBlobEnabled(appContext)) {
                manager.setSmartCricketEnableState(false);
                scoreCardLayout.setPinState(true);
            } else {
                manager.setSmartCricketEnableState(true);
                scoreCardLayout.setPinState(false);
            }
        }

        @Override
        public void onSettingsClicked() {
            launchSmartThemeCricketActivity(itemView.getContext());
        }

        @Override
        public void onShareClicked() {
            // Sharing needs an event; without one, neither the snapshot nor the analytics event is
            // produced.
            if (latestBroadcastEvent != null) {
                ShareUtils.shareScoreView(itemView, latestBroadcastEvent);
                CricketAnalyticsUtils.publishCricketShareGAEvent();
            }
        }
    };

    /**
     * Subscriptions disposed in onDetached. clear() disposes them but keeps the container usable
     * for the next attach.
     */
    private CompositeDisposable attachmentBasedDisposables = new CompositeDisposable();
    /**
     * Subscriptions disposed in onGone; the live-match count request started from onAttached is
     * kept here.
     */
    private CompositeDisposable visibilityBasedDisposables = new CompositeDisposable();


    public ScoreLayoutHolder(View itemView) {
        super(itemView);
        // The application context must be an XploreeApp, otherwise this cast throws.
        XploreeApp xploreeApp = (XploreeApp) itemView.getContext().getApplicationContext();
        cricketManager = xploreeApp.getSmartThemesManager().getSmartCricketManager();
        // Listeners are registered once per holder, so the view reports lifecycle and action
        // callbacks to this instance.
        setListenersToView();
    }

    @Override
    protected void init() {
        super.init();

        // The manager's cached event may be null here; it is still passed on to the layout's
        // bindData.
        latestBroadcastEvent = cricketManager.getRecentBroadcastEvent();
        fillIntenticonCategoryInfo();

        ScoreLayout scoreLayout = (ScoreLayout) itemView;
        Context context = itemView.getContext();
        scoreLayout.showScoreCard();
        boolean hasInternet = NetworkUtils.isConnectedToNetwork(context);
        scoreLayout.bindData(latestBroadcastEvent, hasInternet);
        // The pin is shown when online or when the blob is already enabled. Offline with the blob
        // disabled, it is hidden; offline with the blob enabled, it still goes through
        // handlePinState.
        if (hasInternet || BlobManager.isSmartCricketBlobEnabled(context)) {
            handlePinState(scoreLayout);
        } else {
            scoreLayout.hidePin();
        }
    }

    @Override
    protected void updateTheme(ThemeModel evaluatedTheme) {
        ((ScoreLayout) itemView).updateTheme(evaluatedTheme);
    }

    @Override
    public void onAttached() {
        // The blob events keep the pin in step while the blob is shown or dismissed elsewhere.
        attachmentBasedDisposables.add(subscribeToBlobDismissedEvent());
        attachmentBasedDisposables.add(subscribeToBlobShownEvent());
        handleMultipleLiveMatches();
    }

    @Override
    public void onDetached() {
        //dispose all the blob event subscriptions
        attachmentBasedDisposables.clear();
        // The blob tutorial is dismissed both on detach and in onGone, so leaving by either path
        // closes it.
        TutorialHelper.dismissBlobTutorial();
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onGone() {
        TutorialHelper.dismissBlobTutorial();
        visibilityBasedDisposables.clear();
    }

    public void bindData(SmartCricketUpdate update) {
        ScoreLayout scoreCardLayout = (ScoreLayout) itemView;
        // Only MATCH_FINISHED and SCORE updates are handled; any other update type leaves the view
        // unchanged.
        if (update.getUpdateType() == SmartCricketUpdate.UpdateType.MATCH_FINISHED) { //match is finished
            MatchFinishedUpdate matchFinishedUpdate = (MatchFinishedUpdate) update;
            ScoreUpdate scoreUpdate = matchFinishedUpdate.getScoreUpdate();
            // A finished update without a score keeps the previous event on screen. It still
            // checks the match count and hides the pin.
            if (scoreUpdate != null) {
                latestBroadcastEvent = scoreUpdate.getBroadcastEvent();
                fillIntenticonCategoryInfo();
                scoreCardLayout.bindData(scoreUpdate.getBroadcastEvent(),
                        NetworkUtils.isConnectedToNetwork(itemView.getContext()));
            }
            // The count is forced to 0 only when the manager lists no current matches; otherwise
            // the shown count stays.
            if (cricketManager.getCurrentMatches().isEmpty()) {
                scoreCardLayout.setCurrentMatchesCount(0);
            }
            scoreCardLayout.hidePin();
        } else if (update.getUpdateType() == SmartCricketUpdate.UpdateType.SCORE) {
            ScoreUpdate scoreUpdate = (ScoreUpdate) update;
            // A score update with a null event is ignored entirely, including pin handling.
            if (scoreUpdate.getBroadcastEvent() != null) {
                latestBroadcastEvent = scoreUpdate.getBroadcastEvent();
                fillIntenticonCategoryInfo();
                scoreCardLayout.bindData(scoreUpdate.getBroadcastEvent(),
                        NetworkUtils.isConnectedToNetwork(itemView.getContext()));
                handlePinState(scoreCardLayout);
            }
        }
    }

    public void handleMatchInProgress() {
        boolean hasNetwork = NetworkUtils.isConnectedToNetwork(itemView.getContext());
        ScoreLayout layout = (ScoreLayout) itemView;
        // Rebinds only when the network has returned while the no-network state is shown. It uses
        // the manager's cached event, and latestBroadcastEvent is left as it was.
        if (hasNetwork && layout.isNoNetworkShown()) {
            BroadcastEvent event = cricketManager.getRecentBroadcastEvent();
            if (event != null) {
                layout.bindData(event, true);
            }
        }
    }

    public void handleNoNetwork() {
        ScoreLayout layout = (ScoreLayout) itemView;
        layout.handleNoNetwork();
    }

    /**
     * Copies intenticon id and category from the first tournament onto latestBroadcastEvent. This
     * does nothing when either the tournament or the event is null.
     */
    private void fillIntenticonCategoryInfo() {
        SmartThemesScheduleModel firstTournament = cricketManager.getFirstTournament();
        if (firstTournament == null || latestBroadcastEvent == null) return;
        String intenticonStr = firstTournament.getIntenticonId();
        if (!TextUtils.isEmpty(intenticonStr)) {
            // A non-numeric id is logged and stored as 0, because the default survives a failed
            // parse; for example, "12a" yields 0.
            int intenticonId = 0;
            try {
                intenticonId = Integer.parseInt(intenticonStr);
            } catch (NumberFormatException nfe) {
                Timber.e(nfe, "exception while parsing intenticon id in a menu thing");
            }
            latestBroadcastEvent.setIntenticonId(intenticonId);
        }
        String l0 = firstTournament.getL0();
        String l1 = firstTournament.getL1();
        String l2 = firstTournament.getL2();
        String category = "";
        // The category joins non-empty levels with "/" only when l0 is set. For example, l0 "a",
        // l1 "" and l2 "c" give "a/c". An empty l0 gives "" even if l1 or l2 are set, and that
        // empty value still overwrites the event's category.
        if (!TextUtils.isEmpty(l0)) {
            category = l0 +
                    (TextUtils.isEmpty(l1) ? "" : "/" + l1) +
                    (TextUtils.isEmpty(l2) ? "" : "/" + l2);
        }
        latestBroadcastEvent.setCategory(category);
    }


    /**
     * fetch match count asynchronously and update in the view
     */
    private void handleMultipleLiveMatches() {
        ScoreLayout layout = (ScoreLayout) this.itemView;
        // Shows the cached count at once. When online, it replaces that count with the result of
        // findCurrentMatches, delivered on the main thread. Errors are only logged, and the cached
        // count stays.
        layout.setCurrentMatchesCount(cricketManager.getCurrentMatches().size());
        if (NetworkUtils.isConnectedToNetwork(this.itemView.getContext())) {
            visibilityBasedDisposables.add(cricketManager.findCurrentMatches().
                    observeOn(AndroidSchedulers.mainThread()).subscribe(layout::setCurrentMatchesCount,
                    error -> Timber.e(error, "exception while getting live matches")));
        }
    }

    /**
     * pin or unpin the view
     *
     * @param scoreCard - scoreCard layout
     */
    private void handlePinState(ScoreLayout scoreCard) {
        Context context = this.itemView.getContext().getApplicationContext();
        //if no permissions pin
        if (Pratique.hasPermissions(context)) {
            if (BlobManager.isSmartCricketBlobEnabled(context)) {
                scoreCard.setPinState(false);
            } else {
                scoreCard.setPinState(true);
            }
        } else {
            BlobManager.getInstance(context).setSmartCricketEnableState(false);
            scoreCard.setPinState(true);
        }
    }

    /**
     * launch smart theme cricket activity
     */
    private void launchSmartThemeCricketActivity(Context context) {
        Intent intent = new Intent(context, SmartThemesCricketActivity.class);
        // NEW_TASK lets startActivity run from a context that is not an Activity. Combined with
        // CLEAR_TASK, it clears any existing task for that activity before starting it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("source", "Keyboard");
        // A missing activity is logged rather than thrown, so the settings click then does
        // nothing.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Timber.e(e, "Unable to start Smart Theme Cricket Activity");
        }
    }

    private Disposable subscribeToBlobDismissedEvent() {
        return RxEventBus.observableForEvent(CricketBlobDismissedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // A dismissed blob maps to setPinState(true) and a shown blob to
                    // setPinState(false), matching handlePinState.
                    ScoreLayout scoreCard = (ScoreLayout) itemView;
                    scoreCard.setPinState(true);
                });
    }

    private Disposable subscribeToBlobShownEvent() {
        return RxEventBus.observableForEvent(CricketBlobShownEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    ScoreLayout scoreCard = (ScoreLayout) itemView;
                    scoreCard.setPinState(false);
                });
    }


    /**
     * set this listener to all actionable views
     */
    private void setListenersToView() {
        ScoreLayout scoreCardLayout = (ScoreLayout) itemView;
        scoreCardLayout.setLifecycleCallbacks(this);
        scoreCardLayout.setActionListener(scoreCardActionListener);
    }

}
