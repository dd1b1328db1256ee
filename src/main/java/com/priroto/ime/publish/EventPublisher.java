/*
 * Turns keyboard state changes and user actions into event objects and posts them on RxEventBus,
 * one static method per event kind, so callers never build events themselves. Each method makes a
 * fresh event, copies its arguments into public fields and publishes it. Nothing is kept between
 * calls, so the class holds no shared state and its methods may be called in any order. Some
 * events go out as RxEventBus.Type.Behavior, one as Type.Publish, and the rest through the
 * one-argument overload. Only the glide layout path does real work: it flattens the keyboard's
 * sorted keys into keymap entries with row and column indices.
 */
package com.priroto.ime.publish;

import android.os.IBinder;
import android.view.inputmethod.EditorInfo;

import com.priroto.adaptxt.core.coreapi.KPTKeymapKey;
import com.priroto.adaptxt.core.coreapi.KPTKeymapKeyInfo;
import com.priroto.adaptxt.core.coreapi.KPTParamDictionary;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.AddonListUpdatedEvent;
import com.priroto.api.event.CurrentLanguageNameEvent;
import com.priroto.api.event.EditorContextEvent;
import com.priroto.api.event.EngineAutoAndSpacePreferencesEvent;
import com.priroto.api.event.EngineErrorCorrPrefEvent;
import com.priroto.api.event.ImeInteractionEvent;
import com.priroto.api.event.ImeLanguageChangeEvent;
import com.priroto.api.event.ImeSelectionEvent;
import com.priroto.api.event.ImeShiftStateChangeEvent;
import com.priroto.api.event.ImeTextAndCursorUpdateEvent;
import com.priroto.api.event.ImeTextUpdateEvent;
import com.priroto.api.event.KeyboardHeightChangedEvent;
import com.priroto.api.event.KeyboardScreensEvent;
import com.priroto.api.event.KptSearchEditorDeleteEvent;
import com.priroto.api.event.KptSearchEditorInputEvent;
import com.priroto.api.event.LearnEmailsEvent;
import com.priroto.api.event.OrientationChangeEvent;
import com.priroto.api.event.PreserveSearchContextEvent;
import com.priroto.api.event.SessionEvent;
import com.priroto.api.event.SuggestionWordsEvent;
import com.priroto.api.event.TextSelectedEvent;
import com.priroto.api.event.ThemeUpdateEvent;
import com.priroto.api.event.TransliterationPreferencesEvent;
import com.priroto.api.event.UserDetailEvent;
import com.priroto.api.suggestion.KPTSuggestion;
import com.priroto.api.suggestion.KPT_SUGG_STATES;
import com.priroto.api.suggestion.SuggestedWords;
import com.priroto.api.suggestion.SuggestionActionListener;
import com.priroto.ime.InputAttributes;
import com.priroto.ime.editphoto.PhotoShopConfig;
import com.priroto.ime.editphoto.ShowPhotoShopExtensionEvent;
import com.priroto.ime.event.CurrentLangLayoutChangeEvent;
import com.priroto.ime.event.EmojiSearchCreationExtensionEvent;
import com.priroto.ime.event.FontFileUpdatedEvent;
import com.priroto.ime.event.ImeCreateEvent;
import com.priroto.ime.event.InputViewVisibilityEvent;
import com.priroto.ime.event.SaveToRecentEmojiPannelEvent;
import com.priroto.ime.event.StickerAndEmojiViewRecreationEvent;
import com.priroto.ime.event.StickerShare;
import com.priroto.ime.event.StickerShareSuccessEvent;
import com.priroto.ime.event.StickersFileUpdateEvent;
import com.priroto.ime.event.StickersListUpdateEvent;
import com.priroto.ime.event.ViewClickedEvent;
import com.priroto.ime.keyboard.Key;
import com.priroto.ime.keyboard.Keyboard;
import com.priroto.ime.model.Sticker;
import com.priroto.ime.model.StickersWrapper;
import com.priroto.kptengine.event.KeyboardLayoutEvent;
import com.priroto.kptengine.event.LayoutEvent;
import com.priroto.xploree.app.KPTAdaptxtIME;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * All members are static, so the class is used without creating an instance.
 */
