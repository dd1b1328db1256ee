/*
 * Keeps an ordered, in-memory list of discovery categories (one CategoryModel per intenticon id)
 * and a lookup map, and keeps both in step as intents arrive from the keyboard engine, push
 * notifications and marketing or campaign feeds. Engine intents come in through event-bus
 * subscriptions that init registers, are delivered on a dedicated handler-thread scheduler, pass
 * through updateIntenticon for analytics and visibility events, and then reach processIntents,
 * which moves changed categories to the front. publishIntentUpdate then broadcasts a copy of the
 * list capped at maxCategoriesToShow, with its unviewed count. The "Campaign" and "Market" entries
 * are kept at the head, ahead of ordinary categories, and most mutating methods lock on the list
 * object. init must run first, because updateIntenticon reads the stored context.
 */
package com.priroto.xploree.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.HandlerThread;
import android.preference.PreferenceManager;

import com.priroto.adaptxt.core.coreapi.KPTIntent;
import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.api.helper.IncognitoModeHelper;
import com.priroto.discoveryengine.DiscoveryEngine;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.ime.model.InstalledLanguage;
import com.priroto.ime.publish.LifeCycleEvent;
import com.priroto.ime.settings.Settings;
import com.priroto.kptengine.core.RxKptEngine;
import com.priroto.kptengine.event.UpdateIntentEvent;
import com.priroto.xploree.compat.DiscoveryParserCompat;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.event.CategoryViewEvent;
import com.priroto.xploree.event.CheckIntentsEvent;
import com.priroto.xploree.firebase.KptFirebaseRemoteConfig;
import com.priroto.xploree.helper.BrandCampaignProvider;
import com.priroto.xploree.model.CategoryModel;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.suggestionbar.SuggestionNotificationUtils;
import com.priroto.xploree.utils.DiscoveryFetcher;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.PreservedConfigurations;
import com.priroto.xploree.utils.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * All state and behaviour are static, so every caller in the process shares one category list, one
 * map and one set of event-bus subscriptions.
 */
public class DiscoveryCategoryStore {

    private static final String PREF_NAME = "discovery_categories";
    /**
     * Replaced on each updateIntenticon call by the incoming batch of intents;
     * isContainsCategoryId reads it to fill the analytics shown/not-shown dimension.
     */
    static ArrayList<KPTIntent> coreIntentList = new ArrayList<>();
    // Event bus
    private static Disposable checkIntentSubscription;
    private static Disposable updateIntentSubscription;
    /**
     * Display order of categories, front first; getCappedCategories exposes only the first
     * maxCategoriesToShow entries. The list object is also the monitor that most mutating methods
     * synchronize on.
     */
    private static ArrayList<CategoryModel> discoveryCategories = new ArrayList<>();
    /**
     * Added to the current time to give notification cards their validTill: 20 × 60 × 1000 =
     * 1,200,000 ms.
     */
    public static long notification_session_time = 20 * 60 * 1000; // 20 min
    private static Disposable lifecycleSubscription;
    private static Disposable categoryViewSubscription;
    /**
     * Ordinary categories are keyed by the decimal string of their intenticon id (intenticon 4051
     * is stored under "4051"); the pinned entries use the literal keys "Campaign" and "Market",
     * which hasBrandedCampaignCategory and hasMarketingCategory test for.
     */
    private static HashMap<String, CategoryModel> categoryMap = new HashMap<>();
    /**
     * Unique id (see uniqueIdForIntent) of the last intent that getlatestIntenticon published, so
     * the same leading intent arriving again is not published a second time.
     */
    private static String latestUniqueId = "";
    /**
     * Cap on how many categories readers see. It starts at 6 and is overwritten by the
     * "max_pt_intents" remote value and by each getDiscoveryCategories call.
     */
    private static int maxCategoriesToShow = 6;
    /**
     * Age limit used by clear() for unviewed categories: 24 × 60 × 60 × 1000 = 86,400,000 ms
     * unless remote config supplies a positive value.
     */
    private static long unviewedIntentExpiryTime = 24 * 60 * 60 * 1000;
    /**
     * Set by KEYBOARD_OPEN and cleared by KEYBOARD_CLOSE lifecycle events; while set,
     * updateIntenticon may publish the new-feature maintenance event instead of showing the
     * slider.
     */
    private static boolean sIsWhatsNewSession = false;
    /**
     * While true, processIntents does nothing, publishIntentUpdate publishes nothing and
     * getlatestIntenticon does not post intents to the bus.
     */
    private static boolean stopDiscoveries;
    /**
     * Set only by init; updateIntenticon passes it to PreferenceManager and
     * PreservedConfigurations, so it must be set before any intents are handled.
     */
    private static Context mContext;

    /**
     * Both the check-intents and the update-intent subscriptions observe on this scheduler, so
     * their handlers run one at a time on a single background looper rather than on the publishing
     * thread.
     */
    private static Scheduler discoveryScheduler;

    static {
        // The thread is started before its looper is read, because getLooper on an unstarted
        // HandlerThread returns null.
        HandlerThread handlerThread = new HandlerThread(Disposable.class.getSimpleName());
        handlerThread.start();
        discoveryScheduler = AndroidSchedulers.from(handlerThread.getLooper());
    }

    /**
     * Builds a synthetic campaign intent (intenticon 122890, the id that processIntents and the
     * view-event handler map to the "Campaign" key) with all of its cards loaded, and puts it at
     * index 0. Unlike addMarketingCategory, it does not call publishIntentUpdate, so listeners
     * learn of it on the next publish.
     */
    public static CategoryModel addBrandCampaignCategory(ArrayList<Thing> thingList) {
        synchronized (discoveryCategories) {
            KPTIntent kptIntent = new KPTIntent();
            kptIntent.setCategoryId(11141123);
            kptIntent.setIntenticonId(122890);
            kptIntent.setCategoryName("Campaign");
            CategoryModel model = new CategoryModel();
            model.setIntent(kptIntent);
            model.setState(CategoryModel.State.FULL_SET_CARDS);
            model.setModelList(thingList);
            DiscoveryUtils.copyFullListToCurrentList(model);
            model.setCurrentModelList(thingList);
            discoveryCategories.add(0, model);
            categoryMap.put("Campaign", model);
            return model;
        }
    }

    /**
     * Builds the synthetic "Market" category (intenticon 12289) from the given cards in
     * FIRST_SET_CARDS state and puts it just after the campaign entry, or at the front if there is
     * none, then publishes an update with the tooltip flag set.
     */
    public static CategoryModel addMarketingCategory(ArrayList<Thing> thingList) {
        synchronized (discoveryCategories) {
            KPTIntent kptIntent = new KPTIntent();
            kptIntent.setCategoryId(1114112);
            kptIntent.setIntenticonId(12289);
            kptIntent.setCategoryName("Market");
            CategoryModel model = new CategoryModel();
            model.setIntent(kptIntent);
            model.setState(CategoryModel.State.FIRST_SET_CARDS);
            model.setModelList(thingList);
            DiscoveryUtils.copyFullListToCurrentList(model);
            model.setCurrentModelList(thingList);
            if (categoryMap.get("Campaign") != null) {
                discoveryCategories.add(1, model); //added at 1st // campaign category at zeroth index
            } else {
                discoveryCategories.add(0, model); // added at zeroth
            }
            categoryMap.put("Market", model);
            // Passes intenticon id 0 with showTooltip true, so the capped list is republished and
            // the animated display event fires.
            publishIntentUpdate(0, true);
            return model;
        }
    }

    /**
     * Add a single category
     */

