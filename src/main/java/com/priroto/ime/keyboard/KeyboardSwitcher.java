/*
 * Acts as the switchboard between the keyboard state machine and the input method's views.
 * KeyboardState calls back through the SwitchActions methods, and each call becomes visibility
 * changes among the main keyboard view, the expressions screen, the generic search bar and the
 * background image. init must run once first: it creates the state machine and the event bus
 * subscriptions. onCreateInputView then inflates the views, and loadKeyboard builds the layout set
 * that setKeyboard draws from. Language changes from settings, space bar swipes or the engine all
 * funnel into changeLanguage and a keyboard reload. The class also exports key geometry to the
 * core engine and keeps a label-to-letters map for Devanagari-script locales.
 */
package com.priroto.ime.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.priroto.adaptxt.core.coreapi.KPTKeymapKey;
import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.AddonListUpdatedEvent;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.api.event.EngineLanguageChangeEvent;
import com.priroto.api.event.KPTLanguageItem;
import com.priroto.api.event.KeyboardHeightChangedEvent;
import com.priroto.api.event.ThemeUpdateEvent;
import com.priroto.api.event.TransSuggestionUpdateEvent;
import com.priroto.api.glide.ImageLoadingHelper;
import com.priroto.api.helper.IncognitoModeHelper;
import com.priroto.api.helper.ThemeImageLoadingHelper;
import com.priroto.api.suggestion.KPT_SUGG_STATES;
import com.priroto.api.utils.ObservableUtils;
import com.priroto.api.view.UniversalImageView;
import com.priroto.ime.BuildConfig;
import com.priroto.ime.GenericSearchBar;
import com.priroto.ime.InputView;
import com.priroto.ime.R;
import com.priroto.ime.RichInputMethodManager;
import com.priroto.ime.compat.InputMethodServiceCompatUtils;
import com.priroto.ime.compat.InputMethodSubtypeCompatUtils;
import com.priroto.ime.emoji.ParseEmojiData;
import com.priroto.ime.event.Event;
import com.priroto.ime.event.InstalledLocaleSelected;
import com.priroto.ime.event.StickerAndEmojiViewRecreationEvent;
import com.priroto.ime.expressions.ExpressionsScreen;
import com.priroto.ime.extension.ExtensionManager;
import com.priroto.ime.internal.KeyboardState;
import com.priroto.ime.internal.KeyboardTextsSet;
import com.priroto.ime.internal.MoreKeySpec;
import com.priroto.ime.model.InstalledLanguage;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.publish.EventPublisher;
import com.priroto.ime.settings.Settings;
import com.priroto.ime.settings.SettingsValues;
import com.priroto.ime.stickers.StickersFileManager;
import com.priroto.ime.utils.AddonUtils;
import com.priroto.ime.utils.LanguageOnSpacebarUtils;
import com.priroto.ime.utils.ResourceUtils;
import com.priroto.xploree.app.KPTAdaptxtIME;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Handles the views that are shown on the IME.
 */
public final class KeyboardSwitcher implements KeyboardState.SwitchActions {
    private static final String TAG = KeyboardSwitcher.class.getSimpleName();
    public static final String ADDON_LIST_FILE = "addon_compatibility_matrix.json";
    /**
     * Root view inflated by onCreateInputView and replaced on each call;
     * recreateEmojiAndStickerViews does nothing while it is still null.
     */
    private InputView mCurrentInputView;
    /**
     * Alphabet and symbols view found inside mMainKeyboardFrame. Many methods dereference it
     * without a null check, so they need onCreateInputView to have run first.
     */
    private MainKeyboardView mKeyboardView;
    private ViewGroup mMainKeyboardFrame;
    /**
     * State machine created in initInternal with this switcher as its SwitchActions target. Key
     * presses, releases and events are forwarded to it, and it answers by calling the
     * set...Keyboard methods below.
     */
    private KeyboardState mState;
    /**
     * Image view behind the keys that shows the theme background. It is sized to the default
     * keyboard size and gray-filtered in incognito mode.
     */
    private UniversalImageView kbBackgroundView;
    private boolean mIsHardwareAcceleratedDrawingEnabled;
    private ExtensionManager mExtensionManager;
    private static final int BTKEYBOARD_RECT_DEFAULT_VALUE = 0;
    public static final String HINDI_LOCALE = "hi_IN";
    /**
     * Set by changeLanguage to true for every locale in DEVANAGARI_SCRIPT_LOCALES, not only Hindi.
     * changeHindiKeyboard draws from hindiKeyMap only while it is true.
     */
    public static boolean isHindiLang = false;
    /**
     * One-shot flag. When set, the next setMainKeyboard call resets the views even while an
     * expressions search is running, and then clears the flag.
     */
    private boolean forceResetToDefaultKeyboard;

    private LinearLayout mEcAmbigSuggBarLayout;
    /**
     * Locale strings in the form Locale.toString produces. changeLanguage tests membership with
     * contains, so entries must use an underscore and exactly this case, e.g. "mr_IN"; a match
     * selects the maatra map.
     */
    private static final ArrayList<String> DEVANAGARI_SCRIPT_LOCALES;
    static {
        DEVANAGARI_SCRIPT_LOCALES = new ArrayList<>();
        DEVANAGARI_SCRIPT_LOCALES.add("brx_IN"); //Bodo
        DEVANAGARI_SCRIPT_LOCALES.add("doi_IN"); //Dogri
        DEVANAGARI_SCRIPT_LOCALES.add("hi_IN"); // Hindi
        DEVANAGARI_SCRIPT_LOCALES.add("ks_IN"); //Kashmiri
        DEVANAGARI_SCRIPT_LOCALES.add("kok_IN"); //Konkani
        DEVANAGARI_SCRIPT_LOCALES.add("mai_IN"); //Maithili
        DEVANAGARI_SCRIPT_LOCALES.add("mr_IN"); // Marathi
        DEVANAGARI_SCRIPT_LOCALES.add("ne_NP"); // Nepali
        DEVANAGARI_SCRIPT_LOCALES.add("sa_IN"); // Sanskrit
        DEVANAGARI_SCRIPT_LOCALES.add("sd_IN"); // Sindhi

        DEVANAGARI_SCRIPT_LOCALES.add("awa_IN"); // Awadhi
        DEVANAGARI_SCRIPT_LOCALES.add("bfy_IN"); // Bagheli
        DEVANAGARI_SCRIPT_LOCALES.add("jjk_IN"); // Bitu
        DEVANAGARI_SCRIPT_LOCALES.add("hn_IN"); // Himachali
        DEVANAGARI_SCRIPT_LOCALES.add("anp_IN"); // Angika
        DEVANAGARI_SCRIPT_LOCALES.add("khb_IN"); // Khamti
        DEVANAGARI_SCRIPT_LOCALES.add("bgc_IN"); // Haryanvi
    }


    /**
     * Name of the private preferences file from which readCommitContentList reads the commit
     * content black list.
     */
    public static final String PRESERVED_CONFIG_NAME = "preserved_configs";
    private static final String KEY_COMMIT_CONTENT_BLACK_LIST = "commit_content_black_list";

    private RichInputMethodManager mRichImm;
    private KPTAdaptxtIME mLatinIME;
    private GenericSearchBar searchBar;
    private ExpressionsScreen expressionsScreen;
    /**
     * Built anew by each loadKeyboard and null until then. getKeyboard(int),
     * getCurrentKeyboardScriptId and getKeyboardSwitchState treat null as no keyboard.
     */
    private KeyboardLayoutSet mKeyboardLayoutSet;
    /**
     * Localized key texts. loadKeyboard points them at the current subtype locale to supply the
     * label of the expressions screen's back-to-alphabet key.
     */
    private final KeyboardTextsSet mKeyboardTextsSet = new KeyboardTextsSet();

    public static boolean isHindiLanguage() {
        return isHindiLang;
    }

    /**
     * Coarse description of what is on screen, derived by getKeyboardSwitchState. SYMBOLS_SHIFTED
     * carries 6, the same id setSymbolsShiftedKeyboard passes to setKeyboard. HIDDEN together with
     * a hardware keyboard makes setMainKeyboard hide the keys.
     */
    public enum KeyboardSwitchState {
        HIDDEN(-1),
        SYMBOLS_SHIFTED(6),
        EXPRESSIONS(18),
        OTHER(-1);

        final int mKeyboardId;

        KeyboardSwitchState(int keyboardId) {
            mKeyboardId = keyboardId;
        }
    }


    /**
     * Eagerly created singleton. It holds no state until init runs and no views until
     * onCreateInputView runs.
     */
    private static final KeyboardSwitcher sInstance = new KeyboardSwitcher();

    public static KeyboardSwitcher getInstance() {
        return sInstance;
    }

    private KeyboardSwitcher() {
        // Intentional empty constructor for singleton.
    }

    /**
     * One shared array of 40 ints, handed to setCodeAttribMap for every key built by createKPTkey.
     */
    private static final int[] DEFAULT_INT_ARRAY = new int[40];

