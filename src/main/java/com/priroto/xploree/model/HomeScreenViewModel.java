/*
 * Builds, from one home-screen component, the row layout a list view needs. displayTypesList holds
 * one type code per row, which callers read through getDisplayItemSize and getTypeAt. The
 * constructor copies the component's fields and maps its type string to a component constant. It
 * then runs initState to fill the rows for that kind, and setIds to write the parsed category and
 * intenticon ids onto every Thing. Feed components show their data in pages: currentThings is the
 * shown prefix of things, starting with up to seven items, and each updateFeedWithMoreThings call
 * appends up to five more and rebuilds the rows.
 */
package com.priroto.xploree.model;

import android.text.TextUtils;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.BuildConfig;
import com.priroto.xploree.constants.DiscoveryConstants;

import java.util.ArrayList;
import java.util.HashMap;

import timber.log.Timber;

/*
 * HomeScreenViewModel converts homescreen component data to the best suitable
 * format of display for views. It maintains a list of item types which is same as the number of items
 * to be present for the given component data.
 */

public class HomeScreenViewModel {
    public static final int COMPONENT_TYPE_BANNER = 0;
    public static final int COMPONENT_TYPE_TRENDING = 1;
    public static final int COMPONENT_TYPE_OTT = 2;
    public static final int COMPONENT_TYPE_FEED = 3;
    public static final int COMPONENT_TYPE_AD = 4;
    public static final int COMPONENT_TYPE_GAME = 5;
    private final String toolBarImagePath;

    /**
     * Static and shared by every instance. Keys must match the component type string exactly, so
     * "Movie" selects the OTT branch and "Games" the game branch.
     */
    static HashMap<String, Integer> typeToComponentMap = new HashMap<>();

    static {
        typeToComponentMap.put("Banner", COMPONENT_TYPE_BANNER);
        typeToComponentMap.put("Trending", COMPONENT_TYPE_TRENDING);
        typeToComponentMap.put("Movie", COMPONENT_TYPE_OTT);
        typeToComponentMap.put("Games", COMPONENT_TYPE_GAME);
        typeToComponentMap.put("Feed", COMPONENT_TYPE_FEED);
        typeToComponentMap.put("Ad", COMPONENT_TYPE_AD);
    }

    private String categoryName;

    public int getComponentType() {
        return componentType;
    }

    private int componentType;
    private String type;
    private String titleText;
    private ArrayList<Thing> things;
    private ArrayList<TrendingIntent> intents;
    /**
     * One type code per displayed row, in order. The feed and ad paths clear it before filling it;
     * the other kinds only append to it, once, from initState.
     */
    private ArrayList<Integer> displayTypesList = new ArrayList<>();
    /**
     * The shown prefix of things, holding the same Thing references rather than copies. It grows
     * only at its end, through copyToCurrentList, or is swapped out whole by setCurrentThings.
     */
    private ArrayList<Thing> currentThings = new ArrayList<>();
    /**
     * Only the feed path sets this to true, and only while things has more items than
     * currentThings.
     */
    private boolean showViewMore;
    private String categoryId;
    private String intenticonId;
    private boolean isShowBannerShowAll;
    private boolean isImmersive;

    private Boolean autoRefresh;

    public String getCta() {
        return cta;
    }

    private String cta;

    public HomeScreenViewModel(HomeScreenComponentData component) {
        this.type = component.getType();
        // A component type that is not one of the six keys above maps to -1 and gets no display
        // rows; the lookup is case-sensitive.
        Integer mappedType = typeToComponentMap.get(type);
        this.componentType = mappedType != null ? mappedType : -1;
        this.titleText = component.getTitleText();
        this.autoRefresh = component.getAutoRefresh();
        this.categoryId = component.getCategoryId();
        this.intenticonId = component.getIntenticonId();
        this.categoryName = component.getCategoryName();
        this.toolBarImagePath=component.getToolBarImagePath();
        this.cta=component.getCta();
        this.isImmersive=component.isImmersive();

        // A new ArrayList over the response, so later changes to the component's list do not alter
        // things; the Thing objects themselves are shared.
        if (component.hasResponse()) {
            this.things = new ArrayList<>(component.getResponse());
        } else {
            this.things = null;
        }

        if (component.hasIntents()) {
            this.intents = new ArrayList<>(component.getIntents());
        } else {
            this.intents = null;
        }

        // initState runs before setIds. Because currentThings holds the same Thing objects, the
        // ids that setIds writes are also visible through currentThings.
        initState();
        setIds();
    }

    public int bannerCount() {
        return hasThings() ? 1 : 0;
    }

