/*
 * Creates and caches one sub-layout holder per update type, inflating the matching layout resource
 * without attaching it. The map is created lazily on the first call, and entries live as long as
 * the factory, so each type is inflated at most once. CricketLayout.showLayout is the caller and
 * attaches the returned holder's view itself.
 */
package com.priroto.xploree.cricketextension;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.priroto.xploree.R;
import com.priroto.xploree.cricketextension.error.ErrorLayout;
import com.priroto.xploree.cricketextension.error.ErrorLayoutHolder;
import com.priroto.xploree.cricketextension.error.NoNetworkLayout;
import com.priroto.xploree.cricketextension.error.NoNetworkLayoutHolder;
import com.priroto.xploree.cricketextension.loading.LoadingLayout;
import com.priroto.xploree.cricketextension.loading.LoadingLayoutHolder;
import com.priroto.xploree.cricketextension.matches.CurrentMatchesLayout;
import com.priroto.xploree.cricketextension.matches.CurrentMatchesLayoutHolder;
import com.priroto.xploree.cricketextension.onboarding.OnboardingLayout;
import com.priroto.xploree.cricketextension.onboarding.OnboardingLayoutHolder;
import com.priroto.xploree.cricketextension.score.ScoreLayout;
import com.priroto.xploree.cricketextension.score.ScoreLayoutHolder;
import com.priroto.xploree.cricketextension.tournament.TournamentLayout;
import com.priroto.xploree.cricketextension.tournament.TournamentLayoutHolder;
import com.priroto.xploree.smarttheme.cricket.update.SmartCricketUpdate.UpdateType;

import java.util.HashMap;
import java.util.Map;

public class CricketSubLayoutFactory {

    /**
     * Keyed by update type, so SCORE and MATCH_FINISHED get distinct entries.
     */
    private Map<UpdateType, CricketSubLayoutHolder> map;

    /**
     * container is used only as the inflation parent for layout params, and context supplies the
     * LayoutInflater. Every later call for a type returns the same holder instance, carrying its
     * previously set handler and update type until showLayout resets them.
     */
    CricketSubLayoutHolder getSubLayoutHolder(ViewGroup container, UpdateType updateType, Context context) {
        // Holders are cached per update type, so switching between layouts reuses
        // the already inflated views and keeps their latest values.
        if (map == null) {
            map = new HashMap<>();
        }

        // A hit skips the switch and falls through to map.get below.
        if (!map.containsKey(updateType)) {
            switch (updateType) {
                case ONBOARDING:
                    // Each case inflates, wraps, stores and returns in one step, so a second
                    // request for ONBOARDING hits the cache.
                    OnboardingLayout onboardingLayout =
                            (OnboardingLayout)LayoutInflater.from(context)
                            .inflate(R.layout.cricket_onboarding_layout, container, false);
                    OnboardingLayoutHolder onboardingLayoutHolder =
                            new OnboardingLayoutHolder(onboardingLayout);
                    map.put(updateType, onboardingLayoutHolder);
                    return onboardingLayoutHolder;
                // SCORE and MATCH_FINISHED share a layout and holder class but are cached
                // separately, so each gets its own inflated ScoreLayout and switching between them
                // swaps one score view for another.
                case SCORE:
                case MATCH_FINISHED:
                    ScoreLayout scoreLayout =
                            (ScoreLayout)LayoutInflater.from(context)
                                    .inflate(R.layout.score_layout, container, false);
                    ScoreLayoutHolder scoreLayoutHolder = new ScoreLayoutHolder(scoreLayout);
                    map.put(updateType, scoreLayoutHolder);
                    return scoreLayoutHolder;
                case CURRENT_MATCHES:
                    CurrentMatchesLayout matchesLayout =
                            (CurrentMatchesLayout) LayoutInflater.from(context)
                                    .inflate(R.layout.live_matches_layout, container, false);
                    CurrentMatchesLayoutHolder currentMatchesLayoutHolder;
                    currentMatchesLayoutHolder = new CurrentMatchesLayoutHolder(matchesLayout);
                    map.put(updateType, currentMatchesLayoutHolder);
                    return currentMatchesLayoutHolder;
                // This holder later receives a name and start time from CricketUpdateBinder.
                case TOURNAMENT_NOT_STARTED:
                    TournamentLayout tournamentLayout =
                            (TournamentLayout)LayoutInflater.from(context)
                                    .inflate(R.layout.tournament_info_layout, container, false);
                    TournamentLayoutHolder tournamentLayoutHolder =
                            new TournamentLayoutHolder(tournamentLayout);
                    map.put(updateType, tournamentLayoutHolder);
                    return tournamentLayoutHolder;
                // Loading, no-network and error layouts follow the same pattern;
                // CricketUpdateBinder binds no data to them.
                case LOADING:
                    LoadingLayout loadingLayout = (LoadingLayout) LayoutInflater.from(context)
                            .inflate(R.layout.panel_cricket_loading_layout, container, false);
                    LoadingLayoutHolder loadingLayoutHolder = new LoadingLayoutHolder(loadingLayout);
                    map.put(updateType, loadingLayoutHolder);
                    return loadingLayoutHolder;
                case NO_NETWORK:
                    NoNetworkLayout noNetworkLayout = (NoNetworkLayout) LayoutInflater.from(context)
                            .inflate(R.layout.panel_cricket_no_network_layout, container, false);
                    NoNetworkLayoutHolder noNetworkLayoutHolder = new NoNetworkLayoutHolder(noNetworkLayout);
                    map.put(updateType, noNetworkLayoutHolder);
                    return noNetworkLayoutHolder;
                case ERROR_OCCURED:
                    ErrorLayout errorLayout = (ErrorLayout) LayoutInflater.from(context)
                            .inflate(R.layout.panel_cricket_error_layout, container, false);
                    ErrorLayoutHolder errorLayoutHolder = new ErrorLayoutHolder(errorLayout);
                    map.put(updateType, errorLayoutHolder);
                    return errorLayoutHolder;
                default:
                    break;
            }
        }

        // Reached only on a cache hit or for a type the switch does not handle; in that case
        // nothing was stored and the result is null.
        return map.get(updateType);
    }

}
