/*
 * Builds the category tabs of the card discovery screen, loads each tab's cards from
 * DiscoveryEngine, and moves each category through its card-set states as the user swipes.
 * fetchIntents gets the categories from DiscoveryCategoryStore, may insert a tab for a shared
 * card, and stamps each category with a card limit from remote config. fetchThingsForIntent then
 * loads or reuses a category's cards through getThingsForIntent. checkForSharedDiscovery sets
 * sharedCard, which is read when tabs are built and the start tab is picked, so it only takes
 * effect if it runs before fetchIntents. Dismissed cards and category copies are collected in
 * dismissList and intenticonCategoryMap and are flushed in clearState, or in handleScrollStateIdle
 * for dismissals.
 */
package com.priroto.xploree.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.priroto.adaptxt.core.coreapi.KPTIntent;
import com.priroto.discoveryengine.DiscoveryEngine;
import com.priroto.discoveryengine.PlaceHolderStore;
import com.priroto.discoveryengine.model.DeviceInfo;
import com.priroto.discoveryengine.model.Organization;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.app.DiscoveryCategoryStore;
import com.priroto.xploree.compat.DiscoveryParserCompat;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.event.AllCardsSwipedEvent;
import com.priroto.xploree.event.CardDismissEvent;
import com.priroto.xploree.event.TopCardEvent;
import com.priroto.xploree.firebase.KptFirebaseRemoteConfig;
import com.priroto.xploree.model.CategoryModel;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.utils.CTAPerformer;
import com.priroto.xploree.utils.DeviceInfoProvider;
import com.priroto.xploree.utils.DiscoveryAnalyticsUtils;
import com.priroto.xploree.utils.DiscoveryFetcher;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.KPTShorteningServices;
import com.priroto.xploree.utils.PreservedConfigurations;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DiscoveriesController extends BasePrestoController {
	/**
	 * Fallback card limit used when the remote "max_results" lookup fails or takes longer than 300
	 * ms.
	 */
	private static final Long MAX_CARDS = 7L;

	private DeviceInfo deviceInfo;

	/**
	 * Emits one card limit, either the remote value or MAX_CARDS, and is combined with the
	 * category list in fetchIntents.
	 */
	private Observable<Long> maxNumberOfCardsObservable;
	private boolean         isMarketingCardShown = false;
	/**
	 * Card decoded from an incoming share link, or null when there is none; it is reset at the
	 * start of every checkForSharedDiscovery call.
	 */
	private Thing           sharedCard           = null;
	/**
	 * Cards dismissed since the last flush; handleScrollStateIdle and clearState publish it and
	 * then empty it.
	 */
	private ArrayList<Thing> dismissList = new ArrayList<>();
	/**
	 * Maps an intenticon id to the CategoryModel copy placed in mListOfCategoryModels, so
	 * cardViewed marks the instance that is actually displayed; clearState writes these back to
	 * DiscoveryCategoryStore.
	 */
	private HashMap<Integer, CategoryModel> intenticonCategoryMap = new HashMap<>();
	/**
	 * Last category that got a view analytics event. It is compared by reference, so reloading the
	 * same tab does not send the event twice.
	 */
	private CategoryModel prevCatModel = null;

	{
		// Fetching max number of cards from firebase.
		// If onFailure (Including if its taking > 300 milliseconds) , sets MAX_CARDS = 7
		maxNumberOfCardsObservable = KptFirebaseRemoteConfig.getInstance()
				.getRemoteConfigValueForLong("max_results")
				.timeout(300L, TimeUnit.MILLISECONDS)
				.onErrorReturn(new Function<Throwable, Long>() {
					@Override
					public Long apply(Throwable throwable) throws Exception {
						return MAX_CARDS;
					}
				});

		// Subscribing here starts the remote lookup when the controller is constructed; the
		// emitted value is ignored at this point.
		maxNumberOfCardsObservable.subscribe();
	}

	@Override
	public ActionCode allCardsSwiped(final AllCardsSwipedEvent event) {

		// Decides what a category shows once its last card is swiped. Example with a limit of 7: a
		// list of 5 goes to VIEW_AGAIN_AFFILIATES; a list of 12 in FIRST_SET_CARDS goes to
		// VIEW_AGAIN_SHOW_MORE. getThingsForIntent later turns these states back into
		// FULL_SET_CARDS or FIRST_SET_CARDS. Any other state is left unchanged.
		List<Thing> modelList = event.categoryModel.getModelList();

		// A null or empty list leaves the state untouched and only asks for a refresh.
		if(modelList == null || modelList.isEmpty()) {
			return ActionCode.NEED_REFRESH;
		}
		//Do not show "Show More" if total cards in category are <= maximum cards
		if (modelList.size() <= event.categoryModel.getMaximumCards()) {
			event.categoryModel.setState(CategoryModel.State.VIEW_AGAIN_AFFILIATES);
		} else if (event.categoryModel.getState() == CategoryModel.State.FIRST_SET_CARDS) {
			event.categoryModel.setState(CategoryModel.State.VIEW_AGAIN_SHOW_MORE);
		} else if (event.categoryModel.getState() == CategoryModel.State.NEXT_SET_CARDS ||
				event.categoryModel.getState() == CategoryModel.State.FULL_SET_CARDS) {
			event.categoryModel.setState(CategoryModel.State.VIEW_AGAIN_AFFILIATES);
		}
		return ActionCode.NEED_REFRESH;
	}

	@Override
	public void clearState() {
		super.clearState();
		// Viewed flags and dismissals are written out before both collections are cleared, because
		// the same list objects are handed to the store and the publisher.
		DiscoveryCategoryStore.updateCategoryStates(intenticonCategoryMap);
		EventPublisher.publishThingsStateUpdateEvent(dismissList);
		dismissList.clear();
		intenticonCategoryMap.clear();
	}

	// Adds the shared card to the category model matching its category or intenticon id
	private void addShareCardToCategoryModel(CategoryModel catModel) {
		KPTIntent intent = catModel.getIntent();
		// Every name must be non-null before the comparison. A match is made on either the
		// category name or the intenticon id. The card goes into both the full list and the
		// current list so it shows without another reload.
		if (sharedCard != null
				&& intent != null && intent.getCategoryName() != null && sharedCard.getCategory() != null) {
			if (intent.getCategoryName().equals(sharedCard.getCategory())
					|| intent.getIntenticonId() == sharedCard.getIntenticonId()) {
				catModel.addModelToList(sharedCard);
				catModel.addModelToCurrentList(sharedCard);
			}
		}
	}

	// Adding shared card to category Model
	private void addSharedCategoryModel(List<CategoryModel> categoryDetails) {

		if (sharedCard != null) {

			CategoryModel sharedCategoryModel;
			// The ShareOpen event is published before the matching check, so it is sent even when
			// an existing tab already fits the card.
			DiscoveryAnalyticsUtils.publishPrestTileEvent(sharedCard, "PrestoTile", "ShareOpen", null, true, -1);

			int position = 0;
			// If any existing tab matches the card by name or intenticon id, no tab is added. The
			// card is merged into that tab later by addShareCardToCategoryModel.
			for (int i = 0; i < categoryDetails.size(); i++) {

				KPTIntent intent = categoryDetails.get(i).getIntent();
				if (sharedCard.getCategory().equals(categoryDetails.get(i).getIntent().getCategoryName())
                        || intent.getIntenticonId() == sharedCard.getIntenticonId()) {
					return;
				}
			}

			// Picks the insertion index. With a branded campaign category and a marketing
			// category, a non-"Market" card goes to index 2; with a branded campaign category
			// otherwise, it goes to index 1. Without a campaign category, a non-"Market" card goes
			// to index 1 when a marketing category exists; otherwise it goes to index 0.
			if(DiscoveryCategoryStore.hasBrandedCampaignCategory()) {
				if(!sharedCard.getCategory().equals("Market") && DiscoveryCategoryStore.hasMarketingCategory()) {
					position = 2;
				} else {
					position = 1;
				}
			} else {
				if(!sharedCard.getCategory().equals("Market") && DiscoveryCategoryStore.hasMarketingCategory()) {
					position = 1;
				}
			}

			sharedCategoryModel = createCatModelForShare(sharedCard);
			categoryDetails.add(position, sharedCategoryModel);
			// The new tab is also recorded in the store at the same index under the card's
			// intenticon id.
			DiscoveryCategoryStore.updateDiscoveryCategory(sharedCategoryModel, position, sharedCard.getIntenticonId());
		}

	}
	/**
	 * Builds an empty category whose intent carries only the card's category name and intenticon
	 * id. The MODELS_NOT_LOADED state makes getThingsForIntent query DiscoveryEngine when the tab
	 * is first selected.
	 */
	private CategoryModel createCatModelForShare(Thing thing) {

		CategoryModel sharedCategoryModel = new CategoryModel();
		// Set state as not loaded
		sharedCategoryModel.setState(CategoryModel.State.MODELS_NOT_LOADED);

		KPTIntent intent = new KPTIntent();
		intent.setCategoryName(thing.getCategory());
		intent.setIntenticonId(thing.getIntenticonId());

		sharedCategoryModel.setIntent(intent);

		return sharedCategoryModel;
	}

	private Observable<ActionCode> createSharedCricketModel(String jsonData, final Context context) {

		// A null payload fails at once, without switching threads.
		if(jsonData == null) {
			return Observable.just(ActionCode.SHOW_SHARE_LINK_FAIL_MSG);
		}

		// Fetching runs on the io scheduler and sets sharedCard there; the resulting ActionCode is
		// delivered on the main thread. On success this path yields NEED_NO_ACTION, not
		// SHARE_ADDED_SUCCESSFULLY.
		return Observable.just(jsonData)
				.observeOn(Schedulers.io())
				.map(new Function<String, ActionCode>() {

					@Override
					public ActionCode apply(String data) throws Exception {

						sharedCard = DiscoveryFetcher.fetchCricketThing(context, data);

						return (sharedCard == null) ? ActionCode.SHOW_SHARE_LINK_FAIL_MSG
								: ActionCode.NEED_NO_ACTION;
					}
				})
				.observeOn(AndroidSchedulers.mainThread());
	}

	private Observable<ActionCode> createSharedModel(String url, String type, Context context) {

		// A null type throws inside this try, as does any parse error, and both end as
		// SHOW_SHARE_LINK_FAIL_MSG.
		try {

			// For "BroadcastEvent" the url argument is passed on as the JSON data to fetch a
			// cricket card; other types are parsed synchronously.
			if(type.equalsIgnoreCase("BroadcastEvent")) {
				return createSharedCricketModel(url, context);
			} else {
				sharedCard = DiscoveryParserCompat.getModel(url, type);
			}

		} catch (Exception e) {
			// unable to create model
			Timber.d("createSharedModel - Exception ");
			e.printStackTrace();
			return Observable.just(ActionCode.SHOW_SHARE_LINK_FAIL_MSG);
		}

		return Observable.just(ActionCode.SHARE_ADDED_SUCCESSFULLY);
	}

	private Observable<ActionCode> createSharedModelFromShareAction(String url, String type, int intenticonId, String intentCategory) {

		try {

			// If parsing throws or returns null, the setter calls below throw. The catch block
			// then turns that into SHOW_SHARE_LINK_FAIL_MSG.
			sharedCard = DiscoveryParserCompat.getModel(url, type);

			// Intenticon id and category are set separately on the parsed model
			sharedCard.setIntenticonId(intenticonId);
			sharedCard.setCategory(intentCategory);


		} catch (Exception e) {
			// unable to create model
			Timber.d("createSharedModelFromShareAction - Exception ");
			e.printStackTrace();
			return Observable.just(ActionCode.SHOW_SHARE_LINK_FAIL_MSG);
		}

		return Observable.just(ActionCode.SHARE_ADDED_SUCCESSFULLY);
	}

	private Observable<ActionCode> createSharedModelWithJsonData(Context context, String jsonKeyValue) {

		try {

			// Decoding twice turns a payload that was percent-encoded twice into raw JSON, for
			// example %257B → %7B → {.
			String url = Uri.decode(Uri.decode(jsonKeyValue));
			JSONObject jsonObj = new JSONObject(url);

			// Only JSON carrying both keys is treated as a shared card; anything else leads to
			// START_SINGLE_SHARE_ACTIVITY. A missing "@type" key throws JSONException and gives
			// the failure message.
			if (jsonObj.has("intentCategory") && jsonObj.has("intenticonId")) {
				Object type = jsonObj.get("@type");
				String typeString = type != null ? type.toString() : null;
				// The decoded JSON string itself is passed on as the url argument.
				return createSharedModel(url, typeString, context);
			}

		}catch (JSONException e) {
			Timber.d("checkForSharedDiscovery : JSONException ");
			e.printStackTrace();
			return Observable.just(ActionCode.SHOW_SHARE_LINK_FAIL_MSG);
		}

		return Observable.just(ActionCode.START_SINGLE_SHARE_ACTIVITY);
	}

	// Get the data from DiscoveryEngine & make necessary changes
	private Observable<CategoryModel> getThingsForIntent(CategoryModel catModel, Context context) {
		KPTIntent intent = catModel.getIntent();

		// Only MODELS_NOT_LOADED, or a loaded state with no results or with an error placeholder,
		// triggers a DiscoveryEngine request. The VIEW_AGAIN states just rewind to a card-set
		// state and reuse the cards already held.
		switch (catModel.getState()) {
			case MODELS_NOT_LOADED:
				return requestFromDiscoveryEngine(context, catModel, intent);
			case VIEW_AGAIN_AFFILIATES:
				// If we have reached end of things, show the full set of cards again.
				catModel.setState(CategoryModel.State.FULL_SET_CARDS);
				return Observable.just(catModel);
			case VIEW_AGAIN_SHOW_MORE:
				// If we have reached end of top things, show the first set of cards again.
				catModel.setState(CategoryModel.State.FIRST_SET_CARDS);
				return Observable.just(catModel);
			case FULL_SET_CARDS:
			case NEXT_SET_CARDS:
			case FIRST_SET_CARDS:

				if (!catModel.hasResults() || DiscoveryUtils.isErrorCategoryModel(catModel)) {
					catModel.setState(CategoryModel.State.MODELS_NOT_LOADED);
					return requestFromDiscoveryEngine(context, catModel, intent);
				}

				// Fall through when results are already loaded
			default:
				// Do nothing if we already loaded corresponding to the state
				return Observable.just(catModel);
		}
	}

	private boolean isKPTShareServerUrl(Uri shareActionUri) {
		if (shareActionUri == null) {
			return false;
		}

		// True when the link carries none of amv, intenticonId or intentCategory, so the id and
		// category must come from the fetched JSON. A null URI gives false.
		return (shareActionUri.getQueryParameter("amv") == null && TextUtils.isEmpty(shareActionUri.getQueryParameter("intenticonId"))
				&& TextUtils.isEmpty(shareActionUri.getQueryParameter("intentCategory")));
	}

	// Builds the model list with organizations placed after the other things; an empty result gets a no-results placeholder
	private void makeListsInCategoryModel(CategoryModel catModel, List<Thing> list) {

		// A null list leaves the model list unchanged, and an empty list becomes a single
		// no-results placeholder. Otherwise organizations keep their relative order but move to
		// the end, for example [OrgA, B, OrgC, D] becomes [B, D, OrgA, OrgC].
		if (list != null) {
			List<Thing> modelList = new ArrayList<>();
			List<Organization> organizationList = new ArrayList<>();

			if(list.isEmpty()) {
				modelList.add(PlaceHolderStore.getNoResultsThing(catModel.getIntent().getCategoryName()));
			} else {

				for(final Thing thing : list) {

					if(thing instanceof Organization) {
						organizationList.add((Organization) thing);
					} else {
						modelList.add(thing);
					}
				}

				if(!organizationList.isEmpty()) {
					modelList.addAll(organizationList);
				}
			}

			catModel.setModelList(modelList);
		}

	}

	private Observable<CategoryModel> requestFromDiscoveryEngine(final Context context, final CategoryModel catModel,
																 final KPTIntent intent) {

		// A "presto" screen event is published on every engine request, not once per screen.
		EventPublisher.publishScreenEvent("presto");

		final String intentName = intent.getIntentName();
		// The sentiment is sent as its decimal string, for example 0.5 becomes "0.5". deviceInfo
		// is the value captured in viewInitialized.
		String sentimentValue = Double.toString(intent.getSentimentValue());

		return DiscoveryEngine.getDiscoveries(intentName, intent.getattributesMap(),
                intent.getCategoryName(), sentimentValue,
                intent.getKeyword(), intent.isPublicKeyword(),
        deviceInfo,true, true)
                .map(new Function<List<Thing>, CategoryModel>() {
			@Override
			public CategoryModel apply(List<Thing> things) throws Exception {

				Timber.d("fetched for " + intent.getCategoryId());
				// The engine result is turned into the category's lists, and then the initial
				// card-set state is set according to the layout type.
				applyIntentToThings(catModel, things);
				makeListsInCategoryModel(catModel, things);
				setStateOnFirstDiscovery(catModel, context);
				return catModel;
			}
		});
	}

	private void setStateOnFirstDiscovery(CategoryModel catModel, Context context) {
		// The cards-stack layout starts with the first, limited set of cards; any other layout
		// shows the full set at once.
		if (PreservedConfigurations.getPrestoLayoutType(context) == DiscoveryConstants.LayoutType.LAYOUT_TYPE_CARDS_STACK.ordinal()) {
			catModel.setState(CategoryModel.State.FIRST_SET_CARDS);
		} else {
			catModel.setState(CategoryModel.State.FULL_SET_CARDS);
		}
	}

	@Override
	public ActionCode cardDismissed(CardDismissEvent event){
		ActionCode actionCode = super.cardDismissed(event);
		// The dismissed card is queued until the next flush instead of being published on each
		// dismissal.
		dismissList.add(event.model);
		return actionCode;
	}

	@Override
	public void cardViewed(TopCardEvent topCardEvent, Context context) {
		super.cardViewed(topCardEvent,context);
		// The lookup uses the displayed copy's intenticon id; categories not registered by
		// fetchIntents are ignored.
		CategoryModel model = intenticonCategoryMap.get(topCardEvent.categoryModel.getIntenticonId());
		if(model != null) {
			model.setViewed(true);
			EventPublisher.publishCategoryView(model);
		}
	}

	//For sharing functionality it takes "Intent"
	public Observable<ActionCode> checkForSharedDiscovery(Intent intent, final Context context) {
		// Cleared first so a card from an earlier share link cannot carry over into this launch.
		sharedCard = null;
		Uri uri = intent.getData();
		if (uri != null) {
			StringBuffer keyValue = new StringBuffer(uri.toString());
			// Everything after the first '=' is taken as the embedded payload, for example
			// "…?d=%7B…" yields "%7B…". With no '=' present, indexOf returns -1 and the whole
			// string is kept.
			final String jsonKeyValue = keyValue.substring(keyValue.indexOf("=")+1).toString();
			final Uri shareActionUri = Uri.parse(keyValue.toString());
			try {
				if (shareActionUri != null) {
					String originIp = shareActionUri.getHost();
					// Links from either share-server host, or links with an amv parameter, get
					// fresh content from the server; every other link falls back to its embedded
					// JSON.
					if (KPTShorteningServices.URLShortenService.KPT_SHARE_SERVER.toString().equals(originIp)
							|| KPTShorteningServices.URLShortenService.KPT_DEV_SHARE_SERVER.toString().equals(originIp)
							|| shareActionUri.getQueryParameter("amv") != null) {

						Timber.d("checkForSharedDiscovery:: shareActionUri....." + shareActionUri);
						return DiscoveryFetcher.fetchUpdatedContentForShareAction(context, shareActionUri.toString())
								.flatMap(new Function<String, ObservableSource<ActionCode>>() {
									@Override
									public ObservableSource<ActionCode> apply(String jsonPayload) throws Exception {
										try {
											JSONObject jsonObj = new JSONObject(jsonPayload.toString());
											Object type = jsonObj.get("@type");
											String typeString = type != null ? type.toString() : null;

											// These defaults are kept when a share-server payload
											// lacks either key.
											int intenticonId = 0;
											String intentCategory = "";

											// The id and category come from one of three sources:
											// the fetched JSON for bare share-server links, the
											// query parameters for amv links, or otherwise the
											// JSON embedded in the link.
											if (isKPTShareServerUrl(shareActionUri)) {
												if (jsonObj.has("intenticonId") && jsonObj.has("intentCategory")) {

													Object id = jsonObj.get("intenticonId");
													String idString = id != null ? id.toString() : null;
													intenticonId = Integer.parseInt(idString);

													Object category = jsonObj.get("intentCategory");
													intentCategory = category != null ? category.toString() : null;
												}

											} else if (shareActionUri.getQueryParameter("amv") != null) {

												String intentString = shareActionUri.getQueryParameter("intenticonId");
												intenticonId = Integer.parseInt(intentString);

												intentCategory = shareActionUri.getQueryParameter("intentCategory");

											} else {
												// fall back to the JSON carried in the link itself
												return createSharedModelWithJsonData(context, jsonKeyValue);

											}

											return createSharedModelFromShareAction(jsonPayload, typeString, intenticonId, intentCategory);

										}catch (JSONException e) {
											Timber.d("checkForSharedDiscovery : JSONException ");
											e.printStackTrace();
											return Observable.just(ActionCode.SHOW_SHARE_LINK_FAIL_MSG);
										}
									}
								});
					}
				}
			} catch (UnsupportedOperationException e) {
				// Android's Uri throws UnsupportedOperationException from getQueryParameter on
				// opaque URIs, so such links fall back to the embedded JSON.
				Timber.e(e, "given share action uri is not a hierarchical URI");
				return createSharedModelWithJsonData(context, jsonKeyValue);

			} catch (NullPointerException e) {
				Timber.e(e, "getting share action uri, query parameter key is null");
				return createSharedModelWithJsonData(context, jsonKeyValue);
			}

			return createSharedModelWithJsonData(context, jsonKeyValue);
		}
		// An intent without data has nothing to share.
		return Observable.just(ActionCode.NEED_NO_ACTION);
	}

	// Returns the tab to start on: the chosen intenticon's tab, else the shared card's tab
	@Override
	public int getStartTabIndex() {
		int index = 0;
		// -1 means viewInitialized found no intenticon id extra. The first matching tab wins. If
		// no tab matches, the result is 0, and the shared card is not consulted.
		if (mChosenIntenticonId != -1) {
			for (int i = 0, size = mListOfCategoryModels.size(); i < size; i++) {
				if (mChosenIntenticonId == mListOfCategoryModels.get(i).getIntent().getIntenticonId()) {
					index = i;
					return index;
				}
			}
			// If Shared model exists, point to category having the share model
		} else if (sharedCard != null) {
			String category = sharedCard.getCategory();
			int intenticonId = sharedCard.getIntenticonId();
			if (category != null) {
				for (int i = 0, size = mListOfCategoryModels.size(); i < size; i++) {
					// For a shared card the last matching tab wins, and 0 is kept when none
					// matches.
					if (intenticonId == mListOfCategoryModels.get(i).getIntent().getIntenticonId()) {
						index = i;
					}
				}
				return index;
			}

		}
		return index;
	}

	@Override
	public Observable<Boolean> handleScrollStateIdle(int position, Context context) {
		if (position >= 0) {
			// Publish the state of the cards dismissed so far

			if(mListOfCategoryModels.size() > 0 && dismissList.size() > 0) {
				EventPublisher.publishThingsStateUpdateEvent(dismissList);
				dismissList.clear();
			}
		}
		return super.handleScrollStateIdle(position, context);
	}

	@Override
	public Observable<ArrayList<CategoryModel>> viewInitialized(Intent intent, Context context) {
		// Captured here because requestFromDiscoveryEngine passes this value with every engine
		// request.
		deviceInfo = DeviceInfoProvider.getDeviceInfo(context);
		/*Extracting IntenticonId from intent which is passed to Dashboard */
		mChosenIntenticonId = intent.getIntExtra("intenticon_id_extra", -1);

		return super.viewInitialized(intent, context);
	}

	@Override
	public void viewResumed() {
		super.viewResumed();
	}

	 //Fetch categories from DiscoveryCategoryStore and apply the max number of cards to each of them
    @Override
    protected Observable<ArrayList<CategoryModel>> fetchIntents(final Intent intent) {

        Observable<ArrayList<CategoryModel>> categoryListObservable;
		// A missing extra or a value of zero or less both give 6 tabs.
		int maxIntents = intent.getIntExtra("max_intents_to_show", 6);
		if (maxIntents <= 0) {
			maxIntents = 6;
		}
        categoryListObservable = DiscoveryCategoryStore.getDiscoveryCategories(maxIntents).map(new Function<ArrayList<CategoryModel>, ArrayList<CategoryModel>>() {
            @Override
            public ArrayList<CategoryModel> apply(ArrayList<CategoryModel> categoryDetails) throws Exception {

                //Adding shared category Model to CategoryModel.
                addSharedCategoryModel(categoryDetails);


                // The base list is filled briefly so getStartTabIndex can search the final tab
                // order, including any inserted shared tab. It is then emptied and rebuilt from
                // copies.
                mListOfCategoryModels.clear();
                mListOfCategoryModels.addAll(categoryDetails);
                int startTabIndex = getStartTabIndex();
                mListOfCategoryModels.clear();

                if (!categoryDetails.isEmpty()) {
                    for (int i = 0; i < categoryDetails.size(); i++) {
                        CategoryModel catModel = categoryDetails.get(i);
                        // The start tab index is computed above from the full category list
                        // before the copies are made.
                        if (i == startTabIndex) {
							// The main-model flag is set on the original before the copy is made
							// from it.
							catModel.setMainModel(true);
                        } else {
							catModel.setMainModel(false);
                        }

                        CategoryModel cModel = new CategoryModel(catModel);
                        mListOfCategoryModels.add(cModel);
                        // The map holds the copies, not the store's originals, so viewed flags
                        // land on the instances being displayed.
                        intenticonCategoryMap.put(catModel.getIntenticonId(), cModel);
                    }
                }
                return mListOfCategoryModels;
            }
        });

        // combineLatest emits only once both the category list and the card limit are available,
        // then applies that limit to every category.
        return Observable.combineLatest(categoryListObservable, maxNumberOfCardsObservable, new BiFunction<ArrayList<CategoryModel>, Long, ArrayList<CategoryModel>>() {
            @Override
            public ArrayList<CategoryModel> apply(ArrayList<CategoryModel> categoryDetails, Long maxNumberOfCardsToDisplay) throws Exception {

                // A remote limit of zero or less is replaced by
                // DiscoveryConstants.MAX_FIRST_SET_CARDS.
                maxNumberOfCardsToDisplay = maxNumberOfCardsToDisplay > 0 ? maxNumberOfCardsToDisplay : DiscoveryConstants.MAX_FIRST_SET_CARDS;

                for (CategoryModel catModel : categoryDetails) {
                    catModel.setMaximumCards(maxNumberOfCardsToDisplay);
                }
                return categoryDetails;
            }
        });
    }

    @Override
    protected Observable<Boolean> fetchThingsForIntent(final CategoryModel catModel, final Context context, final int selectedTabPosition) {
		if(catModel!=null) {
			String categoryName = catModel.getIntent().getCategoryName();
			// "Market" and "Campaign" tabs, matched case-insensitively, skip DiscoveryEngine and
			// report TRUE without checking their contents. Only the Market tab receives the shared
			// card.
			if (categoryName.equalsIgnoreCase("Market")) {
				catModel.setState(CategoryModel.State.FIRST_SET_CARDS);
				addShareCardToCategoryModel(catModel);
				if (this.prevCatModel != catModel) {
					DiscoveryAnalyticsUtils.publishEventForCategoryView(catModel, selectedTabPosition);
					this.prevCatModel = catModel;
				}
				return Observable.just(Boolean.TRUE);
			} else if (categoryName.equalsIgnoreCase("Campaign")) {
				catModel.setState(CategoryModel.State.FULL_SET_CARDS);
				if (this.prevCatModel != catModel) {
					DiscoveryAnalyticsUtils.publishEventForCategoryView(catModel, selectedTabPosition);
					this.prevCatModel = catModel;
				}
				return Observable.just(Boolean.TRUE);
			}
		}

        return getThingsForIntent(catModel, context).map(new Function<CategoryModel, Boolean>() {
            @Override
            public Boolean apply(CategoryModel categoryModel) throws Exception {

				// The limit and the current list are set before sorting, so only the cards about
				// to be shown are reordered; a single card is left as it is.
				DiscoveryUtils.setMaxCardsForCategory(categoryModel);
                DiscoveryUtils.setCurrentModelList(categoryModel);

				//Sorting the objects in the list based on viewed & unviewed.
				if(categoryModel.hasCurrentResults() && categoryModel.getCurrentResultCount() > 1) {
					Collections.sort(categoryModel.getCurrentModelList(), DiscoveryUtils.getComparatorWithUnViewed());
				}

                addShareCardToCategoryModel(categoryModel);

                // The view event is skipped only when the framework type is 5 and the launch
                // source is SEARCH.
                if ((DiscoveryUtils.getFwkTypeOfCategoryModel(categoryModel) != 5)
						|| !CTAPerformer.Source.SEARCH.equals(launchSource)) {
					if(prevCatModel != categoryModel) {
						DiscoveryAnalyticsUtils.publishEventForCategoryView(categoryModel, selectedTabPosition);
						prevCatModel = categoryModel;
					}
				}
                // TRUE means the current card list is non-empty.
                return categoryModel.hasCurrentResults() ? Boolean.TRUE : Boolean.FALSE;
            }
        });
    }

    @Override
    public CTAPerformer.Source getLaunchSource() {
        return launchSource;
    }

    @Override
    public void setLaunchSource(CTAPerformer.Source source) {
        launchSource = source;
    }


}