public class EventPublisher {

    /**
     * Both preferences travel in one event and are published as Behavior.
     */
    public static void publishEngineAutoSpaceEvent(boolean mAutoCorrection, boolean mAutoSpace) {
        EngineAutoAndSpacePreferencesEvent event = new EngineAutoAndSpacePreferencesEvent();
        event.mAutoCorrection = mAutoCorrection;
        event.mAutoSpace = mAutoSpace;
        RxEventBus.publishEvent(event, RxEventBus.Type.Behavior);
    }

    /**
     * Unlike the auto-correction pair above, this event uses the one-argument publish overload.
     */
    public static void publishEngineErrorCorrPrefEvent(boolean errorCorrection) {
        EngineErrorCorrPrefEvent iEvent = new EngineErrorCorrPrefEvent();
        iEvent.mErrorCorrection = errorCorrection;
        RxEventBus.publishEvent(iEvent);
    }

    /**
     * The event carries no data, so its type alone is the signal, and it is the only event here
     * sent as Type.Publish.
     */
    public static void publishAddonListUpdatedEvent() {
        RxEventBus.publishEvent(new AddonListUpdatedEvent(), RxEventBus.Type.Publish);
    }

    /**
     * The name is stored as given, including null, and published as Behavior.
     */
    public static void publishCurrentLanguageName(String currentLanguageName) {
        CurrentLanguageNameEvent event = new CurrentLanguageNameEvent();
        event.currentLanguageName = currentLanguageName;
        RxEventBus.publishEvent(event, RxEventBus.Type.Behavior);
    }

    /**
     * The attributes argument must be non-null, since its getter and fields are read without a
     * check; editorInfo may be anything and is passed through.
     */
    public static void publishEditorContextEvent(InputAttributes attributes, EditorInfo editorInfo) {
        EditorContextEvent event = new EditorContextEvent();
        event.editorType = attributes.getEditorType();
        // A search editor gets "_SEARCH" appended to its editor type, so a type "text" becomes
        // "text_SEARCH", and isSearchContext repeats the same flag so subscribers can test either
        // one.
        if (attributes.mIsSearchEditor) {
            event.editorType = event.editorType + "_SEARCH";
        }
        event.inputType = attributes.mInputType;
        event.isSearchContext = attributes.mIsSearchEditor;
        event.targetApplicationPackageName = attributes.mTargetApplicationPackageName;
        event.editorInfo = editorInfo;
        RxEventBus.publishEvent(event, RxEventBus.Type.Behavior);
    }

    public static void publishEmailsLearnEvent(String prevEditorText, boolean isComposingText) {
        // Null or empty text publishes nothing, so subscribers only ever see a non-empty
        // prevEditorText.
        if (prevEditorText != null && !prevEditorText.isEmpty()) {
            LearnEmailsEvent event = new LearnEmailsEvent();
            event.prevEditorText = prevEditorText;
            event.isComposingText = isComposingText;
            RxEventBus.publishEvent(event);
        }
    }

    public static void publishEmojiSearchScreenEvent() {
        RxEventBus.publishEvent(new EmojiSearchCreationExtensionEvent());
    }

    public static void publishFontfileUpdatedEvent(boolean isFontFileUpdated) {
        FontFileUpdatedEvent event = new FontFileUpdatedEvent();
        event.isFontFileUpdated = isFontFileUpdated;
        RxEventBus.publishEvent(event);
    }

