/*
 * Holds the Gson model of the schedule file: a list under "topic_list" of SmartThemesScheduleModel
 * tournaments, of which only the first is used. getAllLiveMatches keeps that tournament's matches
 * whose MatchDetails.getTimeComparison is IN_MATCH_TIME, validates each through MatchDetails with
 * the given scheduler and ScoreFetcher, and sorts the survivors by match id.
 * findOnGoingMatchFromTournament takes the head of that list. findLastMatchUrl walks the same
 * matches in order, and isTournamentStarted compares the first tournament's start time with the
 * clock.
 */
package com.priroto.xploree.smarttheme.cricket;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.priroto.xploree.smarttheme.SmartThemesScheduleModel;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CricketScheduleWrapper {

    @Expose
    @SerializedName("topic_list")
    private ArrayList<SmartThemesScheduleModel> tournamentList;

    /**
     * Merges each match's validation observable with flatMap, and toList emits a single list once
     * all of them complete. A match whose validation emits nothing is simply absent from that
     * list. flatMap does not keep input order, and getAllLiveMatches sorts the result afterwards.
     */
    private Observable<List<MatchDetails>> filterLiveMatches(final Context context,
                                                             final ArrayList<MatchDetails> matchList,
                                                             final Scheduler scheduler, final ScoreFetcher scoreFetcher) {
        return Observable.fromIterable(matchList).flatMap(new Function<MatchDetails, Observable<MatchDetails>>() {
            @Override
            public Observable<MatchDetails> apply(MatchDetails matchDetails) throws Exception {
                return matchDetails.validateForLiveStatusAndFillTeamsData(context, scheduler, scoreFetcher);
            }
        }).toList().toObservable();

    }

    /**
     * Returns null, not an empty list, when there are no tournaments, so callers check for null.
     */
    private ArrayList<MatchDetails> getFirstTournamentMatches() {
        if (hasTopics()) {
            return tournamentList.get(0).getMatchDetailsList();
        }
        return null;
    }

    private boolean hasTopics() {
        return (tournamentList != null && !tournamentList.isEmpty());
    }

    /**
     * Sorts ascending by match id; for example, ids 12, 7, 9 become 7, 9, 12.
     */
    private void sortMatches(List<MatchDetails> list) {
        Collections.sort(list, (o1, o2) -> o1.getMatchId().intValue() - o2.getMatchId().intValue());
    }

    /**
     * Walks matches in list order and stops at the first one not yet started. It returns the URL
     * of the last started or finished match. It emits nothing if any such match lacks a URL, and an
     * empty string if the first match has not started.
     */
    Observable<String> findLastMatchUrl() {
        final ArrayList<MatchDetails> matchDetails = getFirstTournamentMatches();
        if (matchDetails != null && !matchDetails.isEmpty()) {
            return Observable.just(matchDetails)
                    .flatMap(new Function<ArrayList<MatchDetails>, Observable<String>>() {
                        @Override
                        public Observable<String> apply(ArrayList<MatchDetails> matchDetailsList) throws Exception {
                            // Example: a finished match with url A, then a match in play with url
                            // B, then a match not yet started. The loop stores A, then B, and
                            // returns B on reaching the third match.
                            String url = "";
                            if (matchDetailsList != null && !matchDetailsList.isEmpty()) {
                                for (MatchDetails eachMatch : matchDetailsList) {
                                    MatchDetails.TimeComparison timeComparison = eachMatch.getTimeComparison();
                                    if (timeComparison == MatchDetails.TimeComparison.IN_MATCH_TIME
                                            || timeComparison == MatchDetails.TimeComparison.MATCH_TIME_OVER) {
                                        if (TextUtils.isEmpty(eachMatch.getMatchUrl())) {
                                            return Observable.empty();
                                        }
                                        url = eachMatch.getMatchUrl();
                                    } else {
                                        return Observable.just(url);
                                    }
                                }
                            }
                            return Observable.just(url);
                        }
                    });
        }
        return Observable.empty();
    }

    /**
     * Emits nothing when no live match survives validation. Otherwise it emits the one with the
     * lowest match id, because getAllLiveMatches already sorted the list. Subscription is moved to
     * the computation scheduler.
     */
    Observable<MatchDetails> findOnGoingMatchFromTournament(final Context context,
                                                            final Scheduler scheduler, final ScoreFetcher scoreFetcher) {
        return getAllLiveMatches(context, scheduler, scoreFetcher).subscribeOn(Schedulers.computation())
                .filter(liveMatches -> !liveMatches.isEmpty())
                .map(liveMatches -> liveMatches.get(0));
    }

    /**
     * Emits nothing when there is no first tournament or no match is in match time. In those cases
     * validation and the score fetcher are never used.
     */
    Observable<List<MatchDetails>> getAllLiveMatches(final Context context,
                                                     final Scheduler scheduler, final ScoreFetcher scoreFetcher) {
        ArrayList<MatchDetails> matchList = getFirstTournamentMatches();
        if (matchList != null) {
            ArrayList<MatchDetails> inMatches = new ArrayList<>();
            for (MatchDetails matchDetails : matchList) {
                if (matchDetails.getTimeComparison() == MatchDetails.TimeComparison.IN_MATCH_TIME) {
                    inMatches.add(matchDetails);
                }
            }
            if (!inMatches.isEmpty()) {
                return filterLiveMatches(context, inMatches, scheduler, scoreFetcher).doOnNext(new Consumer<List<MatchDetails>>() {
                    @Override
                    public void accept(List<MatchDetails> list) throws Exception {
                        sortMatches(list);
                    }
                });
            }
        }
        return Observable.empty();
    }

    SmartThemesScheduleModel getFirstTournament() {
        if (hasTopics()) {
            return tournamentList.get(0);
        }
        return null;
    }

    ArrayList<SmartThemesScheduleModel> getTournamentList() {
        return tournamentList;
    }

    /**
     * True only when a first tournament exists and its start time in milliseconds is before the
     * current wall-clock time; false when the list is null or empty.
     */
    boolean isTournamentStarted() {
        if (hasTopics() && (tournamentList.get(0).getStartTimeMills() < System.currentTimeMillis())) {
            return true;
        }
        return false;
    }

    public void setTournamentList(ArrayList<SmartThemesScheduleModel> tournamentList) {
        this.tournamentList = tournamentList;
    }
}
