/*
 * Runs the cricket smart-theme feature behind the keyboard. It listens for input-view visibility
 * events, refreshes or reuses a match schedule, and picks an ongoing match. It stores that match's
 * details as JSON in preferences and starts a ScorePoller whose listeners feed score updates to
 * extensions and match actions. The stored JSON and the scorePoller field are the shared state:
 * most paths check the JSON to decide whether a match is active, then replace the poller or set it
 * to null. init must run before visibility events are handled, and background work uses a shared
 * 10-thread scheduler while user-facing steps move to the main thread.
 */
package com.priroto.xploree.smarttheme.cricket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.utils.JsonUtils;
import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.ime.event.InputViewVisibilityEvent;
import com.priroto.xploree.app.BlobManager;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.smarttheme.ExtensionMessagesHelper;
import com.priroto.xploree.smarttheme.SmartThemeType;
import com.priroto.xploree.smarttheme.SmartThemesScheduleModel;
import com.priroto.xploree.utils.EditableConfigurations;
import com.priroto.xploree.utils.NetworkUtils;
import com.priroto.xploree.utils.TextToSpeechUtils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import timber.log.Timber;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

/**
 * The main logic for cricket
 */
public class SmartCricketManager {

    public static final String SIX_BALL_STRING = "6";
    public static final String FOUR_BALL_STRING = "4";
    public static final String WICKET_BALL_STRING = "w";
    private final Context context;

    /**
     * Time in milliseconds of the first visible-keyboard event in the current schedule-refresh
     * window; 0 means no window is open, so the next visible event opens one and updates the
     * schedule.
     */
    private long mIMEStartFirstEventTime = 0;
    private CricketScheduleManager scheduleManager;
    private ScoreFetcher scoreFetcher;
    private ScorePoller scorePoller;
    private ScoreListenerForExtensions scoreListenerForExtensions;
    private ScoreListenerForMatchActions scoreListenerForMatchActions;
    private CricketThemeHandler themeHandler;
    private Disposable liveStatusDisposable;
    private Disposable lastMatchDisposable;
    private Disposable visibilityDisposable;

    /**
     * One pool of 10 threads shared with the poller, the fetcher, the listeners and the schedule
     * wrapper, so all polling and fetching competes for the same threads.
     */
    private Scheduler scheduler;

    /**
     * Can only become true while the main cricket setting is off; setDeepLinkMode forces it to
     * false when the setting is on.
     */
    private boolean mDeepLinkMode;
    private boolean mPrevDeepLinkMode;
    /**
     * Latest score event shown to the user; it is handed to matchIsOver whenever a poller is
     * retired and is reset by clearMatch.
     */
    private BroadcastEvent recentBroadcastEvent;

    public SmartCricketManager(Context context) {
        this.context = context;

        scheduler = Schedulers.from(Executors.newFixedThreadPool(10));

        scheduleManager = new CricketScheduleManager(context);
        scoreFetcher = new ScoreFetcher();
        themeHandler = new CricketThemeHandler();

        scoreListenerForExtensions = new ScoreListenerForExtensions(context);
        // Created last because it takes the scheduler, fetcher and theme handler built above plus
        // this manager; building it earlier would pass null collaborators.
        scoreListenerForMatchActions = new ScoreListenerForMatchActions(context, scheduler, scoreFetcher, themeHandler, this);
    }

    private void checkAndSendInMatchMessage() {
        // Sends the in-match message only when the main setting is on and a match is stored.
        if (!CricketPreferenceManager.isCricketMainSettingOn(context) || CricketPreferenceManager.getMatchDetailsJson(context) == null) {
            return;
        }
        ExtensionMessagesHelper.sendCricketInMatchMessage();
    }

    /**
     * Retires the current match much like clearMatch(true), but it does not parse the JSON and
     * leaves the theme and recentBroadcastEvent untouched, so the incoming live match can set the
     * theme itself.
     */
    private void clearMatchForLiveSwitch() {
        if (scorePoller != null) {
            scorePoller.matchIsOver(recentBroadcastEvent, true);
        }
        scorePoller = null;
        CricketPreferenceManager.clearMatchDetailsJson(context);
        CricketNotificationManager.getInstance(context).removeCricketNotificationAndStopUpdates(CricketPreferenceManager.getMatchId(context));

        scoreListenerForMatchActions.clearDisposable();
    }

