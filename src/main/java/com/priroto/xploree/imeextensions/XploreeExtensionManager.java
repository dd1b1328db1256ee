/*
 * Decides which keyboard extension sits above or in place of the keyboard and keeps that choice in
 * step with the IME. A single manager is built through initialize, creates the suggestion bar,
 * search discovery and theme options extensions up front, and subscribes to RxEventBus events that
 * open extensions, restyle them on theme change and hand over the IME reference. It tracks one
 * current extension plus an optional overlay extension, and getExtensionView reports both. Most
 * show methods follow one pattern: build or reuse the extension, make it current, then ask the IME
 * to refresh its extension view and show or hide the keys. Methods that reach the IME without a
 * null check need an ImeCreateEvent to have been handled first.
 */
package com.priroto.xploree.imeextensions;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.priroto.adaptxt.core.coreapi.KPTIntent;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.ThemeUpdateEvent;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.ime.editphoto.PhotoShopConfig;
import com.priroto.ime.editphoto.ShowPhotoShopExtensionEvent;
import com.priroto.ime.editphoto.SourcePoint;
import com.priroto.ime.event.EmojiSearchCreationExtensionEvent;
import com.priroto.ime.event.ImeCreateEvent;
import com.priroto.ime.event.SuggestionVisualBarExtensionEvent;
import com.priroto.ime.extension.Extension;
import com.priroto.ime.extension.ExtensionManager;
import com.priroto.ime.extension.ExtensionMessage;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.utils.TextInsertInfo;
import com.priroto.xploree.R;
import com.priroto.xploree.app.KPTAdaptxtIME;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.boards.extensions.BoardsExtension;
import com.priroto.xploree.clipboard.ClipboardExtension;
import com.priroto.xploree.cricketextension.CricketExtension;
import com.priroto.xploree.fancyfont.FancyFontExtension;
import com.priroto.xploree.fitnessextension.FitnessExtension;
import com.priroto.xploree.keyboarddiscoveries.KeyboardDiscoveryExtension;
import com.priroto.xploree.photoshop.PhotoShopExtension;
import com.priroto.xploree.smarttheme.SmartThemePriorityManager;
import com.priroto.xploree.smarttheme.cricket.SmartCricketManager;
import com.priroto.xploree.suggestionbar.ControllerOfPromotion;
import com.priroto.xploree.suggestionbar.SuggestionBarExtension;
import com.priroto.xploree.translation.SuggestionTranslationManager;
import com.priroto.xploree.translation.TranslationOptionsExtension;
import com.priroto.xploree.view.ThemeOptionsLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import timber.log.Timber;

/**
 * Process-wide manager; the IME registers it as its extension manager once the IME reference
 * arrives over the event bus.
 */
public class XploreeExtensionManager implements ExtensionManager {

    public static final float EXTENSION_MAX_HEIGHT_PERCENTAGE = 0.82F;
    /**
     * Set only by initialize, so getInstance returns null until initialize has run once.
     */
    private static XploreeExtensionManager INSTANCE;

    /**
     * Height pushed in through setHeightOfKeyboard and returned by getKeyboardHeight; the boards,
     * emoji search and photo shop extensions instead use the input view's measured height.
     */
    private int mHeightOfKeyboard;
    private Context context;
    private SmartThemePriorityManager smartThemePriorityManager;
    private boolean mIsImageSupported;
    /**
     * Read only by showDefaultExtension, so toggling it has no visible effect until the default
     * extension is shown again.
     */
    private boolean showThemeOptionsExtension;

    /**
     * Starts empty and is replaced by the package name passed to onStartInputView or
     * updateDefaultExtension.
     */
    private String editorPackageName = "";
    /**
     * Null until an ImeCreateEvent is processed; several methods dereference it without a check.
     */
    private KPTAdaptxtIME ime;
    /**
     * These three defaults are built once in the constructor and reused, unlike most other
     * extensions, which are recreated on each show call.
     */
    private SuggestionBarExtension mSuggestionBarExtension;
    private SearchDiscoveryExtension mSearchDiscoveryExtension;
    private ThemeOptionsExtension mThemeOptionsExtension;

    /**
     * One shared list reused by getExtensionView; each call clears and refills it, so a caller
     * holding an earlier result sees it change.
     */
    private ArrayList<Extension> mExtensionViewHolder = new ArrayList<>();
    /**
     * Last input view fetched from the keyboard switcher; its background is dimmed while emoji
     * search is open and made transparent again when it closes.
     */
    private View totalScreenView;
    private CricketExtension cricketExtension;
    /**
     * previousExtView is the snapshot taken by savePreviousExtensionState and read back in
     * onConfigurationChanged to restore the extension that was open.
     */
    private Extension mCurrentExtension, previousExtView;
    private SmartThemeMessageHandler smartThemeMessageHandler;
    private PrestoOverlayExtension mMeetPrestoExtension;
    /**
     * These three flags come from onStartInputView and updateDefaultExtension, and decide which
     * branch showDefaultExtension takes.
     */
    private boolean mShowSuggestion;
    private boolean mShowSearchDiscoveryView;
    private boolean mShowTransliterationBar;
    private BoardsExtension mBoardsExtension;
    private FitnessExtension fitnessExtension;
    private IncognitoOverlayExtension incognitoExtension;
    /**
     * Drawn in addition to the current extension; it is cleared at each onStartInputView and by
     * dismissOverlayExtension.
     */
    private BaseOverlayExtension mCurrentOverlayExtension;
    private PhotoShopExtension photoShopExtension;
    private EmojiSearchExtension emojiSearchExtension;
    private FancyFontExtension fancyFontExtension;
    private KeyboardDiscoveryExtension keyboardDiscoveryExtension;
    private TranslationOptionsExtension translationOptionsExtension;
    private ClipboardExtension clipboardExtension;