    public static int addMenuIntentCategory(KPTIntent intent) {
        // The insertion index equals the number of pinned entries present, so a new category lands
        // right after them: campaign and market gives 2, only one of them gives 1, neither gives
        // 0. An intenticon id that is already mapped is left unchanged when any pinned entry
        // exists; only in the no-pinned branch is it refreshed and possibly moved. The intenticon
        // id is returned whether or not anything was inserted.
        synchronized (discoveryCategories) {
            boolean isMarketing = DiscoveryCategoryStore.hasMarketingCategory();
            boolean isCampaign = DiscoveryCategoryStore.hasBrandedCampaignCategory();

            CategoryModel model = new CategoryModel();
            model.setIntent(intent);
            model.setState(CategoryModel.State.MODELS_NOT_LOADED);
            // Stamped only on newly created models; clear() measures the unviewed-expiry age from
            // this value.
            long currentTimeInMillis = System.currentTimeMillis();

            if (isCampaign && isMarketing) {

                if (!categoryMap.containsKey(Integer.toString(intent.getIntenticonId()))) {
                    model.setFoundTimeMillis(currentTimeInMillis);
                    discoveryCategories.add(2, model);
                    categoryMap.put(Integer.toString(intent.getIntenticonId()), model);
                }

            } else if (isCampaign && !isMarketing) {

                if (!categoryMap.containsKey(Integer.toString(intent.getIntenticonId()))) {
                    model.setFoundTimeMillis(currentTimeInMillis);
                    discoveryCategories.add(1, model);
                    categoryMap.put(Integer.toString(intent.getIntenticonId()), model);
                }

            } else if (!isCampaign && isMarketing) {

                if (!categoryMap.containsKey(Integer.toString(intent.getIntenticonId()))) {
                    model.setFoundTimeMillis(currentTimeInMillis);
                    discoveryCategories.add(1, model);
                    categoryMap.put(Integer.toString(intent.getIntenticonId()), model);
                }

            } else {
                if (!categoryMap.containsKey(Integer.toString(intent.getIntenticonId()))) {
                    model.setFoundTimeMillis(currentTimeInMillis);
                    discoveryCategories.add(0, model);
                    categoryMap.put(Integer.toString(intent.getIntenticonId()), model);

                } else {
                    // The incoming intent counts as different when its uniqueIdForIntent differs,
                    // for example the same intenticon with a different keyword or attribute set.
                    // In that case the old cards are dropped and the model is marked unviewed so
                    // they reload.
                    CategoryModel existingModel = categoryMap.get(Integer.toString(intent.getIntenticonId()));
                    if (existingModel != null) {
                        String existingIntentUniqueId = DiscoveryCategoryStore.uniqueIdForIntent(intent);
                        if (!DiscoveryCategoryStore.uniqueIdForIntent(existingModel.getIntent()).equals(existingIntentUniqueId)) {
                            // Reset model state
                            existingModel.setViewed(false);
                            existingModel.setModelList(null);
                            existingModel.setIntent(intent);
                            existingModel.setState(CategoryModel.State.MODELS_NOT_LOADED);
                        }
                        // The latest flag is copied even when the unique ids match, because
                        // publishIntentUpdate refreshes found times only for intents marked
                        // latest.
                        existingModel.getIntent().setLatest(intent.isLatest());
                    }

                    // This moves the category to the front only if it currently sits beyond the
                    // visible cap; see reOrderTrendingIntent.
                    DiscoveryCategoryStore.reOrderTrendingIntent(intent, 0);
                }
            }
            return intent.getIntenticonId();
        }
    }

    /**
     * Appends a notification card to the category at the given list position. It gives the card a
     * 20-minute validity window, priority 1 and the "push_notification" source, pushes the updated
     * card list to DiscoveryEngine, and marks the category unviewed so it counts toward the badge
     * again. It takes no lock itself.
     */
    private static void addNotificationCardToExistingCategory(Thing thing, int modelListIndex, int notificationIntenticonId) {
        CategoryModel model = discoveryCategories.get(modelListIndex);
        thing.setValidTill(System.currentTimeMillis() + notification_session_time);
        thing.setPriority(1);//set notification card to high priority
        thing.setSource("push_notification");
        thing.setIntenticonId(notificationIntenticonId);
        model.addModelToList(thing);
        model.addModelToCurrentList(thing);
        DiscoveryEngine.updateThings(model.getModelList(), null);
        model.setViewed(false);
    }


    /**
     * Same placement rules as addMenuIntentCategory, but an already-mapped intenticon is also
     * handled when pinned entries exist. There, reOrderTrendingIntent moves it to the first slot
     * after them (index 2 or 1), provided it currently sits beyond the cap.
     */
    public static int addTrendingIntentCategory(KPTIntent intent) {
        synchronized (discoveryCategories) {
            boolean isMarketing = DiscoveryCategoryStore.hasMarketingCategory();
            boolean isCampaign = DiscoveryCategoryStore.hasBrandedCampaignCategory();

            CategoryModel model = new CategoryModel();
            model.setIntent(intent);
            model.setState(CategoryModel.State.MODELS_NOT_LOADED);

            long currentTimeInMillis = System.currentTimeMillis();

            if (isCampaign && isMarketing) {

                if (!categoryMap.containsKey(Integer.toString(intent.getIntenticonId()))) {
                    model.setFoundTimeMillis(currentTimeInMillis);
                    discoveryCategories.add(2, model);
                    categoryMap.put(Integer.toString(intent.getIntenticonId()), model);

                } else {
                    DiscoveryCategoryStore.reOrderTrendingIntent(intent, 2);
                }

            } else if (isCampaign && !isMarketing) {

                if (!categoryMap.containsKey(Integer.toString(intent.getIntenticonId()))) {
                    model.setFoundTimeMillis(currentTimeInMillis);
                    discoveryCategories.add(1, model);
                    categoryMap.put(Integer.toString(intent.getIntenticonId()), model);

                } else {
                    DiscoveryCategoryStore.reOrderTrendingIntent(intent, 1);
                }

            } else if (!isCampaign && isMarketing) {

                if (!categoryMap.containsKey(Integer.toString(intent.getIntenticonId()))) {
                    model.setFoundTimeMillis(currentTimeInMillis);
                    discoveryCategories.add(1, model);
                    categoryMap.put(Integer.toString(intent.getIntenticonId()), model);

                } else {
                    DiscoveryCategoryStore.reOrderTrendingIntent(intent, 1);
                }

            } else {
                if (!categoryMap.containsKey(Integer.toString(intent.getIntenticonId()))) {
                    model.setFoundTimeMillis(currentTimeInMillis);
                    discoveryCategories.add(0, model);
                    categoryMap.put(Integer.toString(intent.getIntenticonId()), model);

                } else {
                    CategoryModel existingModel = categoryMap.get(Integer.toString(intent.getIntenticonId()));
                    if (existingModel != null) {
                        String existingIntentUniqueId = DiscoveryCategoryStore.uniqueIdForIntent(intent);
                        if (!DiscoveryCategoryStore.uniqueIdForIntent(existingModel.getIntent()).equals(existingIntentUniqueId)) {
                            // Reset model state
                            existingModel.setViewed(false);
                            existingModel.setModelList(null);
                            existingModel.setIntent(intent);
                            existingModel.setState(CategoryModel.State.MODELS_NOT_LOADED);
                        }
                        existingModel.getIntent().setLatest(intent.isLatest());
                    }

                    DiscoveryCategoryStore.reOrderTrendingIntent(intent, 0);
                }
            }
            return intent.getIntenticonId();
        }
    }

    public static void checkForIntents(final boolean isSearch, final boolean isSearchField) {
        if (!IncognitoModeHelper.isInCognitoMode()) {
            // The WordNet flag falls back to false when init has not yet stored a context. Results
            // are handled in the subscriber, with isSearch passed as updateIntenticon's
            // forceUpdate flag.
            RxKptEngine.getIntents(isSearchField, mContext != null ? PreservedConfigurations.isWordNetEnabled(mContext) : false).subscribe(new Consumer<KPTIntent[]>() {
                @Override
                public void accept(KPTIntent[] intents) throws Exception {
                    DiscoveryCategoryStore.updateIntenticon(intents, isSearch);
                }
            });
        }
    }

