/*
 * Builds event objects from plain arguments and posts them on the shared RxEventBus, so that
 * senders in the keyboard, card, slider, addon, account and translation code need no reference to
 * whoever listens. Each static method creates a new event, copies its arguments into the event's
 * public fields, sometimes adds a fixed flag value, and hands the object to
 * RxEventBus.publishEvent. The class declares no fields, so calls share no state here and need no
 * particular order. Most methods use the one-argument publishEvent and leave the choice of bus
 * type to RxEventBus. Some name RxEventBus.Type.Publish or Type.Behavior explicitly, and a few
 * forward an event the caller already built.
 */
package com.priroto.xploree.publish;

import android.graphics.Rect;
import android.view.View;

import com.priroto.adaptxt.core.coreapi.KPTIntent;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.AccountEvent;
import com.priroto.api.event.AddonSetAsCurrentEvent;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.api.event.ImeTextUpdateEvent;
import com.priroto.api.event.LearnEmailsEvent;
import com.priroto.api.event.SuggUpdatedEvent;
import com.priroto.api.event.TextFormatDismissedEvent;
import com.priroto.api.event.TextFormatEvent;
import com.priroto.api.event.XploreeFileDownloadSuccessEvent;
import com.priroto.api.suggestion.KPTSuggestion;
import com.priroto.discoveryengine.event.InstalledAppsUpdateEvent;
import com.priroto.discoveryengine.event.ScreenNameEvent;
import com.priroto.discoveryengine.event.ThingsStateUpdateEvent;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.ime.event.PreferenceUpdateEvent;
import com.priroto.ime.event.ReDrawKeyboardEvent;
import com.priroto.ime.event.StickerFontSelectedEvent;
import com.priroto.ime.event.SuggestionVisualBarExtensionEvent;
import com.priroto.xploree.clipboard.Clip;
import com.priroto.xploree.clipboard.ClipUpdateEvent;
import com.priroto.xploree.constants.CardConstants.CardParts;
import com.priroto.xploree.event.ActivityFinishEvent;
import com.priroto.xploree.event.AddToCalendarEvent;
import com.priroto.xploree.event.AddonDownloadCompleteEvent;
import com.priroto.xploree.event.AddonDownloadErrorEvent;
import com.priroto.xploree.event.AddonDownloadStartEvent;
import com.priroto.xploree.event.AllCardsSwipedEvent;
import com.priroto.xploree.event.AnimatedPrestoDisplayEvent;
import com.priroto.xploree.event.BTCardEvent;
import com.priroto.xploree.event.CalendarTutorialEvent;
import com.priroto.xploree.event.CardAreaEvent;
import com.priroto.xploree.event.CardClickEvent;
import com.priroto.xploree.event.CardDismissEvent;
import com.priroto.xploree.event.CardElevationEvent;
import com.priroto.xploree.event.CardFlipStartEvent;
import com.priroto.xploree.event.CategoryViewEvent;
import com.priroto.xploree.event.CenterItemEvent;
import com.priroto.xploree.event.CricketBlobDismissedEvent;
import com.priroto.xploree.event.CricketBlobShownEvent;
import com.priroto.xploree.event.EnableAndSwitchDisplayEvent;
import com.priroto.xploree.event.EnableImeFinishedEvent;
import com.priroto.xploree.event.EulaActionEvent;
import com.priroto.xploree.event.FixedBlobUpdateEvent;
import com.priroto.xploree.event.FlippedViewCloseEvent;
import com.priroto.xploree.event.FlippedViewShareEvent;
import com.priroto.xploree.event.IMEChangeEvent;
import com.priroto.xploree.event.IntentEvent;
import com.priroto.xploree.event.IntentIndicatorDismissEvent;
import com.priroto.xploree.event.IntentUpdateEvent;
import com.priroto.xploree.event.IntenticonClickEvent;
import com.priroto.xploree.event.IntenticonViewUpdated;
import com.priroto.xploree.event.IntenticonVisibleEvent;
import com.priroto.xploree.event.IntentsEvent;
import com.priroto.xploree.event.LearnContactsEvent;
import com.priroto.xploree.event.NetworkConnectedEvent;
import com.priroto.xploree.event.NotificationSilentEvent;
import com.priroto.xploree.event.PrestoCardTutorialEvent;
import com.priroto.xploree.event.SearchCurrentIntent;
import com.priroto.xploree.event.SearchDiscoveryEvent;
import com.priroto.xploree.event.SessionAnalyticsEvent;
import com.priroto.xploree.event.SideMenuItemUpdateEvent;
import com.priroto.xploree.event.SliderChangeEvent;
import com.priroto.xploree.event.SliderCloseEvent;
import com.priroto.xploree.event.SliderVisibleEvent;
import com.priroto.xploree.event.St_ClearShareFolderEvent;
import com.priroto.xploree.event.St_ShareDownloadEvent;
import com.priroto.xploree.event.St_ShareDownloadEventStatus;
import com.priroto.xploree.event.ThingEvent;
import com.priroto.xploree.event.TopCardEvent;
import com.priroto.xploree.event.TopVideoCardEvent;
import com.priroto.xploree.event.UserLocationFileDownloadEvent;
import com.priroto.xploree.event.UserLocationFileUpdateEvent;
import com.priroto.xploree.event.VideoManualPauseEvent;
import com.priroto.xploree.event.VideoPauseEvent;
import com.priroto.xploree.model.AddonItem;
import com.priroto.xploree.model.CategoryModel;
import com.priroto.xploree.translation.TranslationDownloadFailedEvent;
import com.priroto.xploree.translation.TranslationMappingReadyEvent;
import com.priroto.xploree.utils.CTAPerformer;
import com.priroto.xploree.view.PrestoCardLayout;