    public int currentThingsCount() {
        return hasCurrentThings() ? currentThings.size() : 0;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Turns an adapter position into a currentThings index by removing the title row. A position
     * on the title row or the view-more row falls outside the list, so get throws
     * IndexOutOfBoundsException.
     */
    public Thing getCurrentThingInFeed(int pos) {
        return currentThings.get(getCurrentThingsPosInFeed(pos));
    }

    public ArrayList<Thing> getCurrentThings() {
        return currentThings;
    }

    /**
     * With a title, position 1 gives index 0; without a title, positions map unchanged.
     */
    public int getCurrentThingsPosInFeed(int position) {
        return position - titleCount();
    }

    public int getDisplayItemSize() {
        return this.displayTypesList.size();
    }

    public String getIntenticonId() {
        return intenticonId;
    }

    public ArrayList<TrendingIntent> getIntents() {
        return intents;
    }

    public ArrayList<Thing> getThings() {
        return things;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getToolBarImagePath() {
        return toolBarImagePath;
    }

    public String getType() {
        return type;
    }

    /**
     * Negative or too-large positions go to handleInvalidPosition, which either throws or returns
     * -1, depending on the build flag.
     */
    public int getTypeAt(int position) {
        if (position < 0) {
            return handleInvalidPosition(position);
        }
        if (position < this.displayTypesList.size()) {
            return this.displayTypesList.get(position);
        } else {
            return handleInvalidPosition(position);
        }
    }

    public boolean hasCurrentThings() {
        return (this.currentThings != null) && !this.currentThings.isEmpty();
    }


    public boolean hasIntents() {
        return (this.intents != null) && !this.intents.isEmpty();
    }

    public boolean hasThings() {
        return (this.things != null) && !this.things.isEmpty();
    }

    public boolean hasTitle() {
        return (this.titleText != null) && !this.titleText.isEmpty();
    }

    public boolean isImmersive() {
        return isImmersive;
    }

    public boolean isShowBannerShowAll() {
        return isShowBannerShowAll;
    }

    /**
     * Replaces the list without touching displayTypesList or showViewMore; the rows change only
     * when updateTypesListForFeed or updateFeedWithMoreThings runs.
     */
    public void setCurrentThings(ArrayList<Thing> currentThings) {
        this.currentThings = currentThings;
    }

    public void setThings(ArrayList<Thing> things) {
        this.things = things;
    }

    public boolean showViewMore() {
        return showViewMore;
    }

    public int thingsCount() {
        return hasThings() ? this.things.size() : 0;
    }

    public int titleCount() {
        return hasTitle() ? 1 : 0;
    }

    public int trendingCount() {
        return hasIntents() ? 1 : 0;
    }

    /**
     * Appends the next batch and returns its size. Example: with 20 things and 7 shown, min(13, 5)
     * = 5, leaving 12 shown and showViewMore true. With 12 things and 7 shown, 5 are added and
     * showViewMore becomes false. Once all things are shown, the call adds nothing and returns 0.
     */
    public int updateFeedWithMoreThings() {
        final int MAX_FEED_INCREMENT_THIS_TIME = 5;
        final int incrementThisTime = Math.min(thingsCount() - currentThingsCount(), MAX_FEED_INCREMENT_THIS_TIME);
        copyToCurrentList(currentThingsCount(), incrementThisTime);
        this.showViewMore = thingsCount() > currentThingsCount();
        updateTypesListForFeed();
        return incrementThisTime;
    }

    /**
     * Rebuilds the rows from scratch: a 1000 row if there is a title, one row per current thing,
     * then a 1003 row while more things remain. Example: a title with 7 of 10 things shown gives 9
     * rows.
     */
    public void updateTypesListForFeed() {
        this.displayTypesList.clear();

        if (hasTitle()) {
            this.displayTypesList.add(1000);
        }

        if (hasCurrentThings()) {
            for (Thing thing : currentThings) {
                this.displayTypesList.add(DiscoveryConstants.getFrameworkType(thing));
            }
        }

        if (this.showViewMore) {
            this.displayTypesList.add(1003);
        }
    }

    public int viewMoreCount() {
        return this.showViewMore ? 1 : 0;
    }

    /**
     * Appends things[startIndex, startIndex + n) to currentThings and throws
     * IllegalArgumentException if that range runs past the end. initState bounds n by thingsCount,
     * so with null or empty things n is 0, the loop never runs and things is never read.
     */
    private void copyToCurrentList(int startIndex, int n) {
        int maxThingsCount = thingsCount();
        int endIndex = startIndex + n;
        if (endIndex > maxThingsCount) {
            throw new IllegalArgumentException("cannot add to current things from " +
                    startIndex + " " + n + " no of items as things count is " + maxThingsCount);
        }

        for (int i = startIndex; i < endIndex; i++) {
            this.currentThings.add(this.things.get(i));
        }
    }

    /**
     * BuildConfig.EXPLICIT_EXCEPTIONS chooses between throwing IllegalArgumentException and
     * logging through Timber; the caller gets -1 only in the logging case.
     */
    private int handleInvalidPosition(int position) {
        final String msg = "wrong position: " + position + " passed for getTypeAt";
        if (BuildConfig.EXPLICIT_EXCEPTIONS) {
            throw new IllegalArgumentException(msg);
        } else {
            Timber.e(new Throwable(msg), "");
        }
        return -1;
    }

    /**
     * Fills displayTypesList once for the component kind. A type of -1 matches no branch, which
     * leaves the view model with zero rows.
     */
    private void initState() {
        int MAX_FEED_ITEMS = 7;
        showViewMore = false;

        if (componentType == COMPONENT_TYPE_FEED) {
            // The first page holds up to 7 items. Example: 3 things give the title plus 3 rows,
            // while 10 things give the title, 7 rows and a view-more row.
            copyToCurrentList(0, Math.min(thingsCount(), MAX_FEED_ITEMS));
            showViewMore = thingsCount() > currentThingsCount();
            updateTypesListForFeed();
        } else if (componentType == COMPONENT_TYPE_BANNER) {
            String categoryName = getCategoryName();
            // "Banner".toLowerCase() is "banner", and contains is case-sensitive. So a name like
            // "home_banner" keeps the show-all flag off, while "Offers" or "TopBanner" turns it
            // on; a null name leaves it off.
            if ((categoryName != null) && (!categoryName.contains("Banner".toLowerCase()))) {
                isShowBannerShowAll = true;
            }
            updateTypesListForBanner();
        } else if (componentType == COMPONENT_TYPE_TRENDING) {
            updateTypesListForTrending();
        } else if (componentType == COMPONENT_TYPE_OTT) {
            // OTT and game components show only their first thing. With no things they get no rows
            // at all, not even a title row.
            if (thingsCount() > 0) {
                copyToCurrentList(0, Math.min(thingsCount(), 1));
                updateTypesListForOtt();
            }
        } else if (componentType == COMPONENT_TYPE_GAME) {
            if (thingsCount() > 0) {
                copyToCurrentList(0, Math.min(thingsCount(), 1));
                updateTypesListForGames();
            }
        } else if (componentType == COMPONENT_TYPE_AD) {
            // An ad is a single 1004 row; its title, if any, is not shown.
            updateTypesForAd();
        }
    }

    /**
     * Both ids arrive as strings and are parsed again for each Thing. If either id is empty,
     * nothing is written. If intenticonId fails to parse, the Thing keeps the category id already
     * set, and the exception is logged rather than rethrown.
     */
    private void setIds() {
        if (hasThings()) {
            for (Thing thing : things) {
                if (!TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(intenticonId)) {
                    try {
                        thing.setCategoryId(Integer.parseInt(categoryId));
                        thing.setIntenticonId(Integer.parseInt(intenticonId));
                    } catch (NumberFormatException e) {
                        Timber.e(e, "exception while parsing ids");
                    }
                }
            }
        }
    }

    private void updateTypesForAd() {
        this.displayTypesList.clear();
        this.displayTypesList.add(1004);
    }

    /**
     * All banner things share one 1001 row, unlike the feed, which gives each thing its own row.
     */
    private void updateTypesListForBanner() {
        if (hasTitle()) {
            this.displayTypesList.add(1000);
        }

        if (hasThings()) {
            this.displayTypesList.add(1001);
        }
    }

    private void updateTypesListForGames() {
        if (hasTitle()) {
            this.displayTypesList.add(1000);
        }
        if (hasCurrentThings()) {
            for (Thing thing : currentThings) {
                this.displayTypesList.add(DiscoveryConstants.getFrameworkType(thing));
            }
        }
    }

    private void updateTypesListForOtt() {
        if (hasTitle()) {
            this.displayTypesList.add(1000);
        }

        if (hasCurrentThings()) {
            for (Thing thing : currentThings) {
                this.displayTypesList.add(DiscoveryConstants.getFrameworkType(thing));
            }
        }
    }

    /**
     * All intents share a single 1002 row.
     */
    private void updateTypesListForTrending() {
        if (hasTitle()) {
            this.displayTypesList.add(1000);
        }

        if (hasIntents()) {
            this.displayTypesList.add(1002);
        }
    }

    /**
     * Builds a view model with no things, intents, title or category, and skips setIds; the title
     * argument is stored as type, not as titleText. Tracing initState, only COMPONENT_TYPE_AD
     * yields a row here; every other kind ends with zero rows.
     */
    public HomeScreenViewModel(String title, int componentType) {
        this.type = title;
        this.componentType = componentType;
        this.toolBarImagePath="";
        initState();
    }

}