    /**
     * Rebuilds the list around what is still worth showing. Unviewed, non-market categories
     * younger than unviewedIntentExpiryTime are kept with their cards unloaded. With the 24 h
     * default, an unviewed category found 1 h ago stays, while one found 25 h ago (90,000,000 ms >
     * 86,400,000 ms) is dropped, as is every viewed one. The campaign and market entries are then
     * put back at the front, and an update is published without a tooltip.
     */
    public static void clear() {
        synchronized (discoveryCategories) {

            // Both pinned models are captured before the rebuild, because the new map no longer
            // holds the "Campaign" or "Market" keys.
            boolean isMarketcardAvailable = categoryMap.get("Market") != null ? true : false;
            CategoryModel marketingCategoryModel = categoryMap.get("Market");

            boolean isCampaignAvailable = categoryMap.get("Campaign") != null ? true : false;
            CategoryModel campaignCategoryModel = categoryMap.get("Campaign");

            /**
             * retain only unviewed categories which are not market.
             */
            ArrayList<CategoryModel> remainingModels = new ArrayList<>();
            HashMap<String, CategoryModel> newModels = new HashMap<>();
            long currentTimeInMillis = System.currentTimeMillis();

            for (CategoryModel categoryModel : discoveryCategories) {

                long timeOfModelFound = categoryModel.getFoundTimeMillis();

                long timeDifferenceFromNow = currentTimeInMillis - timeOfModelFound;

                if (!categoryModel.isViewed() && categoryModel != marketingCategoryModel) {
                    if (timeDifferenceFromNow < unviewedIntentExpiryTime) {
                        categoryModel.setModelList(null);
                        categoryModel.setState(CategoryModel.State.MODELS_NOT_LOADED);
                        remainingModels.add(categoryModel);
                        newModels.put(Integer.toString(categoryModel.getIntenticonId()), categoryModel);
                    }
                }
            }

            // The rebuilt list and map replace the fields outright, so references that readers
            // took earlier keep pointing at the old collections.
            discoveryCategories = remainingModels;
            categoryMap = newModels;

            // remove campaign category and add again to map
            if (isCampaignAvailable) {
                // The campaign model may already be in the kept list if it was unviewed and
                // recent, so it is removed first and then appears only once, at index 0.
                remainingModels.remove(campaignCategoryModel);
                discoveryCategories.add(0, campaignCategoryModel);
                categoryMap.put("Campaign", campaignCategoryModel);
            }

            //add marketing category
            if (isMarketcardAvailable) {
                // Market is inserted at 0 after campaign, so here market ends up first and
                // campaign second.
                discoveryCategories.remove(marketingCategoryModel);
                discoveryCategories.add(0, marketingCategoryModel);
                categoryMap.put("Market", marketingCategoryModel);
            }
            publishIntentUpdate(0, false);
        }
    }

    /**
     * Removes the campaign category whether or not it has been viewed, and publishes no update, so
     * the displayed list changes only on the next publish.
     */
    public static void clearBrandCampaignCategory() {
        synchronized (discoveryCategories) {
            CategoryModel landingCategory = categoryMap.get("Campaign");
            if (landingCategory != null) {
                discoveryCategories.remove(landingCategory);
                categoryMap.remove("Campaign");
            }
        }
    }

    /**
     * The market category is removed only after the user has viewed it; an unviewed market card
     * stays in place. The update is published only when something was removed.
     */
    public static void clearMarketingCategory() {
        synchronized (discoveryCategories) {
            CategoryModel modelToRemove = categoryMap.get("Market");

            if (modelToRemove != null && modelToRemove.isViewed()) {
                discoveryCategories.remove(modelToRemove);
                categoryMap.remove("Market");
                publishIntentUpdate(0, false);
            }
        }
    }

    /**
     * Wraps a single notified card in a new category whose intent is built from the card's own
     * category, intenticon and intent fields. The model is not added to the list or map here; the
     * caller places it.
     */
    private static CategoryModel createCategoryModelForNotifiedThing(Thing thing) {
        thing.setLocationName(DiscoveryEngine.configuration.getLocation());
        CategoryModel categoryModel = new CategoryModel();
        categoryModel.setState(CategoryModel.State.FIRST_SET_CARDS);
        KPTIntent intent = new KPTIntent();
        intent.setCategoryId(thing.getCategoryId());
        intent.setCategoryName(thing.getCategory());
        intent.setIntenticonId(thing.getIntenticonId());
        intent.setIntentName(thing.getIntent());
        categoryModel.setIntent(intent);
        categoryModel.addModelToList(thing);
        categoryModel.addModelToCurrentList(thing);
        return categoryModel;
    }

    /**
     * Concatenates each key followed by all of its values, in the map's iteration order; for
     * example {"cuisine":["Thai","Veg"]} gives "cuisineThaiVeg". The result is a plain string, not
     * a numeric hash, so equal maps iterated in different orders give different strings.
     */
    private static String generateHashCodeForAttributes(Map<String, String[]> attributesMap) {
        StringBuilder hashcodeStringBuilder = new StringBuilder();
        for (Map.Entry<String, String[]> entry : attributesMap.entrySet()) {
            hashcodeStringBuilder.append(entry.getKey());
            String[] items = entry.getValue();
            for (String s : items) {
                hashcodeStringBuilder.append(s);
            }
        }
        return hashcodeStringBuilder.toString();
    }

    /**
     * Counts unviewed categories only within the capped view. With a cap of 6 and eight categories
     * whose only unviewed ones sit at positions 7 and 8, the badge count is 0. Unlike
     * publishIntentUpdate, this count includes the campaign entry.
     */
    public static int getBadgeCount() {

        int unViewCount = 0;
        ArrayList<CategoryModel> cappedCategories = getCappedCategories();
        for (CategoryModel categoryModel : cappedCategories) {
            if (!categoryModel.isViewed()) {
                unViewCount++;
            }
        }
        return unViewCount;
    }

    /**
     * Returns null when no campaign category is present.
     */
    public static KPTIntent getBrandCampaignIntent() {
        if (hasBrandedCampaignCategory()) {
            return categoryMap.get("Campaign").getIntent();
        }
        return null;
    }

    /**
     * Returns a copy of the discoveryCategories list with at most max categories, so that
     * the underlying list is not exposed.
     */
    static ArrayList<CategoryModel> getCappedCategories() {
        // The copy is shallow: the list is new, but the CategoryModel objects are shared with the
        // store, so changing a returned model changes the stored one. For example, five stored
        // categories with a cap of 6 return all five, and nine return the first six.
        ArrayList<CategoryModel> clonedList;
        if (discoveryCategories.size() < maxCategoriesToShow) {
            clonedList = new ArrayList<CategoryModel>(discoveryCategories);
        } else {
            clonedList = new ArrayList<>(discoveryCategories.subList(0, maxCategoriesToShow));
        }
        return clonedList;
    }

    /**
     * return the categories .
     *
     * @return Categories Count
     */
    public static int getCategoryCount() {
        // Counts the whole list, including entries beyond the visible cap.
        int count = 0;
        if (discoveryCategories != null) {
            count = discoveryCategories.size();
        }
        return count;
    }