import java.util.ArrayList;

import static com.priroto.api.bus.RxEventBus.Type.Behavior;
import static com.priroto.api.bus.RxEventBus.Type.Publish;

public class EventPublisher {

    /**
     * Posts an InstalledAppsUpdateEvent that carries the package name and the added flag exactly
     * as given. Nothing here checks packageName for null or empty, and the same event type is sent
     * whether isPackageAdded is true or false.
     */
    public static void publisInstalledAppsUpdateEvent(String packageName,boolean isPackageAdded){
            InstalledAppsUpdateEvent installedAppsUpdateEvent = new InstalledAppsUpdateEvent();
            installedAppsUpdateEvent.isPackageAdded = isPackageAdded;
            installedAppsUpdateEvent.packageName = packageName;
            RxEventBus.publishEvent(installedAppsUpdateEvent);
    }

    /**
     * Fills an AccountEvent with the welcome message, name, photo URI, email and sign-in flag,
     * then posts it with Type.Behavior rather than the one-argument overload. mToken is never
     * assigned here, so it keeps whatever value a new AccountEvent starts with.
     */
    public static void publishAccountEvent(String mWelcomeMsg, String mAccountName, String mAccPhotoUri,
                                           String mEmail, boolean mIsSignedIn) {

        AccountEvent accountEvent = new AccountEvent();
        accountEvent.mWelcomeMsg = mWelcomeMsg;
        accountEvent.mAccountName = mAccountName;
        accountEvent.mAccPhotoUri = mAccPhotoUri;
        accountEvent.mIsSignedIn = mIsSignedIn;
        accountEvent.mEmail = mEmail;
        RxEventBus.publishEvent(accountEvent, Behavior);
    }

    /**
     * Posts the same AccountEvent type with the same Behavior type as publishAccountEvent, but
     * this variant sets mToken and leaves mEmail unassigned. A subscriber that reads both fields
     * therefore gets only one of them from either method.
     */
    public static void publishAccountTokenEvent(String mWelcomeMsg, String mAccountName, String
                                                mAccPhotoUri, boolean mIsSignedIn,String mToken) {

        AccountEvent accountEvent = new AccountEvent();
        accountEvent.mWelcomeMsg = mWelcomeMsg;
        accountEvent.mAccountName = mAccountName;
        accountEvent.mAccPhotoUri = mAccPhotoUri;
        accountEvent.mIsSignedIn = mIsSignedIn;
        accountEvent.mToken = mToken;
        RxEventBus.publishEvent(accountEvent, Behavior);
    }

    /**
     * The event has no payload, so its type alone is what subscribers react to.
     */
    public static void publishActivityFinishEvent() {
        ActivityFinishEvent activityFinishEvent = new ActivityFinishEvent();
        RxEventBus.publishEvent(activityFinishEvent);
    }

    /**
     * Passes the AddonItem reference and the language-selection flag straight through, with no
     * null check on addonItem.
     */
    public static void publishAddonDownloadCompleteEvent(AddonItem addonItem, boolean isLanguageSelected) {
        AddonDownloadCompleteEvent addonDownloadCompleteEvent = new AddonDownloadCompleteEvent();
        addonDownloadCompleteEvent.addonItem = addonItem;
        addonDownloadCompleteEvent.isLanguageSelected = isLanguageSelected;
        RxEventBus.publishEvent(addonDownloadCompleteEvent);
    }

    /**
     * The same AddonDownloadErrorEvent type is posted whether isCancelled is true or false, so
     * subscribers must read the flag to tell the two cases apart.
     */
    public static void publishAddonDownloadErrorEvent(AddonItem addonItem, boolean isCancelled) {
        AddonDownloadErrorEvent addonDownloadErrorEvent = new AddonDownloadErrorEvent();
        addonDownloadErrorEvent.addonItem = addonItem;
        addonDownloadErrorEvent.isCancelled = isCancelled;
        RxEventBus.publishEvent(addonDownloadErrorEvent);
    }

