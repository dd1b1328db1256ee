/*
 * Filters discovery items on the device's context and shapes context attributes for requests.
 * filterTargetingDiscoveries runs each item's targeting rules through processTargets.
 * processTargets picks a check by the operator and then by the target name: InstalledApps,
 * MobileApplication or Screen, matched ignoring case. The installed-apps checks read either a
 * static package list or the PackageManager. init must supply a Context before any EQUALS rule on
 * InstalledApps. setInstalledPackagesList and updateInstalledApps keep the cached list current.
 */
package com.priroto.discoveryengine.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.joestelmach.natty.DateGroup;
import com.joestelmach.natty.Parser;
import com.priroto.discoveryengine.model.AttributesListMap;
import com.priroto.discoveryengine.model.Meta;
import com.priroto.discoveryengine.model.Targeting;
import com.priroto.discoveryengine.model.Thing;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * This class provides utility methods for discovery targeting and context attribute processing.
 */

public class DiscoveryEngineUtils {

    private static final String SEPARATOR = ",";
    private static final String TIME = "time";
    private static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String KEY_NAME = "name";
    private static final String KEY_VALUE = "value";
    /**
     * Formats parsed time-context dates in UTC with a literal trailing Z.
     */
    private static DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN);
    static {
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    /**
     * This cached list is shared by the whole process and starts empty. Only the EXISTS and
     * STARTS_WITH checks on InstalledApps read it.
     */
    private static ArrayList<String> installedPackagesList = new ArrayList<>();
    private static final DiscoveryEngineUtils discoveryEngineUtils = new DiscoveryEngineUtils();
    private static final String INSTALLED_APPS = "InstalledApps";
    private static final String MOBILE_APPLICATION = "MobileApplication";
    private static final String SCREEN = "Screen";
    /**
     * Set by init. Only isEquals uses it, to reach the PackageManager.
     */
    private Context context;

    public static DiscoveryEngineUtils getInstance() {
        return discoveryEngineUtils;
    }

    public static void init(Context context) {
        discoveryEngineUtils.initializeInstance(context);
    }

    private void initializeInstance(Context context) {
        this.context = context;
    }

    /**
     * Checks the cached list, not the PackageManager, and returns true on the first value found.
     */
    private boolean isAppExists(ArrayList<String> values) {
        for (String value : values) {
            if (installedPackagesList.contains(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Queries the PackageManager directly for each value. A null or empty list gives false.
     */
    private boolean isAppInstalled(ArrayList<String> values, PackageManager packageManager) {
        if (values != null && !values.isEmpty()) {
            for (String value : values) {
                if (isPackageInstalled(value, packageManager)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Needs an exact, case-sensitive match with at least one value.
     */
    private boolean isAppOrScreenMatched(ArrayList<String> values, String appOrScreenName) {
        if (values != null && !values.isEmpty()) {
            for (String value : values) {
                if (appOrScreenName.equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True if any cached package starts with any value. For example, "com.ex" matches
     * "com.example.app".
     */
    private boolean isAppStartsWith(ArrayList<String> values) {
        for (String value : values) {
            for (String key : installedPackagesList) {
                if (key.startsWith(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike isExists, InstalledApps is checked here against the PackageManager rather than the
     * cache. An unknown name gives false.
     */
    private boolean isEquals(String name, ArrayList<String> values, String activity, String screenName) {
        if (name.equalsIgnoreCase(INSTALLED_APPS)) {
            return isAppInstalled(values, context.getPackageManager());
        } else if (name.equalsIgnoreCase(MOBILE_APPLICATION)) {
            return isAppOrScreenMatched(values, activity);
        } else if (name.equalsIgnoreCase(SCREEN)) {
            return isAppOrScreenMatched(values, screenName);
        }
        return false;
    }

    /**
     * An unknown name gives false, so NOT_EXISTS on an unknown name passes.
     */
    private boolean isExists(String name, ArrayList<String> values, String activity, String screenName) {
        if (name.equalsIgnoreCase(INSTALLED_APPS)) {
            return isAppExists(values);
        } else if (name.equalsIgnoreCase(MOBILE_APPLICATION)) {
            return isListContains(values, activity);
        } else if (name.equalsIgnoreCase(SCREEN)) {
            return isListContains(values, screenName);
        }
        return false;
    }

    private boolean isListContains(ArrayList<String> values, String activityOrScreen) {
        if (values != null && !values.isEmpty()) {
            return values.contains(activityOrScreen);
        }
        return false;
    }

    /**
     * The prefix runs from value to name. Values ["Main"] with activity "MainActivity" gives true,
     * while the reverse order would not match.
     */
    private boolean isListHasPrefix(ArrayList<String> values, String activityOrScreen) {
        if (values != null && !values.isEmpty() && activityOrScreen != null) {
            for (String key : values) {
                if (activityOrScreen.startsWith(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent. That exception is
     * the signal for false.
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // package is not installed
        }
        return false;
    }

    private boolean isStartsWith(String name, ArrayList<String> values, String activity, String screenName) {
        if (name.equalsIgnoreCase(INSTALLED_APPS)) {
            return isAppStartsWith(values);
        } else if (name.equalsIgnoreCase(MOBILE_APPLICATION)) {
            return isListHasPrefix(values, activity);
        } else if (name.equalsIgnoreCase(SCREEN)) {
            return isListHasPrefix(values, screenName);
        }
        return false;
    }

    /**
     * This api takes an String array as input and joins its elements with a separator so the
     * result can be sent to the time processor.
     *
     * @param values - string array to be processed.
     * @return the joined string that is sent to the time processor.
     */
    private String processArray(String[] values) {
        // Joins the entries with commas and trims the last comma. {"today","5pm"} gives
        // "today,5pm", and an empty array gives "".
        StringBuilder data = new StringBuilder();
        for (String entry : values) {
            data.append(entry).append(SEPARATOR);
        }
        return (data.length() > 0) ? data.substring(0, data.length() - 1) : "";
    }

    /**
     * This api simply calls the time processing library to parse the dates in a string and
     * formats each of them with the date pattern.
     *
     * @param val - actual string.
     * @return the array of parsed dates.
     */
    private String[] processTimeContext(String val) {
        // The parser can find several groups with several dates each. Every date found is kept, in
        // order, as a UTC string, and text with no dates gives an empty array.
        Parser parser = new Parser();
        List<DateGroup> groups = parser.parse(val);
        ArrayList<String> dates = new ArrayList<>();
        for (DateGroup group : groups) {
            for (Date date : group.getDates()) {
                dates.add(dateFormat.format(date));
            }
        }
        return dates.toArray(new String[dates.size()]);
    }

    /**
     * This api is used to filter the discovery response with respect to the context values that
     * are currently available on the device.
     * @param broadcastsResponse - the discovery response.
     * @param screenName - the screen name from which we are trying to access discoveries.
     * @param activityName - the activity name from which we are trying to access discoveries.
     * @return - filtered discovery response.
     */
    public List<Thing> filterTargetingDiscoveries(List<Thing> broadcastsResponse, String screenName, String activityName) {
        // The result is a new list. A null or empty input returns an empty list, never null.
        List<Thing> list = new ArrayList<>();

        if (broadcastsResponse != null && !broadcastsResponse.isEmpty()) {
            boolean status;
            for (Thing eachObj : broadcastsResponse) {
                Meta eachObj_meta = eachObj.getMeta();
                // Items with no meta or no targeting rules are kept unconditionally.
                List<Targeting> targetings = eachObj_meta != null ? eachObj_meta.getTargeting() : null;
                if (targetings != null && !targetings.isEmpty()) {
                    List<Boolean> targetingList = new ArrayList<>();
                    for (Targeting targeting : targetings) {
                        boolean result = DiscoveryEngineUtils.getInstance().processTargets(screenName,
                                activityName, targeting.getName(),
                                targeting.getOp(), (ArrayList<String>) targeting.getValues());
                        targetingList.add(result);
                    }
                    // The rules are combined with AND. One false rule among, say, [true, false,
                    // true] drops the item.
                    status = true;

                    for (boolean b : targetingList)
                        status = b && status;
                    if (status) {
                        list.add(eachObj);
                    }
                } else {
                    list.add(eachObj);
                }
            }
        }

        return list;
    }

    /**
     * A null or empty map returns null rather than an empty AttributesListMap. Each entry becomes
     * a map with "name" and "value" keys.
     */
    public AttributesListMap processAttributes(Map<String, String[]> contextsMap) {
        AttributesListMap itemSet = null;
        if (contextsMap != null && contextsMap.size() > 0) {
            itemSet = new AttributesListMap();
            for (Map.Entry<String, String[]> eachEntry : contextsMap.entrySet()) {
                String key = eachEntry.getKey();
                String[] value = eachEntry.getValue();
                HashMap<String, Object> map = new HashMap<>();

                map.put(KEY_NAME, key);
                // Only a "time" key, matched ignoring case, is rewritten. Its strings are joined,
                // parsed as natural-language dates and replaced by formatted dates.
                if (key.equalsIgnoreCase(TIME)) {
                    map.put(KEY_VALUE, processTimeContext(processArray(value)));
                } else {
                    map.put(KEY_VALUE, value);
                }
                itemSet.add(map);
            }
        }
        return itemSet;
    }

    public boolean processTargets(String screenName, String activityName, String name, String op, ArrayList<String> values) {
        // The op string must exactly match an Operations constant. Otherwise valueOf throws
        // IllegalArgumentException, and a null op throws NullPointerException.
        switch (Operations.valueOf(op)) {
            case EXISTS:
                return isExists(name, values, activityName, screenName);
            case NOT_EXISTS:
                return !isExists(name, values, activityName, screenName);
            case EQUALS:
                return isEquals(name, values, activityName, screenName);
            case NOT_EQUALS:
                return !isEquals(name, values, activityName, screenName);
            case STARTS_WITH:
                return isStartsWith(name, values, activityName, screenName);
            case NOT_STARTS_WITH:
                return !isStartsWith(name, values, activityName, screenName);
        }
        return true;
    }

    public void setInstalledPackagesList(ArrayList<String> packagesList) {
        // The list is replaced by reference, not copied. Later calls to updateInstalledApps change
        // the caller's list as well.
        installedPackagesList = packagesList;
    }

    /**
     * true adds the package only if it is missing, so there are no duplicates. false removes one
     * occurrence.
     */
    public void updateInstalledApps(String packageName, boolean eventType) {
        if (eventType) {
            if (!installedPackagesList.contains(packageName)) {
                installedPackagesList.add(packageName);
            }
        } else {
            installedPackagesList.remove(packageName);
        }
    }

    /**
     * The constant names are the exact op strings that targeting rules must carry.
     */
    public enum Operations {
        EXISTS, NOT_EXISTS, EQUALS, NOT_EQUALS, STARTS_WITH, NOT_STARTS_WITH
    }

}
