/*
 * Fetches a match's score JSON over HTTP, parses it into a BroadcastEvent and derives the score
 * fields that listeners read. getScore is the entry point. When offline, it emits a single error
 * event. Otherwise getResponse runs the blocking request on the given scheduler and returns the
 * body text, and the next map parses it and calls storeScoresForTeams. Parse failures and a
 * missing match become an error event, a BroadcastEvent whose only set field is the error flag,
 * instead of an observable error.
 */
package com.priroto.xploree.smarttheme.cricket;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonParser;
import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.discoveryengine.model.Competitor;
import com.priroto.discoveryengine.model.CricketScore;
import com.priroto.discoveryengine.model.Period;
import com.priroto.discoveryengine.model.SportsMatch;
import com.priroto.xploree.compat.DiscoveryParserCompat;
import com.priroto.xploree.net.services.KptServiceProvider;
import com.priroto.xploree.utils.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

class ScoreFetcher {

    /**
     * Callers test hasError before reading anything else, since this event has no match, names or
     * scores.
     */
    private BroadcastEvent getErrorEvent() {
        final BroadcastEvent errorEvent = new BroadcastEvent();
        errorEvent.setError(true);
        return errorEvent;
    }

    private Observable<String> getResponse(Context context, String matchUrl, Scheduler scheduler) {
        // observeOn moves the mapping step, and so the blocking HTTP call, onto the supplied
        // scheduler.
        return Observable
                .just(matchUrl)
                .observeOn(scheduler)
                .map(urlToRequest -> {
                    // Stays empty when no response arrives or when reading the body throws.
                    String responseString = "";
                    try {
                        final Response response = makeRequestForUpdatedContent(context, urlToRequest);
                        if (response != null) {
                            responseString = response.body().string();
                            // Re-serialising through JsonParser compacts the JSON text. If the
                            // body is not valid JSON, the exception is caught after responseString
                            // already holds the raw body, so that raw text is returned.
                            responseString = new JsonParser().parse(responseString).toString();
                        }
                    } catch (Exception e) {
                        Timber.e(e, "Exception while fetching updated data match url %s: ", matchUrl);
                    }
                    return responseString;
                });
    }

    /**
     * Runs the call synchronously through the performance wrapper and returns null on any
     * exception, which getResponse treats as no response. The HTTP status is not checked, so an
     * error status's body is still read.
     */
    private Response makeRequestForUpdatedContent(Context context, final String urlToRequest) {

        try {
            final Request request = new Request.Builder().url(urlToRequest).build();
            final OkHttpClient okClient = KptServiceProvider.getInternalOkHttpClient(context);
            return FirebasePerfOkHttpClient.execute(okClient.newCall(request));
        } catch (Exception e) {
            Timber.e(e, "Exception while fetching updated content for url: %s ", urlToRequest);
            return null;
        }
    }