    /**
     * Expired market cards are pruned and the cap is changed immediately when this method is
     * called, but the capped snapshot is taken only when the returned Observable is subscribed,
     * because of defer. A late subscriber therefore sees the list as it is at subscription time.
     */
    public static Observable<ArrayList<CategoryModel>> getDiscoveryCategories(int intCategories) {
        //handle expired market card before returing discoverycategories.
        validateOldMarketCard();
        maxCategoriesToShow = intCategories;
        return Observable.defer(new Callable<ObservableSource<? extends ArrayList<CategoryModel>>>() {
            @Override
            public ObservableSource<? extends ArrayList<CategoryModel>> call() throws Exception {
                return Observable.just(getCappedCategories());
            }
        });
    }

    public static int getMaxCategoriesToShow() {
        return maxCategoriesToShow;
    }

    /**
     * Same capped, shallow copy as getCappedCategories, exposed publicly.
     */
    public static ArrayList<CategoryModel> getModels() {
        return getCappedCategories();
    }

    /**
     * @return count of categories not yet shown
     */
    public static int getUnShownCategoryCount() {
        // Counts capped categories whose shown flag is unset; processIntents clears that flag when
        // the leading intent is new or still unviewed.
        int count = 0;
        List<CategoryModel> categories = getCappedCategories();
        for (CategoryModel categoryModel : categories) {
            if (!categoryModel.isCategoryAlreadyShown()) {
                count++;
            }
        }
        return count;
    }

    /**
     * @return - unviewed category names list
     */
    public static ArrayList<String> getUnViewedCategoryNamesList() {

        // Scans the full list, not only the capped part, and skips null models and categories
        // without a name.
        ArrayList<String> unviewedCategoriesName = new ArrayList<>();

        for (CategoryModel model : discoveryCategories) {
            if (model != null) {
                if (!model.isViewed()) {
                    String category = model.getIntent().getCategoryName();
                    if (category != null)
                        unviewedCategoriesName.add(category);
                }
            }
        }
        return unviewedCategoriesName;
    }

    /**
     * @return viewed categories list
     */
    public static ArrayList<String> getViewedCategoryNamesList() {
        // Mirror of the unviewed list: the full list is scanned, and null models and null names
        // are skipped.
        ArrayList<String> viewedCategoriesName = new ArrayList<>();

        for (CategoryModel model : discoveryCategories) {
            if (model != null) {
                if (model.isViewed()) {
                    String category = model.getIntent().getCategoryName();
                    if (category != null)
                        viewedCategoriesName.add(category);
                }
            }
        }
        return viewedCategoriesName;
    }

    /**
     * Looks only at the first intent, which updateIntenticon treats as the latest. It returns that
     * intent's intenticon id only when both ids are positive and its unique id differs from the
     * last one published; otherwise it returns 0. If the same leading intent arrives twice, the
     * second call returns 0, and publishIntentUpdate then receives 0.
     */
    private static synchronized int getlatestIntenticon(ArrayList<KPTIntent> intentsList) {
        int latesticon = 0;
        if (intentsList != null && intentsList.size() > 0) {

            KPTIntent intent = intentsList.get(0);
            int categoryId = intent.getCategoryId();
            int intenticonId = intent.getIntenticonId();
            String uniqueKey = DiscoveryCategoryStore.uniqueIdForIntent(intent);

            if (intenticonId > 0 && categoryId > 0) {

                //publish intenticon event only if unique id changes

                if (!uniqueKey.equals(latestUniqueId)) {
                    // fire shot only if discoveries are turned on
                    if (!stopDiscoveries)
                        RxEventBus.publishEvent(intent);
                    // The remembered id advances even while discoveries are stopped, so an intent
                    // suppressed then is not published later when discoveries resume.
                    latestUniqueId = uniqueKey;
                    latesticon = intenticonId;
                }
            }
        }
        return latesticon;
    }

    /*
     * Landing page category
     */
    public static boolean hasBrandedCampaignCategory() {
        // True only when the map holds a model under the literal "Campaign" key.
        return categoryMap.get("Campaign") != null ? true : false;
    }

    /**
     * @return marketing category is in the market list or not.
     */
    public static boolean hasMarketingCategory() {
        // True only when the map holds a model under the literal "Market" key.
        return categoryMap.get("Market") != null ? true : false;
    }

    /**
     * Stores the context, seeds the cap and expiry values, and registers the four event-bus
     * subscriptions. Each subscribe method returns early when its subscription already exists, so
     * calling init again does not register duplicate handlers.
     */
    public static void init(Context context) {
        mContext = context;
        initMaxDiscoveriesValue();
        initUnviewedIntentsExpiryTime();
        subscribeForCheckEvent();
        subscribeForCategoryViewEvent();
        subscribeForLifeCycleEvent();
        subscribeForUpdateIntentEvent();
    }