    /**
     * Extensions are created before the event subscriptions are made, because the subscriber
     * callbacks touch them.
     */
    public XploreeExtensionManager(Context context) {

        this.context = context;
        ControllerOfPromotion.getInstance().init(context);

        if (mSuggestionBarExtension == null)
            mSuggestionBarExtension = new SuggestionBarExtension(context);

        // If the search discovery extension cannot be built, the error is logged and the field
        // stays null; later code checks it for null before use.
        if (mSearchDiscoveryExtension == null) {
            try {
                mSearchDiscoveryExtension = new SearchDiscoveryExtension(context);

            } catch (Exception e) {
                Timber.e(e, "Error while creating suggestion discovery extension");
            }
        }

        if (mThemeOptionsExtension == null)
            mThemeOptionsExtension = new ThemeOptionsExtension(context);

        smartThemeMessageHandler = new SmartThemeMessageHandler();
        // The suggestion bar starts as the current extension, so getCurrentlyActiveExtension has
        // something to return before any show call.
        mCurrentExtension = mSuggestionBarExtension;
        subscribeForThemeUpdateEvent();
        registerImeObserver();
        registerForShowPhotoShopEvent();
        registerforEmojiSearchEvent();

        registerforSuggestionVisualBarEvent();
    }

    /**
     * Clears emoji search state when that extension exists, then closes the extension editor with
     * false whether or not it existed; this needs ime to be set.
     */
    private void clearEmojiSearchExtension() {
        if (emojiSearchExtension != null) {
            emojiSearchExtension.clear();
        }

        ime.getKeyboardSwitcher().doneWithExtensionEditor(false);
    }

    /**
     * Same shape as clearEmojiSearchExtension, but for the photo shop extension.
     */
    private void clearGalleryExtension() {

        if (photoShopExtension != null) {
            photoShopExtension.clear();
        }

        ime.getKeyboardSwitcher().doneWithExtensionEditor(false);
    }

    /**
     * Falls back to the overlay only when no current extension is set. Code input, text insertion
     * and smart theme messages all go through this choice.
     */
    private Extension getCurrentlyActiveExtension() {
        return mCurrentExtension == null ? mCurrentOverlayExtension : mCurrentExtension;
    }

    public static XploreeExtensionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Follows the application context to the smart themes manager; callers handle a null result.
     */
    private SmartCricketManager getSmartCricketManager() {
        return ((XploreeApp) context.getApplicationContext()).getSmartThemesManager().getSmartCricketManager();
    }