    /**
     * Copies all five arguments into one AddonDownloadStartEvent. selectedLocale is stored as
     * given, null included, and shouldResume is copied without looking at any earlier start for
     * the same addon.
     */
    public static void publishAddonDownloadStartEvent(AddonItem addonItem, boolean
            isTransAutoDownloadDict, boolean isLanguageSelected, String selectedLocale, boolean shouldResume) {
        AddonDownloadStartEvent addonDownloadStartEvent = new AddonDownloadStartEvent();
        addonDownloadStartEvent.addonItem = addonItem;
        addonDownloadStartEvent.isTransAutoDownloadDict = isTransAutoDownloadDict;
        addonDownloadStartEvent.isLanguageSelected = isLanguageSelected;
        addonDownloadStartEvent.selectedLocale = selectedLocale;
        addonDownloadStartEvent.shouldResume = shouldResume;
        RxEventBus.publishEvent(addonDownloadStartEvent);
    }

    /**
     * No fields are set on the event, so subscribers must look up the current addon themselves.
     */
    public static void publishAddonSetAsCurrentEvent() {

        AddonSetAsCurrentEvent addonSetAsCurrentEvent = new AddonSetAsCurrentEvent();
        RxEventBus.publishEvent(addonSetAsCurrentEvent);

    }

    /**
     * Uses Type.Publish explicitly. The category model is stored by reference, so subscribers see
     * the caller's live object rather than a copy.
     */
    public static void publishAllCardsSwipedEvent(CategoryModel categoryModel) {
        AllCardsSwipedEvent allCardsSwipedEvent = new AllCardsSwipedEvent();
        allCardsSwipedEvent.categoryModel = categoryModel;
        RxEventBus.publishEvent(allCardsSwipedEvent, Publish);

    }

    /**
     * The event carries no fields and goes through the default publishEvent overload.
     */
    public static void publishAnimatedPrestoDisplayEvent() {
        AnimatedPrestoDisplayEvent animatedPrestoDisplayEvent = new AnimatedPrestoDisplayEvent();
        RxEventBus.publishEvent(animatedPrestoDisplayEvent);

    }

    /**
     * Carries the card model, the chosen BTActions value, the top card View and the flipped-view
     * flag. The View is held by reference, so subscribers act on the live view and not on a
     * snapshot of it.
     */
    public static void publishBTCardEvent(Thing model, BTCardEvent.BTActions action, View
            topCard, boolean isFromFlippedView) {

        BTCardEvent btCardEvent = new BTCardEvent();
        btCardEvent.model = model;
        btCardEvent.action = action;
        btCardEvent.topCard = topCard;
        btCardEvent.isFromFlippedView = isFromFlippedView;
        RxEventBus.publishEvent(btCardEvent);
    }

    /**
     * Posts a CricketBlobShownEvent with no payload. It is the partner of
     * publishCricketBlobDismissedEvent below.
     */
    public static void publishBlobShownEvent() {
        CricketBlobShownEvent cricketBlobShownEvent = new CricketBlobShownEvent();
        RxEventBus.publishEvent(cricketBlobShownEvent);
    }

    /**
     * This overload takes a Thing and posts an AddToCalendarEvent. The three-argument
     * publishCalendarEvent further down shares the name but posts a CalendarTutorialEvent, so only
     * the argument list decides which event type goes out.
     */
    public static void publishCalendarEvent(Thing model) {
        AddToCalendarEvent addToCalendarEvent = new AddToCalendarEvent();
        addToCalendarEvent.model = model;
        RxEventBus.publishEvent(addToCalendarEvent);
    }

    /**
     * The Rect is stored by reference, not copied. If a caller reuses and changes the same Rect
     * after this call, subscribers read the changed bounds. The event goes out with Type.Publish.
     */
    public static void publishCardAreaEvent(Rect cardArea) {
        CardAreaEvent cardDropEvent = new CardAreaEvent();
        cardDropEvent.cardArea = cardArea;
        RxEventBus.publishEvent(cardDropEvent, Publish);
    }

    /**
     * Bundles the clicked model, the CardParts value that was hit, the card view and the
     * CTAPerformer source into one CardClickEvent. All four are copied without null checks, and
     * the event is sent with Type.Publish.
     */
    public static void publishCardClickEvent(Thing model, CardParts clickedPart, PrestoCardLayout
            cardView, CTAPerformer.Source launchSource) {
        CardClickEvent cardClickEvent = new CardClickEvent();
        cardClickEvent.model = model;
        cardClickEvent.clickedPart = clickedPart;
        cardClickEvent.cardView = cardView;
        cardClickEvent.launchSource = launchSource;
        RxEventBus.publishEvent(cardClickEvent, Publish);
    }

    /**
     * Only the dismissed model is carried. It is sent with Type.Publish like the other
     * card-gesture events here.
     */
    public static void publishCardDismissEvent(Thing model) {
        CardDismissEvent cardDismissEvent = new CardDismissEvent();
        cardDismissEvent.model = model;
        RxEventBus.publishEvent(cardDismissEvent, Publish);
    }

    /**
     * flipUrl is stored unchecked, so an empty or null URL reaches subscribers as given. The
     * category model, Thing and view are kept by reference.
     */
    public static void publishCardFlipStartEvent(CategoryModel categoryModel, Thing model,
                                                 PrestoCardLayout
                                                         cardView, String flipUrl) {
        CardFlipStartEvent cardFlipStartEvent = new CardFlipStartEvent();
        cardFlipStartEvent.categoryModel = categoryModel;
        cardFlipStartEvent.model = model;
        cardFlipStartEvent.cardView = cardView;
        cardFlipStartEvent.flipUrl = flipUrl;
        RxEventBus.publishEvent(cardFlipStartEvent, Publish);
    }

