/*
 * Polls one match's score every ten seconds while listeners are registered, and passes the results
 * to those listeners on the Android main thread. needUpdates and stopUpdates add and remove
 * listeners and start or stop a single shared subscription. Each fetched event goes through
 * end-of-match detection, an in-progress notice, an error check and a duplicate check before it
 * reaches scoreUpdated. When the match is judged over, matchIsOver stops polling, sends
 * matchFinished, then nulls the match details, context, fetcher and scheduler and drops every
 * listener, so the instance holds no match afterwards.
 */
package com.priroto.xploree.smarttheme.cricket;

import android.content.Context;
import android.os.Handler;

import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.discoveryengine.model.SportsMatch;
import com.priroto.xploree.app.XploreeApp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class ScorePoller {

    public interface Listener {
        void scoreUpdated(BroadcastEvent broadcastEvent, HighlightEvent highlightEvent);
        void matchFinished(int matchId, BroadcastEvent broadcastEvent, boolean finished);
        void errorOccured();
        void matchInProgress();
    }

    private Context context;
    private ScoreFetcher scoreFetcher;
    private MatchDetails matchDetails;
    private Scheduler threadScheduler;
    private Handler handler;

    /**
     * Non-null and not disposed exactly while polling runs; isPollingHappening and the start and
     * stop guards read this state.
     */
    private Disposable scoreDisposable;

    /**
     * The last event passed to listeners; the comparator filter drops any new event it judges the
     * same as this one.
     */
    private BroadcastEvent recentBroadcastEvent;
    /**
     * Each listener appears at most once, because needUpdates removes it before adding it.
     */
    private List<Listener> listeners;
    private ScoreComparator scoreComparator;
    private HighlightsFinder highlightsFinder;

    /**
     * Polling does not start here; the first needUpdates call starts it, and the scheduler is
     * handed to every fetch.
     */
    ScorePoller(MatchDetails matchDetails,  Scheduler threadScheduler, Context context, ScoreFetcher scoreFetcher) {
        this.matchDetails = matchDetails;
        this.threadScheduler = threadScheduler;
        this.context = context;
        this.scoreFetcher = scoreFetcher;
        listeners = new ArrayList<>();
        highlightsFinder = new HighlightsFinder();
        scoreComparator = new ScoreComparator();
    }

    /**
     * Removing before adding keeps a listener from being added twice and moves a returning one to
     * the end. Polling starts only if no subscription is live, so a second listener shares the
     * poll that is already running.
     */
    void needUpdates(Listener listener) {
        try {
            listeners.remove(listener);
            listeners.add(listener);
            checkAndStartPolling();
        } catch (Exception e) {
            Timber.e(e, "exception while adding listener");
        }
    }

    /**
     * Polling stops only when the list becomes empty; removing a listener that was never added
     * still stops polling if no listeners remain.
     */
    void stopUpdates(Listener listener) {
        try {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                checkAndStopPolling();
            }
        } catch (Exception e) {
            Timber.e(e, "exception while removing listener");
        }
    }

    /**
     * Order matters: listeners are told before clear empties the list and nulls matchDetails,
     * which notifyMatchFinished reads for the match id.
     */
    void matchIsOver(BroadcastEvent broadcastEvent, boolean finalResult) {
        checkAndStopPolling();
        notifyMatchFinished(broadcastEvent, finalResult);
        clear();
    }

    private void checkAndStartPolling() {
        if(!isPollingHappening()) {
            startPolling();
        }
    }

    private void checkAndStopPolling() {
        if(isPollingHappening()) {
            stopPolling();
        }
    }

    /**
     * All stages after observeOn run on the main thread, so listener callbacks and updates to
     * recentBroadcastEvent happen there. An event that ends the match is dropped, every other
     * event triggers matchInProgress, and then errored or unchanged events are dropped.
     */
    private void startPolling() {
        scoreDisposable = scorePollingObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(broadcastEvent -> !checkForEndOfMatch(broadcastEvent))
                .doOnNext(broadcastEvent -> sendMatchInProgress())
                .filter(broadcastEvent -> !checkForError(broadcastEvent))
                .filter(broadcastEvent -> !scoreComparator.isSame(broadcastEvent, recentBroadcastEvent))
                .subscribe(broadcastEvent -> {
                        recentBroadcastEvent = broadcastEvent;
                        sendUpdates(broadcastEvent);
                }, throwable -> {
                    Timber.e(throwable, "error action in startPolling .. starting polling again if matchDetails is null, matchDetails:"+matchDetails);
                    // A stream error has already ended the subscription, so a fresh poll starts
                    // while matchDetails is set; once clear has nulled it, the poller stays
                    // stopped.
                    if(matchDetails != null) {
                        startPolling();
                    }
                });
    }

    /**
     * Nulling the reference makes isPollingHappening report idle, so a later needUpdates can start
     * a new subscription.
     */
    private void stopPolling() {
        if(scoreDisposable != null && !scoreDisposable.isDisposed()) {
            scoreDisposable.dispose();
            scoreDisposable = null;
        }
    }

    private boolean isPollingHappening() {
        return scoreDisposable != null && !scoreDisposable.isDisposed();
    }

    private Observable<BroadcastEvent> scorePollingObservable() {
        // Ticks at 0, 10, 20 seconds and so on, and each tick fetches the match URL. flatMap
        // merges the results, so a fetch slower than ten seconds can overlap the next one.
        return Observable.interval(0, 10, TimeUnit.SECONDS).flatMap(new Function<Long, ObservableSource<BroadcastEvent>>() {
            @Override
            public ObservableSource<BroadcastEvent> apply(Long aLong) throws Exception {
                return scoreFetcher.getScore(context, matchDetails.getMatchUrl(), threadScheduler);
            }
        });
    }

    /**
     * Listeners get errorOccured once per errored event, and the true result makes the filter drop
     * that event.
     */
    private boolean checkForError(BroadcastEvent broadcastEvent) {
        if(broadcastEvent.hasError()) {
            notifyOfError();
        }
        return broadcastEvent.hasError();
    }

    /**
     * Returns true, after ending the match, when the clock is past the match end time or when a
     * match once seen live is now reported not live. A live report sets the started flag. A
     * not-live report before any live one, such as before play, leaves polling running.
     */
    private boolean checkForEndOfMatch(BroadcastEvent broadcastEvent) {
        long currentTimeMillis = System.currentTimeMillis();
        // The time check comes before the null check, so even a null event ends the match once the
        // end time has passed.
        if(currentTimeMillis > matchDetails.getEndTimeMillis()) {
            matchIsOver(broadcastEvent, false);
            return true;
        }

        if(broadcastEvent != null) {
            SportsMatch sportsMatch = broadcastEvent.getBroadcastOfEvent();
            if(sportsMatch != null) {
                if(sportsMatch.isLiveMatch()) {
                    if(!CricketPreferenceManager.isMatchStarted(context)) {
                        CricketPreferenceManager.setMatchStarted(context, true);
                    }
                } else {
                    if(CricketPreferenceManager.isMatchStarted(context)) {
                        matchIsOver(broadcastEvent, false);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Looping over an array copy lets a listener unregister inside its callback without breaking
     * the loop. The catch wraps the whole loop, so one thrown exception skips the remaining
     * listeners.
     */
    private void sendUpdates(BroadcastEvent broadcastEvent) {
        try {
            if(listeners != null) {
                Listener[] listeners = this.listeners.toArray(new Listener[this.listeners.size()]);
                for (int i = 0; i < listeners.length; i++) {
                    Listener baseListener = listeners[i];
                    if (baseListener != null) {
                        // The highlight is worked out again for each listener.
                        HighlightEvent highlightEvent = highlightsFinder.getHighlightEvent(broadcastEvent);
                        //Highlight should be none for deeplinking
                        XploreeApp xploreeApp = (XploreeApp) context.getApplicationContext();
                        SmartCricketManager manager = xploreeApp.getSmartThemesManager().getSmartCricketManager();
                        // In deeplink mode every listener receives NONE instead of the computed
                        // highlight.
                        if(manager != null && manager.isDeeplinkModeActive()) {
                            highlightEvent = HighlightEvent.NONE;
                        }
                        baseListener.scoreUpdated(broadcastEvent, highlightEvent);
                    }
                }
            }
        } catch (Exception e) {
            Timber.e(e, "exception while sending score update");
        }
    }

    /**
     * Runs for every event that passed the end-of-match check, including events later dropped as
     * errors or duplicates.
     */
    private void sendMatchInProgress() {
        try {
            if(listeners != null) {
                Listener[] listeners = this.listeners.toArray(new Listener[this.listeners.size()]);
                for (int i = 0; i < listeners.length; i++) {
                    Listener baseListener = listeners[i];
                    if (baseListener != null) {
                        baseListener.matchInProgress();
                    }
                }
            }
        } catch (Exception e) {
            Timber.e(e, "exception while sending match in progress update");
        }
    }

    /**
     * Reads matchDetails for the id, so it must run before clear nulls it.
     */
    private void notifyMatchFinished(BroadcastEvent broadcastEvent, boolean isFinal) {
        try {
            Listener[] listeners = this.listeners.toArray(new Listener[this.listeners.size()]);
            for (int i = 0; i < listeners.length; i++) {
                Listener baseListener = listeners[i];
                if (baseListener != null) {
                    baseListener.matchFinished(matchDetails.getMatchId(), broadcastEvent, isFinal);
                }
            }
        } catch (Exception e) {
            Timber.e(e, "exception while sending match finished update");
        }
    }

    private void notifyOfError() {
        try {
            Listener[] listeners = this.listeners.toArray(new Listener[this.listeners.size()]);
            for (int i = 0; i < listeners.length; i++) {
                Listener baseListener = listeners[i];
                if (baseListener != null) {
                    baseListener.errorOccured();
                }
            }
        } catch (Exception e) {
            Timber.e(e, "exception while sending error update");
        }
    }

    /**
     * Resetting the started flag means the next match's live and not-live tracking starts from not
     * started.
     */
    private void clear() {
        checkAndStopPolling();
        CricketPreferenceManager.setMatchStarted(context, false);
        matchDetails = null;
        threadScheduler = null;
        context = null;
        scoreFetcher = null;
        clearListeners();
    }

    private void clearListeners() {
        try {
            listeners.clear();
        } catch (Exception e) {
            Timber.e(e, "exception while clearing listeners");
        }
    }
}