    /**
     * Builds the glide layout event from the keyboard's base size and its filtered key list, and
     * publishes it as Behavior.
     */
    public static void publishGlideLayout(Keyboard keyboard) {
        LayoutEvent event = new LayoutEvent();
        event.mWidth = keyboard.mBaseWidth;
        event.mHeight = keyboard.mBaseHeight;
        // The threshold is 1.8 times the most common key width, so keys mostly 60 px wide give
        // 108.0.
        event.mThreshold = keyboard.mMostCommonKeyWidth * 1.8f;
        // getKeys drops action, modifier, comma, period and unlabelled keys, so this array can be
        // shorter than the keyboard's own key list.
        event.keymapInfoArray = getKeys(keyboard);
        RxEventBus.publishEvent(event, RxEventBus.Type.Behavior);
    }

    public static void publishIMEWindowHidden() {
        // The hidden and shown events use the same class and differ only in their type field.
        IMEWindowEvent event = new IMEWindowEvent();
        event.type = IMEWindowEvent.Type.KEYBOARD_HIDDEN;
        RxEventBus.publishEvent(event);
    }

    public static void publishIMEWindowShown() {
        IMEWindowEvent event = new IMEWindowEvent();
        event.type = IMEWindowEvent.Type.KEYBOARD_SHOWN;
        RxEventBus.publishEvent(event);
    }

    /**
     * Hands the IME instance itself to subscribers, published as Behavior.
     */
    public static void publishImeEvent(KPTAdaptxtIME kptAdaptxtIME) {
        ImeCreateEvent event = new ImeCreateEvent();
        event.ime = kptAdaptxtIME;
        RxEventBus.publishEvent(event, RxEventBus.Type.Behavior);
    }

    public static void publishInputViewVisibilityEvent(int visibility) {
        InputViewVisibilityEvent event = new InputViewVisibilityEvent();
        event.visibility = visibility;
        RxEventBus.publishEvent(event);
    }

    /**
     * The map is stored as the same reference, not copied, so later changes by the caller show in
     * the event.
     */
    public static void publishKbScreensEvent(String kbScreenAction, String source, HashMap<String, String> otherPairs) {
        KeyboardScreensEvent event = new KeyboardScreensEvent();
        event.kbScreenAction = kbScreenAction;
        event.source = source;
        event.otherPairs = otherPairs;
        RxEventBus.publishEvent(event);
    }

    public static void publishKeyboardClose() {
        // Only type is set here, and iBinder stays unassigned, unlike in publishKeyboardOpen.
        LifeCycleEvent event = new LifeCycleEvent();
        event.type = LifeCycleEvent.Type.KEYBOARD_CLOSE;
        RxEventBus.publishEvent(event);
    }

    /**
     * Unlike publishGlideLayout, the key array and total count come from the caller and only width
     * and height are read from the keyboard; size is stored as given and is not checked against
     * the array length.
     */
    public static void publishKeyboardLayoutInfo(Keyboard keyboard, KPTKeymapKey[] keymapInfoArray, boolean isNumberRowEnabled, int size) {
        KeyboardLayoutEvent event = new KeyboardLayoutEvent();
        event.mWidth = keyboard.mBaseWidth;
        event.mHeight = keyboard.mBaseHeight;
        event.keymapInfoArray = keymapInfoArray;
        event.isNumberRowEnabled = isNumberRowEnabled;
        event.totalNoOfKeys = size;
        RxEventBus.publishEvent(event, RxEventBus.Type.Behavior);
    }

    public static void publishKeyboardOpen(IBinder iBinder) {
        LifeCycleEvent event = new LifeCycleEvent();
        event.type = LifeCycleEvent.Type.KEYBOARD_OPEN;
        event.iBinder = iBinder;
        // The same event object is published twice, first through the one-argument overload and
        // then as Behavior, so both paths carry the identical instance with its window token.
        RxEventBus.publishEvent(event);
        RxEventBus.publishEvent(event, RxEventBus.Type.Behavior);

    }

    public static void publishKeyboardheightChangedEvent() {
        RxEventBus.publishEvent(new KeyboardHeightChangedEvent());
    }