    /**
     * Posts a CardElevationEvent whose only field is shouldShowShadow, sent with Type.Publish.
     */
    public static void publishCardShadowVisibilityEvent(boolean shouldShowShadow) {
        CardElevationEvent cardHoverEvent = new CardElevationEvent();
        cardHoverEvent.shouldShowShadow = shouldShowShadow;
        RxEventBus.publishEvent(cardHoverEvent, Publish);

    }

    /**
     * model.getIntenticonId() runs before anything is published, so a null model throws
     * NullPointerException and no event goes out. The id is copied into its own field at this
     * moment, besides being reachable through the stored model.
     */
    public static void publishCategoryView(CategoryModel model) {
        CategoryViewEvent categoryViewEvent = new CategoryViewEvent();
        categoryViewEvent.intenticonId = model.getIntenticonId();
        categoryViewEvent.model = model;
        RxEventBus.publishEvent(categoryViewEvent);
    }

    /**
     * Only the centred model is set, and the event is sent with Type.Publish.
     */
    public static void publishCenterItemEvent(Thing model) {
        CenterItemEvent centerItemEvent = new CenterItemEvent();
        centerItemEvent.model = model;
        RxEventBus.publishEvent(centerItemEvent, Publish);
    }

    /**
     * Forwards a St_ClearShareFolderEvent built by the caller, unchanged. Unlike most methods here
     * it creates no new event, so the caller keeps ownership of the object and of any later change
     * to it.
     */
    public static void publishClearDownloadShareFolder(St_ClearShareFolderEvent clearShareFolderEvent) {
        RxEventBus.publishEvent(clearShareFolderEvent);

    }

    /**
     * Also forwards a caller-built object unchanged. The type posted is
     * St_ShareDownloadEventStatus, whatever the method name suggests.
     */
    public static void publishClipsDownloadEvent(St_ShareDownloadEventStatus
                                                         shareDownloadEventStatus) {
        RxEventBus.publishEvent(shareDownloadEventStatus);

    }

    /**
     * Both flags are copied independently. Nothing here stops them from being both true or both
     * false.
     */
    public static void publishContactsLearnEvent(boolean shouldLearn, boolean shouldUnlearn) {
        LearnContactsEvent learnContactsEvent = new LearnContactsEvent();
        learnContactsEvent.shouldLearn = shouldLearn;
        learnContactsEvent.shouldUnlearn = shouldUnlearn;
        RxEventBus.publishEvent(learnContactsEvent);
    }

    /**
     * Wraps the picked KPTSuggestion and the auto-space flag in an ImeTextUpdateEvent. The
     * suggestion is passed by reference without a null check.
     */
    public static void publishCoreInsertSuggestionEvent(KPTSuggestion pickedSuggestion, boolean
            isAutoSpace) {
        ImeTextUpdateEvent imeTextUpdateEvent = new ImeTextUpdateEvent();
        imeTextUpdateEvent.pickedSuggestion = pickedSuggestion;
        imeTextUpdateEvent.isAutoSpace = isAutoSpace;
        RxEventBus.publishEvent(imeTextUpdateEvent);
    }

    /**
     * A payload-free counterpart to publishBlobShownEvent.
     */
    public static void publishCricketBlobDismissedEvent() {

        CricketBlobDismissedEvent cricketBlobDismissedEvent = new CricketBlobDismissedEvent();
        RxEventBus.publishEvent(cricketBlobDismissedEvent);

    }

    /**
     * isEmail is always set to true, whatever prevEditorText holds, so every LearnEmailsEvent from
     * this class is marked that way. The editor text is copied as given, null included.
     */
    public static void publishEmailLearnEvent(String prevEditorText) {
        LearnEmailsEvent learnEmailsEvent = new LearnEmailsEvent();
        learnEmailsEvent.prevEditorText = prevEditorText;
        learnEmailsEvent.isEmail = true;
        RxEventBus.publishEvent(learnEmailsEvent);
    }

    /**
     * The screen string is copied unchecked into the event's screen field.
     */
    public static void publishEnableAndSwitchDisplayEvent(String screen) {
        EnableAndSwitchDisplayEvent enableAndSwitchDisplayEvent = new
                EnableAndSwitchDisplayEvent();
        enableAndSwitchDisplayEvent.screen = screen;
        RxEventBus.publishEvent(enableAndSwitchDisplayEvent);
    }

    /**
     * No fields are set. The event type itself is the signal.
     */
    public static void publishEnableImeFinishedEvent() {
        EnableImeFinishedEvent enableImeFinishedEvent = new EnableImeFinishedEvent();
        RxEventBus.publishEvent(enableImeFinishedEvent);

    }

    /**
     * Carries the accept or decline choice in isAccepted. Both outcomes use this one event type.
     */
    public static void publishEulaActionEvent(boolean isAccepted){
        EulaActionEvent eulaActionEvent = new EulaActionEvent();
        eulaActionEvent.isAccepted = isAccepted;
        RxEventBus.publishEvent(eulaActionEvent);
    }