    /**
     * Builds one engine keymap entry from a key rectangle and its character codes. With codes, the
     * id is the slot index plus one, the character is the first code and the count is the code
     * length: slot 0 with codes {'q','1'} gives id 1, 'q' and count 2. With null codes it uses id
     * 100, 'd' and count 0. The set and actionId arguments are not read here.
     */
    private KPTKeymapKey createKPTkey(int left, int right, int top, int bottom, final char[] codes, int id, boolean set, int actionId) {

        char charCode;
        int keyID;
        int osID;
        if (codes != null) {
            keyID = id + 1;
            charCode = codes[0];
            osID = codes.length;
        } else {
            keyID = 100;
            charCode = 'd';
            osID = 0;
        }

        KPTKeymapKey btrKey = new KPTKeymapKey(keyID, charCode);
        btrKey.setKeyPosition(left, right, top, bottom);
        btrKey.setCodeAttribMap(codes, DEFAULT_INT_ARRAY, osID);

        return btrKey;
    }


    public static void init(final KPTAdaptxtIME latinIme) {
        // Must be called once before any other use, since it creates mState and the bus
        // subscriptions that most methods rely on.
        sInstance.initInternal(latinIme);
    }


    public void deallocateMemory() {
        // Cancels pending key events before freeing the keyboard view's memory, then stops the
        // emoji palettes. Each view is skipped if it has not been created yet.
        if (mKeyboardView != null) {
            mKeyboardView.cancelAllOngoingEvents();
            mKeyboardView.deallocateMemory();
        }
        if (expressionsScreen != null) {
            expressionsScreen.stopEmojiPallettes();
        }
    }


    /**
     * Holds the bus subscriptions made in initInternal so clearSubscriptions can end them
     * together. Each initInternal call replaces it with a new one.
     */
    private CompositeDisposable compositeDisposable;

    private void initInternal(final KPTAdaptxtIME latinIme) {
        mLatinIME = latinIme;
        mRichImm = RichInputMethodManager.getInstance();
        mState = new KeyboardState(this);
        // Records whether hardware accelerated drawing could be enabled for the service window.
        mIsHardwareAcceleratedDrawingEnabled =
                InputMethodServiceCompatUtils.enableHardwareAcceleration(mLatinIME);


        compositeDisposable = new CompositeDisposable();

        // Each handler is moved to the main thread because it touches views or the input method.
        // Errors go to the shared generic error consumer.
        compositeDisposable.add(RxEventBus.observableForEvent(EngineLanguageChangeEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mLanguageChangeAction, ObservableUtils.GENERIC_ERROR_ACTION));

        compositeDisposable.add(RxEventBus.observableForEvent(AddonListUpdatedEvent.class).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mUpdateAddonListAction, ObservableUtils.GENERIC_ERROR_ACTION));

        compositeDisposable.add(RxEventBus.observableForEvent(TransSuggestionUpdateEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mTransSuggestionUpdateAction, ObservableUtils.GENERIC_ERROR_ACTION));