    public static void publishKptSearchEditorDeleteEvent() {
        RxEventBus.publishEvent(new KptSearchEditorDeleteEvent());
    }

    /**
     * Carries the search editor's text with its space state, while the delete variant above
     * carries no data.
     */
    public static void publishKptSearchEditorInputEvent(String extractedText, boolean spaceState) {
        KptSearchEditorInputEvent event = new KptSearchEditorInputEvent();
        event.text = extractedText;
        event.bSpaceState = spaceState;
        RxEventBus.publishEvent(event);
    }

    /**
     * The six values are copied field by field, and script and the locale string are stored as
     * given with no parsing.
     */
    public static void publishLanguageChangeEvent(String displayName, String localeString, String script, boolean isShowSuggestions, boolean isTransliterationEnabled, boolean showSearchDiscoveryView) {
        ImeLanguageChangeEvent event = new ImeLanguageChangeEvent();
        event.languageLocaleString = localeString;
        event.displayName = displayName;
        event.isShowSuggestions = isShowSuggestions;
        event.isShowSearchDiscoveryView = showSearchDiscoveryView;
        event.isTransliterationEnabled = isTransliterationEnabled;
        event.script = script;
        RxEventBus.publishEvent(event);
    }

    public static void publishPreserveContextEvent() {
        RxEventBus.publishEvent(new PreserveSearchContextEvent());
    }

    public static void publishSaveToRecentEmojiPannelevent(String emojiText, boolean mUpdateTextToEditor) {
        SaveToRecentEmojiPannelEvent event = new SaveToRecentEmojiPannelEvent();
        event.emoji = emojiText;
        event.mUpdateTextToEditor = mUpdateTextToEditor;
        RxEventBus.publishEvent(event);
    }

    /**
     * The raw orientation int is stored unconverted and published as Behavior.
     */
    public static void publishScreenOrientation(int orientation) {
        OrientationChangeEvent event = new OrientationChangeEvent();
        event.screenOrientation = orientation;
        RxEventBus.publishEvent(event, RxEventBus.Type.Behavior);
    }

    /**
     * Three overloads build ImeSelectionEvent, all as Behavior; this one sets neither
     * origTxtBeforeCursor nor updateIntent, so those keep whatever the event class starts them
     * with.
     */
    public static void publishSelectionEvent(CharSequence txtBeforeCursorToCore, EditorInfo mEditorInfo, boolean isOrientationChanged) {
        ImeSelectionEvent event = new ImeSelectionEvent();
        event.txtBeforeCursorToCore = txtBeforeCursorToCore;
        event.mEditorInfo = mEditorInfo;
        event.isOrientationChanged = isOrientationChanged;
        RxEventBus.publishEvent(event, RxEventBus.Type.Behavior);
    }

    public static void publishShiftStateEvent(KPT_SUGG_STATES shiftState) {
        ImeShiftStateChangeEvent event = new ImeShiftStateChangeEvent();
        event.shiftState = shiftState;
        RxEventBus.publishEvent(event);
    }

    public static void publishShowPhotoShopExtensionEvent(PhotoShopConfig photoShopConfig) {
        ShowPhotoShopExtensionEvent event = new ShowPhotoShopExtensionEvent();
        event.photoShopConfig = photoShopConfig;
        RxEventBus.publishEvent(event);
    }

    public static void publishStickerShareEvent(Sticker mSticker) {
        StickerShare event = new StickerShare();
        event.sticker = mSticker;
        RxEventBus.publishEvent(event);
    }

    public static void publishStickerShareSuccessEvent(Sticker sticker) {
        StickerShareSuccessEvent event = new StickerShareSuccessEvent();
        event.sticker = sticker;
        RxEventBus.publishEvent(event);
    }