    /**
     * Both flags are copied as given, and no combination is rejected. For example, passing false,
     * true yields showFixedBlob false and showIndicator true.
     */
    public static void publishFixedBlobUpdateEvent(boolean showFixedBlob, boolean showIndicator) {
        FixedBlobUpdateEvent fixedBlobUpdateEvent = new FixedBlobUpdateEvent();
        fixedBlobUpdateEvent.showFixedBlob = showFixedBlob;
        fixedBlobUpdateEvent.showIndicator = showIndicator;
        RxEventBus.publishEvent(fixedBlobUpdateEvent);
    }

    /**
     * A payload-free event sent with Type.Publish.
     */
    public static void publishFlippedViewCloseEvent() {
        FlippedViewCloseEvent closeEvent = new FlippedViewCloseEvent();
        RxEventBus.publishEvent(closeEvent, Publish);
    }

    /**
     * The json string is stored without parsing, so malformed or empty text reaches subscribers as
     * is. It is sent with Type.Publish.
     */
    public static void publishFlippedViewShareEvent(String json) {
        FlippedViewShareEvent flippedViewShareEvent = new FlippedViewShareEvent();
        flippedViewShareEvent.json = json;
        RxEventBus.publishEvent(flippedViewShareEvent, Publish);
    }

    /**
     * Copies the selectedKeyboard string unchecked into an IMEChangeEvent.
     */
    public static void publishIMEChangeEvent(String selectedKeyboard) {
        IMEChangeEvent imeChangeEvent = new IMEChangeEvent();
        imeChangeEvent.selectedKeyboard = selectedKeyboard;
        RxEventBus.publishEvent(imeChangeEvent);
    }

    /**
     * categoryIntents is stored by reference, not copied, so later adds or removes on the caller's
     * list are visible to subscribers. publishThingsStateUpdateEvent, by contrast, copies its
     * list.
     */
    public static void publishIntentEvent(ArrayList<KPTIntent> categoryIntents, boolean isMCAdded) {
        IntentEvent intentEvent = new IntentEvent();
        intentEvent.isMCAdded = isMCAdded;
        intentEvent.categoryIntents = categoryIntents;
        RxEventBus.publishEvent(intentEvent);
    }

    /**
     * Carries no fields and goes through the default publishEvent overload.
     */
    public static void publishIntentIndicatorDismissEvent() {
        IntentIndicatorDismissEvent intentIndicatorDismissEvent = new
                IntentIndicatorDismissEvent();
        RxEventBus.publishEvent(intentIndicatorDismissEvent);

    }

    /**
     * Stores the latest category number, the list reference and the badge count with no range
     * check. A negative or zero badgeCount, or a latestCategory outside the list, passes through
     * unchanged.
     */
    public static void publishIntentUpdateEvent(int latestCategory, ArrayList<CategoryModel> categoryModels, int badgeCount) {
        IntentUpdateEvent categoryModelUpdateEvent = new IntentUpdateEvent();
        categoryModelUpdateEvent.latestCategory = latestCategory;
        categoryModelUpdateEvent.categoryModels = categoryModels;
        categoryModelUpdateEvent.badgeCount = badgeCount;
        RxEventBus.publishEvent(categoryModelUpdateEvent);
    }

    /**
     * Carries the clicked CategoryModel by reference.
     */
    public static void publishIntenticonClickEvent(CategoryModel categoryModel) {
        IntenticonClickEvent intenticonClickEvent = new IntenticonClickEvent();
        intenticonClickEvent.categoryModel = categoryModel;
        RxEventBus.publishEvent(intenticonClickEvent);
    }

    /**
     * The event has no fields, so it only announces that an update happened.
     */
    public static void publishIntenticonViewUpdateEvent() {
        IntenticonViewUpdated intenticonViewUpdated = new IntenticonViewUpdated();
        RxEventBus.publishEvent(intenticonViewUpdated);

    }

    /**
     * bShow is copied as given. The same event type is used to request both showing and hiding.
     */
    public static void publishIntenticonVisibleEvent(boolean bShow) {
        IntenticonVisibleEvent intenticonVisibleEvent = new IntenticonVisibleEvent();
        intenticonVisibleEvent.bShow = bShow;
        RxEventBus.publishEvent(intenticonVisibleEvent);

    }

    /**
     * intentCount is copied as given, so 0 or a negative value is not filtered here.
     */
    public static void publishIntentsEvent(int intentCount) {
        IntentsEvent intentsEvent = new IntentsEvent();
        intentsEvent.intentCount = intentCount;
        RxEventBus.publishEvent(intentsEvent);

    }

    /**
     * Holds the Clip by reference, not a copy of its content.
     */
    public static void publishLatestClipUpdateEvent(Clip latestClip) {
        ClipUpdateEvent clipUpdateEvent = new ClipUpdateEvent();
        clipUpdateEvent.latestClip = latestClip;
        RxEventBus.publishEvent(clipUpdateEvent);

    }

