/*
 * Builds the data shown on the home screen from a component list, and each component becomes a
 * HomeScreenComponentData. Components that have a category name and are not Trending start a
 * DiscoveryEngine query on the io scheduler. getResponseForCategories zips these queries and
 * merges the results into one map keyed by category name. It then attaches each category's items
 * to its component, or removes components whose query came back empty or as an error. Feed
 * components can swap in previously saved feeds when offline or when the engine reports an
 * exception. The remaining methods handle boolean preferences, the trending list, a cache count
 * check and formatting of sports scores.
 */
package com.priroto.xploree.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.priroto.discoveryengine.DiscoveryEngine;
import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.discoveryengine.model.Competitor;
import com.priroto.discoveryengine.model.Organization;
import com.priroto.discoveryengine.model.Period;
import com.priroto.discoveryengine.model.SportsMatch;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.model.HomeScreenComponent;
import com.priroto.xploree.model.HomeScreenComponentData;
import com.priroto.xploree.model.TrendingIntent;
import com.priroto.xploree.utils.DeviceInfoProvider;
import com.priroto.xploree.utils.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.Callable;

public class HomeScreenResponseHelper {

    /**
     * Empty string passed for every string argument of the DiscoveryEngine calls other than the
     * id.
     */
    private static String DEFAULT_VALUE ="";

    /**
     * A null context or a missing key both give false.
     */
    public static boolean getBooleanPreference(Context context, String prefKey) {
        if (context != null) {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            return defaultSharedPreferences.getBoolean(prefKey, false);
        }
        return false;
    }
    public static void saveBooleanPreference(Context context, String prefKey, boolean value) {
        if (context != null) {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // commit() writes synchronously on the calling thread; its success flag is not
            // checked, and a null context skips the save.
            defaultSharedPreferences.edit().putBoolean(prefKey, value).commit();
        }
    }

    /**
     * The two branches differ only in which engine method they call; the mapping step is the same.
     * The result map is either empty or has one key, intenticonId, mapped to a non-empty list, so
     * later code can safely read get(0) of any list it finds. For example, [Organization,
     * BroadcastEvent] gives {id: [BroadcastEvent]}, and [Organization] alone gives {}.
     */
    public static Observable<Map<String, List<Thing>>> getDiscoveries(Context context,
                                                                      String intenticonId,
                                                                      boolean useLatestApi, boolean shouldResponseBeCached) {

        if (useLatestApi) {
            return DiscoveryEngine.getLatestDiscoveries(DEFAULT_VALUE, null,
                    intenticonId,DEFAULT_VALUE, DEFAULT_VALUE, false,
                    DeviceInfoProvider.getDeviceInfo(context), true, shouldResponseBeCached)
                    .subscribeOn(Schedulers.io()).map(new Function<List<Thing>, Map<String, List<Thing>>>() {
                @Override
                public Map<String, List<Thing>> apply(List<Thing> things) throws Exception {
                    Map<String, List<Thing>> thingsMap = new HashMap<>();
                    if (things == null || things.isEmpty()) {
                        return thingsMap;
                    }
                    List<Thing> validThings = new ArrayList<>();
                    for (Thing thing : things) {
                        // Organization items are dropped before scores are formatted and before
                        // the emptiness check.
                        if (!(thing instanceof Organization)) {
                            validThings.add(thing);
                        }
                    }
                    // Formats the score fields on BroadcastEvent items in place before they are
                    // emitted.
                    storeScoresForTeams(validThings);
                    if (!validThings.isEmpty()) {
                        thingsMap.put(intenticonId, validThings);
                    }
                    return thingsMap;
                }
            });
        } else {
            return DiscoveryEngine.getDiscoveries(DEFAULT_VALUE, null,
                    intenticonId, DEFAULT_VALUE, DEFAULT_VALUE, false,
                    DeviceInfoProvider.getDeviceInfo(context), true, shouldResponseBeCached)
                    .subscribeOn(Schedulers.io()).map(new Function<List<Thing>, Map<String, List<Thing>>>() {
                @Override
                public Map<String, List<Thing>> apply(List<Thing> things) throws Exception {
                    Map<String, List<Thing>> thingsMap = new HashMap<>();
                    if (things == null || things.isEmpty()) {
                        return thingsMap;
                    }
                    List<Thing> validThings = new ArrayList<>();
                    for (Thing thing : things) {
                        if (!(thing instanceof Organization)) {
                            validThings.add(thing);
                        }
                    }
                    storeScoresForTeams(validThings);
                    if (!validThings.isEmpty()) {
                        thingsMap.put(intenticonId, validThings);
                    }
                    return thingsMap;
                }
            });
        }
    }