    /**
     * Parsed sticker data goes out as Behavior, while the update-available flag below uses the
     * one-argument overload.
     */
    public static void publishStickersFileParsingEvent(StickersWrapper stickersWrapper) {
        StickersListUpdateEvent event = new StickersListUpdateEvent();
        event.stickersWrapper = stickersWrapper;
        RxEventBus.publishEvent(event, RxEventBus.Type.Behavior);
    }

    public static void publishStickersFileUpdateEvent(boolean stickerSpritesUpdateAvailable) {
        StickersFileUpdateEvent event = new StickersFileUpdateEvent();
        event.isUpdateAvailable = stickerSpritesUpdateAvailable;
        RxEventBus.publishEvent(event);
    }

    /**
     * Copies all twenty-one arguments into one event, but parameter and field names differ, for
     * example userEnabledKbs becomes bIsUserEnabledPerSetting and transSuggestionCount becomes
     * transSuggsCount, so match by assignment, not by name, when adding a field.
     */
    public static void publishSuggetionWordsEvent(SuggestedWords suggestedWords, SuggestionActionListener suggestionActionListener, boolean showSuggestions, boolean showSearchDiscoveryView, boolean userEnabledKbs,
                                                  boolean appSpecifiAutoCompOn, boolean showVoiceKey, boolean pwDField, boolean isInputViewShown, boolean isFullscreenMode, boolean hasText, String textBeforeCursor,
                                                  boolean isTransliterationEnabled, boolean isWordInComposing, boolean displayExtendedSuggs, boolean displayExtendedTransSuggs, int suggestionCount, int transSuggestionCount, String script, Locale languageLocale, boolean showClip) {
        SuggestionWordsEvent event = new SuggestionWordsEvent();
        event.suggestionActionListener = suggestionActionListener;
        event.bHasText = hasText;
        event.textBeforeCursor = textBeforeCursor;
        event.suggestedWords = suggestedWords;
        event.bShouldShowSugg = showSuggestions;
        event.bShowSearchDiscoveryView = showSearchDiscoveryView;
        event.bIsUserEnabledPerSetting = userEnabledKbs;
        event.bIsAppSpecifiCompletedOn = appSpecifiAutoCompOn;
        event.bShowVoiceKey = showVoiceKey;
        event.bPassWordField = pwDField;
        event.bInputViewShown = isInputViewShown;
        event.bFullScreenMode = isFullscreenMode;
        event.isTransliterationEnabled = isTransliterationEnabled;
        event.isWordInComposing = isWordInComposing;
        event.displayExtendedSuggs = displayExtendedSuggs;
        event.displayExtendedTransSuggs = displayExtendedTransSuggs;
        event.suggestionCount = suggestionCount;
        event.transSuggsCount = transSuggestionCount;
        event.script = script;
        event.locale = languageLocale;
        event.showClip = showClip;
        RxEventBus.publishEvent(event);
    }

    /**
     * cursorPos is stored as passed, with no bounds check against wholeText.
     */
    public static void publishTextCursorUpdateEvent(String wholeText, EditorInfo editorInfo, boolean isOrientationChanged, int position) {
        ImeTextAndCursorUpdateEvent event = new ImeTextAndCursorUpdateEvent();
        event.totalText = wholeText;
        event.mEditorInfo = editorInfo;
        event.isOrientationChanged = isOrientationChanged;
        event.cursorPos = position;
        RxEventBus.publishEvent(event);
    }

    /**
     * selStart and selEnd are stored as given, and nothing orders them or checks them against
     * selectedText.
     */
    public static void publishTextSelectedEvent(String selectedText, int selStart, int selEnd) {
        TextSelectedEvent event = new TextSelectedEvent();
        event.selectedText = selectedText;
        event.selStart = selStart;
        event.selEnd = selEnd;
        RxEventBus.publishEvent(event);
    }

    public static void publishThemeUpdate() {
        RxEventBus.publishEvent(new ThemeUpdateEvent(), RxEventBus.Type.Behavior);
    }