    /**
     * Fills display fields on the parsed event: match info as "name - series", the result from the
     * status text, team names, and for each team the latest score, the latest overs and an array
     * of all innings scores, taken from the first period and then the second.
     */
    private void storeScoresForTeams(BroadcastEvent updatedEvent) {

        final SportsMatch sportsMatch = updatedEvent.getBroadcastOfEvent();
        if (sportsMatch != null) {
            String name = sportsMatch.getName();
            String series = sportsMatch.getSeries();
            String matchInfo = name + " - " + series;
            updatedEvent.setMatchInfo(matchInfo);
        }

        if (updatedEvent.getBroadcastOfEvent() != null) {
            String matchResult = updatedEvent.getBroadcastOfEvent().getStatusText();
            updatedEvent.setMatchResult(matchResult);
        }


        if (sportsMatch != null) {
            final List<Period> periodList = sportsMatch.getPeriod();
            if (periodList != null && periodList.size() > 0) {
                Period firstPeriod = periodList.get(0);
                List<Competitor> competitors = firstPeriod.getCompetitors();
                // These stay null when the first period has fewer than two competitors, and a null
                // array is then grown from scratch by the second-period loop.
                String score1 = null;
                String score2 = null;
                String over1 = null;
                String over2 = null;
                String[] scoreArr1 = null;
                String[] scoreArr2 = null;
                if (competitors != null && competitors.size() > 1) {

                    Competitor competitor1 = competitors.get(0);
                    Competitor competitor2 = competitors.get(1);
                    updatedEvent.setTeam1Name(competitor1.getTeam().getName());
                    updatedEvent.setTeam2Name(competitor2.getTeam().getName());

                    Competitor team1Competitor = competitors.get(0);
                    List<CricketScore> team1Scores = team1Competitor.getScores();
                    if (team1Scores != null) {
                        scoreArr1 = new String[team1Scores.size()];
                        // For team 1 innings ["120/3", "250/8"], scoreArr1 holds both entries,
                        // score1 ends as "250/8" and over1 comes from the last entry only.
                        for (int i = 0; i < team1Scores.size(); i++) {
                            CricketScore cricketScore = team1Scores.get(i);
                            scoreArr1[i] = cricketScore.getScore();
                            if(i == (team1Scores.size()-1)){
                                over1 = cricketScore.getOvers();
                            }
                            score1 = cricketScore.getScore();
                        }
                    }

                    Competitor team2Competitor = competitors.get(1);
                    List<CricketScore> team2Scores = team2Competitor.getScores();
                    if (team2Scores != null) {
                        scoreArr2 = new String[team2Scores.size()];
                        for (int i = 0; i < team2Scores.size(); i++) {
                            CricketScore cricketScore = team2Scores.get(i);
                            scoreArr2[i] = cricketScore.getScore();
                            if(i == (team2Scores.size()-1)){
                                over2 = cricketScore.getOvers();
                            }
                            score2 = cricketScore.getScore();
                        }
                    }
                }

                // Second-period innings follow the first period's: each score is added to the
                // innings array, and score and overs end as the last innings entry's.
                if (periodList.size() > 1) {
                    Period secondPeriod = periodList.get(1);
                    List<Competitor> competitors2 = secondPeriod.getCompetitors();

                    if (competitors2 != null && competitors2.size() > 1) {
                        Competitor competitor1 = competitors2.get(0);
                        List<CricketScore> competitor1Scores = competitor1.getScores();
                        if (competitor1Scores != null) {
                            for (CricketScore competitor1Score : competitor1Scores) {
                                score1 = competitor1Score.getScore();
                                over1 = competitor1Score.getOvers();
                                // Each second-period score grows the array by one copy; ["120/3"]
                                // plus a second-period "80/2" gives ["120/3", "80/2"] with score1
                                // "80/2".
                                scoreArr1 = scoreArr1 == null ? new String[1] : Arrays.copyOf(scoreArr1, scoreArr1.length + 1);
                                scoreArr1[scoreArr1.length - 1] = score1;
                            }
                        }

                        Competitor competitor2 = competitors2.get(1);
                        List<CricketScore> competitor2Scores = competitor2.getScores();
                        if (competitor2Scores != null) {
                            for (CricketScore competitor2Score : competitor2Scores) {
                                score2 = competitor2Score.getScore();
                                over2 = competitor2Score.getOvers();
                                scoreArr2 = scoreArr2 == null ? new String[1] : Arrays.copyOf(scoreArr2, scoreArr2.length + 1);
                                scoreArr2[scoreArr2.length - 1] = score2;
                            }
                        }
                    }
                }

                // The raw fields are written only when at least one period exists; otherwise the
                // event keeps whatever parsing gave it.
                updatedEvent.setRawScore1(score1);
                updatedEvent.setRawOvers1(over1);
                updatedEvent.setRawScore2(score2);
                updatedEvent.setRawOvers2(over2);
                updatedEvent.setRawScore1Array(scoreArr1);
                updatedEvent.setRawScore2Array(scoreArr2);

            }
        }
    }

    Observable<BroadcastEvent> getScore(final Context context, final String matchUrl, final Scheduler scheduler) {

        // Offline calls skip the request and emit one error event, so subscribers still get
        // exactly one item.
        if (!NetworkUtils.isConnectedToNetwork(context)) {
            return Observable.just(getErrorEvent());
        }

        return getResponse(context, matchUrl, scheduler)
                .map(responseString -> {
                    try {

                        BroadcastEvent updatedEvent = DiscoveryParserCompat.parseThing(responseString, BroadcastEvent.class);

                        // A parsed event without a match is treated like a parse failure.
                        if (updatedEvent == null || updatedEvent.getBroadcastOfEvent() == null) {
                            Timber.e("showing Error - getScore - sportsMatch is null ..match url is %s", matchUrl);
                            return getErrorEvent();
                        } else {
                            // The requested URL is stored on the event before the scores are
                            // derived, so consumers can tie the event back to its match.
                            updatedEvent.setMatchUrl(matchUrl);
                            storeScoresForTeams(updatedEvent);
                            return updatedEvent;
                        }

                    } catch (Exception e) {
                        Timber.e(e, "showing Error in exception case - getScore : match url %s ", matchUrl);
                        return getErrorEvent();
                    }
                });
    }
}