    private Observable<BroadcastEvent> finishedMatchSelected(final MatchDetails matchDetails) {
        String currentMatchJson = CricketPreferenceManager.getMatchDetailsJson(context);
        // A stored match means one is live; it is stopped through a main-thread post, and the
        // finished match's score is fetched without refreshing the live-match list.
        if (!TextUtils.isEmpty(currentMatchJson)) {
            forceStopLiveMatch();
            return getFinishedMatchBroadcastEvent(matchDetails);
        }
        return getAllLiveMatches()
                .subscribeOn(Schedulers.computation())
                .doOnNext(matchDetailsList -> {
                    // An empty list from the schedule also clears the cached current matches, the
                    // same as when the source emits nothing.
                    if (matchDetailsList.isEmpty()) {
                        scoreListenerForMatchActions.clearCurrentMatchesList();
                    }
                })
                .switchIfEmpty(Observable.fromCallable(() -> {
                    scoreListenerForMatchActions.clearCurrentMatchesList();
                    return Collections.<MatchDetails>emptyList();
                }))
                .flatMap(o -> getFinishedMatchBroadcastEvent(matchDetails));
    }

    private Observable<BroadcastEvent> getFinishedMatchBroadcastEvent(final MatchDetails matchDetails) {
        return scoreFetcher.getScore(context, matchDetails.getMatchUrl(), scheduler)
                .doOnNext(event -> {
                    if (event.getBroadcastOfEvent() != null) {
                        // Marks the fetched event as not live, because the selected match's time
                        // is over.
                        event.getBroadcastOfEvent().setLiveMatch(FALSE);
                    }
                });
    }