    /**
     * Double-checked creation under the class lock builds the manager once; later calls, even with
     * a different context, change nothing.
     */
    public static void initialize(Context context) {
        if (INSTANCE == null) {
            synchronized (XploreeExtensionManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new XploreeExtensionManager(context);
                }
            }
        }
    }

    private boolean isEditorOfXploree() {
        return editorPackageName != null && editorPackageName.equalsIgnoreCase("com" +
                ".kpt.xploree.app");
    }

    /**
     * Registering back into the IME gives it a route to call this manager, for example through
     * getExtensionView and handleCodeInput.
     */
    private void processImeEvent(KPTAdaptxtIME ime) {
        Timber.d("Obtained ime reference and registered extension manager");
        this.ime = ime;
        this.ime.setExtensionManager(this);
    }

    /**
     * With RxJava an error ends a subscription, so the error consumer subscribes again to keep
     * receiving photo shop requests. This one resubscribes without logging.
     */
    private void registerForShowPhotoShopEvent() {
        RxEventBus.observableForEvent(ShowPhotoShopExtensionEvent.class)
                .subscribe(new Consumer<ShowPhotoShopExtensionEvent>() {
                    @Override
                    public void accept(ShowPhotoShopExtensionEvent event) throws Exception {
                        showPhotoShopExtension(event.photoShopConfig);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        registerForShowPhotoShopEvent();
                    }
                });
    }

    /**
     * The IME announces itself through ImeCreateEvent; a failure while handling it is logged and
     * the subscription is renewed so a later IME instance can still register.
     */
    private void registerImeObserver() {

        Timber.d("Subscribing for ime event");
        RxEventBus.observableForEvent(ImeCreateEvent.class, RxEventBus.Type.Behavior)
                .subscribe(new Consumer<ImeCreateEvent>() {
                    @Override
                    public void accept(ImeCreateEvent event) throws Exception {
                        Timber.d("processing for ime event");
                        processImeEvent(event.ime);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Timber.e(e, "Error while processing ime create event");
                        //Resubscribe
                        registerImeObserver();
                    }
                });
    }

    /**
     * Each EmojiSearchCreationExtensionEvent opens emoji search; errors are logged and the
     * subscription is made again.
     */
    private void registerforEmojiSearchEvent() {

        RxEventBus.observableForEvent(EmojiSearchCreationExtensionEvent.class)
                .subscribe(new Consumer<EmojiSearchCreationExtensionEvent>() {
                    @Override
                    public void accept(EmojiSearchCreationExtensionEvent event) throws Exception {
                        showEmojiSearchExtension();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Timber.e(e, "Error while processing SearchEmojiCreationExtensionEvent");
                        //Resubscribe for continous subscription
                        registerforEmojiSearchEvent();
                    }
                });


    }



    /**
     * Clears both editor-backed extensions and then resets the switcher's editor states in one
     * call, rather than closing each editor separately.
     */
    private void resetExtensionStates() {

        if (photoShopExtension != null) {
            photoShopExtension.clear();
        }

        if (emojiSearchExtension != null) {
            emojiSearchExtension.clear();
        }


        ime.getKeyboardSwitcher().resetExtensionEditorStates();
    }

    /**
     * The default extension is displayed first and the photo shop and emoji search state is reset
     * afterwards.
     */
    @Override
    public void closeCurrentAndShowDefaultExtension() {
        showDefaultExtension();
        resetExtensionStates();
    }

    /**
     * Passes true here, while the internal clear helpers pass false to the same switcher call.
     */
    public void closeKeyboard() {
        ime.getKeyboardSwitcher().doneWithExtensionEditor(true);
    }


    /**
     * A null info, such as one never returned from insertTextIntoActualEditor, is ignored.
     */
    public void deleteInsertedClip(TextInsertInfo info) {

        if (info != null) {
            ime.removeTextInfoFromEditor(info);
        }
    }

    /**
     * Only hides the view; mCurrentExtension keeps pointing at the same extension.
     */
    @Override
    public void dismissCurrentExtension() {
        if (mCurrentExtension != null) {
            mCurrentExtension.hideNow();
        }
    }

    /**
     * Each branch clears the overlay field before calling showRequiredExtension, so the refreshed
     * view list no longer holds the overlay. After the first branch nulls the field, the second
     * instanceof test fails, so at most one branch runs. An overlay of any other type is left in
     * place.
     */
    @Override
    public void dismissOverlayExtension() {
        if (mCurrentOverlayExtension != null) {
            if (mCurrentOverlayExtension instanceof PrestoOverlayExtension) {
                ((PrestoOverlayExtension) mCurrentOverlayExtension).dismiss();
                mCurrentOverlayExtension = null;
                showRequiredExtension();
            }
            if (mCurrentOverlayExtension instanceof IncognitoOverlayExtension) {
                ((IncognitoOverlayExtension) mCurrentOverlayExtension).dismiss();
                mCurrentOverlayExtension = null;
                showRequiredExtension();
            }
        }
    }

    /**
     * Reads only the current extension and ignores any overlay, unlike doesExtensionNeedCodeInput.
     */
    @Override
    public boolean doesExtNeedKeyboard() {
        return mCurrentExtension.shouldShowKeyboard();
    }

    @Override
    public boolean doesExtensionNeedCodeInput() {
        Extension extension = getCurrentlyActiveExtension();
        return extension.needsCodeInput();
    }

    public String getCurrentEditorsApplicationName() {
        return editorPackageName;
    }

    public Extension getCurrentExtension() {
        return mCurrentExtension;
    }

    /**
     * The list holds zero, one or two entries, with the current extension first and the overlay
     * second.
     */
    @Override
    public ArrayList<Extension> getExtensionView() {
        mExtensionViewHolder.clear();
        if (mCurrentExtension != null)
            mExtensionViewHolder.add(mCurrentExtension);
        if (mCurrentOverlayExtension != null)
            mExtensionViewHolder.add(mCurrentOverlayExtension);
        return mExtensionViewHolder;
    }

    public int getKeyboardHeight() {
        return mHeightOfKeyboard;
    }


    /**
     * Routes the key to the current extension, or to the overlay when no current extension is set,
     * and returns whether it consumed the key.
     */
    @Override
    public boolean handleCodeInput(boolean literal, int primaryCode, int x) {

        Extension extension = getCurrentlyActiveExtension();
        return extension.handleCodeInput(literal, primaryCode, x);
    }

    /**
     * Hides whichever default extension is current. For search discovery it also drops the
     * discoveries subscription. Any other current extension is left untouched.
     */
    @Override
    public void hideDefaultExtension() {
        if (mCurrentExtension instanceof SuggestionBarExtension) {
            ((SuggestionBarExtension) mCurrentExtension).setVisibility(SuggestionBarExtension.NONE);
        } else if (mCurrentExtension instanceof SearchDiscoveryExtension) {
            ((SearchDiscoveryExtension) mCurrentExtension).setvisiblity(View.GONE);
            mSearchDiscoveryExtension.unSubscribeToSearchDiscoveries();

        } else if (mCurrentExtension instanceof ThemeOptionsExtension) {
            ((ThemeOptionsExtension) mCurrentExtension).setVisibility(View.GONE);
        }
    }

    /**
     * Reverses showEmojiSearchExtension: removes the dim background, restores the default
     * extension, switches to the emoji keyboard, then clears emoji search state.
     */
    public void hideEmojiSearchCreationExtension() {
        totalScreenView.setBackgroundColor(Color.TRANSPARENT);
        showDefaultExtension();

        ime.getKeyboardSwitcher().setEmojiKeyboard();
        clearEmojiSearchExtension();
    }


    public void hideKeyboard() {
        ime.setInputViewVisiblity(View.GONE);
    }

    /**
     * Where the user goes next depends on the source. CUSTOM_STICKERS opens the sticker keyboard
     * with the map {pack=custom_stickers}; any other source opens the pixtures screen for
     * filePath.
     */
    public void hidePhotoshopExtension(SourcePoint sourcePoint, String filePath) {

        showDefaultExtension();

        if (sourcePoint == SourcePoint.CUSTOM_STICKERS) {
            HashMap<String, String> input = new HashMap<>();
            input.put("pack", "custom_stickers");
            ime.getKeyboardSwitcher().setStickersKeyboard(input);
        } else {
            ime.getKeyboardSwitcher().setPixturesScreen(filePath);
        }
    }

    /**
     * Goes further than hideKeyboard by also hiding the whole IME window.
     */
    public void hideSoftInputWindow() {
        ime.setInputViewVisiblity(View.GONE);
        ime.hideWindow();
    }

    /**
     * Only clears the flag; the theme options view stays until showDefaultExtension runs again.
     */
    public void hideThemesOptionsExtension() {
        showThemeOptionsExtension = false;
    }

    /**
     * Writes straight into the IME's editor. The returned info is what deleteInsertedClip later
     * takes to remove the same text.
     */
    public TextInsertInfo insertTextIntoActualEditor(String text) {
        return ime.insertText(text);
    }

    /**
     * Unlike insertTextIntoActualEditor, hands the text to the active extension, which decides
     * where it goes.
     */
    @Override
    public void insertTextIntoEditor(String text) {
        Extension extension = getCurrentlyActiveExtension();
        extension.insertTextIntoEditor(text);
    }

    public void insertTextIntoMainEditor(String gif_key, boolean insertContent) {
        ime.insertTextIntoMainEditor(gif_key,insertContent);
    }

    /**
     * Runs after a configuration change. When the default suggestion bar is showing but a richer
     * extension was saved in previousExtView, that extension is rebuilt. Example: cricket was open
     * in deep link mode, so savePreviousExtensionState stored true; here the flag is cleared and
     * cricket reopens in deep link mode.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        /*return from cricket!*/
        if (mCurrentExtension == mSuggestionBarExtension && previousExtView == cricketExtension) {
            // The equality above also holds when both previousExtView and cricketExtension are
            // null; this instanceof check stops that case from opening cricket.
            if (previousExtView instanceof CricketExtension) {
                SmartCricketManager smartCricketManager = getSmartCricketManager();
                if (smartCricketManager != null) {
                    if (smartCricketManager.wasPreviouslyInDeepLinkMode()) {
                        smartCricketManager.setPrevDeepLinkMode(false);
                        showCricketExtensionInDeeplinkMode();
                    } else {
                        showCricketExtension();
                    }
                }
            }
        } else if (mCurrentExtension == mSuggestionBarExtension && previousExtView == fitnessExtension) {
            if (previousExtView instanceof FitnessExtension) {
                showFitnessExtension();
            }
        } else if (mCurrentExtension == mSuggestionBarExtension && previousExtView == clipboardExtension) {
            // Reopens with the source saved on the old instance, or null when that instance was
            // never created.
            showClipboardExtension(clipboardExtension != null ? clipboardExtension.getSource() : null);
        } else if (mCurrentExtension == mSuggestionBarExtension && previousExtView == fancyFontExtension) {
            showFancyFontsExtension(fancyFontExtension != null ? fancyFontExtension.getSource() : null,false, 0);
        } else if (mCurrentExtension == mSuggestionBarExtension && previousExtView == keyboardDiscoveryExtension) {
            showKeyboardDiscoveryExtension(keyboardDiscoveryExtension != null ? keyboardDiscoveryExtension.getSource() : null, keyboardDiscoveryExtension != null ? keyboardDiscoveryExtension.getBoeThing() : null);
        } else if (mCurrentExtension == mSuggestionBarExtension && previousExtView == translationOptionsExtension) {
            showTranslationOptionExtension(translationOptionsExtension != null ? translationOptionsExtension.getSource() : null);
        }else if (mCurrentExtension == mSuggestionBarExtension && previousExtView == mBoardsExtension) {
            // Boards are not rebuilt; only the shift state is reset to 0.
            updateShiftState(0);
        }
    }

    @Override
    public void onNetworkConnected() {
        ((XploreeApp) context.getApplicationContext()).onNetworkConnected();
    }

    /**
     * Runs for each new input field. It drops any overlay, stores the editor's flags and package
     * name, resets the suggestion bar's image and text sticker state, shows the default extension,
     * and then clears photo shop and emoji search state. The clear steps reach ime without a
     * check, so the IME must already be registered.
     */
    @Override
    public void onStartInputView(EditorInfo info, boolean isKeyboardFullScreenMode,
                                 boolean shouldShowSuggestion, String packageName,
                                 boolean shouldShowSearchDiscoveryView, boolean
                                         shouldShowTransliterationBar, boolean isImageSupported) {
        mCurrentOverlayExtension = null;
        mShowSuggestion = shouldShowSuggestion;
        mShowSearchDiscoveryView = shouldShowSearchDiscoveryView;
        mShowTransliterationBar = shouldShowTransliterationBar;
        this.editorPackageName = packageName;
        mIsImageSupported = isImageSupported;
        mSuggestionBarExtension.editorSupportsImage(mIsImageSupported);
        mSuggestionBarExtension.clickedOnTextSticker(false);
        showDefaultExtension();
        clearGalleryExtension();
        clearEmojiSearchExtension();
    }

    /**
     * Applies the text sticker state from each SuggestionVisualBarExtensionEvent, then picks the
     * suggestion bar mode in the same order as showDefaultExtension: transliteration first, then
     * translation when the manager allows it, else suggestions only. This runs even when
     * suggestions are turned off for the editor.
     */
    public void registerforSuggestionVisualBarEvent(){
        RxEventBus.observableForEvent(SuggestionVisualBarExtensionEvent.class)
                .subscribe(new Consumer<SuggestionVisualBarExtensionEvent>() {
                    @Override
                    public void accept(SuggestionVisualBarExtensionEvent event) throws Exception {
                        mSuggestionBarExtension.clickedOnTextSticker(event.isShow);


                        XploreeApp app = (XploreeApp) context.getApplicationContext();

                        SuggestionTranslationManager translationManager = app.getSuggestionTranslationManager();
                        if (mShowTransliterationBar) {
                            mSuggestionBarExtension.setVisibility(SuggestionBarExtension.SUGG_AND_TRANS_LANG_BOTH);
                        } else if(translationManager !=null && translationManager.shouldShowTranslationBar(context)) {
                            mSuggestionBarExtension.setVisibility(SuggestionBarExtension.SUGG_AND_TRANSLATION_BOTH);
                        }else {
                            mSuggestionBarExtension.setVisibility(SuggestionBarExtension.SUGGESTIONBAR_VIEW_ONLY);
                        }
                    }
                });


    }



    /**
     * Called before a configuration change so onConfigurationChanged can restore the extension.
     * For cricket it also records whether deep link mode was active, since the rebuilt extension
     * has to be told.
     */
    @Override
    public void savePreviousExtensionState() {
        previousExtView = mCurrentExtension;
        if (previousExtView instanceof CricketExtension) {
            SmartCricketManager smartCricketManager = getSmartCricketManager();
            if (smartCricketManager != null) {
                smartCricketManager.setPrevDeepLinkMode(smartCricketManager.isDeeplinkModeActive());
            }
        }
    }

    /**
     * Hides the outgoing extension before switching. Moving from the suggestion bar to the
     * suggestion bar skips hideNow, so the repeated calls from showDefaultExtension do not hide
     * the view being kept.
     */
    public void setCurrentExtension(Extension extension) {
        if (mCurrentExtension != null) {
            if (!(mCurrentExtension instanceof SuggestionBarExtension && extension instanceof SuggestionBarExtension)) {
                mCurrentExtension.hideNow();
            }
        }
        mCurrentExtension = extension;
    }

    @Override
    public void setHeightOfKeyboard(int mKeyboardHeight) {
        this.mHeightOfKeyboard = mKeyboardHeight;
    }

    /**
     * Passes the manager on to the smart theme handler and the suggestion bar, which keep their
     * own references.
     */
    public void setSmartThemePriorityManager(SmartThemePriorityManager priorityManager) {
        smartThemePriorityManager = priorityManager;
        smartThemeMessageHandler.setPriorityManager(priorityManager);
        mSuggestionBarExtension.setSmartThemePriorityManager(priorityManager);
    }

    /**
     * Passes the handler to the theme options extension and returns the layout it gives back.
     */
    public ThemeOptionsLayout setThemeOptionsClickHandler(ThemeOptionsLayout.OptionClickHandler clickHandler) {
        return mThemeOptionsExtension.setOptionClickHandler(clickHandler);
    }

    public void showAlphabetKeyboardForEditor(boolean forGames, int editorId) {
        ime.getKeyboardSwitcher().showAlphabetIMEForExtensionEditor(forGames, editorId);
    }

    /**
     * The height comes from the input view's measured height, or stays 0 when the IME or its view
     * is not available. A new BoardsExtension opens on the INITIAL panel each time. If
     * construction throws, the error is logged and the current extension does not change.
     */
    @Override
    public void showBoardsExtension(String editorPackageName) {
        try {
            int keyboardHeight = 0;
            if (ime != null) {
                totalScreenView = ime.getKeyboardSwitcher().getInputView();
                if (totalScreenView != null)
                    keyboardHeight = totalScreenView.getMeasuredHeight();
            }
            mBoardsExtension = new BoardsExtension(this, context, keyboardHeight, editorPackageName, BoardsExtension.BoardsPanel.INITIAL);
            setCurrentExtension(mBoardsExtension);
            if (ime != null) {
                ime.updateExtensionView();
                ime.setInputViewVisiblity(mCurrentExtension.shouldShowKeyboard() ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            Timber.e(e, "exception while showing boards extension");
        }
    }

    /**
     * A new clipboard extension is made for each call, and the keys are always hidden while it
     * shows.
     */
    @Override
    public void showClipboardExtension(String source) {
        try {
            clipboardExtension = new ClipboardExtension(this, context, source);
            setCurrentExtension(clipboardExtension);
            if (ime != null) {
                ime.updateExtensionView();
                ime.setInputViewVisiblity(View.GONE);
            }
        } catch (Exception e) {
            Timber.e(e, "exception while showing clipboard extension");
        }
    }

    /**
     * INSTANCE is this same object once initialize has run. As with most full-panel extensions,
     * the keys are hidden.
     */
    public void showCricketExtension() {
        try {
            cricketExtension = new CricketExtension(context, INSTANCE);
            setCurrentExtension(cricketExtension);

            if (ime != null) {
                ime.updateExtensionView();
                ime.setInputViewVisiblity(View.GONE);
            }
        } catch (Exception e) {
            Timber.e(e, "exception while showing cricket extension");
        }
    }

    /**
     * Sets deep link mode before building the extension so the new CricketExtension can see it.
     * When no cricket manager is available, nothing is shown.
     */
    public void showCricketExtensionInDeeplinkMode() {
        SmartCricketManager smartCricketManager = ((XploreeApp) context.getApplicationContext())
                .getSmartThemesManager().getSmartCricketManager();
        if (smartCricketManager != null) {
            smartCricketManager.setDeepLinkMode(true);
            showCricketExtension();
        }
    }

    /**
     * Picks the resting extension in priority order: theme options when its flag is set, then the
     * suggestion bar when suggestions are on, then search discovery when requested and
     * successfully built, and otherwise the suggestion bar with visibility NONE. Example:
     * suggestions off, discovery requested, but discovery failed in the constructor: the last
     * branch runs.
     */
    @Override
    public void showDefaultExtension() {

        if (showThemeOptionsExtension) {
            setCurrentExtension(mThemeOptionsExtension);
            ((ThemeOptionsExtension) mCurrentExtension).setVisibility(View.VISIBLE);

        } else if (mShowSuggestion) {
            setCurrentExtension(mSuggestionBarExtension);


            XploreeApp app = (XploreeApp) context.getApplicationContext();

            SuggestionTranslationManager translationManager = app.getSuggestionTranslationManager();
            // An active transliteration bar takes precedence over the translation bar.
            if (mShowTransliterationBar) {
                mSuggestionBarExtension.setVisibility(SuggestionBarExtension.SUGG_AND_TRANS_LANG_BOTH);
            } else if(translationManager !=null && translationManager.shouldShowTranslationBar(context)) {
                mSuggestionBarExtension.setVisibility(SuggestionBarExtension.SUGG_AND_TRANSLATION_BOTH);
            }else {
                mSuggestionBarExtension.setVisibility(SuggestionBarExtension.SUGGESTIONBAR_VIEW_ONLY);
            }

            // Reached without a null check on ime, so this branch needs the IME registered.
            ime.mHandler.postUpdateSuggestionStrip(0);
            // Discovery results are not displayed in this mode, so their subscription is dropped.
            if (mSearchDiscoveryExtension != null) {
                mSearchDiscoveryExtension.unSubscribeToSearchDiscoveries();
            }
            mSuggestionBarExtension.updatePrestoImage();
        } else if (mShowSearchDiscoveryView && mSearchDiscoveryExtension != null) {
            // The context is reset before subscribing. The view starts as GONE and the extension
            // manages its own visibility afterwards.
            setCurrentExtension(mSearchDiscoveryExtension);
            mSearchDiscoveryExtension.resetContext();
            mSearchDiscoveryExtension.setvisiblity(View.GONE);
            mSearchDiscoveryExtension.subScribeToSearchDiscoveries();
            mSearchDiscoveryExtension.checkAndInitiateSmartThemeCricket(context);
        } else {
            setCurrentExtension(mSuggestionBarExtension);
            mSuggestionBarExtension.setVisibility(SuggestionBarExtension.NONE);
            if (mSearchDiscoveryExtension != null) {
                mSearchDiscoveryExtension.unSubscribeToSearchDiscoveries();
            }
        }

        // The smart theme handler learns which extension ended up displayed, whichever branch was
        // taken.
        smartThemeMessageHandler.extensionDisplayed(mCurrentExtension);
        if (ime != null) {
            ime.updateExtensionView();
            ime.setInputViewVisiblity(mCurrentExtension.shouldShowKeyboard() ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * The emoji search instance is reused across openings; the input view is dimmed with the
     * overlay color and its measured height is passed to initState before the extension becomes
     * current. This dereferences ime before the later null check, so it needs the IME registered.
     */
    public void showEmojiSearchExtension() {

        if (emojiSearchExtension == null) {
            emojiSearchExtension = new EmojiSearchExtension(context, INSTANCE);
        }

        totalScreenView = ime.getKeyboardSwitcher().getInputView();

        totalScreenView.setBackgroundColor(context.getResources().getColor(R.color.dim_overlay_on_keyboard));
        int keyboardHeight = ime.getKeyboardSwitcher().getInputView().getMeasuredHeight();


        emojiSearchExtension.initState(keyboardHeight);

        setCurrentExtension(emojiSearchExtension);

        if (ime != null) {
            ime.updateExtensionView();
            ime.setInputViewVisiblity(View.VISIBLE);
        }
    }

    /**
     * A new instance is built on each call and is assigned to mCurrentExtension directly, not
     * through setCurrentExtension, so no hideNow is issued from here.
     */
    public void showFancyFontsExtension(String source, boolean isPreview, int bgColor) {
        try {
            fancyFontExtension = new FancyFontExtension(this, context, source, isPreview, bgColor);
            mCurrentExtension = fancyFontExtension;

            if (ime != null) {
                ime.updateExtensionView();
                ime.setInputViewVisiblity(View.GONE);
            }
        } catch (Exception e) {
            Timber.e(e, "exception while showing fancy fonts extension");
        }
    }

    /**
     * Built fresh each time, so onConfigurationChanged and showRequiredExtension can rebuild it
     * the same way.
     */
    public void showFitnessExtension() {
        try {
            fitnessExtension = new FitnessExtension(context, INSTANCE);
            setCurrentExtension(fitnessExtension);

            if (ime != null) {
                ime.updateExtensionView();
                ime.setInputViewVisiblity(View.GONE);
            }
        } catch (Exception e) {
            Timber.e(e, "exception while showing fitness extension");
        }
    }

    /**
     * Only the overlay field changes; the keys' visibility still follows the current extension,
     * not the overlay.
     */
    public void showIncognitoExtension() {
        incognitoExtension = new IncognitoOverlayExtension(context, INSTANCE);
        mCurrentOverlayExtension = incognitoExtension;
        if (ime != null) {
            ime.updateExtensionView();
            ime.setInputViewVisiblity(mCurrentExtension.shouldShowKeyboard() ? View.VISIBLE : View.GONE);
        }
    }



    /**
     * A null intent returns early, leaving the current extension and view untouched.
     */
    public void showInspectorExtension(KPTIntent kptIntent) {

        if(kptIntent == null) return;

        setCurrentExtension(new InspectorExtension(context, kptIntent,INSTANCE));

        if (ime != null) {
            ime.updateExtensionView();
            ime.setInputViewVisiblity(View.GONE);
        }
    }

    public void showKeyboard() {
        ime.setInputViewVisiblity(View.VISIBLE);
    }

    /**
     * Like fancy fonts, it sets mCurrentExtension directly. The source and Thing are kept on the
     * instance so onConfigurationChanged can reopen it with the same values.
     */
    public void showKeyboardDiscoveryExtension(String source, Thing thing) {
        try {
            keyboardDiscoveryExtension = new KeyboardDiscoveryExtension(this, context, source, thing);
            mCurrentExtension = keyboardDiscoveryExtension;
            if (ime != null) {
                ime.updateExtensionView();
                ime.setInputViewVisiblity(View.GONE);
            }
        } catch (Exception e) {
            Timber.e(e, "exception while showing fancy fonts extension");
        }
    }

    /**
     * Same overlay pattern as showIncognitoExtension; dismissOverlayExtension handles this type.
     */
    public void showMeetPrestoExtension() {
        mMeetPrestoExtension = new PrestoOverlayExtension(context, INSTANCE);
        mCurrentOverlayExtension = mMeetPrestoExtension;
        if (ime != null) {
            ime.updateExtensionView();
            ime.setInputViewVisiblity(mCurrentExtension.shouldShowKeyboard() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The instance is reused and reinitialised with the current measured input height and the
     * given config for each request. If anything fails, including a missing IME, the error is
     * logged and the current extension is unchanged.
     */
    public void showPhotoShopExtension(PhotoShopConfig photoShopConfig) {
        try {
            if (photoShopExtension == null) {
                photoShopExtension = new PhotoShopExtension(context, INSTANCE);
            }

            int keyboardHeight = ime.getKeyboardSwitcher().getInputView().getMeasuredHeight();
            photoShopExtension.initState(keyboardHeight, photoShopConfig);


            setCurrentExtension(photoShopExtension);
            if (ime != null) {
                ime.updateExtensionView();
                ime.setInputViewVisiblity(mCurrentExtension.shouldShowKeyboard() ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            Timber.e(e, "exception while showing photo shop extension");
        }
    }

    /**
     * Re-shows an extension of the same kind as the current one. The three default kinds go back
     * through showDefaultExtension, so the flags decide again. Cricket and fitness are rebuilt.
     * Inspector is called with null, which returns at once. Any other kind is left as is.
     */
    @Override
    public void showRequiredExtension() {

        if (mCurrentExtension instanceof SuggestionBarExtension
                || mCurrentExtension instanceof SearchDiscoveryExtension
                || mCurrentExtension instanceof ThemeOptionsExtension) {
            showDefaultExtension();
        } else if (mCurrentExtension instanceof CricketExtension) {
            showCricketExtension();
        } else if (mCurrentExtension instanceof FitnessExtension) {
            showFitnessExtension();
        } else if (mCurrentExtension instanceof InspectorExtension) {
            showInspectorExtension(null);
        }
    }

    /**
     * Takes effect at the next showDefaultExtension.
     */
    public void showThemesOptionsExtension() {
        showThemeOptionsExtension = true;
    }

    public void showTranslationOptionExtension(String source) {
        try {
            translationOptionsExtension = new TranslationOptionsExtension(this, context, source);
            setCurrentExtension(translationOptionsExtension);
            if (ime != null) {
                ime.updateExtensionView();
                ime.setInputViewVisiblity(View.GONE);
            }
        } catch (Exception e) {
            Timber.e(e, "exception while showing translation options extension");
        }
    }

    /**
     * Theme changes are handled on the Android main thread. The theme comes from
     * Themes.getInstance(), not from the event, and is pushed to each listed extension that has
     * been created; extensions not yet created are skipped.
     */
    public void subscribeForThemeUpdateEvent() {
        RxEventBus.observableForEvent(ThemeUpdateEvent.class, RxEventBus.Type.Behavior)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ThemeUpdateEvent>() {
                    @Override
                    public void accept(ThemeUpdateEvent event) throws Exception {
                        ThemeModel currentTheme = Themes.getInstance().getCurrentTheme();

                        if (mSuggestionBarExtension != null) {
                            mSuggestionBarExtension.updateTheme(currentTheme);
                        }
                        if (mSearchDiscoveryExtension != null) {
                            mSearchDiscoveryExtension.updateTheme(currentTheme);
                        }

                        if (emojiSearchExtension != null) {
                            emojiSearchExtension.updateTheme(currentTheme);
                        }

                        if (cricketExtension != null) {
                            cricketExtension.updateTheme(currentTheme);
                        }

                        if (fitnessExtension != null) {
                            fitnessExtension.updateTheme(currentTheme);
                        }

                        if(clipboardExtension != null){
                            clipboardExtension.updateTheme(currentTheme);
                        }

                        if(translationOptionsExtension != null){
                            translationOptionsExtension.updateTheme(currentTheme);
                        }

                        if(fancyFontExtension != null){
                            fancyFontExtension.updateTheme(currentTheme);
                        }
                        if(keyboardDiscoveryExtension != null){
                            keyboardDiscoveryExtension.updateTheme(currentTheme);
                        }

                        if(mThemeOptionsExtension != null){
                            mThemeOptionsExtension.updateTheme(currentTheme);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Timber.e(e, "exception while updating theme in extension manager");
                    }
                });
    }

    /**
     * A message that is not an XploreeExtensionMessage fails the cast, and the error is caught and
     * logged. Only SMART_THEME messages are forwarded, together with the active extension; other
     * types are ignored.
     */
    @Override
    public void updateData(ExtensionMessage message) {
        try {
            XploreeExtensionMessage xploreeExtensionMessage = (XploreeExtensionMessage) message;
            if (xploreeExtensionMessage.getType() == XploreeExtensionMessage.Type.SMART_THEME) {
                smartThemeMessageHandler.handleMessage(xploreeExtensionMessage,
                        getCurrentlyActiveExtension());
            }
        } catch (Exception e) {
            Timber.e(e, "exception in updateData");
        }
    }

    /**
     * The flags are always stored, but the default is redrawn only when the suggestion bar is
     * current or suggestions are wanted. Example: cricket is open and suggestions are off, so the
     * new flags wait for the next showDefaultExtension.
     */
    @Override
    public void updateDefaultExtension(boolean mShowSuggestion, String mCurrentEditorApp,
                                       boolean mShowSearchDisovery, boolean mShowTransliteratinoBar) {
        this.mShowSuggestion = mShowSuggestion;
        this.mShowSearchDiscoveryView = mShowSearchDisovery;
        this.mShowTransliterationBar = mShowTransliteratinoBar;
        this.editorPackageName = mCurrentEditorApp;
        if (mCurrentExtension instanceof SuggestionBarExtension || mShowSuggestion) {
            showDefaultExtension();
        }
    }

    /**
     * Forwards the caps state with a fixed second argument of -1; needs the IME registered.
     */
    public void updateShiftState(int capsState) {
        ime.getKeyboardSwitcher().updateShiftState(capsState, -1);
    }

    /**
     * Only stores the flag; it is applied at the next showDefaultExtension or suggestion visual
     * bar event.
     */
    @Override
    public void updateTransliterationState(boolean mShowTransliterationBar1) {
        mShowTransliterationBar = mShowTransliterationBar1;
    }
}