    /**
     * A payload-free event that only signals the download.
     */
    public static void publishLocationsFileDownloadEvent() {
        UserLocationFileDownloadEvent userLocationFileDownloadEvent = new
                UserLocationFileDownloadEvent();
        RxEventBus.publishEvent(userLocationFileDownloadEvent);

    }

    /**
     * bUpdate is copied as given, and the same event type carries both true and false.
     */
    public static void publishLocationsFileUpdateEvent(boolean bUpdate) {
        UserLocationFileUpdateEvent userLocationFileUpdateEvent = new
                UserLocationFileUpdateEvent();
        userLocationFileUpdateEvent.bUpdate = bUpdate;
        RxEventBus.publishEvent(userLocationFileUpdateEvent);

    }

    /**
     * Carries no fields.
     */
    public static void publishNetworkConnectedEvent() {
        NetworkConnectedEvent networkConnectedEvent = new NetworkConnectedEvent();
        RxEventBus.publishEvent(networkConnectedEvent);
    }

    /**
     * Carries the CategoryModel by reference and is sent with Type.Publish.
     */
    public static void publishNotificationSilentEvent(CategoryModel categoryModel) {
        NotificationSilentEvent notificationSilentEvent = new NotificationSilentEvent();
        notificationSilentEvent.categoryModel = categoryModel;
        RxEventBus.publishEvent(notificationSilentEvent, Publish);
    }

    /**
     * hasNumbersRowSettingChanged is always set to true, and the method takes no argument. Callers
     * therefore cannot send false through this method.
     */
    public static void publishPreferenceUpdateEvent() {

        PreferenceUpdateEvent preferenceUpdateEvent = new PreferenceUpdateEvent();
        preferenceUpdateEvent.hasNumbersRowSettingChanged = true;
        RxEventBus.publishEvent(preferenceUpdateEvent);
    }

    /**
     * Passes two View references and the flipped-view flag. The views are stored by reference, so
     * subscribers act on the live views.
     */
    public static void publishPrestoCardTutorialEvent(View tabView, View dummyView, boolean
            hasFlippedView) {
        PrestoCardTutorialEvent prestoCardTutorialEvent = new PrestoCardTutorialEvent();
        prestoCardTutorialEvent.tabView = tabView;
        prestoCardTutorialEvent.dummyView = dummyView;
        prestoCardTutorialEvent.hasFlippedView = hasFlippedView;
        RxEventBus.publishEvent(prestoCardTutorialEvent);
    }

    /**
     * The event has no fields, so its arrival alone triggers the redraw.
     */
    public static void publishReDrawKeyboardEvent() {
        ReDrawKeyboardEvent reDrawKeyboardEvent = new ReDrawKeyboardEvent();
        RxEventBus.publishEvent(reDrawKeyboardEvent);

    }

    /**
     * Copies the screen name unchecked into a ScreenNameEvent.
     */
    public static void publishScreenEvent(String name) {
        ScreenNameEvent screenNameEvent = new ScreenNameEvent();
        screenNameEvent.name = name;
        RxEventBus.publishEvent(screenNameEvent);

    }

    /**
     * Sent with Type.Behavior, like the account events and publishThingEvent. The KPTIntent is
     * stored by reference.
     */
    public static void publishSearchCurrentIntentEvent(KPTIntent currentIntent) {

        SearchCurrentIntent intent = new SearchCurrentIntent();
        intent.currentIntent = currentIntent;
        RxEventBus.publishEvent(intent, Behavior);

    }

    /**
     * categoryIntents is stored by reference, as in publishIntentEvent, so caller changes to the
     * list after this call are visible to subscribers.
     */
    public static void publishSearchDiscoveryEvent(ArrayList<KPTIntent> categoryIntents) {
        SearchDiscoveryEvent searchDiscoveryEvent = new SearchDiscoveryEvent();
        searchDiscoveryEvent.categoryIntents = categoryIntents;
        RxEventBus.publishEvent(searchDiscoveryEvent);
    }

    /**
     * Posts a StickerFontSelectedEvent with no fields, so the chosen font is not carried in this
     * event.
     */
    public static void publishSelectedTextStickerEvent() {
        StickerFontSelectedEvent stickerFontSelectedEvent = new StickerFontSelectedEvent();
        RxEventBus.publishEvent(stickerFontSelectedEvent);
    }

    /**
     * Wraps the caller's AnalyticsEvent inside a new SessionAnalyticsEvent instead of posting it
     * directly. Subscribers to SessionAnalyticsEvent must unwrap the event field.
     */
    public static void publishSessionAnalytics(AnalyticsEvent event) {
        SessionAnalyticsEvent analyticsEvent = new SessionAnalyticsEvent();
        analyticsEvent.event = event;
        RxEventBus.publishEvent(analyticsEvent);
    }

    /**
     * Forwards the caller-built St_ShareDownloadEvent unchanged, without creating a new event.
     */
    public static void publishShareDownloadEvent(St_ShareDownloadEvent shareDownloadEvent) {
        RxEventBus.publishEvent(shareDownloadEvent);
    }

