/*
 * Drives the cricket panel's state. It decides which sub-layout CricketLayout shows on open,
 * reacts to actions from sub-layouts, and routes incoming cricket updates to the right holder.
 * Decisions draw on cricket preferences, network state and the SmartCricketManager obtained from
 * the application. Work started by a match selection is held in a disposable set that is cleared
 * when the view detaches. init and several actions call init on the chosen holder so it picks up
 * the current theme.
 */
package com.priroto.xploree.cricketextension;

import android.content.Context;

import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.cricketextension.score.ScoreLayoutHolder;
import com.priroto.xploree.cricketextension.score.TutorialHelper;
import com.priroto.xploree.listener.ViewLifeCycleCallbacks;
import com.priroto.xploree.smarttheme.SmartThemeType;
import com.priroto.xploree.smarttheme.SmartThemeUpdate;
import com.priroto.xploree.smarttheme.cricket.CricketAnalyticsUtils;
import com.priroto.xploree.smarttheme.cricket.CricketPreferenceManager;
import com.priroto.xploree.smarttheme.cricket.MatchDetails;
import com.priroto.xploree.smarttheme.cricket.SmartCricketManager;
import com.priroto.xploree.smarttheme.cricket.update.SmartCricketUpdate;
import com.priroto.xploree.smarttheme.cricket.update.SmartCricketUpdate.UpdateType;
import com.priroto.xploree.utils.NetworkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class CricketLayoutHolder implements ViewLifeCycleCallbacks, CricketActionsHandler,
        CricketLayout.Listener {

    private CricketLayout cricketLayout;
    private CompositeDisposable attachmentBasedDisposables;
    private SmartCricketManager cricketManager;
    private CricketExtension extension;
    private CompositeDisposable visibilityBasedDisposables;

    public CricketLayoutHolder(CricketLayout cricketLayout) {
        this.cricketLayout = cricketLayout;
        // Registering as the layout's listener routes back-arrow taps to onBackPressed.
        this.cricketLayout.setListener(this);
        attachmentBasedDisposables = new CompositeDisposable();
        visibilityBasedDisposables = new CompositeDisposable();
        // Assumes the application context is an XploreeApp; the cast fails otherwise.
        cricketManager = ((XploreeApp) cricketLayout.getContext().getApplicationContext()).getSmartThemesManager().getSmartCricketManager();
    }

    // -- Smart Theme Handler Methods ------------------------------------------------------------

    private void handleMatchFinishedForScoreLayout(CricketLayout cricketLayout, SmartCricketUpdate smartCricketUpdate) {
        // Called only while SCORE is current, so showLayout returns the existing score holder
        // instead of swapping.
        ScoreLayoutHolder holder =
                (ScoreLayoutHolder)cricketLayout.showLayout(UpdateType.SCORE, CricketLayoutHolder.this);
        holder.bindData(smartCricketUpdate);
    }

    private void handleMatchInProgressForScoreLayout(CricketLayout cricketLayout) {
        ScoreLayoutHolder holder =
                (ScoreLayoutHolder)cricketLayout.showLayout(UpdateType.SCORE, CricketLayoutHolder.this);
        holder.handleMatchInProgress();
    }

    private void handleNoNetworkUpdateForScoreLayout(CricketLayout cricketLayout) {
        ScoreLayoutHolder holder =
                (ScoreLayoutHolder)cricketLayout.showLayout(UpdateType.SCORE, CricketLayoutHolder.this);
        holder.handleNoNetwork();
    }

    private void showErrorLayout() {
        cricketLayout.showLayout(UpdateType.ERROR_OCCURED, CricketLayoutHolder.this).init();
    }

    private void showLoadingLayout() {
        cricketLayout.showLayout(UpdateType.LOADING, CricketLayoutHolder.this).init();
    }

    protected void clear() {
        TutorialHelper.dismissBlobTutorial();
        // Leaving deep-link mode here means the next init goes through the normal preference and
        // network checks.
        if (cricketManager != null && cricketManager.isDeeplinkModeActive()) {
            cricketManager.setDeepLinkMode(false);
        }
    }

    @Override
    public void enableCricket() {
        Context context = cricketLayout.getContext();
        CricketPreferenceManager.updateAllCricketSettings(context, true);

        showLoadingLayout();

        // The refresh is subscribed with no consumers, so nothing here reacts to its result.
        cricketManager.updateScheduleAndProcess().subscribe();

        CricketAnalyticsUtils.publishCricketGAEvent(context, "ContextBar");
        CricketAnalyticsUtils.publishCricketLiveGAEvent(context);
        CricketAnalyticsUtils.publishCricketNotificationGAEvent(context);
    }

    /**
     * Checks run in a fixed order. Onboarding is shown when the main setting is off outside
     * deep-link mode, and SCORE when a recent error-free broadcast exists outside deep-link mode.
     * Then NO_NETWORK when offline, TOURNAMENT_NOT_STARTED when a tournament is pending, and
     * ERROR_OCCURED when saved match details exist outside deep-link mode. Otherwise LOADING is
     * shown and a schedule refresh starts.
     */
    protected void init() {
        Context context = cricketLayout.getContext();
        boolean deepLinkModeActive = cricketManager.isDeeplinkModeActive();
        CricketSubLayoutHolder holder;
        if (!CricketPreferenceManager.isCricketMainSettingOn(context) && !deepLinkModeActive) {
            holder = cricketLayout.showLayout(UpdateType.ONBOARDING, this);
        } else {
            BroadcastEvent recentBroadcastEvent = cricketManager.getRecentBroadcastEvent();
            boolean deepLinkedMatchAvailable = (recentBroadcastEvent != null && !recentBroadcastEvent.hasError());
            // In deep-link mode a stored broadcast is ignored, even an error-free one.
            if (deepLinkedMatchAvailable && !deepLinkModeActive) {
                // Update exists so show that.
                holder = cricketLayout.showLayout(UpdateType.SCORE, this);
            } else {
                // No usable update found, so decide by network state.
                if (NetworkUtils.isConnectedToNetwork(context)) {
                    // If about to start tournament info.
                    if (cricketManager.getTournamentIfNotStarted() != null) {
                        holder = cricketLayout.showLayout(UpdateType.TOURNAMENT_NOT_STARTED, this);
                    } else {
                        // Check if we have been tracking a match, which means something went wrong.
                        if(CricketPreferenceManager.getMatchDetailsJson(context) != null &&
                                !deepLinkModeActive) {
                            holder = cricketLayout.showLayout(UpdateType.ERROR_OCCURED, this);
                        } else {
                            if (deepLinkModeActive) {
                                // In deep-link mode the current match is cleared with
                                // clearMatch(true) before loading, then a fresh schedule refresh
                                // is started.
                                cricketManager.clearMatch(true);
                            }
                            holder = cricketLayout.showLayout(UpdateType.LOADING, this);
                            cricketManager.updateScheduleAndProcess().subscribe();
                        }
                    }
                } else {
                    // Show NO NETWORK layout.
                    holder = cricketLayout.showLayout(UpdateType.NO_NETWORK, this);
                }
            }
        }
        // Each branch assigns a holder, so init here themes whichever layout was chosen.
        holder.init();
    }

    // -- Cricket Actions Handler methods --------------------------------------------------------

    @Override
    public void onBackPressed() {
        // Null until setExtension runs; taps before then do nothing.
        if(extension != null){
            extension.hideExtension();
        }
    }

    @Override
    public void onCurrentMatchesBtnClicked() {
        cricketLayout.showLayout(UpdateType.CURRENT_MATCHES, this).init();
    }

    // -- ViewLifeCycleCallback methods ----------------------------------------------------------

    @Override
    public void onAttached() {
    }

    @Override
    public void onDetached() {
        // Disposes pending match-selection subscriptions when the view detaches, so their
        // callbacks no longer swap layouts.
        attachmentBasedDisposables.clear();
    }

    @Override
    public void onGone() {
        visibilityBasedDisposables.clear();
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onMatchSelected(MatchDetails md) {
        // Switches to the score layout at once, without init, while the selection request is
        // pending.
        cricketLayout.showLayout(UpdateType.SCORE, this);
        // Results are observed on the main thread because the callback swaps views, and the
        // subscription is kept so onDetached can cancel it.
        attachmentBasedDisposables.add(
                cricketManager.matchSelected(md)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                new Consumer<BroadcastEvent>() {
                    @Override
                    public void accept(BroadcastEvent broadcastEvent) throws Exception {
                        // A successful event shows the MATCH_FINISHED holder, which the factory
                        // builds as a ScoreLayoutHolder separate from the SCORE one; an error
                        // event shows the error layout.
                        if (!broadcastEvent.hasError()) {
                            CricketSubLayoutHolder holder = cricketLayout
                                    .showLayout(UpdateType.MATCH_FINISHED, CricketLayoutHolder.this);
                            holder.init();
                        } else {
                            showErrorLayout();
                        }
                    }
                }));
    }

    @Override
    public void onMatchesLayoutClosed() {
        // Show score layout
        CricketSubLayoutHolder holder =
                cricketLayout.showLayout(UpdateType.SCORE, CricketLayoutHolder.this);
        holder.init();
    }

    public void setExtension(CricketExtension extension) {
        this.extension = extension;
    }

    // -- SmartThemeHandler method ---------------------------------------------------------------

    public void updateData(SmartThemeUpdate smartThemeUpdate) {
        if (smartThemeUpdate.getSmartThemeType() != SmartThemeType.CRICKET) {
            // Only Cricket is supported now.
            return;
        }
        SmartCricketUpdate smartCricketUpdate = (SmartCricketUpdate) smartThemeUpdate;
        UpdateType currentUpdateType = cricketLayout.getCurrentUpdateType();
        // The validator sees both the update and the current layout type, so the same update may
        // be dropped in one state and accepted in another.
        if (CricketUpdateValidator.isValidForContextualPanel(smartCricketUpdate, currentUpdateType)) {
            UpdateType updateType = smartCricketUpdate.getUpdateType();
            // In-progress and finished updates only refresh the score layout in place and are
            // dropped when another layout is current; e.g. MATCH_FINISHED while LOADING changes
            // nothing.
            if (updateType == UpdateType.MATCH_IN_PROGRESS) {
                if (currentUpdateType == UpdateType.SCORE) {
                    handleMatchInProgressForScoreLayout(cricketLayout);
                }
            } else if (updateType == UpdateType.MATCH_FINISHED) {
                if (currentUpdateType == UpdateType.SCORE) {
                    handleMatchFinishedForScoreLayout(cricketLayout, smartCricketUpdate);
                }
            } else if (updateType == UpdateType.NO_NETWORK && currentUpdateType == UpdateType.SCORE) {
                handleNoNetworkUpdateForScoreLayout(cricketLayout);
            } else {
                // Other types swap to their own layout and apply the current theme explicitly,
                // since init is not called, then bind data; types without data, such as LOADING,
                // bind nothing.
                CricketSubLayoutHolder holder = cricketLayout.showLayout(updateType, this);
                holder.updateTheme(Themes.getInstance().getCurrentTheme());
                CricketUpdateBinder.bindUpdate(smartCricketUpdate, holder);
            }
        }
    }

    protected void updateTheme(ThemeModel theme) {
        cricketLayout.updateTheme(theme);
    }
}