    private Disposable handleInputViewVisibility() {
        // Keyboard shown with the setting on: the first show opens a window and updates the
        // schedule. Later shows inside the window reuse the cached schedule, and the first show
        // after it resets the window and updates. Example: frequency 30 gives 30*60*1000 =
        // 1,800,000 ms, so shows at 10 minutes reuse the schedule and a show at 31 minutes updates
        // it.
        return RxEventBus.observableForEvent(InputViewVisibilityEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(scheduler)
                .flatMap(event -> {
                    if (event.visibility == View.VISIBLE) {
                        if (CricketPreferenceManager.isCricketMainSettingOn(context)) {
                            if (mIMEStartFirstEventTime == 0) {
                                mIMEStartFirstEventTime = System.currentTimeMillis();
                                return updateScheduleAndProcess();
                            } else {
                                int cricketScheduleUpdateFrequency = EditableConfigurations.getCricketScheduleUpdateFrequency(context);

                                if (System.currentTimeMillis() > (mIMEStartFirstEventTime + cricketScheduleUpdateFrequency * 60 * 1000)) {
                                    // Closes the window; the next visible event opens a new one
                                    // through the first branch.
                                    mIMEStartFirstEventTime = 0;
                                    return updateScheduleAndProcess();
                                } else {
                                    return processScheduleInternal(false);
                                }
                            }

                        } else {
                            return handleSettingOff();
                        }
                    }
                    // Any visibility other than VISIBLE counts as the keyboard closing.
                    return handleKeyboardClose();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(match -> {
                    // A false result means no match was applied (setting off, no match, or
                    // keyboard closed), so extensions are told there is no cricket theme.
                    if (!match) {
                        ExtensionMessagesHelper.sendNoSmartThemeMessage(SmartThemeType.CRICKET);
                    }
                }, throwable -> {
                    Timber.e(throwable, "exception while processing inputview visibility for cricket");
                    // An error ends the chain, so a fresh subscription replaces the stored one to
                    // keep listening.
                    visibilityDisposable = handleInputViewVisibility();
                });
    }

    private Observable<Boolean> handleKeyboardClose() {
        // defer runs keyboardClosed only when the flatMap subscribes.
        return Observable.defer(() -> Observable.just(keyboardClosed()));
    }

    private void handleLiveThemeForLiveSwitch(MatchDetails matchDetails) {
        // The special theme is applied only when the live-theme setting is on and its images are
        // already downloaded; otherwise the model is reset, with the theme check requested only
        // when the setting is on.
        if (CricketPreferenceManager.isLiveThemeSettingON(context)) {
            if (themeHandler.imagesDownloaded(context, matchDetails)) {
                themeHandler.applySpecialTheme(context);
            } else {
                resetSpecialThemeModel(true);
            }
        } else {
            resetSpecialThemeModel(false);
        }
    }

    private Observable<Boolean> handleNoMatchInSchedule() {
        // defer plus subscribeOn runs noMatchInSchedule, which clears state and sends messages, on
        // the main thread at subscription time.
        return Observable.defer(() -> Observable.just(noMatchInSchedule()))
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    private Observable<Boolean> handleSettingOff() {
        // Runs the setting-off cleanup on the main thread at subscription time.
        return Observable.defer(() -> Observable.just(smartCricketSettingOff()))
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    private boolean keyboardClosed() {
        // Only the extensions listener is detached; the match-actions listener keeps receiving
        // updates while the keyboard is hidden.
        stopCricketUpdates(scoreListenerForExtensions);
        return false;
    }

    private void loadCurrentMatchFromPrefsIfExist(boolean needUpdatesFromExtensions) {
        String matchDetailsString = CricketPreferenceManager.getMatchDetailsJson(context);
        // Restores a stored match. If its time window is still open, its live status is checked
        // online; otherwise the stored match is cleared without finishing the poller.
        if (matchDetailsString != null) {
            Gson gson = JsonUtils.getGson();
            final MatchDetails matchDetails = gson.fromJson(matchDetailsString, MatchDetails.class);
            if (matchDetails.getTimeComparison() == MatchDetails.TimeComparison.IN_MATCH_TIME) {
                liveStatusDisposable = matchDetails.validateForLiveStatusAndFillTeamsData(context, scheduler, scoreFetcher)
                        .observeOn(AndroidSchedulers.mainThread())
                        .switchIfEmpty(observable -> clearMatch(false))
                        .subscribe(matchDetails1 -> {
                            // Any existing poller is finished with the last event before being
                            // replaced, so two pollers are not left running for one manager.
                            if (scorePoller != null) {
                                scorePoller.matchIsOver(recentBroadcastEvent, true);
                            }
                            // The poller is built from the stored details, not from the validated
                            // emission.
                            scorePoller = new ScorePoller(matchDetails, scheduler, context, scoreFetcher);
                            // False when called from init, since no keyboard is showing to receive
                            // extension updates.
                            if (needUpdatesFromExtensions) {
                                askCricketUpdates(scoreListenerForExtensions);
                            }
                            askCricketUpdates(scoreListenerForMatchActions);
                            CricketNotificationManager.getInstance(context).checkMatchStartActionsForNotification();
                            BlobManager.getInstance(context).askCricketUpdatesIfNeeded();
                            themeHandler.setSmartThemeFromPrefs(context);
                        });
            } else {
                clearMatch(false);
            }
        }
    }

    private boolean noMatchInSchedule() {
        if (CricketPreferenceManager.getMatchDetailsJson(context) != null) {
            // Clears any stored match with a full poller finish before reporting that there is no
            // match.
            clearMatch(true);
        }
        ExtensionMessagesHelper.sendNoSmartThemeMessage(SmartThemeType.CRICKET);
        CricketScheduleWrapper scheduleWrapper = scheduleManager.getScheduleWrapper();
        // Before the tournament starts, extensions get its name and start time; afterwards the
        // last match's final score is fetched and shown as not live.
        if (!scheduleWrapper.isTournamentStarted()) {
            SmartThemesScheduleModel tournament = scheduleWrapper.getFirstTournament();
            ExtensionMessagesHelper.sendTournamentNotStartedMessage(
                    tournament.getTournamentName(),
                    tournament.getStartTimeMills()
            );
        } else {
            // Kept so smartCricketSettingOff can cancel a fetch still in flight.
            lastMatchDisposable = obtainLastMatchScore(scheduleWrapper)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(broadcastEvent -> {
                        //If something went wrong
                        if (broadcastEvent.hasError()) {
                            ExtensionMessagesHelper.checkNetworkAndsendErrorMessage(context);
                        } else {
                            if (broadcastEvent.getBroadcastOfEvent() != null) {
                                broadcastEvent.getBroadcastOfEvent().setLiveMatch(FALSE);
                            }
                            // Saved only on success, so an error keeps the previous event.
                            recentBroadcastEvent = broadcastEvent;
                            ExtensionMessagesHelper.sendScoreUpdate(broadcastEvent);
                        }
                    });
        }
        return false;
    }

    private Observable<BroadcastEvent> obtainLastMatchScore(CricketScheduleWrapper scheduleWrapper) {
        return scheduleWrapper.findLastMatchUrl()
                .filter(s -> !TextUtils.isEmpty(s))
                .subscribeOn(Schedulers.computation())
                .flatMap(matchUrl -> scoreFetcher.getScore(context, matchUrl, scheduler));
    }

    private Observable<Boolean> processScheduleForLiveMatch(CricketScheduleWrapper scheduleWrapper) {
        // Emits TRUE for each ongoing match found, after replacing any stored match; if nothing is
        // found the stream is empty and the caller switches to the no-match path.
        return scheduleWrapper.findOnGoingMatchFromTournament(context, scheduler, scoreFetcher)
                .observeOn(AndroidSchedulers.mainThread())
                .map(matchDetails -> {
                    if (CricketPreferenceManager.getMatchDetailsJson(context) != null) {
                        clearMatch(true);
                    }
                    matchFound(matchDetails);
                    return TRUE;
                });
    }

    /*Find the ongoing match and start polling that match*/

    private Observable<Boolean> processScheduleInternal(boolean userInteracted) {
        final CricketScheduleWrapper scheduleWrapper = scheduleManager.getScheduleWrapper();
        scoreListenerForMatchActions.setScheduleWrapper(scheduleWrapper);
        // Three cases: user interaction or no stored match starts a schedule search; a stored
        // match without a poller is restored when online; otherwise the extensions listener is
        // registered again. The last two emit TRUE at once, whatever the outcome of the restore.
        if (userInteracted || CricketPreferenceManager.getMatchDetailsJson(context) == null) {
            return processScheduleForLiveMatch(scheduleWrapper)
                    .switchIfEmpty(handleNoMatchInSchedule());

        } else if (scorePoller == null) {
            if (NetworkUtils.isConnectedToNetwork(context)) {
                loadCurrentMatchFromPrefsIfExist(true);
            }
        } else {
            askCricketUpdates(scoreListenerForExtensions);
        }
        return Observable.just(TRUE);
    }

    private boolean smartCricketSettingOff() {
        // This runs inside the visibility stream's own flatMap, so disposing it ends that stream;
        // smartCricketSettingOn must run again before keyboard events are handled.
        if (visibilityDisposable != null && !visibilityDisposable.isDisposed()) {
            visibilityDisposable.dispose();
        }
        if (lastMatchDisposable != null && !lastMatchDisposable.isDisposed()) {
            lastMatchDisposable.dispose();
        }
        if (liveStatusDisposable != null && !liveStatusDisposable.isDisposed()) {
            liveStatusDisposable.dispose();
        }

        // Also finishes the poller and clears the theme, since checkAndUpdateTheme is true.
        clearMatch(true);
        ExtensionMessagesHelper.sendNoSmartThemeMessage(SmartThemeType.CRICKET);
        return false;
    }

    public void askCricketUpdates(ScorePoller.Listener listener) {
        // Does nothing when no match is being polled.
        if (scorePoller != null) {
            scorePoller.needUpdates(listener);
        }
    }

    public void clearMatch(boolean checkAndUpdateTheme) {
        // The JSON is parsed only to test whether a match is stored. With none stored nothing
        // happens, even if a poller exists; with one stored the poller is finished only when
        // checkAndUpdateTheme is true, then the poller, JSON, notification, theme, match-action
        // subscription and recent event are all cleared.
        String matchDetailsString = CricketPreferenceManager.getMatchDetailsJson(context);
        Gson gson = JsonUtils.getGson();
        final MatchDetails matchDetails = matchDetailsString != null ? gson.fromJson(matchDetailsString, MatchDetails.class) : null;
        if (matchDetails != null) {
            if (checkAndUpdateTheme) {
                if (scorePoller != null) {
                    scorePoller.matchIsOver(recentBroadcastEvent, true);
                }
            }
            scorePoller = null;
            CricketPreferenceManager.clearMatchDetailsJson(context);
            CricketNotificationManager.getInstance(context).removeCricketNotificationAndStopUpdates(CricketPreferenceManager.getMatchId(context));

            themeHandler.clearTheme(context, CricketPreferenceManager.getMatchId(context));
            scoreListenerForMatchActions.clearDisposable();
            setRecentBroadcastEvent(null);
        }
    }

    public Observable<Integer> findCurrentMatches() {
        return scoreListenerForMatchActions.findCurrentMatches(scheduleManager.getScheduleWrapper(), scheduler, scoreFetcher);
    }

    public void forceStopLiveMatch() {
        // Posts to the main looper, so the method returns before the match is cleared; code
        // running right after it still sees the stored match.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                clearMatch(true);
                ExtensionMessagesHelper.sendNoSmartThemeMessage(SmartThemeType.CRICKET);
            }
        });
    }

    Observable<List<MatchDetails>> getAllLiveMatches() {

        // Package-private so ScoreListenerForMatchActions and other classes in this package can
        // list live matches through the shared scheduler and fetcher.
        return scheduleManager.getScheduleWrapper().getAllLiveMatches(context, scheduler, scoreFetcher);
    }

    public List<MatchDetails> getCurrentMatches() {
        return scoreListenerForMatchActions.getCurrentMatches();
    }

    public SmartThemesScheduleModel getFirstTournament() {
        CricketScheduleWrapper cricketScheduleWrapper = scheduleManager.getScheduleWrapper();
        // Returns null when no schedule wrapper is available.
        return cricketScheduleWrapper != null ? cricketScheduleWrapper.getFirstTournament() : null;
    }

    public BroadcastEvent getRecentBroadcastEvent() {
        return recentBroadcastEvent;
    }

    public SmartThemesScheduleModel getTournamentIfNotStarted() {
        CricketScheduleWrapper cricketScheduleWrapper = scheduleManager.getScheduleWrapper();
        // Returns the first tournament only while the tournament has not started, otherwise null.
        if (!cricketScheduleWrapper.isTournamentStarted()) {
            return cricketScheduleWrapper.getFirstTournament();
        }
        return null;
    }

    public void init() {
        // Subscribes to visibility first, then restores the saved theme and blob state, and only
        // when online restores a stored match without extension updates.
        smartCricketSettingOn();
        themeHandler.setSmartThemeFromPrefs(context);
        BlobManager.getInstance(context).askCricketUpdatesIfNeeded();
        if (NetworkUtils.isConnectedToNetwork(context)) {
            loadCurrentMatchFromPrefsIfExist(false);
        }
    }

    public boolean isDeeplinkModeActive() {
        return mDeepLinkMode;
    }

    void matchFound(MatchDetails mDetails) {
        // The JSON is stored before the poller is created, so later checks of the stored JSON see
        // this match; the previous poller is finished with the last event before both listeners
        // are registered on the new one.
        Gson gson = JsonUtils.getGson();
        String detailsJson = gson.toJson(mDetails);
        CricketPreferenceManager.setMatchDetailsJson(context, detailsJson);
        if (scorePoller != null) {
            scorePoller.matchIsOver(recentBroadcastEvent, true);
        }
        scorePoller = new ScorePoller(mDetails, scheduler, context, scoreFetcher);
        askCricketUpdates(scoreListenerForExtensions);
        askCricketUpdates(scoreListenerForMatchActions);

        themeHandler.createAndSaveTheme(mDetails, context);

        CricketNotificationManager.getInstance(context).checkMatchStartActionsForNotification();
    }

    public Observable<BroadcastEvent> matchSelected(final MatchDetails matchDetails) {
        // Commentary speech is switched off on every selection. A finished match takes the
        // finished path; a match in its time window is validated as live; any other time
        // comparison yields an empty stream.
        TextToSpeechUtils.setCricketCommentarySpeechStatus(context, false);
        MatchDetails.TimeComparison timeComparison = matchDetails.getTimeComparison();

        if (timeComparison == MatchDetails.TimeComparison.MATCH_TIME_OVER) {
            return finishedMatchSelected(matchDetails)
                    .doOnNext(broadcastEvent -> recentBroadcastEvent = broadcastEvent);
        } else if (timeComparison == MatchDetails.TimeComparison.IN_MATCH_TIME) {
            return matchDetails.validateForLiveStatusAndFillTeamsData(context, scheduler, scoreFetcher)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(match -> {
                        // Blob state is captured before clearLiveSwitch clears the old match, and
                        // it is restored 500 ms later on the main thread, after the new match is
                        // set up.
                        boolean isSpeechOn = false;
                        if (CricketPreferenceManager.getMatchDetailsJson(context) != null) {
                            isSpeechOn = BlobManager.isSmartCricketBlobEnabled(context);
                            clearMatchForLiveSwitch();
                        }
                        matchFound(match);
                        handleLiveThemeForLiveSwitch(match);
                        if (isSpeechOn) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    BlobManager.getInstance(context).setSmartCricketEnableState(true);
                                    EventPublisher.publishBlobShownEvent();
                                }
                            }, 500);
                        }
                    })
                    .map(score -> FALSE)
                    .switchIfEmpty(Observable.just(TRUE))
                    .filter(empty -> empty)
                    .flatMap(matchEnded -> finishedMatchSelected(matchDetails))
                    .doOnNext(broadCastEventCreated -> recentBroadcastEvent = broadCastEventCreated);
        } else {
            return Observable.empty();
        }
    }

    public void onNetworkConnected() {
        String matchDetailsString = CricketPreferenceManager.getMatchDetailsJson(context);
        // Restores the match only when one is stored but nothing is polling it, so a reconnect
        // does not replace a running poller.
        if (scorePoller == null && matchDetailsString != null) {
            loadCurrentMatchFromPrefsIfExist(true);
        }
    }

    public void resetSpecialThemeModel(boolean checkAndUpdateTheme) {
        themeHandler.resetSpecialThemeModel(checkAndUpdateTheme);
    }

    public void setDeepLinkMode(boolean mode) {
        // With the main setting on, deep-link mode is always false; with it off, the requested
        // mode is used, and turning it off clears the match and the theme.
        boolean isMainSettingOn = CricketPreferenceManager.isCricketMainSettingOn(context);
        if (isMainSettingOn) {
            mDeepLinkMode = false;
        } else {
            mDeepLinkMode = mode;
        }

        if (!mDeepLinkMode && !isMainSettingOn) {
            clearMatch(true);
            ExtensionMessagesHelper.sendNoSmartThemeMessage(SmartThemeType.CRICKET);
        }
    }

    public void setPrevDeepLinkMode(boolean prevMode) {
        mPrevDeepLinkMode = prevMode;
    }

    void setRecentBroadcastEvent(BroadcastEvent recentBroadcastEvent) {
        this.recentBroadcastEvent = recentBroadcastEvent;
    }

    void smartCricketSettingOn() {
        // Resubscribes only when no live subscription exists, so repeated calls do not stack
        // listeners.
        if (visibilityDisposable == null || visibilityDisposable.isDisposed()) {
            visibilityDisposable = handleInputViewVisibility();
        }
    }

    public void stopCricketUpdates(ScorePoller.Listener listener) {
        // Does nothing when no poller exists.
        if (scorePoller != null) {
            scorePoller.stopUpdates(listener);
        }
    }

    public Observable<Boolean> updateScheduleAndProcess() {
        // The Boolean from checkForUpdate becomes userInteracted, so true forces a fresh schedule
        // search even while a match is stored.
        return scheduleManager.checkForUpdate(context)
                .flatMap(this::processScheduleInternal);
    }

    public boolean wasPreviouslyInDeepLinkMode() {
        return mPrevDeepLinkMode;
    }
}