    public static void publishTransliterationPreferencesEvent(boolean isTransliterationEnabled) {
        TransliterationPreferencesEvent event = new TransliterationPreferencesEvent();
        event.isTransliterationEnabled = isTransliterationEnabled;
        RxEventBus.publishEvent(event, RxEventBus.Type.Behavior);
    }

    public static void publishUserDetailUpdate() {
        RxEventBus.publishEvent(new UserDetailEvent(), RxEventBus.Type.Behavior);
    }

    public static void publishViewClickedEvent() {
        RxEventBus.publishEvent(new ViewClickedEvent());
    }


    /**
     * ImeInteractionEvent serves key codes, deletes and reverts; this form sets only the code,
     * touch coordinates and repeat flag, leaving isDeleteInput and isRevertInput unassigned.
     */
    public static void publishCodeInput(int code, int x, int y, boolean repeatKey) {
        ImeInteractionEvent event = new ImeInteractionEvent();
        event.mCodeInput = code;
        event.mX = x;
        event.mY = y;
        event.isRepeat = repeatKey;
        RxEventBus.publishEvent(event);
    }

    public static void publishCoreInsertSuggestionEvent(KPTSuggestion currentSuggestion, boolean isAutoSpaceSuggestion, boolean isTranslation) {
        ImeTextUpdateEvent event = new ImeTextUpdateEvent();
        event.pickedSuggestion = currentSuggestion;
        event.isAutoSpace = isAutoSpaceSuggestion;
        event.isTranslation = isTranslation;
        RxEventBus.publishEvent(event);
    }

    /**
     * The locale string and its parameter dictionary travel together in one event.
     */
    public static void publishCurrentLangLayoutChangeEvent(String localeString, KPTParamDictionary params) {
        CurrentLangLayoutChangeEvent event = new CurrentLangLayoutChangeEvent();
        event.localeString = localeString;
        event.paramDictionary = params;
        RxEventBus.publishEvent(event);
    }

    /**
     * Marks the interaction as a delete, while positionsToRemove stays unassigned, unlike in the
     * two-argument overload below.
     */
    public static void publishDeleteEvent(boolean fromTransliteration) {
        ImeInteractionEvent event = new ImeInteractionEvent();
        event.isDeleteInput = true;
        event.isTransSuggPicked = fromTransliteration;
        RxEventBus.publishEvent(event);
    }

    public static void publishEmojiAndStickerViewRecreationEvent() {
        RxEventBus.publishEvent(new StickerAndEmojiViewRecreationEvent());
    }

    public static void publishFinishInputViewEvent() {
        SessionEvent event = new SessionEvent();
        event.type = SessionEvent.Type.SESSION_END;
        RxEventBus.publishEvent(event);
    }

    /**
     * Sets isRevertInput and carries the suggestion being reverted, with no code or coordinates.
     */
    public static void publishRevertInput(KPTSuggestion revertedSugg) {
        ImeInteractionEvent event = new ImeInteractionEvent();
        event.isRevertInput = true;
        event.mRevertedSugg = revertedSugg;
        RxEventBus.publishEvent(event);
    }
    /**
     * Same as the one-argument delete, but also carries how many positions to remove; that count
     * is stored without any check.
     */
    public static void publishDeleteEvent(boolean fromTransliteration, int positionsToRemove) {
        ImeInteractionEvent event = new ImeInteractionEvent();
        event.isDeleteInput = true;
        event.isTransSuggPicked = fromTransliteration;
        event.positionsToRemove = positionsToRemove;
        RxEventBus.publishEvent(event);
    }

    /**
     * Adds the unmodified text before the cursor alongside the version prepared for the core.
     */
    public static void publishSelectionEvent(CharSequence txtBeforeCursorToCore, CharSequence origTxtBeforeCursor, EditorInfo mEditorInfo, boolean isOrientationChanged) {
        ImeSelectionEvent event = new ImeSelectionEvent();
        event.txtBeforeCursorToCore = txtBeforeCursorToCore;
        event.origTxtBeforeCursor = origTxtBeforeCursor;
        event.mEditorInfo = mEditorInfo;
        event.isOrientationChanged = isOrientationChanged;
        RxEventBus.publishEvent(event, RxEventBus.Type.Behavior);
    }