    /**
     * Wraps getDiscoveries for Feed components with caching always on, and may emit savedFeeds in
     * place of the fresh map.
     */
    private static Observable<Map<String, List<Thing>>> getFeedDiscoveries(final Context context,
                                                            final String intenticonId,
                                                            final boolean useLatestApi,
                                                            final Map<String, List<Thing>> savedFeeds) {
        return getDiscoveries(context, intenticonId, useLatestApi, true)
                .subscribeOn(Schedulers.io()).flatMap(new Function<Map<String, List<Thing>>, ObservableSource<Map<String, List<Thing>>>>() {
                    @Override
                    public ObservableSource<Map<String, List<Thing>>> apply(Map<String, List<Thing>> map) {

                        // The fallback needs saved feeds and a non-empty fresh map; an empty fresh
                        // result is emitted as is.
                        if (savedFeeds != null && savedFeeds.size()>0 && map.size()>0) {
                            List<Thing> list = map.get(intenticonId);
                            // && binds tighter than ||, so this reads as (list != null and the
                            // first item's type is "Exception") or no network. get(0) is only
                            // reached on a non-empty list because getDiscoveries never stores an
                            // empty one. When the test holds, the whole saved map replaces the
                            // fresh one and the fresh list is passed to
                            // DiscoveryEngine.updateThings.
                            if (list != null && "Exception".equalsIgnoreCase(list.get(0).getType()) || !NetworkUtils.isConnectedToNetwork(context)) {
                                map = savedFeeds;
                                DiscoveryEngine.updateThings(intenticonId, list);
                            }
                        }

                        return Observable.just(map);
                    }
                });
    }


    /**
     * Returns one data entry per component, in component order; a null component list gives an
     * empty list.
     */
    public static Observable<ArrayList<HomeScreenComponentData>> getHomeScreenResponse(Context context,ArrayList<HomeScreenComponent> componentsList,boolean useLatestApi, Map<String, List<Thing>> savedFeeds) {

        ArrayList<HomeScreenComponentData> homeScreenComponentData = new ArrayList<>();

        if (componentsList != null) {
            List<Observable<Map<String, List<Thing>>>> observables = new ArrayList<>();

            for (HomeScreenComponent component : componentsList) {
                HomeScreenComponentData data = new HomeScreenComponentData();
                data.setType(component.getComponentsType());
                data.setTitleText(component.getTitleText());
                data.setIntenticonId(component.getIntenticonId());
                data.setCategoryId(component.getCategoryId());
                data.setToolBarImagePath(component.getToolBarImagePath());

                //Add Trending
                ArrayList<TrendingIntent> trendingIntents = component.getTrendingIntentsList();
                // The intents setter is called only when the component has at least one trending
                // intent.
                if (trendingIntents != null && trendingIntents.size() > 0) {
                    data.setIntents(trendingIntents);
                }
                data.setCta(component.getCta());
                data.setIsImmersive(component.isImmersive());

                //Add Response Fetch Api
                String categoryName = component.getCategoryName();
                data.setCategoryName(categoryName);
                // Trending components and components without a category name start no query. The
                // query is keyed by the category name, not the intenticon id, and
                // getResponseForCategories matches results back by that same name.
                if (!component.getComponentsType().equalsIgnoreCase("Trending") && categoryName != null && !categoryName.isEmpty()) {
                    if (component.getComponentsType().equalsIgnoreCase("Feed")) {
                        observables.add(getFeedDiscoveries(context, categoryName, useLatestApi, savedFeeds));
                    } else {
                        observables.add(getDiscoveries(context, categoryName, useLatestApi, true));
                    }
                }

                homeScreenComponentData.add(data);
            }
            // The query list is not aligned with the data list; results are matched back by
            // category name.
            return getResponseForCategories(observables, homeScreenComponentData);
        } else {
            return Observable.just(homeScreenComponentData);
        }
    }

    /**
     * With no queries, the data list is emitted unchanged. Otherwise zip waits for one emission
     * from every query, and an error from any of them fails the whole result.
     */
    private static Observable getResponseForCategories(List<Observable<Map<String, List<Thing>>>> observables, final ArrayList<HomeScreenComponentData> homeScreenComponentData) {
        if (observables.isEmpty()) {
            return Observable.just(homeScreenComponentData);
        }
        return Observable.zip(observables, new Function<Object[], Object>() {
            @Override
            public Object apply(Object[] responseValues) throws Exception {

                Map<String, List<Thing>> thingsMap = new HashMap<>();

                // Maps are merged in query order, so if two responses share a key the later one
                // wins.
                for (Object value : responseValues) {
                    Map<String, List<Thing>> eachResponse = (Map<String, List<Thing>>) value;
                    if (eachResponse != null) {
                        thingsMap.putAll(eachResponse);
                    }
                }

                ListIterator<HomeScreenComponentData> iterator = homeScreenComponentData.listIterator();
                while (iterator.hasNext()) {
                    HomeScreenComponentData eachData = iterator.next();
                    String categoryName = eachData.getCategoryName();
                    if (categoryName != null && !categoryName.isEmpty()) {
                        List<Thing> things = thingsMap.get(categoryName);
                        // A component is removed when its category has no entry, an empty list, or
                        // an error item first. Components without a category name, such as
                        // Trending ones, are kept untouched.
                        if (things == null || things.isEmpty() || DiscoveryConstants.isErrorThing(things.get(0))) {
                            iterator.remove();
                        } else {
                            // Strips no-location items from the list inside the merged map itself,
                            // then gives the component its own copy; two components with the same
                            // category share the stripped result.
                            removeNoLocationThing(things);
                            eachData.setResponse(new ArrayList<Thing>(things));
                        }
                    }
                }

                // Emits the same list instance that was passed in, now without the removed
                // components.
                return homeScreenComponentData;
            }
        });
    }