        // Height changes can arrive in bursts. debounce waits 300 ms with no new event and then
        // delivers only the last one, so the emoji and sticker views are rebuilt once per burst.
        // debounce emits on a background timer, so the observeOn after it is what brings the
        // rebuild back to the main thread.
        compositeDisposable.add(RxEventBus.observableForEvent(KeyboardHeightChangedEvent.class)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KeyboardHeightChangedEvent>() {
                    @Override
                    public void accept(KeyboardHeightChangedEvent event) throws Exception {
                        recreateEmojiAndStickerViews();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Timber.e(e, "error thrown while recreating Emoji and Sticker views");
                    }
                }));

        // Same debounce for explicit recreation requests. changeKeyboardLanguage, onLanguageChange
        // and updateCurrentLanguage all publish this event, so rapid language switches lead to a
        // single rebuild.
        compositeDisposable.add(RxEventBus.observableForEvent(StickerAndEmojiViewRecreationEvent.class)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StickerAndEmojiViewRecreationEvent>() {
                    @Override
                    public void accept(StickerAndEmojiViewRecreationEvent event) throws Exception {
                        recreateEmojiAndStickerViews();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Timber.e(e, "error thrown while recreating Emoji and Sticker views");
                    }
                }));

        // The layout set utilities get the service context here, before loadKeyboard asks them for
        // a layout set name.
        KeyboardLayoutSetUtils.init(mLatinIME);
        subscribeForSystemLocaleLanguageInstalled();
    }

    private void subscribeForSystemLocaleLanguageInstalled() {
        // An error ends an Rx subscription, so the error consumer subscribes again to keep
        // receiving later locale selections.
        RxEventBus.observableForEvent(InstalledLocaleSelected.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<InstalledLocaleSelected>() {
                    @Override
                    public void accept(InstalledLocaleSelected installedLocaleSelected) throws Exception {
                        KeyboardLayoutSetUtils.getLanugageName(installedLocaleSelected.locale);
                        // The previous language name goes into dimension 16 and the newly selected
                        // locale into dimension 19, recorded before the switch takes place.
                        AnalyticsEvent analyticsEvent = AnalyticsPublisher.getEvent("Xploree", "LocaleChange", "Switch");


                        analyticsEvent.addCustomDimension(16, AddonUtils.getGaLocle(installedLocaleSelected.previousLangName, mLatinIME));
                        analyticsEvent.addCustomDimension(19, installedLocaleSelected.locale);
                        AnalyticsPublisher.publishEvent(analyticsEvent);



                        // changeKeyboardLanguage performs the actual settings update, subtype
                        // change and reload.
                        changeKeyboardLanguage(installedLocaleSelected.locale, installedLocaleSelected.previousLangName,installedLocaleSelected.displayName,installedLocaleSelected.script);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable, "Unable to setKeyboardBackground, hence resubscribing");
                        subscribeForSystemLocaleLanguageInstalled();
                    }
                });
    }

    public static void clearAllSubscriptions() {
        // Ends the bus subscriptions from initInternal. A disposed composite also disposes
        // anything added to it later, so init must run again to resubscribe.
        sInstance.clearSubscriptions();
    }

    private void clearSubscriptions() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();


        }
    }

    /**
     * Current theme subscription. It is kept so that each new input view replaces the subscription
     * rather than adding another.
     */
    private Disposable themeUpdateDisposable;

    private void subscribeForThemeUpdateEvent() {
        // A Behavior stream replays the latest theme to each new subscriber, so a freshly inflated
        // view picks up the current theme at once. This method runs on each onCreateInputView, and
        // the previous subscription is disposed of first.
        if (themeUpdateDisposable != null) {
            themeUpdateDisposable.dispose();
        }
        // observeOn posts each delivery to the main thread, so the replayed theme is applied after
        // onCreateInputView has finished looking up kbBackgroundView.
        themeUpdateDisposable = RxEventBus.observableForEvent(ThemeUpdateEvent.class, RxEventBus.Type.Behavior)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ThemeUpdateEvent>() {
                    @Override
                    public void accept(ThemeUpdateEvent themeUpdateEvent) throws Exception {
                        // The theme is read from Themes rather than from the event. Any update
                        // event therefore simply re-applies whatever theme is current.
                        ThemeModel themeModel = Themes.getInstance().getCurrentTheme();
                        setKeyboardBackground(mLatinIME.getApplicationContext(), themeModel);
                        setNavigationBarColor(themeModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable, "Unable to setKeyboardBackground, hence resubscribing");
                        // Resubscribing disposes the ended subscription first. Because the stream
                        // is a Behavior stream, the latest theme is applied again at once.
                        subscribeForThemeUpdateEvent();
                    }
                });
    }

    private void setNavigationBarColor(ThemeModel themeModel) {
        // Matches the system navigation bar to the keyboard. For color themes (type 0) a 270
        // degree gradient takes the end color and any other angle the start color; other theme
        // types use the suggestion bar color. Any failure, such as a missing window, is only
        // logged.
        try {
            int resultColor = themeModel.getSuggBarBGColor();
            //In case of color theme
            if (themeModel.getThemeType() == 0) {
                resultColor = themeModel.getGradientAngle() == 270 ? themeModel.getKeyboardBGEndColor() : themeModel.getKeyboardBGStartColor();
            }
            mLatinIME.getWindow().getWindow().setNavigationBarColor(resultColor);
            // Asks for dark navigation bar icons. setSystemUiVisibility sets the whole flag value,
            // so the decor view's other system UI flags are replaced rather than combined.
            mLatinIME.getWindow().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } catch (Exception e) {
            Timber.e(e, "error while setting navigation bar color");
        }


    }


    public void changeKeyboardLanguage(final String locale, final String previousName, final String displayName, final String script) {

        // Selects locale as the current language and reloads. getIndexOfLanguage maps an unknown
        // locale to index 0, yet changeLanguage still switches the subtype to the requested
        // locale. The settings index must be updated before loadKeyboard rebuilds from settings.
        // The change event is then built from settings read after the reload.
        int languageID = getIndexOfLanguage(locale);

        Settings settings = Settings.getInstance();
        settings.updateCurrentLanguage(languageID);

        changeLanguage(locale);
        mLatinIME.loadKeyboard();
        final SettingsValues currentSettings = settings.getCurrent();
        EventPublisher.publishLanguageChangeEvent(displayName, locale,script,
                currentSettings.needsToLookupSuggestions(),
                mLatinIME.isTransliterationEnabledForcurrLang(),
                currentSettings.mInputAttributes.mShouldShowSearchDiscoveryView);

        // The analytics label prefers the current language's gaLocale. Without one it uses the
        // English name, or the display name when no English name is known.
        String englishName = AddonUtils.getEnglishName(displayName, mLatinIME);
        if (englishName == null || englishName.isEmpty()) {
            englishName = displayName;
        }

        AnalyticsEvent target;
        final String gaLocale = currentSettings.getCurrentLanguage().gaLocale;
        if (gaLocale != null)
            target = AnalyticsPublisher.getScreenViewEvent("IME", "Xploree", "Language", gaLocale);
        else
            target = AnalyticsPublisher.getScreenViewEvent("IME", "Xploree", "Language", englishName);

        target.addCustomDimension(17, "LocaleChange");
        target.addCustomDimension(16, previousName);


        AnalyticsPublisher.publishEvent(target);

        // Emoji and sticker views depend on the language, so a rebuild is requested through the
        // 300 ms debounced stream.
        EventPublisher.publishEmojiAndStickerViewRecreationEvent();

    }

    private void changeLanguage(final String localeString) {
        // Turns a locale string such as "mr_IN" into Locale("mr", "IN"), whose toString gives back
        // "mr_IN" for the Devanagari check. The string needs at least one underscore, otherwise
        // localeParts[1] throws, and any part after the second is ignored.
        final String[] localeParts = localeString.split("_");
        final Locale locale = new Locale(localeParts[0], localeParts[1]);
        Log.e(TAG, "Selected language()....." + locale.toString());
        if (DEVANAGARI_SCRIPT_LOCALES.contains(locale.toString())) {
            isHindiLang = true;
            // The maatra map is filled for Devanagari locales and emptied for all others, so
            // changeHindiKeyboard finds no labels after a switch away.
            createHindiKeyMap();
        } else {
            isHindiLang = false;
            clearHindiKeyMap();
        }
        final String layoutSetName = KeyboardLayoutSetUtils.getKeyboardLayoutSetName(locale, mLatinIME);
        // Replaces the subtype with one that carries this locale and the layout set name chosen
        // for it, so the next keyboard build uses that layout.
        mRichImm.onSubtypeChanged(InputMethodSubtypeCompatUtils.newInputMethodSubtype(R.string.subtype_no_language_qwerty,
                R.drawable.ic_ime_switcher_dark, locale.toString(), "keyboard",
                "KeyboardLayoutSet=" + layoutSetName, false, false, -572473389));
    }


    /**
     * The back arrow leaves the search keyboard and returns to the expressions screen. Touching
     * the bar enters search mode only when the keyboard is not already in GIF search mode, so
     * repeated touches don't redo the switch.
     */
    private GenericSearchBar.TouchActionListener touchActionListener = new GenericSearchBar.TouchActionListener() {
        @Override
        public void onBackArrowClicked() {
            restoreExpressionsScreen();
            searchBar.clearFocus();
            searchBar.setCursorVisible(false);
        }

        @Override
        public void onSearchBarTouched() {
            if (!mKeyboardView.isGifsSearchMode()) {
                switchToExpressionSearchMode();
            }
        }
    };


    private void setKeyboard(final int keyboardId, final KeyboardSwitchState currentState) {
        // Shows the keyboard with id keyboardId from the current layout set and refreshes
        // everything that depends on it. mKeyboardLayoutSet must already be loaded.
        final SettingsValues currentSettingsValues = Settings.getInstance().getCurrent();
        // Make {@link MainKeyboardView} visible and hide the expressions screen.
        setMainKeyboard(currentSettingsValues, currentState);
        final MainKeyboardView keyboardView = mKeyboardView;
        final Keyboard oldKeyboard = keyboardView.getKeyboard();
        final Keyboard newKeyboard = mKeyboardLayoutSet.getKeyboard(keyboardId);
        keyboardView.setKeyboard(newKeyboard);
        // Top padding comes from the new keyboard, so it can change between layouts.
        mCurrentInputView.setKeyboardTopPadding(newKeyboard.mTopPadding);

        keyboardView.setKeyPreviewPopupEnabled(currentSettingsValues.mKeyPreviewPopupOn, currentSettingsValues.mKeyPreviewPopupDismissDelay);
        keyboardView.setKeyPreviewAnimationParams(currentSettingsValues.mHasCustomKeyPreviewAnimationParams, currentSettingsValues.mKeyPreviewShowUpStartXScale, currentSettingsValues.mKeyPreviewShowUpStartYScale, currentSettingsValues.mKeyPreviewShowUpDuration, currentSettingsValues.mKeyPreviewDismissEndXScale, currentSettingsValues.mKeyPreviewDismissEndYScale, currentSettingsValues.mKeyPreviewDismissDuration);
        keyboardView.updateShortcutKey(mRichImm.isShortcutImeReady());

        // The space bar language is treated as changed only when there was no previous keyboard or
        // the subtype differs. A language switch counts; a shift change within the same subtype
        // does not.
        final boolean subtypeChanged = (oldKeyboard == null) || !newKeyboard.mId.mSubtype.equals(oldKeyboard.mId.mSubtype);
        final boolean hasMultipleLanguages = currentSettingsValues.hasMultipleLanguages();
        final int language_format_id;
        // With several installed languages, format 2 is used regardless of the subtype. With one
        // language, the subtype decides.
        if (hasMultipleLanguages) {
            language_format_id = 2;
        } else {
            language_format_id = LanguageOnSpacebarUtils.getLanguageOnSpacebarFormatType(newKeyboard.mId.mSubtype);
        }
        keyboardView.startDisplayLanguageOnSpacebar(subtypeChanged, language_format_id, hasMultipleLanguages);

        // Alphabet keyboards (plain, shifted and shift locked variants)
        if (keyboardId == 1
                || keyboardId == 2
                || keyboardId == 4
                || keyboardId == 3
                || keyboardId == 0) {
            updateShiftState(keyboardId, currentSettingsValues.mAutoCap);
            if (mLatinIME != null) {
                final KPTAdaptxtIME.UIHandler uiHandler = mLatinIME.mHandler;
                if (uiHandler != null) {
                    uiHandler.postUpdateSuggestionStrip(0);
                }
            }
        } else {
            if (mKeyboardView != null){
                mKeyboardView.resetHighlightKey(Settings.getInstance().getCurrent().getHighlightKeyValue());
            }
        }
    }

    private void setMainKeyboard(final SettingsValues currentSettingsValues, final KeyboardSwitchState currentState) {
        // Returns to the main keyboard arrangement unless an expressions search is running, in
        // which case the search keyboard stays up; forceResetToDefaultKeyboard overrides this
        // once. The keys are shown only when no hardware keyboard hides the IME and the active
        // extension needs a keyboard.
        if (forceResetToDefaultKeyboard || !isExpressionsSearchInAction()) {
            forceResetToDefaultKeyboard = false;
            final boolean displaySymbolsSearchKeyboard = isImeSuppressedByHardwareKeyboard(currentSettingsValues, currentState);
            boolean visibility = !displaySymbolsSearchKeyboard && mExtensionManager.doesExtNeedKeyboard();
            mKeyboardView.setVisibility(visibility ? View.VISIBLE : View.GONE);
            searchBar.setVisibility(View.GONE);
            expressionsScreen.setVisibility(View.GONE);
            expressionsScreen.stopEmojiPallettes();
            // Set kb background visibility
            kbBackgroundView.setVisibility(visibility ? View.VISIBLE : View.GONE);
            mMainKeyboardFrame.setVisibility(visibility ? View.VISIBLE : View.GONE);
            mKeyboardView.setExpressionSearchMode(false, -1);
            mExtensionManager.showRequiredExtension();

            // When the keys are hidden the frame still stays visible, and the background image
            // comes back only if the extension does not need a keyboard. Example: with a hardware
            // keyboard and an extension that needs one, the frame shows but keys and background
            // stay gone.
            if (!visibility) {
                mMainKeyboardFrame.setVisibility(View.VISIBLE);
                if (!mExtensionManager.doesExtNeedKeyboard()) {
                    kbBackgroundView.setVisibility(View.VISIBLE);
                    mKeyboardView.setVisibility(View.GONE);
                }
            }

            // Clears the dim overlay that switchToExpressionSearchMode puts on the input view.
            mCurrentInputView.setBackgroundColor(mCurrentInputView
                    .getResources().getColor(
                            android.R.color.transparent));
        }
    }

    public boolean isImeSuppressedByHardwareKeyboard(
            final SettingsValues settingsValues, final KeyboardSwitchState currentState) {
        // True only when a hardware keyboard is present and the current state is HIDDEN.
        return settingsValues.mHasHardwareKeyboard
                && currentState == KeyboardSwitchState.HIDDEN;
    }


    public Keyboard getKeyboard() {
        if (mKeyboardView != null) {
            return mKeyboardView.getKeyboard();
        }
        return null;
    }

    public int getKeyboardShiftMode() {
        // Maps the shown keyboard's element id to a shift mode: 1 gives 1, 2 gives 5, 3 and 4 give
        // 3. Anything else, including no keyboard at all, gives 0.
        final Keyboard keyboard = getKeyboard();
        if (keyboard == null) {
            return 0;
        }
        switch (keyboard.mId.mElementId) {
            case 1:
                return 1;
            case 2:
                return 5;
            case 3:
            case 4:
                return 3;
            default:
                return 0;
        }
    }


    // Implements {@link KeyboardState.SwitchActions}.
    @Override
    public void setAlphabetKeyboard() {
        // The SwitchActions callbacks map the alphabet variants to ids 0 to 4, symbols to 5 and
        // shifted symbols to 6. Only shifted symbols reports a state other than OTHER.
        setKeyboard(0, KeyboardSwitchState.OTHER);
    }

    // Implements {@link KeyboardState.SwitchActions}.
    @Override
    public void setAlphabetManualShiftedKeyboard() {
        setKeyboard(1, KeyboardSwitchState.OTHER);
    }

    // Implements {@link KeyboardState.SwitchActions}.
    @Override
    public void setAlphabetAutomaticShiftedKeyboard() {
        setKeyboard(2, KeyboardSwitchState.OTHER);
    }

    // Implements {@link KeyboardState.SwitchActions}.
    @Override
    public void setAlphabetShiftLockedKeyboard() {
        setKeyboard(3, KeyboardSwitchState.OTHER);
    }

    // Implements {@link KeyboardState.SwitchActions}.
    @Override
    public void setAlphabetShiftLockShiftedKeyboard() {
        setKeyboard(4, KeyboardSwitchState.OTHER);
    }

    // Implements {@link KeyboardState.SwitchActions}.
    @Override
    public void setSymbolsKeyboard() {
        setKeyboard(5, KeyboardSwitchState.OTHER);
    }


    // Implements {@link KeyboardState.SwitchActions}.
    @Override
    public void setExpressionsKeyboard(final ExpressionsScreen.Screen expressionScreen, final HashMap<String, String> expressionsData, String chars) {
        // Hands the stored black list to the sticker file manager before any expressions screen
        // opens.
        StickersFileManager.updateCommitContentBlackListApps(readCommitContentList());
        clearSearchBarText();
        // setAlphabetKeyboard normally resets the search bar, expressions screen and keys through
        // setMainKeyboard, and loads the alphabet keyboard underneath. The screen-specific call
        // below then hides the keys again.
        setAlphabetKeyboard();
        expressionsScreen.setGifsTabVisibility(true);
        expressionsScreen.setPixturesTabVisibility(BuildConfig.ENABLE_PIXTURES);
        // Any other screen value leaves the alphabet keyboard showing.
        if (expressionScreen == ExpressionsScreen.Screen.EMOJIS) {
            setEmojiKeyboard();
        } else if (expressionScreen == ExpressionsScreen.Screen.STICKERS) {
            setStickersKeyboard(expressionsData);
        } else if (expressionScreen == ExpressionsScreen.Screen.GIFS) {
            setGifsKeyboard(expressionsData);
        } else if (expressionScreen == ExpressionsScreen.Screen.PIXTURES) {
            setPixturesScreen(chars);
        }
    }


    // Implements {@link KeyboardState.SwitchActions}.
    @Override
    public void setEmojiKeyboard() {
        // Display expressions screen
        mExtensionManager.hideDefaultExtension();
        // Each expressions screen hides the default extension and the keys. Only the GIF screen
        // also shows the search bar.
        mKeyboardView.setVisibility(View.GONE);
        searchBar.setVisibility(View.GONE);
        expressionsScreen.setVisibility(View.VISIBLE);
        expressionsScreen.setEmojiKeyboard();
    }

    public void setGifsKeyboard(final HashMap<String, String> gifsData) {
        // Display expressions screen
        mExtensionManager.hideDefaultExtension();
        mKeyboardView.setVisibility(View.GONE);
        searchBar.setVisibility(View.VISIBLE);
        expressionsScreen.setVisibility(View.VISIBLE);

        expressionsScreen.setGifKeyboard(gifsData);
    }

    public void setPixturesScreen(String imageData) {
        // Display expressions screen
        mExtensionManager.hideDefaultExtension();
        // Same arrangement as emojis, without the search bar; the string argument is passed
        // straight to the pixtures screen.
        mKeyboardView.setVisibility(View.GONE);
        searchBar.setVisibility(View.GONE);
        expressionsScreen.setVisibility(View.VISIBLE);

        expressionsScreen.setPixturesKeyboard(imageData);
    }

    // Implements {@link KeyboardState.SwitchActions}.
    @Override
    public void setStickersKeyboard(final HashMap<String, String> stickersData) {
        // Display expressions screen
        mExtensionManager.hideDefaultExtension();
        mKeyboardView.setVisibility(View.GONE);
        searchBar.setVisibility(View.GONE);
        expressionsScreen.setVisibility(View.VISIBLE);
        expressionsScreen.setStickersKeybard(stickersData);
    }

    // Implements {@link KeyboardState.SwitchActions}.
    @Override
    public void setSymbolsShiftedKeyboard() {
        setKeyboard(6, KeyboardSwitchState.SYMBOLS_SHIFTED);
    }

    public boolean isInExpressionsMode() {
        // Answered by the state machine, not by view visibility, so it can differ from
        // isShowingExpressionsScreen.
        return mState.isInExpressionsMode();
    }

    public boolean isShowingExpressionsScreen() {
        return expressionsScreen != null && expressionsScreen.isShown();
    }

    public boolean isShowingMoreKeysPanel() {
        // The expressions screen covers the keys, so no more-keys panel counts as showing while
        // that screen is up.
        if (isShowingExpressionsScreen()) {
            return false;
        }
        return mKeyboardView.isShowingMoreKeysPanel();
    }


    public void performExpressionsSearch(String text) {
        // Runs a search while keeping the expressions screen up and the keys hidden.
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setExpressionSearchMode(false, -1);
        expressionsScreen.setVisibility(View.VISIBLE);
        mCurrentInputView.setBackgroundColor(mCurrentInputView
                .getResources().getColor(
                        android.R.color.transparent));

        // If the GIF or sticker screen is active but its own view isn't showing, the screen is
        // reopened with no data and the text copied into the bar. The bar is then shown and the
        // categories row hidden. Any other screen only runs the search.
        if (expressionsScreen.getCurrentScreen() == ExpressionsScreen.Screen.GIFS &&
                !expressionsScreen.isShowingGifsView()) {
            expressionsScreen.setGifKeyboard(null);
            searchBar.insertTextIntoSearchBar(text);
            searchBar.setVisibility(View.VISIBLE);
            expressionsScreen.getGifsScreen().hideCategoriesRow();
        } else if (expressionsScreen.getCurrentScreen() == ExpressionsScreen.Screen.STICKERS &&
                !expressionsScreen.isShowingStickersView()) {
            expressionsScreen.setStickersKeybard(null);
            searchBar.insertTextIntoSearchBar(text);
            searchBar.setVisibility(View.VISIBLE);
            expressionsScreen.getStickersScreen().hideCategoriesRow();
        }
        expressionsScreen.performSearch(text);
    }


    // SearchBar is shown, we restore back the expressions screen
    public void restoreExpressionsScreen() {
        // Leaves alphabet mode in the state machine, which undoes switchToExpressionSearchMode.
        mState.disableAlphabetMode();
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setExpressionSearchMode(false, -1);
        expressionsScreen.setVisibility(View.VISIBLE);
        mCurrentInputView.setBackgroundColor(mCurrentInputView.getResources().getColor(android.R.color.transparent));

        //After searching if back clicked, we need to show categories row again
        if (expressionsScreen.getCurrentScreen() == ExpressionsScreen.Screen.GIFS && !expressionsScreen.isShowingGifsView()) {
            expressionsScreen.setGifKeyboard(null);
        } else if (expressionsScreen.getCurrentScreen() == ExpressionsScreen.Screen.STICKERS && !expressionsScreen.isShowingStickersView()) {
            expressionsScreen.setStickersKeybard(null);
        }

        hideSearchBar();
        expressionsScreen.showCategoriesRow();
        expressionsScreen.handleSwitchingBack();
    }


    public View onCreateInputView(final boolean isHardwareAccelerated) {
        // Inflates a fresh input view on every call. The old keyboard view is closed first so its
        // pending work ends before the view is dropped.
        if (mKeyboardView != null) {
            mKeyboardView.closing();
        }
        mCurrentInputView = (InputView) LayoutInflater.from(mLatinIME).inflate(
                R.layout.input_view, null);
        mMainKeyboardFrame = (ViewGroup) mCurrentInputView
                .findViewById(R.id.main_keyboard_frame);

        searchBar = (GenericSearchBar) mMainKeyboardFrame.findViewById(R.id.generic_search_bar);
        expressionsScreen = (ExpressionsScreen) mMainKeyboardFrame.findViewById(R.id.expressions_screen);

        mKeyboardView = (MainKeyboardView) mMainKeyboardFrame
                .findViewById(R.id.keyboard_view);

        // The theme subscription is renewed for each new set of views, so the freshly inflated
        // views receive the current theme.
        subscribeForThemeUpdateEvent();

        // After inflating the layout everything is available here, and so setting listeners and keyboard
        // parameters make sense now.
        mKeyboardView.setHardwareAcceleratedDrawingEnabled(isHardwareAccelerated);
        mKeyboardView.setKeyboardActionListener(mLatinIME);
        expressionsScreen.setHardwareAcceleratedDrawingEnabled(isHardwareAccelerated);
        expressionsScreen.setKeyboardActionListener(mLatinIME);
        searchBar.setTouchListener(touchActionListener);

        // Layout for the ambiguous suggestion bar. It stays null until the first
        // onCreateInputView, and getEcAmbigSuggBarLayout returns it as is.
        mEcAmbigSuggBarLayout = (LinearLayout) mCurrentInputView
                .findViewById(R.id.chinese_ambig_suggbarLayout);

        kbBackgroundView = (UniversalImageView) mCurrentInputView.findViewById(R.id.keyboard_image_view);
        // Sized to the default portrait height and width and pinned to the bottom. loadKeyboard
        // sets the same parameters again after each layout build.
        setKbBackgroundLayoutParams();


        kbBackgroundView.setVisibility(View.VISIBLE);

        performAdditionalCreateSetUp();

        return mCurrentInputView;
    }

    public void loadKeyboard(final EditorInfo editorInfo, final SettingsValues settingsValues,
                             final int currentAutoCapsState, final int currentRecapitalizeState) {
        // Rebuilds the layout set for the editor and current settings. The state machine then
        // chooses and shows a keyboard through the SwitchActions callbacks.
        final KeyboardLayoutSet.Builder builder = new KeyboardLayoutSet.Builder(mLatinIME, editorInfo);
        final Resources res = mLatinIME.getResources();
        final InstalledLanguage currentLanguage = settingsValues.getCurrentLanguage();
        // Switch the subtype when the selected language differs from the current one
        if (currentLanguage != null && !mRichImm.getCurrentSubtypeLocale().toString().equals(currentLanguage.locale)) {
            changeLanguage(currentLanguage.locale);
        }
        builder.setKeyboardGeometry(ResourceUtils.getDefaultKeyboardWidth(res),
                ResourceUtils.getDefaultKeyboardHeight(res, true));
        builder.setSubtype(mRichImm.getCurrentSubtype());
        builder.setVoiceInputKeyEnabled(settingsValues.mShowsVoiceInputKey);
        builder.setLanguageSwitchKeyEnabled(mLatinIME.shouldShowLanguageSwitchKey());
        builder.setSplitLayoutEnabledByUser(settingsValues.mIsSplitKeyboardEnabled);
        // The numbers row appears only for English, and then only when the user turned it on or
        // the editor is a password field.
        builder.setHasNumbersRow((settingsValues.isNumberRowEnabled || settingsValues.isEditorPasswordField())
                && settingsValues.isCurrentLangEnglish());
        mKeyboardLayoutSet = builder.build();
        setKbBackgroundLayoutParams();
        try {
            mKeyboardTextsSet.setLocale(mRichImm.getCurrentSubtypeLocale(), mLatinIME);
            // initExpressionsScreen reads mKeyboardView, so onCreateInputView must have run before
            // loadKeyboard.
            expressionsScreen.initExpressionsScreen(mKeyboardTextsSet.getText("keylabel_to_alpha"),
                    mKeyboardView.getKeyVisualAttribute(), this);
            // The state machine is told whether an expressions search is running before it loads,
            // so both agree on the mode.
            if (isExpressionsSearchInAction()) {
                mState.setExpressionMode(true);
            } else {
                mState.setExpressionMode(false);
            }
            mState.onLoadKeyboard(currentAutoCapsState, currentRecapitalizeState);
        } catch (KeyboardLayoutSet.KeyboardLayoutSetException e) {
            // A failed layout is logged with its keyboard id. The method still goes on to refresh
            // the script and the space bar languages.
            Log.w(TAG, "loading keyboard failed: " + e.mKeyboardId, e.getCause());
        }
        getMainKeyboardView().updateScript(settingsValues.getCurrentLanguageScript());
        updateLanguagesToSpacePreview(settingsValues);
    }

    private void performAdditionalCreateSetUp() {
        if (IncognitoModeHelper.isInCognitoMode()) {
            // In incognito mode, saturation 0 turns the background image gray.
            setColorFilterForKeyboardBackground(0);
        }
    }

    private void setKbBackgroundLayoutParams() {
        // Background size comes from resources, not from the loaded keyboard: the default width
        // and the default portrait height.
        int kbHeightPort = ResourceUtils.getDefaultKeyboardHeight(mLatinIME.getResources(), true);
        int defaultKeyboardWidth = ResourceUtils.getDefaultKeyboardWidth(mLatinIME.getResources());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(defaultKeyboardWidth, kbHeightPort);
        lp.gravity = Gravity.BOTTOM;
        kbBackgroundView.setLayoutParams(lp);
    }

    public void onHideWindow() {
        if (mKeyboardView != null) {
            mKeyboardView.onHideWindow();
        }
    }

    public void resetKeyboardStateToAlphabet(final int currentAutoCapsState,
                                             final int currentRecapitalizeState) {
        // Forwards to the state machine, which picks the alphabet keyboard for the given caps
        // states.
        mState.onResetKeyboardStateToAlphabet(currentAutoCapsState, currentRecapitalizeState);
    }


    public void onLanguageChange(final SettingsValues currentSettingsValues) {
        // Moves to the neighboring installed language after a space bar swipe. Reading the
        // direction also resets it, so a second call without a new swipe returns at once.
        final int direction = getMainKeyboardView().getDragDirectionAndReset();
        if (direction == 0) { // No swipe direction, nothing to switch
            return;
        }
        final int currentIndex = currentSettingsValues.mCurrentLanguageIndex;
        final InstalledLanguage currentLang = currentSettingsValues.getCurrentLanguage();
        final int totalLangs = currentSettingsValues.mInstalledLanguages.size();

        // The new index is the current index minus direction, wrapped at both ends. With 3
        // languages, index 0 and direction 1 gives -1, which wraps to 2; index 2 and direction -1
        // gives 3, which wraps to 0.
        int newLangID = currentIndex - direction;

        if (newLangID < 0) {
            newLangID = totalLangs - 1;
        }
        if (newLangID >= totalLangs) {
            newLangID = 0;
        }
        final Settings settings = Settings.getInstance();
        settings.updateCurrentLanguage(newLangID);

        // currentSettingsValues was read before the index update, so currentLang is still the old
        // language used for the analytics label below.
        final InstalledLanguage newLang = currentSettingsValues.mInstalledLanguages.get(newLangID);
        if (mLatinIME != null) {
            mLatinIME.updateTransliterationForCurrLang(newLang.displayaName);
        }

        changeLanguage(newLang.locale);
        // Same order as changeKeyboardLanguage: subtype first, then reload, then the event built
        // from the refreshed settings.
        mLatinIME.loadKeyboard();
        final SettingsValues currentSettings = settings.getCurrent();
        EventPublisher.publishLanguageChangeEvent(newLang.displayaName, newLang.locale,newLang.script,
                currentSettings.needsToLookupSuggestions(),
                mLatinIME.isTransliterationEnabledForcurrLang(),
                currentSettings.mInputAttributes.mShouldShowSearchDiscoveryView);


        String englishName = AddonUtils.getEnglishName(newLang.displayaName, mLatinIME);
        if (englishName == null || englishName.isEmpty()) {
            englishName = newLang.displayaName;
        }
        AnalyticsEvent target;
        final String gaLocale = newLang.gaLocale;
        if (gaLocale != null)
            target = AnalyticsPublisher.getScreenViewEvent("IME", "Xploree", "Language", gaLocale);
        else
            target = AnalyticsPublisher.getScreenViewEvent("IME", "Xploree", "Language", englishName);

        target.addCustomDimension(17, "IME");

        // The previous language label prefers its gaLocale, then its English name. It is empty
        // when there was no current language.
        final String oldLanguage = currentLang != null ? (currentLang.gaLocale != null ? currentLang.gaLocale : AddonUtils.getEnglishName(currentLang.displayaName, mLatinIME)) : "";

        target.addCustomDimension(16, oldLanguage);
        AnalyticsPublisher.publishEvent(target);


        EventPublisher.publishEmojiAndStickerViewRecreationEvent();

    }

    // Implements {@link KeyboardState.SwitchActions}.
    @Override
    public void requestUpdatingShiftState(int autoCapsFlags, int recapitalizeMode) {
        // Forwards to the state machine, which may answer by switching between the alphabet
        // variants.
        mState.onUpdateShiftState(autoCapsFlags, recapitalizeMode);
    }

    // Implements {@link KeyboardState.SwitchActions}.
    @Override
    public void startDoubleTapShiftKeyTimer() {
        // The timer lives on the keyboard view, so with no view the start and cancel calls do
        // nothing and the timeout check reports false.
        final MainKeyboardView keyboardView = getMainKeyboardView();
        if (keyboardView != null) {
            keyboardView.startDoubleTapShiftKeyTimer();
        }
    }

    // Implements {@link KeyboardState.SwitchActions}.
    @Override
    public void cancelDoubleTapShiftKeyTimer() {
        final MainKeyboardView keyboardView = getMainKeyboardView();
        if (keyboardView != null) {
            keyboardView.cancelDoubleTapShiftKeyTimer();
        }
    }

    // Implements {@link KeyboardState.SwitchActions}.
    @Override
    public boolean isInDoubleTapShiftKeyTimeout() {
        final MainKeyboardView keyboardView = getMainKeyboardView();
        return keyboardView != null && keyboardView.isInDoubleTapShiftKeyTimeout();
    }

    // Implements {@link KeyboardState.SwitchActions}.
    @Override
    public boolean isGIFSearchStateON() {
        // The state machine sees an expressions search, including extension code input, as GIF
        // search.
        return isExpressionsSearchInAction();
    }

    public boolean isAlphabetMode() {
        // False before init, when there is no state machine yet.
        return mState != null ? mState.isAlphabetMode() : false;
    }

    public void onPressKey(final int code, final boolean isSinglePointer, final int autoCapsFlags,
                           final int recapitalizeMode) {
        mState.onPressKey(code, isSinglePointer, autoCapsFlags, recapitalizeMode);
    }

    public void onEvent(final Event event, final int currentAutoCapsState,
                        final int currentRecapitalizeState) {
        // Key presses, events, releases and sliding input all go to the state machine unchanged;
        // it calls back into setKeyboard through SwitchActions.
        mState.onEvent(event, currentAutoCapsState, currentRecapitalizeState);
    }

    public void onReleaseKey(final int code, final boolean withSliding,
                             final int autoCapsState, final int recapitalizeMode) {
        mState.onReleaseKey(code, withSliding, autoCapsState, recapitalizeMode);
    }



    public void onFinishSlidingInput(final int currentAutoCapsState,
                                     final int currentRecapitalizeState) {
        mState.onFinishSlidingInput(currentAutoCapsState, currentRecapitalizeState);
    }

    public void saveKeyboardState() {
        // An open emoji skin tone popup is dismissed first. The state, together with the current
        // expressions screen, is saved only when a keyboard or the expressions screen exists.
        if (expressionsScreen.getEmojisScreen() != null && expressionsScreen.getEmojisScreen().emojiSkinTonePopupWindow != null &&
                expressionsScreen.getEmojisScreen().emojiSkinTonePopupWindow.isShowing()) {
            expressionsScreen.getEmojisScreen().emojiSkinTonePopupWindow.dismiss();
        }
        if (getKeyboard() != null || isShowingExpressionsScreen()) {
            mState.onSaveKeyboardState(expressionsScreen.getCurrentScreen());
        }
    }


    void updateLanguagesToSpacePreview(final SettingsValues currentSettingsValues) {
        // Feeds the space bar the current language and its neighbors with wrap-around. With 3
        // languages at index 0, previous is index 2 and next is index 1. An index outside the list
        // returns without publishing anything. With one language only the name is published.
        if (currentSettingsValues.hasMultipleLanguages()) {
            final int index = currentSettingsValues.mCurrentLanguageIndex;
            final int totalLang = currentSettingsValues.mInstalledLanguages.size();

            if (index < 0 || index >= totalLang) {
                return;
            }
            final int previousIndex = index == 0 ? (totalLang - 1) : (index - 1);
            final int nextIndex = index == (totalLang - 1) ? 0 : (index + 1);

            final String previousLanguage = currentSettingsValues.mInstalledLanguages.get(previousIndex).displayaName;
            final String nextLanguage = currentSettingsValues.mInstalledLanguages.get(nextIndex).displayaName;
            final InstalledLanguage curLang = currentSettingsValues.mInstalledLanguages.get(index);
            final String currentLanguage = curLang.displayaName;
            getMainKeyboardView().updateLanguages(currentLanguage, previousLanguage, nextLanguage);
            getMainKeyboardView().updateScript(curLang.script);
            EventPublisher.publishCurrentLanguageName(currentLanguage);
        } else {
            EventPublisher.publishCurrentLanguageName(getCurrentLanguageName());
        }
    }

    public String getCurrentLanguageName() {
        // Returns null when the list is missing or empty, when the index is -1, or when the index
        // is past the end.
        ArrayList<InstalledLanguage> installedLanguages = Settings.getInstance().getCurrent().mInstalledLanguages;
        int curntLangID = Settings.getInstance().getCurrent().mCurrentLanguageIndex;
        if (installedLanguages == null) {
            return null;
        }

        if (curntLangID == -1) {
            return null;
        }

        int numLang = installedLanguages.size();

        if ((numLang == 0) || (curntLangID >= numLang)) {
            return null;
        }
        return installedLanguages.get(curntLangID).displayaName;

    }

    private void updateCurrentLanguage(final KPTLanguageItem languageItem) {
        // Finds the installed language whose display name matches the engine's item; only the
        // first match counts. The keyboard is reloaded only when the index actually changes, but
        // the error correction preference is published on every match. No match changes nothing.
        final Settings settings = Settings.getInstance();
        final ArrayList<InstalledLanguage> installedLanguages = settings.getCurrent().mInstalledLanguages;
        if (installedLanguages == null) {
            return;
        }
        for (int i = 0; i < installedLanguages.size(); i++) {
            if (installedLanguages.get(i).displayaName.equals(languageItem.mDisplayName)) {
                if (settings.getCurrent().mCurrentLanguageIndex != i) {
                    settings.updateCurrentLanguage(i);
                    mLatinIME.loadKeyboard();
                    EventPublisher.publishEmojiAndStickerViewRecreationEvent();
                }
                final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mLatinIME);
                EventPublisher.publishEngineErrorCorrPrefEvent(settings.getCurrent()
                        .isErrorCorrEnabledForCurrentLanguage(mLatinIME, preferences));
                return;
            }
        }
    }


    /**
     * Runs after the engine changes language. updateCurrentLanguage brings settings and the
     * keyboard in line, transliteration is set for the now current language, and emoji data for
     * the item's locale is loaded.
     */
    private Consumer<EngineLanguageChangeEvent> mLanguageChangeAction =
            new Consumer<EngineLanguageChangeEvent>() {
                @Override
                public void accept(EngineLanguageChangeEvent languageChangeEvent) {
                    KeyboardSwitcher.this.updateCurrentLanguage(languageChangeEvent.languageItem);

                    if (mLatinIME != null) {
                        mLatinIME.updateTransliterationForCurrLang(getCurrentLanguageName());
                    }

                    ParseEmojiData.getEmojiItemWrapper(mLatinIME.getApplicationContext(), languageChangeEvent.languageItem.mLocale.toString(), true);
                }
            };

    /**
     * Removes pending messages with what 0 from the UI handler before posting a new suggestion
     * strip update, so repeated events don't stack up pending messages of that kind.
     */
    private Consumer<TransSuggestionUpdateEvent> mTransSuggestionUpdateAction =
            new Consumer<TransSuggestionUpdateEvent>() {
                @Override
                public void accept(TransSuggestionUpdateEvent transSuggestionUpdateEvent) {
                    if (mLatinIME != null && mLatinIME.mHandler != null) {
                        if (mLatinIME.mHandler.hasMessages(0)) {
                            mLatinIME.mHandler.removeMessages(0);
                        }
                        mLatinIME.mHandler.postUpdateSuggestionStrip(0);
                    }
                }
            };


    /**
     * Re-reads the addon names whenever the addon list changes.
     */
    private Consumer<AddonListUpdatedEvent> mUpdateAddonListAction =
            new Consumer<AddonListUpdatedEvent>() {

                @Override
                public void accept(AddonListUpdatedEvent addonListUpdatedEvent) {
                    AddonUtils.parseAddonNames(mLatinIME);
                }

            };


    public void setKeyboardBackground(Context context, ThemeModel themeModel) {
        // Applies the theme by theme type to the search bar, the expressions screen and the
        // background image; callback redraws the keys once the image is ready. Type 0 is a color
        // theme and type 2 a GIF theme. Types 1, 3 and 4 load an image with the theme's own
        // encoding format, and any other type only themes the search bar.
        int themeType = themeModel.getThemeType();

        searchBar.applyTheme(themeModel.getPrimaryTextColor(), themeModel.getSuggBarBGColor());
        switch (themeType) {
            case 0: //Color Theme
                // ConstantState.newDrawable gives each view its own drawable instance, so bounds
                // set by one view don't affect the other.
                expressionsScreen.setBackground(themeModel.getKeyboardBG().getConstantState().newDrawable());
                ThemeImageLoadingHelper.loadColorThemeForInputViews(context, kbBackgroundView, themeModel.getKeyboardBG().getConstantState().newDrawable(), callback);
                break;
            case 1:
                expressionsScreen.setBackgroundColor(themeModel.getSuggBarBGColor());
                // The image URL follows the current orientation: portrait takes the portrait
                // image, anything else the landscape one.
                ThemeImageLoadingHelper.loadThemeImageForInputViews(context, context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? themeModel.getThemePortImageUrl() : themeModel.getThemeLandImageUrl(),
                        themeModel.getEncodingFormat(), themeModel.getKeyboardBG(), kbBackgroundView, callback);

                break;
            case 2: //Gif Theme
                expressionsScreen.setBackgroundColor(themeModel.getSuggBarBGColor());
                // GIF themes always pass "image/gif" instead of the theme's encoding format.
                ThemeImageLoadingHelper.loadThemeImageForInputViews(context, context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? themeModel.getThemePortImageUrl() : themeModel.getThemeLandImageUrl(),
                        "image/gif", themeModel.getKeyboardBG(), kbBackgroundView, callback);
                break;
            case 3:
            case 4:
                expressionsScreen.setBackgroundColor(themeModel.getSuggBarBGColor());
                ThemeImageLoadingHelper.loadThemeImageForInputViews(context, context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? themeModel.getThemePortImageUrl() : themeModel.getThemeLandImageUrl(),
                        themeModel.getEncodingFormat(), themeModel.getKeyboardBG(), kbBackgroundView, callback);
                break;
        }

    }

    public MainKeyboardView getMainKeyboardView() {
        return mKeyboardView;
    }

    public GenericSearchBar getSearchBar() {
        return searchBar;
    }

    public ExpressionsScreen getExpressionsScreen() {
        return expressionsScreen;
    }

    public boolean isSearchBarShown() {
        // Unlike isShowingGenericSearchBar, this needs onCreateInputView to have run, since
        // searchBar is used directly.
        return searchBar.isShown();
    }

    public void clearSearchBarText() {
        // Besides the text, clears the cross mark and the auto space flag, so the bar behaves as
        // freshly opened.
        searchBar.setText("");
        searchBar.hideCrossMark();
        searchBar.updateAutoSpaceFlag(false);
    }

    public void clearKeyboardCache() {
        if (expressionsScreen != null) {
            expressionsScreen.clearEmojiKeyboardCache();
        }
    }

    public void setSearchHint(String packageName) {
        searchBar.setHint(packageName);
    }

    public void hideSearchBar() {
        searchBar.setVisibility(View.GONE);
    }

    public void showSearchBar() {
        searchBar.setVisibility(View.VISIBLE);
    }

    public void hideKeyboardView() {
        mKeyboardView.setVisibility(View.GONE);
    }

    public void showKeyboardView() {
        mKeyboardView.setVisibility(View.VISIBLE);
    }

    public void setExtensionManager(ExtensionManager extensionManager) {
        mExtensionManager = extensionManager;
    }

    /**
     * Shared by every background load in setKeyboardBackground; it redraws all keys once the image
     * has loaded.
     */
    private ImageLoadingHelper.GlideCallback callback = new ImageLoadingHelper.GlideCallback() {
        @Override
        public void onResourceReady() {
            mKeyboardView.invalidateAllKeys();
        }
    };

    public void recreateEmojiAndStickerViews() {
        // Called on the main thread from both debounced streams. Before the first input view
        // exists there is nothing to rebuild.
        if (mCurrentInputView == null) {
            return;
        }
        if (expressionsScreen != null) {
            expressionsScreen.recreateEmojiAndStickerViews(mLatinIME);
        }
    }

    public void setKbStateExpressionsKeyboard(ExpressionsScreen.Screen screen, HashMap<String, String> expressionData, String chars) {
        // Lets outside callers open an expressions screen through the state machine, which then
        // calls setExpressionsKeyboard.
        mState.setExpressionsKeyboard(screen, expressionData, chars);
    }

    public void forceResetToDefaultKeyboard() {
        // Takes effect on the next setMainKeyboard call; expression mode in the state machine is
        // cleared immediately.
        forceResetToDefaultKeyboard = true;
        mState.clearExpressionMode();
    }

    public boolean isShowingGenericSearchBar() {
        return searchBar != null ? searchBar.isShown() : false;
    }

    public boolean isShowingKeyboardView() {
        return mKeyboardView != null ? mKeyboardView.isShown() : false;
    }

    public void doneWithExtensionEditor(boolean shouldUpdateAutoCaps) {
        // Hides the keys and leaves extension editor mode. The shift state is refreshed from the
        // service's caps states only when asked.
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setExtensionEditorMode(false, false);
        if(shouldUpdateAutoCaps){
            updateShiftState(mLatinIME.getCurrentAutoCapsState(), mLatinIME.getCurrentRecapitalizeState());
        }
    }

    public void resetExtensionEditorStates() {
        // Unlike doneWithExtensionEditor, keeps the keys' visibility and always refreshes the
        // shift state.
        mKeyboardView.setExtensionEditorMode(false, false);
        updateShiftState(mLatinIME.getCurrentAutoCapsState(), mLatinIME.getCurrentRecapitalizeState());
    }

    public void showAlphabetIMEForExtensionEditor(final boolean isOn, final int autoCapsState) {
        // Shows alphabet keys over the expressions screen for an extension's editor. -1 is passed
        // as the recapitalize state.
        mState.enableAlphabetMode();
        mKeyboardView.setExtensionEditorMode(true, isOn);
        mKeyboardView.setVisibility(View.VISIBLE);
        expressionsScreen.setVisibility(View.GONE);
        updateShiftState(autoCapsState, -1);
    }

    public int getCurrentKeyboardScriptId() {
        // -1 before the first loadKeyboard.
        if (mKeyboardLayoutSet == null) {
            return -1;
        }
        return mKeyboardLayoutSet.getScriptId();
    }

    public KeyboardLayoutSet getCurrentLayoutSet() {
        return mKeyboardLayoutSet;
    }

    public void updateShiftState(final int currentAutoCapsState, final int currentRecapitalizeState) {
        // Passes both states to resetShiftLocked in the state machine.
        mState.resetShiftLocked(currentAutoCapsState, currentRecapitalizeState);
    }


    private void updateShiftState(final int currentAutoCapsState, final boolean needsToLookupSuggestions) {
        // Publishes the suggestion case mode for an auto-caps state. 0 gives force lower when
        // suggestions are looked up and shown, otherwise auto caps off. 1, 2 and 4 honor user
        // caps, 3 forces upper, and any other value publishes nothing.
        final SettingsValues currentSettings = Settings.getInstance().getCurrent();
        switch (currentAutoCapsState) {
            case 0: {
                if (needsToLookupSuggestions && currentSettings.mInputAttributes.mShouldShowSuggestions) {
                    EventPublisher.publishShiftStateEvent(KPT_SUGG_STATES.KPT_SUGG_FORCE_LOWER);
                } else {
                    EventPublisher.publishShiftStateEvent(KPT_SUGG_STATES.KPT_SUGG_AUTO_CAPS_OFF);
                }
                break;
            }
            case 1:
            case 2:
            case 4: {
                EventPublisher.publishShiftStateEvent(KPT_SUGG_STATES.KPT_SUGG_HONOUR_USER_CAPS);
                break;
            }
            case 3: {
                EventPublisher.publishShiftStateEvent(KPT_SUGG_STATES.KPT_SUGG_FORCE_UPPER);
                break;
            }
            default: {

            }

        }
    }


    public KeyboardSwitchState getKeyboardSwitchState() {
        // Checks in order: expressions screen shown, then no layout set or no visible keyboard
        // view (HIDDEN), then keyboard id 6, else OTHER. The expressions check comes first because
        // the keyboard view is hidden while that screen is up.
        if (isShowingExpressionsScreen()) {
            return KeyboardSwitchState.EXPRESSIONS;
        }
        if (mKeyboardLayoutSet == null || (mKeyboardView == null) || !mKeyboardView.isShown()) {
            return KeyboardSwitchState.HIDDEN;
        }
        if (isShowingKeyboardId(6)) {
            return KeyboardSwitchState.SYMBOLS_SHIFTED;
        }
        return KeyboardSwitchState.OTHER;
    }

    public boolean isShowingKeyboardId(final int... keyboardIds) {
        // True when the visible keyboard's element id equals any of the given ids. False with no
        // ids, no keyboard or a hidden view.
        if (mKeyboardView != null && mKeyboardView.isShown() && mKeyboardView.getKeyboard() != null) {
            final int shownKeyboardId = mKeyboardView.getKeyboard().mId.mElementId;
            for (int keyboardId : keyboardIds) {
                if (shownKeyboardId == keyboardId) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isExpressionsSearchInAction() {
        // A search is running when the search bar and keys are both visible, as
        // switchToExpressionSearchMode leaves them, or when the extension takes code input.
        if ((isShowingGenericSearchBar() && isShowingKeyboardView()) ||
                (mExtensionManager != null && (mExtensionManager.doesExtensionNeedCodeInput()))) {
            return true;
        } else {
            return false;
        }
    }

    public void switchToExpressionSearchMode() {
        // Turns on alphabet mode, shows the keys in search mode with the current expression's
        // icon, and hides the screen. It dims the input view; setMainKeyboard,
        // performExpressionsSearch and restoreExpressionsScreen set it back to transparent.
        mState.enableAlphabetMode();
        searchBar.showCursor();
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.setExpressionSearchMode(true, expressionsScreen.getCurrentExpressionIconResId());
        expressionsScreen.setVisibility(View.GONE);
        mCurrentInputView.setBackgroundColor(mCurrentInputView.getResources().getColor(R.color.dim_overlay_on_keyboard));
    }

    public void setColorFilterForKeyboardBackground(int alpha) {
        // The value goes to ColorMatrix.setSaturation: 0 gives grayscale and 1 leaves colors
        // unchanged. Does nothing before the background view exists.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(alpha);
        ColorMatrixColorFilter cm = new ColorMatrixColorFilter(matrix);
        if (kbBackgroundView != null) {
            kbBackgroundView.setColorFilter(cm);
        }
    }


    public void updateKeyLabelForOtherKeyboards(int keyCode, String keyLabel) {
        // Copies a label change to those of the cached keyboards 0, 5 and 6 that are not on
        // screen. With symbols (5) shown, 0 and 6 are updated.
        Keyboard currentKeyboard = getKeyboard();
        if (currentKeyboard != null) {
            int displayKeyboardType = currentKeyboard.mId.mElementId;
            // Alphabet, symbols and shifted symbols keyboards
            if (displayKeyboardType != 0) {
                updateKeyLabel(getKeyboard(0), keyCode, keyLabel);
            }
            if (displayKeyboardType != 5) {
                updateKeyLabel(getKeyboard(5), keyCode, keyLabel);
            }
            if (displayKeyboardType != 6) {
                updateKeyLabel(getKeyboard(6), keyCode, keyLabel);
            }
        }
    }

    private void updateKeyLabel(final Keyboard keyboard, final int keyCode, final String keyLabel) {
        // Changes only the first key with the code. Space (32) gets keyLabel as its label, enter
        // (10) as its sub label, and other codes get nothing. Any exception is logged and ignored.
        try {
            int keyboardSize = keyboard.getSortedKeys().size();
            for (int i = 0; i < keyboardSize; i++) {
                Key key = keyboard.getSortedKeys().get(i);
                if (key.getCode() == keyCode) {
                    switch (keyCode) {
                        // Space
                        case 32:
                            key.setLabel(keyLabel);
                            break;

                        // Enter: the label is kept in the key's sub label.
                        case 10:
                            key.setAtxSubLabel(keyLabel);
                            break;
                    }
                    break;
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Exception while drawHindiKeyboard() in KeyboardView");
        }
    }


    /**
     * Maps each base label to the letters changeHindiKeyboard draws for it. It is filled for
     * Devanagari-script locales and emptied for others.
     */
    HashMap<String, List<String>> hindiKeyMap = new HashMap<>();

    public void createHindiKeyMap() {
        // Pairs the comma-separated base_labels string with maatras_array by position, so label i
        // maps to entry i split on commas. maatras_array needs at least as many entries as there
        // are labels. Existing keys are overwritten, not cleared first.
        String[] labelList = mLatinIME.getResources().getString(R.string.base_labels).toString().split(",");
        String[] maatras;
        String screenMaatraLetterList[] = mLatinIME.getResources().getStringArray(R.array.maatras_array);

        for (int index = 0; index < labelList.length; index++) {
            maatras = screenMaatraLetterList[index].toString().split(",");
            hindiKeyMap.put(labelList[index], Arrays.asList(maatras));
        }
    }

    public void clearHindiKeyMap() {
        if(hindiKeyMap != null){
            hindiKeyMap.clear();
        }
    }

    public void changeHindiKeyboard(String label) {
        // Does nothing while expressions are shown or when there is no keyboard.
        if (isShowingExpressionsScreen()) {
            return;
        }
        Keyboard keyboard = mKeyboardView.getKeyboard();
        if (keyboard != null) {
            // For a mapped label in a Devanagari locale, it moves from symbols (5) to alphabet,
            // keeping the caps state, and draws the label's letters. Any other label restores the
            // plain symbols or alphabet keyboard.
            if (hindiKeyMap.containsKey(label) && isHindiLang) {
                List<String> letterList = hindiKeyMap.get(label);
                if (keyboard.mId != null) {
                    if (keyboard.mId.mElementId == 5) {
                        // Switch back to the alphabet keyboard keeping the current caps state
                        mState.setAlphabetKeyboard(mLatinIME.getCurrentAutoCapsState(), mLatinIME.getCurrentRecapitalizeState());
                    }
                    mKeyboardView.drawHindiKeyboard(letterList);
                }
            } else {
                if (keyboard.mId != null) {
                    if (keyboard.mId.mElementId == 5) {
                        mState.setSymbolsKeyboard();
                    } else {
                        mState.setAlphabetKeyboard(mLatinIME.getCurrentAutoCapsState(), mLatinIME.getCurrentRecapitalizeState());
                    }
                }
            }
        }
    }

    public void updateHindiAlphabetKeyboard(int currentAutoCapsState, int currentRecapitalizeState) {
        // Both helpers go through the state machine, so its shift and mode bookkeeping stays in
        // step with the keyboard shown.
        mState.setAlphabetKeyboard(currentAutoCapsState, currentRecapitalizeState);
    }

    public void updateHindiSymbolsKeyboard() {
        mState.setSymbolsKeyboard();
    }

    public int getIndexOfLanguage(String language) {
        // Exact match on the locale string. Returns 0, the first language, when none matches.
        SettingsValues settingsValues = Settings.getInstance().getCurrent();

        for (int i = 0; i < settingsValues.mInstalledLanguages.size(); i++) {
            if (language.equals(settingsValues.mInstalledLanguages.get(i).locale)) {
                return i;
            }
        }
        return 0;
    }

    // Reads the commit content black list stored in the preserved configs
    public String readCommitContentList() {
        // Defaults to "{}" when nothing is stored.
        SharedPreferences preferences = mLatinIME.getApplicationContext().getSharedPreferences(PRESERVED_CONFIG_NAME, Context.MODE_PRIVATE);
        String blackListedPackages = preferences.getString(KEY_COMMIT_CONTENT_BLACK_LIST, "{}");

        return blackListedPackages;
    }

    public CharSequence getTextBeforeCursorfromSearchBar(final int size) {
        // Empty text before the search bar exists.
        if (searchBar != null) {
            return searchBar.getTextBeforeCursor(size);
        } else {
            return "";
        }
    }

    public LinearLayout getEcAmbigSuggBarLayout() {
        return mEcAmbigSuggBarLayout;
    }

    public View getVisibleKeyboardView() {
        // Returns whichever of the expressions screen or the keyboard view currently covers the
        // keyboard area.
        if (isShowingExpressionsScreen()) {
            return expressionsScreen;
        }
        return mKeyboardView;
    }

    public View getInputView() {
        return mCurrentInputView != null ? mCurrentInputView : null;
    }

    public void setCoreEngineKeyboardLayout(Keyboard baseKeyboard, Settings settings) {
        // Exports the geometry and characters of every key in baseKeyboard to the core engine.
        // Null keys are skipped, so slots fill from 0 without gaps, validKeyCount tells the engine
        // how many are set, and trailing slots stay null.
        final List<Key> soraKeys = baseKeyboard.getSortedKeys();
        int len = soraKeys.size();
        KPTKeymapKey[] mainKeyBoard = new KPTKeymapKey[len];
        int validKeyCount = 0;
        for (int index = 0; index < len; index++) {
            final Key soraKey = soraKeys.get(index);
            if (soraKey == null) {
                continue;
            }
            final char[] keyCodes = getKeyCodes(soraKey);
            int xPos = soraKey.getWidth();
            int yPos = soraKey.getHeight();
            int left = (soraKey.getX());
            int top = (soraKey.getY());
            // Each rectangle runs from the key's position by its size: x 10, y 20, width 30 and
            // height 40 give left 10, top 20, right 40 and bottom 60.
            int right = (soraKey.getX() + xPos);
            int bottom = (soraKey.getY() + yPos);
            final Rect keyRect = new Rect(left, top, right, bottom);

            KPTKeymapKey btrKey = createKPTkey(keyRect.left, keyRect.right, keyRect.top, keyRect.bottom, keyCodes, validKeyCount, false, soraKey.getCode());
            mainKeyBoard[validKeyCount] = btrKey;
            validKeyCount++;
        }
        EventPublisher.publishKeyboardLayoutInfo(baseKeyboard, mainKeyBoard, settings.getCurrent().isNumberRowEnabled, validKeyCount);
    }

    public Keyboard getKeyboard(int mode) {
        // Null before the first loadKeyboard; otherwise the layout set supplies the keyboard for
        // the id.
        if (mKeyboardLayoutSet != null) {
            return mKeyboardLayoutSet.getKeyboard(mode);
        }
        return null;
    }

    char[] getKeyCodes(Key currentKey) {
        // Collects the characters a key can produce: its lowercase code, then each more-key code,
        // then the extra codes of multi-drawable keys. A key with code 'a' and more keys 'á' and
        // 'à' gives {'a','á','à'}.
        int primaryCode = currentKey.getLowerCaseCode();
        StringBuilder keyTextBuilder = new StringBuilder();
        keyTextBuilder.append((char) primaryCode);
        MoreKeySpec[] popUpKey = currentKey.getMoreKeys(false);

        if (popUpKey != null && popUpKey.length > 0) {
            for (int j = 0; j < popUpKey.length; j++) {
                keyTextBuilder.append((char) popUpKey[j].mCode);
            }
        }


        if (currentKey.isKeyMultiDrawable()) {
            int alth[] = currentKey.getATXCodes();
            for (int j = 0; j < alth.length; j++) {
                int code = alth[j];
                keyTextBuilder.append((char) code);
            }
        }

        // Lowercasing the whole string uses the default locale and also folds any uppercase
        // more-key characters.
        return keyTextBuilder.toString().toLowerCase().toCharArray();
    }

}