    /**
     * Same as the three-argument form plus updateIntent, with origTxtBeforeCursor left unset.
     */
    public static void publishSelectionEvent(CharSequence txtBeforeCursorToCore, EditorInfo mEditorInfo, boolean isOrientationChanged, boolean updateIntent) {
        ImeSelectionEvent event = new ImeSelectionEvent();
        event.txtBeforeCursorToCore = txtBeforeCursorToCore;
        event.mEditorInfo = mEditorInfo;
        event.isOrientationChanged = isOrientationChanged;
        event.updateIntent = updateIntent;
        RxEventBus.publishEvent(event, RxEventBus.Type.Behavior);
    }

    /**
     * Flattens the keyboard's sorted keys into keymap entries, keeping row and column counters
     * driven by the edge flags of the keys actually included.
     */
    private static KPTKeymapKeyInfo[] getKeys(Keyboard inputView) {

        // Row and column are assigned by iteration position, so they only mean anything in
        // getSortedKeys order.
        List<Key> keys = inputView.getSortedKeys();

        ArrayList<KPTKeymapKeyInfo> keyInfoList = new ArrayList<>();

        int row = 0;
        int column = 0;
        for (Key key : keys) {
            //Skip period,comma,action keys,modifiers from default keymap tree
            if (key.isActionKey() || key.isModifier() || ",".equals(key.getLabel()) || ".".equals(key.getLabel())) {
                // Skipped keys add no entry and advance neither row nor column, so column numbers
                // count only kept keys; a row of comma, a, b gives a column 0 and b column 1.
                continue;
            }

            // Every key starts with flag 0, and only the "a" key overrides it below.
            int flag = 0;

            char[] codes;
            // Keys with a hint label also map the first character of the hint
            if (key.getLabel() != null && key.getHintLabel() != null) {
                // The hinted case uses the lower-case code, whereas an unhinted key uses getCode()
                // as is; the hint adds only its first code point, cast to char.
                codes = new char[]{(char) key.getLowerCaseCode(),
                        (char) key.getHintLabel().codePointAt(0)};
            } else {
                if (key.getLabel() != null) {
                    codes = new char[]{(char) key.getCode()};
                } else {
                    // A key with no label is skipped even if it has a hint, since both branches
                    // above need the label, and this guarantees getLabel() is non-null further
                    // down.
                    continue;
                }
            }
            // The "a" key carries the left-most flag
            if (key.getLabel().equalsIgnoreCase("a")) {
                // equalsIgnoreCase means an "A" label matches as well.
                flag = 82;
            }

            // Despite their names, keyRight and keyBottom are sizes that include the gap, not
            // coordinates: width 90 with a gap of 10 gives 100 whatever the x.
            int keyRight = key.getWidth() + key.getHorizontalGap();
            int keyBottom = key.getHeight() + key.getVerticalGap();
            KPTKeymapKeyInfo keyInfo = new KPTKeymapKeyInfo(key.getX(), key.getY(), keyRight, keyBottom, flag,
                    codes, key.getEdgeFlags(), row, column);

            keyInfoList.add(keyInfo);

            // Edge flag 2 marks the last key of a row
            if (key.getEdgeFlags() == 2) {
                // Only an included key whose edge flags equal exactly 2 advances the row, so a
                // combined value such as 3, or a row-end key that was skipped above, does not.
                row++;
                column = 0;
            } else {
                column++;
            }
        }

        // Returns an empty array, not null, when every key is skipped.
        return keyInfoList.toArray(new KPTKeymapKeyInfo[keyInfoList.size()]);
    }

}