    /**
     * If several components are Trending, the last one's list wins; finding none, or a null list,
     * gives an empty list.
     */
    public static Observable<ArrayList<TrendingIntent>> getTrendingScreenResponse(ArrayList<HomeScreenComponent> componentsList) {
        ArrayList<TrendingIntent> homeScreenTrendingList = new ArrayList<>();

        for (HomeScreenComponent component : componentsList) {
            if (component.getComponentsType().equalsIgnoreCase("Trending")) {
                homeScreenTrendingList = component.getTrendingIntentsList();
            }
        }
        return Observable.just(homeScreenTrendingList != null ? homeScreenTrendingList : new ArrayList<TrendingIntent>());
    }

    public static Observable<Boolean> hasCacheData(final Class<? extends Object> clazz){
        // defer runs the count at subscription time rather than when this method is called, so
        // each subscriber sees the current cache size.
        return Observable.defer(new Callable<ObservableSource<? extends Boolean>>() {
            @Override
            public ObservableSource<? extends Boolean> call() throws Exception {
                return Observable.just(DiscoveryEngine.getCount(clazz) > 0);
            }
        });
    }

    private static void removeNoLocationThing(List<Thing> things) {
        // Removes through the iterator so the list can shrink during the walk without a
        // ConcurrentModificationException.
        ListIterator<Thing> iterator = things.listIterator();
        while (iterator.hasNext()) {
            Thing something = iterator.next();
            if(DiscoveryConstants.isNoLocationThing(something)){
                iterator.remove();
            }
        }

    }

    /**
     * Fills display fields only on BroadcastEvent items whose framework type is 2: match info as
     * "name - series", the result from the status text, team names from the first period's first
     * two competitors, and scores. Scores are joined as strings across the first two periods with
     * no separator. For example, period 0 scores "150" and "120" with period 1 scores "200" and
     * null give score1 "150200" and score2 "120".
     */
    public static void storeScoresForTeams(List<Thing> things) {
        for (Thing something : things) {
            int frameworkType = DiscoveryConstants.getFrameworkType(something);
            if (something instanceof BroadcastEvent && frameworkType == 2) {
                BroadcastEvent event = (BroadcastEvent) something;
                SportsMatch match = event.getBroadcastOfEvent();
                if(match!=null){
                    event.setMatchInfo(match.getName()+" - "+match.getSeries());
                }
                if(event.getBroadcastOfEvent()!=null){
                    event.setMatchResult(event.getBroadcastOfEvent().getStatusText());
                }
                if(match!=null) {
                    List<Period> periodList = match.getPeriod();
                    // Team names and scores are set only when the match has at least one period.
                    if (periodList != null && periodList.size() > 0) {
                        List<Competitor> competitors = periodList.get(0).getCompetitors();
                        if (competitors != null && competitors.size() > 1) {
                            String team1Name = competitors.get(0).getTeam().getName();
                            String team2Name = competitors.get(1).getTeam().getName();
                            event.setTeam1Name(team1Name);
                            event.setTeam2Name(team2Name);
                        }
                        String score1 = "";
                        String score2 = "";
                        if (competitors != null && competitors.size() > 1) {
                            score1 = competitors.get(0).getScore() != null ? competitors.get(0).getScore() : "";
                            score2 = competitors.get(1).getScore() != null ? competitors.get(1).getScore() : "";
                        }

                        // A second period's scores are appended even when the first period had
                        // fewer than two competitors; in that case each score is just the second
                        // period's value.
                        if (periodList.size() > 1) {
                            competitors = periodList.get(1).getCompetitors();
                            if (competitors != null && competitors.size() > 1) {
                                if (competitors.get(0).getScore() != null) {
                                    score1 += competitors.get(0).getScore();
                                }
                                if (competitors.get(1).getScore() != null) {
                                    score2 += competitors.get(1).getScore();
                                }
                            }
                        }
                        event.setScore1(score1);
                        event.setScore2(score2);
                    }
                }
            }
        }
    }
}