    /**
     * Copies the menuItem string unchecked.
     */
    public static void publishSideMenuItemUpdateEvent(String menuItem) {
        SideMenuItemUpdateEvent sideMenuItemUpdateEvent = new SideMenuItemUpdateEvent();
        sideMenuItemUpdateEvent.menuItem = menuItem;
        RxEventBus.publishEvent(sideMenuItemUpdateEvent);
    }

    /**
     * Only bShow is set. isUserInitiated and isRTL keep their starting values, which is how this
     * differs from publishUserSlideEvent, which posts the same SliderChangeEvent type.
     */
    public static void publishSliderChangeEvent(boolean bShow) {
        SliderChangeEvent sliderChangeEvent = new SliderChangeEvent();
        sliderChangeEvent.bShow = bShow;
        RxEventBus.publishEvent(sliderChangeEvent);
    }

    /**
     * closeSlider is always set to true, so this method cannot send an event with closeSlider
     * false.
     */
    public static void publishSliderCloseEvent() {
        SliderCloseEvent sliderCloseEvent = new SliderCloseEvent();
        sliderCloseEvent.closeSlider = true;
        RxEventBus.publishEvent(sliderCloseEvent);
    }

    /**
     * bShow is copied as given into a SliderVisibleEvent, a separate type from SliderChangeEvent.
     */
    public static void publishSliderVisibleEvent(boolean bShow) {
        SliderVisibleEvent sliderVisibleEvent = new SliderVisibleEvent();
        sliderVisibleEvent.bShow = bShow;
        RxEventBus.publishEvent(sliderVisibleEvent);
    }

    /**
     * mMoreSuggIndex is copied as given, with no bounds check. A negative or too-large index
     * reaches subscribers unchanged.
     */
    public static void publishSuggUpdatedEvent(int mMoreSuggIndex) {
        SuggUpdatedEvent suggUpdatedEvent = new SuggUpdatedEvent();
        suggUpdatedEvent.mMoreSuggIndex = mMoreSuggIndex;
        RxEventBus.publishEvent(suggUpdatedEvent);

    }

    /**
     * isShow is copied as given, and the same event type serves both showing and hiding.
     */
    public static void publishSuggestionVisualBarExtensionEvent(boolean isShow) {
        SuggestionVisualBarExtensionEvent suggestionVisualBarExtensionEvent = new
                SuggestionVisualBarExtensionEvent();
        suggestionVisualBarExtensionEvent.isShow = isShow;
        RxEventBus.publishEvent(suggestionVisualBarExtensionEvent);
    }

    /**
     * Captures the four style flags and the font name at once, copied as given. selectedFont is
     * not checked for null or empty.
     */
    public static void publishTextFormatDismissedEvent(boolean isBold, boolean isItalic, boolean
            isUnderline, boolean isStrikeThrough, String selectedFont) {
        TextFormatDismissedEvent textFormatDismissedEvent = new TextFormatDismissedEvent();
        textFormatDismissedEvent.isBold = isBold;
        textFormatDismissedEvent.isItalic = isItalic;
        textFormatDismissedEvent.isUnderline = isUnderline;
        textFormatDismissedEvent.isStrikeThrough = isStrikeThrough;
        textFormatDismissedEvent.selectedFont = selectedFont;
        RxEventBus.publishEvent(textFormatDismissedEvent);
    }

    /**
     * Fills the four current and four previous style flags and forces selectedFont to an empty
     * string. The one-argument overload at the end of the class sets only selectedFont, so the two
     * overloads fill separate fields of the same TextFormatEvent type.
     */
    public static void publishTextFormatEvent(boolean isBold, boolean isItalic, boolean isUnderline, boolean isStrikeThrough, boolean
            isPrevBold, boolean isPrevItalic, boolean isPrevUnderline, boolean isPrevStrikeThrough) {
        TextFormatEvent textFormatEvent = new TextFormatEvent();
        textFormatEvent.isBold = isBold;
        textFormatEvent.isItalic = isItalic;
        textFormatEvent.isUnderline = isUnderline;
        textFormatEvent.isStrikeThrough = isStrikeThrough;
        textFormatEvent.isPrevBold = isPrevBold;
        textFormatEvent.isPrevItalic = isPrevItalic;
        textFormatEvent.isPrevUnderline = isPrevUnderline;
        textFormatEvent.isPrevStrikeThrough = isPrevStrikeThrough;
        textFormatEvent.selectedFont = "";
        RxEventBus.publishEvent(textFormatEvent);
    }

    /**
     * Sent with Type.Behavior. The Thing is held by reference.
     */
    public static void publishThingEvent(Thing thing) {
        ThingEvent thingEvent = new ThingEvent();
        thingEvent.thing = thing;
        RxEventBus.publishEvent(thingEvent, Behavior);

    }

