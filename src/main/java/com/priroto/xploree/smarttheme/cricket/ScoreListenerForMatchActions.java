/*
 * Keeps the list of ongoing matches and reacts to ScorePoller callbacks by updating
 * SmartCricketManager and the theme. findCurrentMatches and the next-match search in matchFinished
 * both fetch live matches through CricketScheduleWrapper and merge them into currentMatches. After
 * a finished match, the first entry of the merged list goes to cricketManager.matchFound on the
 * main thread. The constructor does not set scheduleWrapper, so setScheduleWrapper has to be
 * called before matchFinished runs a search. clearDisposable cancels a search still in flight.
 */
package com.priroto.xploree.smarttheme.cricket;

import android.content.Context;

import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.discoveryengine.model.SportsMatch;
import com.priroto.xploree.utils.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Listener for actions related to cricket matches e.g. finding the ongoing matches and
 * switching to the next live match when a match is over
 */
public class ScoreListenerForMatchActions implements ScorePoller.Listener {

    /**
     * Replaced, not mutated, by updateCurrentMatches, so a list obtained earlier from
     * getCurrentMatches stops reflecting later updates.
     */
    private List<MatchDetails> currentMatches = new ArrayList<>();

    private Context context;
    private Scheduler scheduler;
    private Disposable nextMatchFinderDisposable;
    private ScoreFetcher scoreFetcher;
    private CricketScheduleWrapper scheduleWrapper;
    private CricketThemeHandler themeHandler;
    private SmartCricketManager cricketManager;

    ScoreListenerForMatchActions(Context context,
                                 Scheduler scheduler,
                                 ScoreFetcher scoreFetcher,
                                 CricketThemeHandler themeHandler,
                                 SmartCricketManager cricketManager) {

        this.context = context;
        this.scheduler = scheduler;
        this.scoreFetcher = scoreFetcher;
        this.themeHandler = themeHandler;
        this.cricketManager = cricketManager;
    }

    @Override
    public void errorOccured() {
    }

    /**
     * An empty input clears the stored matches first, so the result is empty. Otherwise, stored
     * matches missing from the new list, by MatchDetails.equals, are appended to the input list,
     * which becomes the stored list. For example, stored [A, B] and new [B, C] give [B, C, A].
     */
    private void updateCurrentMatches(List<MatchDetails> onGoingCricketList) {

        if (onGoingCricketList.isEmpty()) {
            currentMatches.clear();
        }

        for (MatchDetails currentMatch : currentMatches) {
            if (!onGoingCricketList.contains(currentMatch)) {
                onGoingCricketList.add(currentMatch);
            }
        }

        currentMatches = onGoingCricketList;
    }

    private void updateLastBroadcastEvent(BroadcastEvent lastBroadcastEvent) {

        // The match is marked not live before it is stored as the recent event. An event without a
        // match is not stored at all.
        SportsMatch sportsMatch = lastBroadcastEvent.getBroadcastOfEvent();
        if (sportsMatch != null) {
            sportsMatch.setLiveMatch(false);
            cricketManager.setRecentBroadcastEvent(lastBroadcastEvent);
        }
    }

    void clearCurrentMatchesList() {
        currentMatches.clear();
    }

    void clearDisposable() {
        if (nextMatchFinderDisposable != null && !nextMatchFinderDisposable.isDisposed()) {
            nextMatchFinderDisposable.dispose();
        }
    }

    Observable<Integer> findCurrentMatches(CricketScheduleWrapper cricketScheduleWrapper,
                                           Scheduler scheduler,
                                           ScoreFetcher scoreFetcher) {

        // Emits the merged list's size. The scheduler and fetcher passed in are used here, not the
        // fields.
        return cricketScheduleWrapper
                .getAllLiveMatches(this.context, scheduler, scoreFetcher)
                .subscribeOn(Schedulers.computation())
                .map(onGoingCricketList -> {
                    updateCurrentMatches(onGoingCricketList);
                    return currentMatches.size();
                });
    }

    List<MatchDetails> getCurrentMatches() {
        return currentMatches;
    }

    @Override
    public void matchFinished(int finishedMatchId, final BroadcastEvent finalBroadcastEvent, boolean skipNextMatchSearch) {
        // A failure while clearing is logged and does not stop the search for the next match.
        try {
            if(finalBroadcastEvent != null){
                updateLastBroadcastEvent(finalBroadcastEvent);
            }
            cricketManager.clearMatch(false);
        } catch (Exception e) {
            Timber.e(e,"exception while clearing the match in MatchActions listener");
        }

        if(skipNextMatchSearch) {
            return;
        }
        if (NetworkUtils.isConnectedToNetwork(this.context)) {
            // The disposable is kept so clearDisposable can cancel this search.
            nextMatchFinderDisposable = scheduleWrapper.getAllLiveMatches(context, scheduler, scoreFetcher)
                    .subscribeOn(Schedulers.computation())
                    .doOnNext(onGoingCricketList -> updateCurrentMatches(onGoingCricketList))
                    .switchIfEmpty(objectObserver -> {
                        currentMatches.clear();
                    })
                    .filter(onGoingCricketList -> !onGoingCricketList.isEmpty())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            onGoingCricketList -> cricketManager.matchFound(currentMatches.get(0)),
                            error -> Timber.e(error, "error while auto-switching to next live match"));
        }
    }

    @Override
    public void matchInProgress() {

        try {
            // The special theme is applied only while the live-theme preference is on; any failure
            // is logged.
            boolean specialCricketThemeWantedB =
                    CricketPreferenceManager.isLiveThemeSettingON(this.context);
            if (specialCricketThemeWantedB) {
                themeHandler.setSpecialThemeIfRequired(this.context);
            }
        } catch (Exception e) {
            Timber.e(e, "exception while trying to set special theme in scoreUpdated");
        }
    }


    @Override
    public void scoreUpdated(BroadcastEvent latestBroadcastEvent, HighlightEvent highlightEvent) {
        // Every update is stored as the recent event, with the live flag left as received.
        cricketManager.setRecentBroadcastEvent(latestBroadcastEvent);
    }

    void setScheduleWrapper(CricketScheduleWrapper schedulerWrapper) {
        this.scheduleWrapper = schedulerWrapper;
    }
}