    /**
     * The remote value arrives asynchronously; a non-positive value maps to 6. The line after the
     * subscription keeps the cap positive until a value arrives.
     */
    private static void initMaxDiscoveriesValue() {
        KptFirebaseRemoteConfig.getInstance().getRemoteConfigValueForLong("max_pt_intents").subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long maxDiscoveries) throws Exception {
                maxCategoriesToShow = maxDiscoveries > 0 ? maxDiscoveries.intValue() : 6;
            }
        });
        maxCategoriesToShow = maxCategoriesToShow > 0 ? maxCategoriesToShow : 6;
    }

    /**
     * As with the cap, a non-positive remote value falls back to 24 h (86,400,000 ms), and the
     * line after the subscription keeps the expiry positive meanwhile.
     */
    private static void initUnviewedIntentsExpiryTime() {
        KptFirebaseRemoteConfig.getInstance().getRemoteConfigValueForLong("unviewed_intent_expiry_time").subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long expiryTime) throws Exception {
                unviewedIntentExpiryTime = expiryTime > 0 ? expiryTime.intValue() : (24 * 60 * 60 * 1000);
            }
        });
        unviewedIntentExpiryTime = unviewedIntentExpiryTime > 0 ? unviewedIntentExpiryTime : (24 * 60 * 60 * 1000);
    }

    public static Observable<CategoryModel> insertCardFromNotification(String shortenUrl, Context context, final boolean isFromSilentNotification) {
        return DiscoveryFetcher.fetchDataFromShortenUrl(context, shortenUrl).flatMap(new Function<String, ObservableSource<CategoryModel>>() {
            @Override
            public ObservableSource<CategoryModel> apply(String response) throws Exception {
                CategoryModel categoryModel = null;
                try {
                    // Runs first so that an expired market category is removed before the loop
                    // below can match a new marketing card against it.
                    DiscoveryCategoryStore.validateOldMarketCard();  //removes old marketing card if the date exceeds.
                    JSONObject inputObject = new JSONObject(response);
                    //get the FrameWork
                    String type = inputObject.get("@type").toString();
                    Thing thing = DiscoveryParserCompat.getModel(response, type);
                    thing.setLocationName(DiscoveryEngine.configuration.getLocation());
                    if (type.equals("Marketing") || type.equals("MarketingCTA") || type.equals("Marketing_video")) {
                        if (!isValidMarketingcard(thing.getValidityStartDate(), thing.getValidityEndDate())) {
                            return Observable.just(new CategoryModel()); // if the date range is not correct , not interested in creating the caegory.
                        }
                        // Marketing cards take the market intenticon id, so the loop below finds
                        // an existing "Market" category by id and appends to it instead of
                        // creating a second one.
                        thing.setIntenticonId(12289);
                        thing.setCategory("Market");
                    }
                    if (discoveryCategories != null) {
                        boolean found = false;
                        for (int i = 0; i < discoveryCategories.size(); i++) {
                            CategoryModel model = discoveryCategories.get(i);
                            KPTIntent intent = model.getIntent();

                            if (intent != null && thing.getIntenticonId() == intent.getIntenticonId()) {

                                categoryModel = discoveryCategories.get(i);
                                // The card is valid for notification_session_time from now, 20
                                // minutes by default, and gets priority 1.
                                thing.setValidTill(System.currentTimeMillis() + notification_session_time);

                                thing.setPriority(1);

                                thing.setSource("push_notification");

                                categoryModel.addModelToList(thing);
                                categoryModel.addModelToCurrentList(thing);
                                DiscoveryEngine.updateThings(categoryModel.getModelList(), null);

                                categoryModel.getCategoryId();
                                if (isFromSilentNotification) {
                                    EventPublisher.publishNotificationSilentEvent(categoryModel);
                                }
                                // Marking the category unviewed again makes it count in the badge
                                // and unviewed totals after a new card arrives.
                                categoryModel.setViewed(false);
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            thing.setValidTill(System.currentTimeMillis() + notification_session_time);
                            thing.setPriority(1);
                            thing.setSource("push_notification");
                            // The new market category receives a separately parsed card with its
                            // own source, category and id set, rather than the card adjusted
                            // above.
                            if (type.equals("Marketing") || type.equals("MarketingCTA") || type.equals("Marketing_video")) {
                                Thing thingModel = DiscoveryParserCompat.getModel(response, type);
                                thingModel.setSource("push_notification");
                                thingModel.setCategory("Market");
                                thingModel.setIntenticonId(12289);
                                ArrayList<Thing> thingLinkedList = new ArrayList<>();
                                thingLinkedList.add(thingModel);
                                categoryModel = DiscoveryCategoryStore.addMarketingCategory(thingLinkedList);
                                if (isFromSilentNotification) {
                                    EventPublisher.publishNotificationSilentEvent(categoryModel);
                                }
                                categoryModel.getCategoryId();
                            } else {
                                categoryModel = createCategoryModelForNotifiedThing(thing);
                                //add this to discoveries
                                DiscoveryEngine.updateThings(categoryModel.getModelList(), null);
                                categoryModel.setFoundTimeMillis(System.currentTimeMillis());
                                // Chooses the slot right after the pinned entries: 2 when both
                                // campaign and market exist, 1 when only one exists, 0 otherwise.
                                if (DiscoveryCategoryStore.isBrandCategoryExists()) {
                                    if (DiscoveryCategoryStore.isMarketingCategoryExists()) {
                                        discoveryCategories.add(2, categoryModel);
                                    } else {
                                        discoveryCategories.add(1, categoryModel);
                                    }
                                } else {
                                    if (DiscoveryCategoryStore.isMarketingCategoryExists()) {
                                        discoveryCategories.add(1, categoryModel);
                                    } else {
                                        discoveryCategories.add(0, categoryModel);
                                    }
                                }
                                // Keyed by the decimal intenticon id string, the same key that
                                // processIntents and the view-event handler use.
                                categoryMap.put(Integer.toString(categoryModel.getIntenticonId()), categoryModel);
                                categoryModel.getCategoryId();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse failures, a null model from the parser, or a failed date check all end
                    // here, and the subscriber receives an empty model.
                    Timber.e(e, "Exception while inserting marketing card from notification");
                    categoryModel = new CategoryModel();
                }
                return Observable.just(categoryModel);
            }
        });

    }

    /**
     * Adds each card to the category with the given notification intenticon id, creating that
     * category at the front if it is absent. Because a created category goes straight into the
     * list, later cards in the same call find it and are appended with priority 1. A card whose
     * category is null never matches, so it gets a new category of its own.
     */
    public static void insertHoroscopeCardFromNotification(List<Thing> thingList, int notificationIntenticonId, String categoryName) {
        CategoryModel model = null;

        for (Thing thing : thingList) {

            thing.setLocationName(DiscoveryEngine.configuration.getLocation());
            if (discoveryCategories != null) {
                boolean found = false;
                for (int i = 0; i < discoveryCategories.size(); i++) {
                    CategoryModel categoryModel = discoveryCategories.get(i);
                    KPTIntent intent = categoryModel.getIntent();
                    if (thing.getCategory() != null) {
                        // Intenticon id 0 is excluded, so a zero notification id can never match
                        // an existing category.
                        if (intent != null && intent.getIntenticonId() != 0 && notificationIntenticonId == (intent.getIntenticonId())) {
                            addNotificationCardToExistingCategory(thing, i, notificationIntenticonId);
                            found = true;
                            break;
                        }
                    }
                }

                if (!found) {

                    thing.setValidTill(System.currentTimeMillis() + notification_session_time);
                    // The card that creates the category gets priority 0, while cards appended
                    // later through addNotificationCardToExistingCategory get priority 1.
                    thing.setPriority(0);
                    thing.setSource("push_notification");
                    thing.setIntenticonId(notificationIntenticonId);
                    thing.setLocationName(DiscoveryEngine.configuration.getLocation());

                    model = new CategoryModel();
                    // FULL_SET_CARDS marks the category as already holding all of its cards, so
                    // nothing needs to be loaded for it.
                    model.setState(CategoryModel.State.FULL_SET_CARDS);
                    KPTIntent intent = new KPTIntent();
                    intent.setCategoryName(categoryName);
                    intent.setIntenticonId(notificationIntenticonId);
                    intent.setIntentName(thing.getIntent());
                    model.setIntent(intent);

                    model.addModelToList(thing);
                    model.addModelToCurrentList(thing);
                    DiscoveryEngine.updateThings(model.getModelList(), null);
                    model.setFoundTimeMillis(System.currentTimeMillis());
                    discoveryCategories.add(0, model);
                    categoryMap.put(Integer.toString(model.getIntenticonId()), model);
                }
            }
        }
    }

    /**
     * Same test as hasBrandedCampaignCategory, used by insertCardFromNotification to pick the
     * insertion slot.
     */
    private static boolean isBrandCategoryExists() {
        CategoryModel categoryModel = categoryMap.get("Campaign");
        if (categoryModel != null) return true;
        else return false;
    }

    /**
     * Matches on category id, not intenticon id, against the batch stored in coreIntentList.
     */
    private static boolean isContainsCategoryId(int categoryId) {
        if (coreIntentList == null) return false;
        for (KPTIntent kptIntent : coreIntentList) {
            if (kptIntent != null && kptIntent.getCategoryId() == categoryId) return true;
        }
        return false;
    }

    /**
     * Same test as hasMarketingCategory, used alongside isBrandCategoryExists for slot selection.
     */
    private static boolean isMarketingCategoryExists() {
        CategoryModel categoryModel = categoryMap.get("Market");
        if (categoryModel != null) return true;
        else return false;
    }

    /**
     * Both bounds are first parsed with a date-and-time pattern. A bound that yields null is
     * re-parsed as date only and then compared with today's date at midnight instead of the
     * current instant, so a card starting or ending today is still accepted all day. A null
     * argument returns false. An unparseable bound makes the Date comparison throw, which the
     * catch turns into false.
     */
    public static boolean isValidMarketingcard(String validFrom, String validUntil) {
        boolean validStart = false;
        boolean validEnd = false;
        if (validUntil != null && validFrom != null) {
            try {
                SimpleDateFormat simpleDateFormatWithoutTime = new SimpleDateFormat("dd-MM-yyyy");
                Date toDate = TimeUtils.parseDate(validUntil, "dd-MM-yyyy hh:mm");
                Date fromDate = TimeUtils.parseDate(validFrom, "dd-MM-yyyy hh:mm");

                Date selectedStartDate = new Date();
                if (fromDate == null) {
                    fromDate = TimeUtils.parseDate(validFrom, "dd-MM-yyyy");
                    String startDateInString = simpleDateFormatWithoutTime.format(new Date());
                    selectedStartDate = TimeUtils.parseDate(startDateInString, "dd-MM-yyyy");
                }

                if (selectedStartDate.equals(fromDate) || selectedStartDate.after(fromDate)) {
                    validStart = true;
                }

                Date selectedEndDate = new Date();
                if (toDate == null) {
                    toDate = TimeUtils.parseDate(validUntil, "dd-MM-yyyy");
                    String endDateInString = simpleDateFormatWithoutTime.format(new Date());
                    selectedEndDate = TimeUtils.parseDate(endDateInString, "dd-MM-yyyy");
                }

                if (selectedEndDate.equals(toDate) || selectedEndDate.before(toDate)) {
                    validEnd = true;
                }

                if (validStart && validEnd) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                Timber.e(e, "error occurred while validating the campaign");
                return false;
            }

        }
        return false;
    }

    /**
     * Merges an intent batch into the list. For each intent with a positive intenticon id, a known
     * model is reused, reset when a latest intent's unique id changed, and a new model is created
     * otherwise. Duplicate ids in the batch count once. The touched models then move to the front
     * in batch order. For example, with [Campaign, X, B] and incoming [A new, B unchanged], the
     * list becomes [A, B, Campaign, X], and pinning campaign gives [Campaign, A, B, X]. Returns
     * true when the leading intent is new, changed or still unviewed.
     */
    private static boolean processIntents(ArrayList<KPTIntent> intentsList) {
        if (stopDiscoveries) return false;
        CategoryModel marketingCardModel = categoryMap.get("Market");
        boolean marketingCardExists = marketingCardModel != null ? true : false;
        ArrayList<CategoryModel> changedModels = new ArrayList<>();
        HashMap<String, CategoryModel> changedModelMap = new HashMap<>();
        boolean shouldShowTooltip = false;
        /**
         * Generate list of changed models and move them to the top;
         * the tooltip is shown when the latest intent is new or changed.
         */
        for (int i = 0; i < intentsList.size(); i++) {
            // Only position 0 of the batch can trigger the tooltip or clear the shown flag; later
            // intents only move up the list.
            boolean isLatestIntent = (i == 0);
            KPTIntent intent = intentsList.get(i);
            int categoryId = intent.getIntenticonId();
            String key = Integer.toString(categoryId);
            // The variable holds the intenticon id, despite its name; ids of 0 or below are
            // skipped entirely.
            if (categoryId > 0) {
                String existingIntentUniqueId = DiscoveryCategoryStore.uniqueIdForIntent(intent);

                boolean containsKey = categoryMap.containsKey(key);
                boolean existsInChangedList = changedModelMap.containsKey(key);
                CategoryModel modelToAdd = null;
                if (containsKey || existsInChangedList) {
                    modelToAdd = categoryMap.get(key);
                    if (!existsInChangedList) {
                        // Non-latest intents for known categories are moved to the front without
                        // touching their cards or viewed state.
                        if (intent.isLatest()) {
                            if (!DiscoveryCategoryStore.uniqueIdForIntent(modelToAdd.getIntent()).equals(existingIntentUniqueId)) {
                                // Reset model state
                                modelToAdd.setViewed(false);
                                modelToAdd.setModelList(null);
                                modelToAdd.setIntent(intent);
                                modelToAdd.setState(CategoryModel.State.MODELS_NOT_LOADED);
                                if (isLatestIntent) {
                                    modelToAdd.setCategoryShown(false);
                                    shouldShowTooltip = true;
                                }
                            } else {
                                // An unchanged leading intent still counts for the tooltip if the
                                // user has not yet viewed its category.
                                if (!modelToAdd.isViewed() && isLatestIntent) {
                                    modelToAdd.setCategoryShown(false);
                                    shouldShowTooltip = true;
                                }
                            }
                            modelToAdd.getIntent().setLatest(intent.isLatest());
                        }
                    }

                } else {
                    modelToAdd = new CategoryModel();
                    modelToAdd.setIntent(intent);
                    modelToAdd.setState(CategoryModel.State.MODELS_NOT_LOADED);
                    if (isLatestIntent) {
                        shouldShowTooltip = true;
                    }
                }

                if (modelToAdd != null && !existsInChangedList) {
                    changedModels.add(modelToAdd);
                    changedModelMap.put(key, modelToAdd);
                }

            }
        }

        /**
         * iterate the whole array list , remove newly changed models from the queue
         * insert the changed list into queue.
         */

        synchronized (discoveryCategories) {
            discoveryCategories.removeAll(changedModels);
            discoveryCategories.addAll(0, changedModels);
            // The map is rebuilt from the reordered list. Intenticon 122890 goes back under
            // "Campaign", but the "Market" key is lost until the block below restores it.
            categoryMap.clear();
            for (CategoryModel model : discoveryCategories) {
                int categoryId = model.getIntenticonId();
                if (categoryId == 122890) {
                    categoryMap.put("Campaign", model);
                } else {
                    categoryMap.put(Integer.toString(categoryId), model);
                }
            }
            CategoryModel campaignModel = categoryMap.get("Campaign");
            boolean isCampaignCardAvailable = campaignModel != null ? true : false;

            if (marketingCardExists) {
                // The market model is set back to FIRST_SET_CARDS each time a batch is processed,
                // and then pinned to the front.
                marketingCardModel.setState(CategoryModel.State.FIRST_SET_CARDS);
                discoveryCategories.remove(marketingCardModel);
                discoveryCategories.add(0, marketingCardModel);
                categoryMap.put("Market", marketingCardModel);
            }

            if (isCampaignCardAvailable) {
                discoveryCategories.remove(campaignModel);
                // Campaign is inserted at 0 after market, so after processIntents campaign is
                // first and market second.
                discoveryCategories.add(0, campaignModel);
                categoryMap.put("Campaign", campaignModel);
            }
        }
        return shouldShowTooltip;
    }

    /**
     * Prunes expired market cards and takes a capped snapshot. When discoveries are running, it
     * counts unviewed categories other than the campaign, refreshes the found time of latest
     * intents (which resets their clear() expiry), and publishes the update. It fires the tooltip
     * animation when requested and the dismiss event when the capped list is empty. While stopped,
     * nothing is published.
     */
    static void publishIntentUpdate(int intenticonId, boolean showTooltip) {
        //handle expired market card
        validateOldMarketCard();
        ArrayList<CategoryModel> categories = getCappedCategories();
        // Show discovery if not stopped
        if (!stopDiscoveries) {
            int unviewedIntentCount = 0;
            for (CategoryModel categoryModel : categories) {
                if (!categoryModel.isViewed() && categoryModel.getIntenticonId() != 122890) {
                    unviewedIntentCount++;
                }

                // Refreshing the found time means clear() measures a category's age from the last
                // time it was the latest intent, not from when it was first found.
                if (categoryModel.getIntent().isLatest()) {
                    categoryModel.setFoundTimeMillis(System.currentTimeMillis());
                }
            }
            EventPublisher.publishIntentUpdateEvent(intenticonId, categories, unviewedIntentCount);
            if (showTooltip) {
                EventPublisher.publishAnimatedPrestoDisplayEvent();
            }
            if (categories.size() == 0) {
                EventPublisher.publishIntentIndicatorDismissEvent();
            }

        }


    }

    /**
     * Reorder the discovery list, moving the requested intent from beyond the capped part to the desired index.
     */
    public static void reOrderTrendingIntent(KPTIntent intent, int index) {
        // A category already visible within the cap is left where it is. Only one that sits beyond
        // it is moved to the given index, so a list no longer than the cap is never reordered.
        if (discoveryCategories.size() > maxCategoriesToShow) {
            // count is the 1-based position. With a cap of 6 and eight entries, a match at
            // position 8 is moved, while a match at position 3 is ignored. If several models
            // match, the last one beyond the cap wins.
            int count = 1;
            CategoryModel matchedModel = null;
            for (CategoryModel model : discoveryCategories) {
                if (model.getIntent().getIntenticonId() == intent.getIntenticonId()) {
                    if (count > maxCategoriesToShow) {
                        matchedModel = model;
                    }
                }
                count++;
            }
            if (matchedModel != null) {
                discoveryCategories.remove(matchedModel);
                categoryMap.remove(Integer.toString(matchedModel.getIntent().getIntenticonId()));
                discoveryCategories.add(index, matchedModel);
                categoryMap.put(Integer.toString(intent.getIntenticonId()), matchedModel);
            }

        }
    }

    /**
     * Clears the what's-new flag without waiting for a KEYBOARD_CLOSE event.
     */
    public static void resetWhatsNewSession() {
        sIsWhatsNewSession = false;
    }

    /**
     * Only clears the flag; categories removed by stopDiscoveries return only as new intents are
     * processed.
     */
    public static void startDiscoveries() {
        stopDiscoveries = false;
    }

    /**
     * The flag is set only after the publish, because publishIntentUpdate publishes nothing while
     * stopped; this order lets listeners receive the empty list and the dismiss event.
     */
    public static void stopDiscoveries() {
        // Clear existing discoveries
        discoveryCategories.clear();
        categoryMap.clear();

        // Publish update event will reset the number of categories
        publishIntentUpdate(0, false);
        stopDiscoveries = true;
    }

    /**
     * Marks the matching category viewed: 122890 is looked up under "Campaign", 12289 under
     * "Market", and any other id under its decimal string. Unknown ids are ignored. On error the
     * subscription is disposed, cleared and re-registered, so later view events are still handled.
     */
    static void subscribeForCategoryViewEvent() {
        if (categoryViewSubscription == null) {
            categoryViewSubscription = RxEventBus.observableForEvent(CategoryViewEvent.class).subscribe(new Consumer<CategoryViewEvent>() {
                @Override
                public void accept(CategoryViewEvent categoryViewEvent) throws Exception {

                    int intenticonId = categoryViewEvent.intenticonId;
                    CategoryModel categoryModel;
                    String key = null;
                    if (intenticonId == 122890) {
                        key = "Campaign";
                        categoryModel = categoryMap.get(key);
                        if (categoryModel != null) {
                            categoryModel.setViewed(true);
                        }
                    } else if (intenticonId == 12289) {
                        key = "Market";
                        categoryModel = categoryMap.get(key);
                        if (categoryModel != null) {
                            categoryModel.setViewed(true);
                        }
                    } else {
                        key = Integer.toString(intenticonId);
                        categoryModel = categoryMap.get(key);
                        if (categoryModel != null) {
                            categoryModel.setViewed(true);
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    categoryViewSubscription.dispose();
                    categoryViewSubscription = null;
                    Timber.e(throwable, "Error while updating category state");
                    DiscoveryCategoryStore.subscribeForCategoryViewEvent();
                }
            });
        }

    }

    /**
     * The event's flags are rearranged before the check. A search-field event queries the engine
     * with the search flag true and passes forceUpdate true to updateIntenticon, which publishes
     * the search discovery event. For any other event, event.forceUpdate goes to the engine query
     * and updateIntenticon gets false. On error the field is cleared and the subscription is
     * re-registered.
     */
    static void subscribeForCheckEvent() {
        if (checkIntentSubscription == null) {
            checkIntentSubscription = RxEventBus.observableForEvent(CheckIntentsEvent.class).observeOn(discoveryScheduler).subscribe(new Consumer<CheckIntentsEvent>() {
                @Override
                public void accept(CheckIntentsEvent event) throws Exception {
                    boolean isSearchField = event.isSearchField;
                    DiscoveryCategoryStore.checkForIntents(isSearchField, isSearchField ? true : event.forceUpdate);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable t) throws Exception {
                    checkIntentSubscription = null;
                    Timber.e(t, "Error while checking for intents");
                    DiscoveryCategoryStore.subscribeForCheckEvent();
                }
            });
        }
    }

    /**
     * Tracks whether the keyboard is open through sIsWhatsNewSession. On error the subscription is
     * disposed and re-registered, so later open and close events still update the flag.
     */
    private static void subscribeForLifeCycleEvent() {
        if (lifecycleSubscription == null) {
            lifecycleSubscription = RxEventBus.observableForEvent(LifeCycleEvent.class).subscribe(new Consumer<LifeCycleEvent>() {
                @Override
                public void accept(LifeCycleEvent event) throws Exception {
                    LifeCycleEvent.Type type = event.type;
                    if (type == LifeCycleEvent.Type.KEYBOARD_OPEN) {
                        sIsWhatsNewSession = true;
                    } else if (type == LifeCycleEvent.Type.KEYBOARD_CLOSE) {
                        sIsWhatsNewSession = false;
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    //reset the subscription
                    Timber.e(throwable, "Error for life cycle event ");
                    lifecycleSubscription.dispose();
                    lifecycleSubscription = null;
                    subscribeForLifeCycleEvent();

                }
            });
        }
    }

    /**
     * subscribe for event coming to update intent
     */
    static void subscribeForUpdateIntentEvent() {
        // Intents pushed by the engine go through the same updateIntenticon path as polled ones,
        // but with forceUpdate false, so no search discovery event is published. On error the
        // subscription is re-registered.
        if (updateIntentSubscription == null) {
            updateIntentSubscription = RxEventBus.observableForEvent(UpdateIntentEvent.class).observeOn(discoveryScheduler).subscribe(new Consumer<UpdateIntentEvent>() {
                @Override
                public void accept(UpdateIntentEvent event) throws Exception {
                    updateIntenticon(event.intents, false);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable t) throws Exception {
                    Timber.e(t, "Error while checking for intents");
                    updateIntentSubscription = null;
                    DiscoveryCategoryStore.subscribeForUpdateIntentEvent();
                }
            });
        }
    }

    public static String uniqueIdForIntent(KPTIntent intent) {
        // Concatenation of category name, intent name, the keyword only when it is public, and the
        // attribute string. For example, "Food", "Order", a private keyword and
        // {"cuisine":["Thai"]} give "FoodOrdercuisineThai". A null name contributes the text
        // "null".
        return intent.getCategoryName() + intent.getIntentName() + (intent.isPublicKeyword() ? intent.getKeyword() : "") + generateHashCodeForAttributes(intent.getattributesMap());
    }

    public static void updateCategoryShownState(CategoryModel selectedModel, boolean isViewed) {
        /**
         * set categoryModel Shown once is read as viewed or unviewed .
         */
        synchronized (discoveryCategories) {
            // The capped copy is a prefix of the list, so index i in it is also index i in
            // discoveryCategories, which the set below relies on.
            List<CategoryModel> categoryModels = getCappedCategories();
            for (int i = 0; i < categoryModels.size(); i++) {
                CategoryModel categoryModel = categoryModels.get(i);
                int position = i;
                if ((categoryModel != null) && (categoryModel.getIntenticonId() == selectedModel.getIntenticonId())) {

                    selectedModel.setCategoryShown(isViewed);
                    // The given model replaces the stored one at that position and in the map, and
                    // only the first match is replaced.
                    discoveryCategories.set(position, selectedModel);
                    String key = Integer.toString(categoryModel.getIntenticonId());
                    categoryMap.put(key, selectedModel);

                    break;
                }
            }
        }
    }

    public static void updateCategoryStates(HashMap<Integer, CategoryModel> categoryModelHashMap) {
        /**
         * Merge the viewed state from the given models and unload the cards of viewed categories
         * other than market and campaign.
         */

        synchronized (discoveryCategories) {
            for (CategoryModel categoryModel : discoveryCategories) {

                // The argument map is keyed by Integer, so the int id is autoboxed for the lookup.
                CategoryModel savedModelMapValue = categoryModelHashMap.get(categoryModel.getIntenticonId());

                if (savedModelMapValue != null) {
                    savedModelMapValue.updateViewedStatus();
                    boolean isSaveCardModelViewed = savedModelMapValue.isViewed();
                    boolean isCategoryModelViewed = categoryModel.isViewed();
                    // The viewed states are ORed, so this merge can mark a category viewed but
                    // never unviewed.
                    categoryModel.setViewed(isSaveCardModelViewed || isCategoryModelViewed);
                }

                if (categoryModel.isViewed()) {
                    if (!(categoryModel.getIntenticonId() == 12289 || categoryModel.getIntenticonId() == 122890)) {
                        if (categoryModel.hasResults()) {
                            Thing parentThing = categoryModel.getModelList().get(0);
                            // A viewed Horoscope category whose first card is not an error card is
                            // unloaded but stays FULL_SET_CARDS; any other viewed category returns
                            // to MODELS_NOT_LOADED so its cards are fetched again.
                            if (parentThing.getType().equals("Horoscope") && !DiscoveryUtils.isErrorCard(DiscoveryConstants.getFrameworkType(parentThing))) {
                                categoryModel.setModelList(null);
                                categoryModel.setState(CategoryModel.State.FULL_SET_CARDS);
                            } else {
                                categoryModel.setModelList(null);
                                categoryModel.setState(CategoryModel.State.MODELS_NOT_LOADED);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Inserts the model at the given index and stamps its found time. A category named "Market" is
     * stored under the "Market" key; any other goes under the passed intenticon id, which may
     * differ from the model's own. Nothing checks whether the key or model is already present.
     */
    public static void updateDiscoveryCategory(CategoryModel categoryModel, int index, int intenticonId) {
        synchronized (discoveryCategories) {
            categoryModel.setFoundTimeMillis(System.currentTimeMillis());
            discoveryCategories.add(index, categoryModel);
            KPTIntent intent = categoryModel.getIntent();
            if(intent.getCategoryName() != null && intent.getCategoryName().equals("Market")) {
                categoryMap.put("Market", categoryModel);
            } else {
                categoryMap.put(Integer.toString(intenticonId),  categoryModel);
            }
        }
    }

    private static void updateIntenticon(KPTIntent[] intentArray, boolean forceUpdate) {
        // Nothing is logged or changed while incognito mode is on.
        if (IncognitoModeHelper.isInCognitoMode()) return;
        boolean shouldPublishTooltipUpdate;
        int latestIntenticonId = 0;
        ArrayList<KPTIntent> incomingIntentsList = new ArrayList<>(Arrays.asList(intentArray));

        //Analytics and Logger for faulty Intenticon
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        String installedRulesFileVersionName = prefs.getString("rules_file_installed_version", "");
        boolean wordNetEnabled = PreservedConfigurations.isWordNetEnabled(mContext);
        ArrayList<Integer> loggedCategoryIds = new ArrayList<>();

        for (KPTIntent intent : incomingIntentsList) {
            // Analytics is sent once per category id, for latest intents only. Because every
            // intent's category id is recorded after the check, a non-latest intent earlier in the
            // batch suppresses the event for a later latest intent with the same category.
            if (intent != null && intent.isLatest() && !loggedCategoryIds.contains(intent.getCategoryId())) {
                InstalledLanguage installedLanguage = Settings.getInstance().getCurrent().getCurrentLanguage();

                AnalyticsEvent event;
                if (installedLanguage == null || installedLanguage.gaLocale == null) {
                    event = AnalyticsPublisher.getScreenViewEvent("IME", "IntentMatch", intent.getIntentName() + "[" + intent.getCategoryName() + "]");
                } else {
                    event = AnalyticsPublisher.getScreenViewEvent("IME", "IntentMatch", intent.getIntentName() + "[" + intent.getCategoryName() + "]", installedLanguage.gaLocale);
                }
                // Dimension 16 carries "WN_" or "TX_" plus the installed rules-file version.
                // Dimension 19 reports "IntenticonShown" only for a nonzero intenticon whose
                // category appears in coreIntentList. That field is replaced only after this loop,
                // so the lookup sees the previous batch.
                event.addCustomDimension(16, (wordNetEnabled ? ("WN_") : ("TX_")) + installedRulesFileVersionName);
                if (intent.getIntenticonId() == 0) {
                    event.addCustomDimension(19, "IntenticonNotShown");
                } else if (isContainsCategoryId(intent.getCategoryId())) {
                    event.addCustomDimension(19, "IntenticonShown");
                } else {
                    event.addCustomDimension(19, "IntenticonNotShown");
                }
                AnalyticsPublisher.publishEvent(event);
                Timber.d("CoreEngine newly identified Category: %s and keyword %s and intent %s and intenticonId: %s", intent.getCategoryName(), intent.getKeyword(), intent.getIntentName(), intent.getIntenticonId());
            }
            loggedCategoryIds.add(intent.getCategoryId());
        }
        coreIntentList = incomingIntentsList;
        // A running brand campaign keeps processing going even when the engine returned no
        // intents, so pinned entries are still published.
        if (incomingIntentsList.size() > 0 || BrandCampaignProvider.getInstance().isBrandCampaignRunning()) {
            if (!stopDiscoveries) {
                // While the keyboard session is flagged and a new-feature notification may be
                // posted, the maintenance event is sent instead of making the slider visible.
                if (sIsWhatsNewSession && SuggestionNotificationUtils.canPostNewFeatureNotification(mContext)) {
                    com.priroto.kptengine.event.EventPublisher.publishMaintainanceEvent("Try creating Stickies", 2);
                } else {
                    EventPublisher.publishSliderVisibleEvent(true);
                }
                if (forceUpdate) {
                    EventPublisher.publishSearchDiscoveryEvent(incomingIntentsList);
                }
            }
            // Must run before processIntents, whose reordering does not affect it. It returns a
            // nonzero id only for a new leading intent, and that id is passed on to
            // publishIntentUpdate.
            latestIntenticonId = getlatestIntenticon(incomingIntentsList);

            shouldPublishTooltipUpdate = DiscoveryCategoryStore.processIntents(incomingIntentsList);
        } else {
            shouldPublishTooltipUpdate = false;
            if (sIsWhatsNewSession && SuggestionNotificationUtils.canPostNewFeatureNotification(mContext)) {
                com.priroto.kptengine.event.EventPublisher.publishMaintainanceEvent("Try creating Stickies", 2);
            }
        }

        // Runs on every path, including an empty batch, so listeners still receive the current
        // list and the dismiss event when it is empty.
        publishIntentUpdate(latestIntenticonId, shouldPublishTooltipUpdate);
    }

    /*
     * Use this when there are any changes made to markets list
     */
    public static boolean validateOldMarketCard() {
        // Filters the market cards with TimeUtils.isOldMarketCardValid. If no card survives, the
        // whole "Market" category is removed and true is returned; otherwise only the surviving
        // cards are kept in both the full and the current card lists. publishIntentUpdate,
        // getDiscoveryCategories and insertCardFromNotification call it before they read the list.
        boolean isRemovedOldCard = false;
        synchronized (discoveryCategories) {
            CategoryModel marketCategoryModel = categoryMap.get("Market");
            if (marketCategoryModel != null) {
                List<Thing> currentModels = marketCategoryModel.getModelList();
                List<Thing> things = new ArrayList<>();
                for (Thing thing : currentModels) {
                    if (TimeUtils.isOldMarketCardValid(thing)) {
                        things.add(thing);
                    }
                }
                if (things.size() <= 0) {
                    //clear market or handover to categorites
                    discoveryCategories.remove(marketCategoryModel);
                    categoryMap.remove("Market");
                    isRemovedOldCard = true;

                } else {
                    marketCategoryModel.setModelList(things);
                    marketCategoryModel.setCurrentModelList(things);
                }
            }
        }
        return isRemovedOldCard;
    }

}