    /**
     * new ArrayList<>(list) makes a shallow copy, so the caller can later clear or change its own
     * list without changing the event. For example, if a caller passes three Things and then
     * clears its list, the event still holds three. The Thing objects themselves are shared, and a
     * null list throws NullPointerException before anything is published.
     */
    public static void publishThingsStateUpdateEvent(ArrayList<Thing> list) {
        ThingsStateUpdateEvent thingsStateUpdateEvent = new ThingsStateUpdateEvent();
        thingsStateUpdateEvent.things = new ArrayList<>(list);
        RxEventBus.publishEvent(thingsStateUpdateEvent);
    }

    /**
     * Carries the model, its category and the view, all by reference.
     */
    public static void publishTopCardEvent(Thing model, CategoryModel categoryModel, View view) {
        TopCardEvent topCardEvent = new TopCardEvent();
        topCardEvent.model = model;
        topCardEvent.categoryModel = categoryModel;
        topCardEvent.view = view;
        // The same instance is posted twice, first with Type.Publish and then with Type.Behavior.
        // Subscribers on both types receive one shared object, so a change made to it by one
        // subscriber is seen by the other.
        RxEventBus.publishEvent(topCardEvent, Publish);
        RxEventBus.publishEvent(topCardEvent, Behavior);

    }

    /**
     * Unlike publishTopCardEvent, this is posted only once, with Type.Publish. startPlaying is
     * copied as given.
     */
    public static void publishTopVideoCardEvent(Thing model, CategoryModel categoryModel, View
            view, boolean startPlaying) {
        TopVideoCardEvent topVideoCardEvent = new TopVideoCardEvent();
        topVideoCardEvent.model = model;
        topVideoCardEvent.categoryModel = categoryModel;
        topVideoCardEvent.view = view;
        topVideoCardEvent.startPlaying = startPlaying;
        RxEventBus.publishEvent(topVideoCardEvent, Publish);

    }

    /**
     * Carries no fields, so subscribers get no detail about the failure from this event.
     */
    public static void publishTranslationDownloadFailedEvent() {
        TranslationDownloadFailedEvent translationDownloadFailedEvent = new
                TranslationDownloadFailedEvent();
        RxEventBus.publishEvent(translationDownloadFailedEvent);
    }

    /**
     * A payload-free event sent through the default overload.
     */
    public static void publishTranslationMappingReadyEvent() {
        TranslationMappingReadyEvent translationMappingReadyEvent = new
                TranslationMappingReadyEvent();
        RxEventBus.publishEvent(translationMappingReadyEvent);

    }

    /**
     * Posts a SliderChangeEvent with isUserInitiated always true and isRTL set from the argument.
     * publishSliderChangeEvent never sets either of these fields.
     */
    public static void publishUserSlideEvent(boolean isRTL, boolean bShow) {
        SliderChangeEvent sliderChangeEvent = new SliderChangeEvent();
        sliderChangeEvent.isUserInitiated = true;
        sliderChangeEvent.bShow = bShow;
        sliderChangeEvent.isRTL = isRTL;
        RxEventBus.publishEvent(sliderChangeEvent);

    }

    /**
     * Copies the model reference and the addModel flag as given. The same event type is used
     * whether addModel is true or false.
     */
    public static void publishVideoManualPauseEvent(Thing model, boolean addModel) {
        VideoManualPauseEvent videoManualPauseEvent = new VideoManualPauseEvent();
        videoManualPauseEvent.model = model;
        videoManualPauseEvent.addModel = addModel;
        RxEventBus.publishEvent(videoManualPauseEvent);

    }

    /**
     * Carries no fields, so it names no particular video.
     */
    public static void publishVideoPauseEvent() {
        VideoPauseEvent videoPauseEvent = new VideoPauseEvent();
        RxEventBus.publishEvent(videoPauseEvent);

    }

    /**
     * Copies the fileName string unchecked.
     */
    public static void publishXploreeFileDownloadSuccessEvent(String fileName) {
        XploreeFileDownloadSuccessEvent xploreeFileDownloadSuccessEvent = new XploreeFileDownloadSuccessEvent();
        xploreeFileDownloadSuccessEvent.fileName = fileName;
        RxEventBus.publishEvent(xploreeFileDownloadSuccessEvent);
    }

    /**
     * This overload posts a CalendarTutorialEvent, not the AddToCalendarEvent of the Thing
     * overload above. The CTA view is stored by reference.
     */
    public static void publishCalendarEvent(boolean isCalendarType,boolean isFeedLayoutType, View
            calendarCTAView) {
        CalendarTutorialEvent calendarTutorialEvent = new CalendarTutorialEvent();
        calendarTutorialEvent.isCalendarType = isCalendarType;
        calendarTutorialEvent.isFeedLayoutType = isFeedLayoutType;
        calendarTutorialEvent.calendarCTAView = calendarCTAView;
        RxEventBus.publishEvent(calendarTutorialEvent);
    }

    /**
     * Sets only selectedFont. The eight style flags keep whatever value a new TextFormatEvent
     * starts with, unlike the eight-flag overload above.
     */
    public static void publishTextFormatEvent(String fontFileName) {
        TextFormatEvent textFormatEvent = new TextFormatEvent();
        textFormatEvent.selectedFont = fontFileName;
        RxEventBus.publishEvent(textFormatEvent);
    }

}
