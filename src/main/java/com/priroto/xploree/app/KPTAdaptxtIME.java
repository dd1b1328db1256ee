/*
 * Implements the soft keyboard as an Android input method service. It takes the platform's input
 * lifecycle callbacks and the key, gesture and text events from the keyboard view, and passes them
 * to the current input-logic object, the keyboard switcher and the extension manager. The start
 * and finish callbacks go through the nested UIHandler. After a rotation, UIHandler can hold them
 * back for a short window and then replay them in finish-view, finish, start order. Suggestions
 * come back through setSuggestedWords, which publishes them on the event bus and sets key
 * highlights. Event-bus subscriptions made in onCreate carry screen, language, settings and
 * sticker requests in, and onDestroy disposes them. mInputLogic is reassigned from
 * InputLogicFactory on each start of input and on language changes, so callers always read the
 * field afresh.
 */
package com.priroto.xploree.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.inputmethodservice.InputMethodService;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.view.Window;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.AddonSetAsCurrentEvent;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.api.event.AnyDialogDisplayedEvent;
import com.priroto.api.event.DestoryCoreEngine;
import com.priroto.api.event.IMEStartEvent;
import com.priroto.api.event.IncognitoModeUpdatedEvent;
import com.priroto.api.event.InternalEditTextCursorUpdate;
import com.priroto.api.event.InternalEditTextFocusChanged;
import com.priroto.api.event.KeyboardHeightChangedEvent;
import com.priroto.api.event.KeyboardScreensEvent;
import com.priroto.api.event.SuggUpdatedEvent;
import com.priroto.api.event.SuggestionUpdateEvent;
import com.priroto.api.event.TextFormatDismissedEvent;
import com.priroto.api.event.TextFormatEvent;
import com.priroto.api.event.TransFlagUpdateEvent;
import com.priroto.api.helper.IncognitoModeHelper;
import com.priroto.api.suggestion.KPTSuggestion;
import com.priroto.api.suggestion.SuggestedWords;
import com.priroto.api.utils.EmojiUtils;
import com.priroto.api.utils.ToastUtils;
import com.priroto.gifex.constants.GifSource;
import com.priroto.ime.AudioAndHapticFeedbackManager;
import com.priroto.ime.BuildConfig;
import com.priroto.ime.InputAttributes;
import com.priroto.ime.R;
import com.priroto.ime.RichInputConnection;
import com.priroto.ime.RichInputMethodManager;
import com.priroto.ime.Suggest;
import com.priroto.ime.accessibility.AccessibilityUtils;
import com.priroto.ime.common.CoordinateUtils;
import com.priroto.ime.common.InputPointers;
import com.priroto.ime.compat.InputMethodServiceCompatUtils;
import com.priroto.ime.compat.InputMethodSubtypeCompatUtils;
import com.priroto.ime.compat.ViewOutlineProviderCompatUtils;
import com.priroto.ime.event.CurrentLangLayoutChangeEvent;
import com.priroto.ime.event.Event;
import com.priroto.ime.event.LocaleChangedDialogEvent;
import com.priroto.ime.event.PreferenceUpdateEvent;
import com.priroto.ime.event.RemoteConfigCheckEvent;
import com.priroto.ime.event.StickerShare;
import com.priroto.ime.expressions.ExpressionsScreen;
import com.priroto.ime.expressions.ExpressionsSearchHelper;
import com.priroto.ime.extension.Extension;
import com.priroto.ime.extension.ExtensionManager;
import com.priroto.ime.fancy.FancyFontManager;
import com.priroto.ime.inputlogic.AbstractInputLogic;
import com.priroto.ime.inputlogic.ChineseInputLogic;
import com.priroto.ime.inputlogic.InputLogicFactory;
import com.priroto.ime.inputlogic.JapaneseInputLogic;
import com.priroto.ime.keyboard.Keyboard;
import com.priroto.ime.keyboard.KeyboardActionListener;
import com.priroto.ime.keyboard.KeyboardId;
import com.priroto.ime.keyboard.KeyboardLayoutSetUtils;
import com.priroto.ime.keyboard.KeyboardSwitcher;
import com.priroto.ime.keyboard.KeyboardView;
import com.priroto.ime.keyboard.MainKeyboardView;
import com.priroto.ime.keyboard.PointerTracker;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.CreateAndShowDialogEvent;
import com.priroto.ime.model.InstalledLanguage;
import com.priroto.ime.model.Sticker;
import com.priroto.ime.publish.EventPublisher;
import com.priroto.ime.settings.Settings;
import com.priroto.ime.settings.SettingsValues;
import com.priroto.ime.stickers.StickerUtils;
import com.priroto.ime.stickers.StickersFileManager;
import com.priroto.ime.utils.ConnectivityChangeListener;
import com.priroto.ime.utils.ConnectivityChangeReceiver;
import com.priroto.ime.utils.DialogUtils;
import com.priroto.ime.utils.LeakGuardHandlerWrapper;
import com.priroto.ime.utils.LocaleChangeUtils;
import com.priroto.ime.utils.TextInsertInfo;
import com.priroto.ime.utils.ViewLayoutUtils;
import com.priroto.kptengine.core.KPTConstants;
import com.priroto.kptengine.core.RxKptEngine;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * The service also acts as the keyboard view's action listener. It reacts to network connectivity
 * changes for GIF and extension views, and to shared-preference changes to the installed-languages
 * key.
 */
public class KPTAdaptxtIME extends InputMethodService implements
        KeyboardActionListener, ConnectivityChangeListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String TAG = "KPTAdaptxtIME";
    /**
     * Extra pixels added below the input view's bottom edge for the touchable region. This is used
     * in onComputeInsets when a hardware keyboard suppresses the software keyboard and the
     * keyboard view is not shown.
     */
    private static final int EXTENDED_TOUCHABLE_REGION_HEIGHT = 100;
    /**
     * Used as a modulus on the repeat count of a held key. With 2, repeats 1, 3, 5 get audio
     * feedback and repeats 2, 4, 6 get none. The first press (count 0) gets haptic and audio
     * feedback.
     */
    private static final int PERIOD_FOR_AUDIO_AND_HAPTIC_FEEDBACK_IN_KEY_REPEAT = 2;
    /**
     * verifyLocale offers the locale-change dialog only while fewer than this many languages are
     * installed, so with 0 to 4 languages and never with 5 or more.
     */
    private static final int MAX_NUMBER_OF_INSTALLED_LOCALES = 5;
    /**
     * Length in ms of the window UIHandler opens after the second onStartInputView that follows a
     * rotation. Lifecycle callbacks arriving inside it are recorded and replayed later instead of
     * being run at once.
     */
    private static final int PENDING_IMS_CALLBACK_DURATION_MILLIS = 800;

    /**
     * This boolean indicates the optional features are enabled in the different platform versions.
     */
    private final boolean mIsHardwareAcceleratedDrawingEnabled;

    /**
     * Connection of the keyboard's own edit field, such as an expressions or extension search box.
     * It is set when an InternalEditTextFocusChanged event reports focus and cleared on focus
     * loss. getCurrentInputConnection returns it only while an internal editor is in action and it
     * is non-null.
     */
    public InputConnection mInternalKbInputConnection;

    /**
     * Remembers the previously active subtype so that switchSubtype can toggle back to it.
     * Toggling happens only once the current subtype has been marked as used; otherwise the switch
     * cycles to the next subtype.
     */
    static final class SubtypeState {

        private InputMethodSubtype mLastActiveSubtype;
        private boolean mCurrentSubtypeHasBeenUsed;

        /**
         * Arms the next switchSubtype call to toggle back to the last active subtype instead of
         * cycling. switchSubtype clears the mark again.
         */
        public void setCurrentSubtypeHasBeenUsed() {
            mCurrentSubtypeHasBeenUsed = true;
        }

        /**
         * Example: the user is on A, switches to B and types, so the used flag is set. Pressing
         * switch then records B as last active, clears the flag and, because A is an enabled
         * subtype of this IME and differs from B, switches to A. Pressing again without typing
         * finds the flag false and cycles to the next subtype within this IME.
         */
        public void switchSubtype(IBinder token, RichInputMethodManager richImm) {
            final InputMethodManager imm = richImm.getInputMethodManager();
            final InputMethodSubtype currentSubtype = imm.getCurrentInputMethodSubtype();
            // Both fields are copied into locals before they are overwritten. The toggle target is
            // therefore the subtype that was last active before this call, not the current one
            // that just got recorded.
            final InputMethodSubtype lastActiveSubtype = mLastActiveSubtype;
            final boolean currentSubtypeHasBeenUsed = mCurrentSubtypeHasBeenUsed;
            if (currentSubtypeHasBeenUsed) {
                mLastActiveSubtype = currentSubtype;
                mCurrentSubtypeHasBeenUsed = false;
            }
            if (currentSubtypeHasBeenUsed
                    && richImm.checkIfSubtypeBelongsToThisImeAndEnabled(lastActiveSubtype)
                    && !currentSubtype.equals(lastActiveSubtype)) {
                richImm.setInputMethodAndSubtype(token, lastActiveSubtype);
                return;
            }
            // Reached when the current subtype was not used, when the remembered subtype is not an
            // enabled subtype of this IME, or when it equals the current one. onlyCurrentIme keeps
            // the cycle within this input method.
            richImm.switchToNextInputMethod(token, true /* onlyCurrentIme */);
        }

    }

    /**
     * Delay used by postWaitForDictionaryLoad. When the message fires, handleMessage only logs a
     * timeout.
     */
    static final long DELAY_WAIT_FOR_DICTIONARY_LOAD_MILLIS = TimeUnit.SECONDS.toMillis(2);
    /**
     * Delay between finishing the input view and running deallocateMemory.
     * UIHandler.onStartInputView cancels the pending message, so reopening the keyboard within 10
     * s keeps the memory.
     */
    static final long DELAY_DEALLOCATE_MEMORY_MILLIS = TimeUnit.SECONDS.toMillis(10);
    /**
     * Starts as a placeholder logic bound to this service. onStartInput, onStartInputView,
     * onLanguageChange and onSharedPreferenceChanged replace it with
     * InputLogicFactory.getInputLogic(this), so code that keeps a reference across those calls may
     * hold an outdated logic.
     */
    AbstractInputLogic mInputLogic = new InputLogicFactory.VOID_LOGIC_HANDLER(this);
    // TODO: Move these {@link View}s to {@link KeyboardSwitcher}.
    private View mInputView;
    /**
     * Container inside the input view that holds the view of an above-keyboard (type 1) extension.
     * Its visibility is what hasSuggestionStripView tests, and setSuggestedWords publishes nothing
     * while it is not visible.
     */
    private LinearLayout mDisplayViewLayout;
    /**
     * Container for an overlay (type 2) extension view. updateExtensionView shows it only while
     * such an extension exists and hides it with GONE otherwise.
     */
    private FrameLayout mOverlayLayout;
    private ViewOutlineProviderCompatUtils.InsetsUpdater mInsetsUpdater;
    private RichInputMethodManager mRichImm;
    private boolean mIsExecutingStartShowingInputView;
    private final SubtypeState mSubtypeState = new SubtypeState();
    /**
     * Public so the input logic and other classes can post deferred work through it. It holds this
     * service through LeakGuardHandlerWrapper, and every message handler checks getOwnerInstance
     * for null before using the service.
     */
    public final UIHandler mHandler = new UIHandler(this);
    /**
     * Hint to know if delete key is long pressed.
     */
    private boolean mDeleteLongPressed = false;
    /**
     * Holds every event-bus subscription made in registerSubscriptions and is disposed as a whole
     * in onDestroy. The keyboard-screens subscription is kept apart in mKbScreeensEventDisposable
     * because it is renewed and disposed with each input view.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Supplied from outside through setExtensionManager. Several methods check it for null, but
     * onCodeInput, onConfigurationChanged, clipboardOptionSelected and setBoardsExtension call it
     * directly. It must therefore be set before keys are pressed or the configuration changes.
     */
    private ExtensionManager extensionManager;
    private ConnectivityChangeReceiver connectivityChangeReceiver;

    /**
     * Passed as the last argument of every suggestion publish. It becomes true when the input view
     * starts and when a new selection is made, and false on code input and at the start of batch
     * input.
     */
    boolean showClipSbar = false;
    final Settings mSettings = Settings.getInstance();
    private final KeyboardSwitcher mKeyboardSwitcher = KeyboardSwitcher.getInstance();
    /**
     * True from the start of onCodeInput until MSG_RESET_CODE_INPUT fires 500 ms after the last
     * key. While true, cursor updates coming from the internal edit field are ignored.
     */
    private boolean mCodeInputHandling = false;

    private AlertDialog mOptionsDialog;
    /**
     * Last dialog reported by an AnyDialogDisplayedEvent. checkEulaOrPPToBeDismmissed dismisses it
     * if it is still showing when the input view finishes or starts.
     */
    private Dialog mAnyDialogDisplayed;
    private ContextThemeWrapper mContextWrapper;
    /**
     * Read from the "<language name>_trans" preference, falling back to the def_transliteration
     * resource. It is recomputed in onStartInputViewInternal for a new field and in
     * updateTransliterationForCurrLang. The value is passed to suggestion requests and to the
     * extension manager.
     */
    private boolean mIsTransliterationEnabled;
    private SharedPreferences mSharedPreference;
    private Disposable mKbScreeensEventDisposable;

    /**
     * Hardware acceleration is requested here, before the window exists. The returned flag is
     * later given to the keyboard switcher in onCreateInputView when the views are built.
     */
    public KPTAdaptxtIME() {
        mIsHardwareAcceleratedDrawingEnabled = InputMethodServiceCompatUtils.enableHardwareAcceleration(this);
        Log.i(TAG, "Hardware accelerated drawing: " + mIsHardwareAcceleratedDrawingEnabled);
    }

    /**
     * Routes every text operation that goes through this method to the keyboard's own search field
     * while one is in use. When the internal connection is null, the host editor's connection is
     * used even if an internal editor is in action. getMainInputConnection always reaches the host
     * editor.
     */
    @Override
    public InputConnection getCurrentInputConnection() {
        if (isInternalEditorInAction() && mInternalKbInputConnection != null) {
            return mInternalKbInputConnection;
        } else {
            return super.getCurrentInputConnection();
        }
    }

    /**
     * Builds a software key press event; non-positive values are treated as key codes.
     */
    public static Event createSoftwareKeypressEvent(final int keyCodeOrCodePoint, final int keyX, final int keyY,
                                                    final boolean isKeepPressed, final boolean isRepeating) {
        // Values of 0 or below are key codes and positive values are code points. For example, 97
        // gives keyCode 0 and codePoint 97, while -5 gives keyCode -5 and codePoint -1. Zero also
        // counts as a key code, giving keyCode 0 and codePoint -1.
        final int keyCode;
        final int codePoint;
        if (keyCodeOrCodePoint <= 0) {
            keyCode = keyCodeOrCodePoint;
            codePoint = -1;
        } else {
            keyCode = 0;
            codePoint = keyCodeOrCodePoint;
        }
        return Event.createSoftwareKeypressEvent(codePoint, keyCode, keyX, keyY, isKeepPressed, isRepeating);
    }

    /**
     * Switches the theme, the keyboard background filter and the engine's incognito flag together,
     * then publishes a theme update so other views redraw.
     */
    private void applyIncognitomode(boolean mode) {
        //Change the color of the theme
        Themes.getInstance().getActualCurrentTheme().setIncognitoMode(mode);
        // Inverted mapping: incognito on gives filter mode 0, and incognito off gives mode 1.
        int themeColorMode = !mode ? 1 : 0;
        mKeyboardSwitcher.setColorFilterForKeyboardBackground(themeColorMode);
        RxKptEngine.setIncognitoMode(mode);
        //publish theme update event so that all other event listeners come know the update in the theme.
        EventPublisher.publishThemeUpdate();

    }

    /**
     * Cancelling first stops a queued suggestion-strip update from running against the input logic
     * after finishInput has cleared it.
     */
    private void cleanupInternalStateForFinishInput() {
        // Remove pending messages related to update suggestions
        mHandler.cancelUpdateSuggestionStrip();
        mInputLogic.finishInput();
    }

    /**
     * Runs from MSG_DEALLOCATE_MEMORY, which is posted 10 s after the input view finishes unless a
     * new input view start cancels it first.
     */
    protected void deallocateMemory() {
        mKeyboardSwitcher.deallocateMemory();
    }


    private void dismissCurrentExtension() {
        if (extensionManager != null)
            extensionManager.dismissCurrentExtension();
    }


    /**
     * Disposes only a live subscription, which lets subscribeKbScreensEvent and onFinishInputView
     * call this whether or not one exists.
     */
    private void disposeKbScreensEvent() {
        if (mKbScreeensEventDisposable != null && !mKbScreeensEventDisposable.isDisposed())
            mKbScreeensEventDisposable.dispose();
    }

    /**
     * Builds the action from this package's name plus ".settings" and starts it as a new task that
     * clears any activities above it. The "source" extra marks the keyboard as the caller. When no
     * activity handles the action, the exception is logged and nothing else happens.
     */
    public void displaySettings() {
        final Intent intent = new Intent(getPackageName() + ".settings");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("source", "Keyboard");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Timber.e(TAG, "Unable to start Activity for action : Constants.ACTION_SETTINGS_ACTIVITY");
        }
    }

    /**
     * Maps the shift code point to -13 unless an alphabet keyboard is shown.
     */
    private int getCodePointForKeyboard(int codePoint) {
        // Only -1 is changed. It stays -1 when the loaded keyboard is an alphabet keyboard, and
        // becomes -13 on any other keyboard or when none is loaded. Every other value is returned
        // unchanged.
        if (-1 == codePoint) {
            Keyboard currentKeyboard = mKeyboardSwitcher.getKeyboard();
            if (currentKeyboard != null) {
                if (currentKeyboard.mId.isAlphabetKeyboard())
                    return codePoint;
            }

            return -13;
        }

        return codePoint;
    }

    private ExpressionsScreen getExpressionsScreen() {
        return mKeyboardSwitcher.getExpressionsScreen();
    }

    /**
     * Returns the whole editor text from an extracted-text request. It returns "" when there is no
     * connection, when the editor answers null, or when the text is empty.
     */
    private String getExtractedText() {
        String extractedText = "";
        if (getCurrentInputConnection() != null) {
            InputConnection ic = getCurrentInputConnection();
            ExtractedText input = ic.getExtractedText(new ExtractedTextRequest(),
                    0);

            if (input != null) {
                String inputText = "";
                if (input.text != null && input.text.length() > 0) {
                    inputText = input.text.toString();
                    extractedText = inputText;
                }
            }
        }

        return extractedText;

    }

    /**
     * Always the host editor's connection, even while an internal search field has focus.
     * onTextInput uses it for deeplink text.
     */
    private InputConnection getMainInputConnection() {
        return super.getCurrentInputConnection();
    }

    /**
     * Skipped entirely while a finger is dragging on the main keyboard. Repeated presses are
     * filtered as described below; the first press of a key gets both kinds of feedback.
     */
    private void hapticAndAudioFeedback(final int code, final int repeatCount) {
        final MainKeyboardView keyboardView = mKeyboardSwitcher.getMainKeyboardView();
        if (keyboardView != null && keyboardView.isInDraggingFinger()) {
            // No need to feedback while finger is dragging.
            return;
        }

        if(repeatCount > 0){
            // While delete repeats, feedback stops once the connection reports nothing left to
            // delete, so holding delete in an empty field is silent.
            if(code == -5 && !mInputLogic.mConnection.canDeleteCharacters()){
                return;
            }

            // Suppress similar feedback for now
            if(repeatCount % PERIOD_FOR_AUDIO_AND_HAPTIC_FEEDBACK_IN_KEY_REPEAT == 0){
                return;
            }
        }

        final AudioAndHapticFeedbackManager feedbackManager =
                AudioAndHapticFeedbackManager.getInstance();

        // Haptic feedback only on the initial press. Repeats that pass the filters above get audio
        // alone, e.g. repeat 3 plays a sound without vibrating.
        if (repeatCount == 0) {
            feedbackManager.performHapticFeedback(keyboardView);
        }
        feedbackManager.performAudioFeedback(code);
    }


    /**
     * Means the container for the above-keyboard extension is laid out as VISIBLE. It is false
     * before setInputView has found the container.
     */
    private boolean hasSuggestionStripView() {
        return mDisplayViewLayout != null && mDisplayViewLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Only the Chinese logic has a compose window; with any other logic this returns false.
     */
    private boolean isChineseComposing() {
        if (mInputLogic instanceof ChineseInputLogic)
            return ((ChineseInputLogic) mInputLogic).isComposeWindowShowing();
        else
            return false;
    }

    /**
     * True only when the platform would not show the input view and the switcher judges that a
     * hardware keyboard is suppressing the IME for the current settings and switch state.
     */
    private boolean isImeSuppressedByHardwareKeyboard() {
        final KeyboardSwitcher switcher = KeyboardSwitcher.getInstance();
        return !onEvaluateInputViewShown()
                && switcher.isImeSuppressedByHardwareKeyboard(mSettings.getCurrent(),
                        switcher.getKeyboardSwitchState());
    }

    /**
     * The receiver object is created once and reused on later registrations. Registration happens
     * on each onStartInputView and unregistration in onFinishInputView. A failed registration is
     * only logged.
     */
    private void registerConnectivityReceiver() {
        if (connectivityChangeReceiver == null)
            connectivityChangeReceiver = new ConnectivityChangeReceiver(this);

        try {
            final IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityChangeReceiver, filter);
        } catch (final Exception e) {
            Timber.e(e,"Error while trying to register for network connectivity broadcast from IME");
        }
    }

    /**
     * Creates a fresh CompositeDisposable and subscribes to the bus events this service reacts to.
     * Every handler observes on the main thread except the sticker-share handler, which works on
     * the io scheduler and posts its commit back. This runs in onCreate before
     * RichInputMethodManager and KeyboardSwitcher are initialised; the handlers touch those only
     * when events arrive.
     */
    private void registerSubscriptions() {
        mCompositeDisposable = new CompositeDisposable();

        Disposable anyDialogDisplayedEventDisposable = RxEventBus.observableForEvent(
                AnyDialogDisplayedEvent.class).observeOn(AndroidSchedulers
                .mainThread())
                .subscribe(new Consumer<AnyDialogDisplayedEvent>() {

                    @Override
                    public void accept(AnyDialogDisplayedEvent anyDialogDisplayedEvent) throws Exception {
                        // Stored so checkEulaOrPPToBeDismmissed can close the dialog when the
                        // input view finishes or restarts.
                        mAnyDialogDisplayed = anyDialogDisplayedEvent.dialog;

                    }
                });

        Disposable suggestionUpdateEventDisposable = RxEventBus.observableForEvent(
                SuggestionUpdateEvent.class).observeOn(AndroidSchedulers
                .mainThread())
                .subscribe(new Consumer<SuggestionUpdateEvent>() {

                    @Override
                    public void accept(SuggestionUpdateEvent suggestionUpdateEvent) throws Exception {
                        // Posts a delayed strip update with input style 0 for each event. When one
                        // of those messages runs, handleMessage removes the others still queued,
                        // so a burst of events leads to one update.
                        mHandler.postUpdateSuggestionStrip(0);

                    }
                });

        // A keyboard height change reloads the settings and the keyboard through loadKeyboard, so
        // the new height applies on the next layout.
        Disposable keyboardHeightChangedEventDisposable = RxEventBus.observableForEvent(
                KeyboardHeightChangedEvent.class).observeOn(AndroidSchedulers
                .mainThread())
                .subscribe(new Consumer<KeyboardHeightChangedEvent>() {
                               @Override
                               public void accept(KeyboardHeightChangedEvent keyboardHeightChangedEvent) throws Exception {
                                   loadKeyboard();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   Timber.e(throwable,"error occurred in KeyboardHeightChangedEvent event");
                               }
                           }
                );


        // Subscribes to plain String events of Behavior type. The string itself is not read: any
        // such event reloads the keyboard, republishes the error-correction preference for the
        // current language when settings exist, and asks emoji and sticker views to be rebuilt.
        Disposable dictUpdateEventDisposable = RxEventBus.observableForEvent(
                String.class, RxEventBus.Type.Behavior).observeOn(AndroidSchedulers
                .mainThread())
                .subscribe(new Consumer<String>() {

                  @Override
                  public void accept(String temp) throws Exception {
                      Timber.d("DICTdictupdateevent loadkeyboard");
                      loadKeyboard();

                      if (mSettings.getCurrent() != null)
                          EventPublisher.publishEngineErrorCorrPrefEvent(mSettings.getCurrent().isErrorCorrEnabledForCurrentLanguage(KPTAdaptxtIME.this, mSharedPreference));

                      EventPublisher.publishEmojiAndStickerViewRecreationEvent();
                  }
              }, new Consumer<Throwable>() {
                      @Override
                      public void accept(Throwable throwable) throws Exception {
                          Timber.e(throwable,"error occurred in String.class event");
                      }
                  }
                );

        Disposable addonSetAsCurrentEventDisposable = RxEventBus.observableForEvent(
                AddonSetAsCurrentEvent.class).observeOn(AndroidSchedulers
                .mainThread())
                .subscribe(new Consumer<AddonSetAsCurrentEvent>() {

                    @Override
                    public void accept(AddonSetAsCurrentEvent addonSetAsCurrentEvent) throws Exception {
                        // onFinishInput goes through UIHandler, so it may be recorded for later if
                        // a rotation window is open. hideWindow then dismisses the current
                        // extension and resets the switcher before the window hides.
                        onFinishInput();
                        hideWindow();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable, "error occurred in AddonSetAsCurrentEvent");
                    }
                });


        Disposable incognitomodeDisposable = RxEventBus.
                observableForEvent(IncognitoModeUpdatedEvent.class)
                .observeOn(AndroidSchedulers
        .mainThread())
                .subscribe(new Consumer<IncognitoModeUpdatedEvent>() {
             @Override
             public void accept(IncognitoModeUpdatedEvent incognitoModeUpdatedEvent) throws Exception {
                 applyIncognitomode(incognitoModeUpdatedEvent.mode);
             }
         }, new Consumer<Throwable>() {
                           @Override
                           public void accept(Throwable throwable) throws Exception {
                               Timber.e(throwable, "error occurred in IncognitoModeUpdatedEvent subscription");
                           }
                       }
                );

        // Reacts to a layout or language chosen inside the keyboard by building a matching subtype
        // and switching the core engine's dictionary.
        Disposable currentLangUpdateDisposable = RxEventBus.
                observableForEvent(CurrentLangLayoutChangeEvent.class, RxEventBus.Type.Publish)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CurrentLangLayoutChangeEvent>() {
                    @Override
                    public void accept(CurrentLangLayoutChangeEvent langUpdateEvent) throws Exception {
                        // Expects "language_country". For example "hi_IN" gives Locale("hi",
                        // "IN"). A value with no underscore makes the second index fail, and the
                        // exception goes to the error consumer below.
                        String[] localeString = langUpdateEvent.localeString.split("_");
                        Locale locale = new Locale(localeString[0], localeString[1]);
                        String keyboardLayoutSetName = KeyboardLayoutSetUtils.getKeyboardLayoutSetName(locale, getApplicationContext());
                        // The subtype carries the locale and its keyboard layout set name in its
                        // extra value. Passing it to onSubtypeChanged makes the manager treat it
                        // as the current subtype; the engine's language is set after that.
                        mRichImm.onSubtypeChanged(
                                InputMethodSubtypeCompatUtils.newInputMethodSubtype(R.string.subtype_no_language_qwerty,
                                        R.drawable.ic_ime_switcher_dark,
                                        locale.toString(),
                                        "keyboard",
                                        "KeyboardLayoutSet=" + keyboardLayoutSetName,
                                        false, false, -572473389));
                        RxKptEngine.setCurrentLanguage(langUpdateEvent.paramDictionary);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable, "error occurred in CurrentLangLayoutChangeEvent");
                    }
                });


        // throttleFirst drops repeated shares inside one second, so a double tap commits once.
        // This runs on a background scheduler because it may download the image; the commit into
        // the editor runs on the main thread.
        Disposable stickerShareDisposable =  RxEventBus.observableForEvent(StickerShare.class)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<StickerShare>() {
                    @Override
                    public void accept(StickerShare stickerShareEvent) throws Exception {
                        // Runs on the io scheduler. From here until the scheduleDirect call,
                        // nothing touches the input logic.
                        final Context context = getApplicationContext();
                        String mimeType = StickerUtils.getStickerMimeType(stickerShareEvent.sticker.stickerImageType,getCurrentInputEditorInfo());
                        boolean isCommitContentSupported =
                                CommitContentUtils.isCommitContentSupported(context,getCurrentInputEditorInfo(), mimeType, getCurrentInputConnection(), getCurrentInputBinding());
                        String packageName = mSettings.getCurrent().mInputAttributes.mTargetApplicationPackageName;

                        // Falls back to a plain share intent when the editor cannot take committed
                        // content of this MIME type, or when the target app's package is listed in
                        // the sticker commit blacklist.
                        if(!isCommitContentSupported || StickersFileManager.stickersCommitContentBlackList.containsKey(packageName))  {
                            StickerUtils.shareSticker(stickerShareEvent.sticker, context);
                            return;
                        }

                        // Uses the sticker's cached file first and downloads the image only when
                        // there is none. The download is why this handler runs off the main
                        // thread.
                        File cachedFile = stickerShareEvent.sticker.getFile();
                        if (cachedFile == null) {
                            cachedFile = StickerUtils.getDownloadedImage(context, stickerShareEvent.sticker.getStickerResName(), stickerShareEvent.sticker.getStickerUrl());
                        }
                        if(cachedFile != null) {
                            //commit the sticker content
                            File tmpFileToWhatsApp = cachedFile;
                            // For image type 3 with a non-empty source other than the two
                            // GifSource values tested here, the file is converted by StickerUtils.
                            // The original file is kept when the conversion returns null.
                            if (stickerShareEvent.sticker.stickerImageType == 3 && !TextUtils.isEmpty(stickerShareEvent.sticker.getSource()) &&
                                    !GifSource.GIFSKEY.equalsName(stickerShareEvent.sticker.getSource()) && !GifSource.XPLOREE.equalsName(stickerShareEvent.sticker.getSource()) ){
                                tmpFileToWhatsApp = StickerUtils.getWhatsAppCompatibleSticker(cachedFile);
                                if (tmpFileToWhatsApp == null) {
                                    tmpFileToWhatsApp = cachedFile;
                                }
                            }

                            // The input logic and the input connection belong to the main thread:
                            // the commit is handed to it once the image is here.
                            final File fileToCommit = tmpFileToWhatsApp;
                            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                @Override
                                public void run() {
                                    String stickerTitle = stickerShareEvent.sticker.getShareContent();

                                    // When a word is composing, the input logic's
                                    // onOrientationChange is run first, the same step used before
                                    // a rotation, so the composing state is handled before new
                                    // content arrives.
                                    if(mInputLogic.isWordInComposing())
                                        mInputLogic.onOrientationChange(mSettings.getCurrent());

                                    InputConnection inputConnection = getCurrentInputConnection();
                                    // The separating space, the title and the content commit are
                                    // grouped into one batch edit so the editor processes them
                                    // together.
                                    inputConnection.beginBatchEdit();

                                    if(stickerTitle != null && !stickerTitle.isEmpty()) {
                                        final String stickerTitleWithSuffix = stickerTitle + " ";
                                        CharSequence textBeforeCursor = inputConnection.getTextBeforeCursor(1, 0);
                                        String charBeforeCursor = textBeforeCursor != null ? textBeforeCursor.toString() : "";
                                        // Adds a space before the title unless the cursor is at
                                        // the start of the text or already follows a space. The
                                        // title itself always gets a trailing space, e.g. title
                                        // "hi" after "ok" gives "ok hi ".
                                        if (!charBeforeCursor.isEmpty() && !charBeforeCursor.equalsIgnoreCase(" ")) {
                                            inputConnection.commitText(" ", 1);
                                        }
                                        inputConnection.commitText(stickerTitleWithSuffix, stickerTitleWithSuffix.length());
                                    }

                                    // Sends the file with its MIME type, the extension for the
                                    // sticker's image type and its URL to the editor. The batch
                                    // edit is closed right after.
                                    CommitContentUtils.doCommitContent(context, inputConnection , getCurrentInputEditorInfo(), mimeType, fileToCommit,
                                            StickerUtils.getStickerImageExtension(stickerShareEvent.sticker.getStickerImageType()),
                                            stickerShareEvent.sticker.getStickerUrl()
                                    );

                                    inputConnection.endBatchEdit();

                                    // A text sticker deletes everything around the cursor after it is
                                    // committed. Both lengths are bounded by the full extracted text
                                    // length; an editor that gives no extracted text has nothing deleted.
                                    if (stickerShareEvent.sticker.fromTab == Sticker.FromTab.TEXT_STICKER) {
                                        ExtractedText extractedText = inputConnection.getExtractedText(new ExtractedTextRequest(), 0);
                                        CharSequence mExtractedText = extractedText != null ? extractedText.text : "";

                                        CharSequence leftTextTobeDeleted = inputConnection.getTextBeforeCursor(mExtractedText.length(), 0);
                                        CharSequence rightTextTobeDeleted = inputConnection.getTextAfterCursor(mExtractedText.length(), 0);
                                        inputConnection.deleteSurroundingText(leftTextTobeDeleted.length(), rightTextTobeDeleted.length());
                                    }

                                    //trigger the event for storing the sticker usage
                                    EventPublisher.publishStickerShareSuccessEvent(stickerShareEvent.sticker);
                                }
                            });
                        } else {
                            // No file could be cached or downloaded. A toast with the sticker
                            // message is shown when the sticker came from the stickers tab, and
                            // the GIF message otherwise.
                            if(stickerShareEvent.sticker.fromTab == Sticker.FromTab.STICKERS) {
                                ToastUtils.displayToast(context, context.getResources().getString(R.string.sticker_not_downloading_text));

                            }else {
                                ToastUtils.displayToast(context, context.getResources().getString(R.string.gif_not_downloading_text));
                            }}
                    }
                },

                new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable, "error occurred in StickerShare Event");
            }
        });

        // A transliteration flag change may apply to another language than the current one, so the
        // handler filters before recomputing.
        Disposable transFlagUpdateDisposable = RxEventBus.
                observableForEvent(TransFlagUpdateEvent.class).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Consumer<TransFlagUpdateEvent>() {

                    @Override
                    public void accept(TransFlagUpdateEvent transFlagUpdateEvent) throws Exception {
                        if (mKeyboardSwitcher == null)
                            return;

                        String currDict = mKeyboardSwitcher.getCurrentLanguageName();

                        // Recomputes when either the language named in the event or the current
                        // language is a transliteration dictionary. For example, an event for a
                        // transliteration language while the current one is not ends with the flag
                        // set to false.
                        if (KPTConstants.TRANS_DICT_DISPLAY_NAMES.contains(transFlagUpdateEvent.mDisplayName) ||
                                KPTConstants.TRANS_DICT_DISPLAY_NAMES.contains(currDict)) {
                            updateTransliterationForCurrLang(currDict);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable, "error occurred in TransFlagUpdateEvent ");
                    }
                });

        Disposable preferenceUpdateDisposable = RxEventBus
                .observableForEvent(PreferenceUpdateEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PreferenceUpdateEvent>() {

                            @Override
                            public void accept(PreferenceUpdateEvent preference_update_event) throws Exception {

                                // Only the numbers-row change is handled. Clearing the cache makes
                                // every keyboard be rebuilt with the new setting on its next load,
                                // and the emoji and sticker views are rebuilt too.
                                if(preference_update_event.hasNumbersRowSettingChanged){
                                    //remove all keyboard cache and let it be re-created as per new settings
                                    mKeyboardSwitcher.clearKeyboardCache();

                                    EventPublisher.publishEmojiAndStickerViewRecreationEvent();

                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Timber.e(throwable, "error occurred in PreferenceUpdateEvent ");
                            }
                        }
                );


        // Formatting picked in the text-format UI is applied by the input logic; a dismissal event
        // resets it further below.
        Disposable textformatEventDisposable = RxEventBus
                .observableForEvent(TextFormatEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TextFormatEvent>() {
                    @Override
                    public void accept(TextFormatEvent textFormatEvent) throws Exception {
                        mInputLogic.setFormattedText(textFormatEvent);
                    }
                }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Timber.e(throwable, "error occurred in TextFormatEvent ");
                            }
                        }
                );

        // The error log text here repeats the text-format wording, though this subscription
        // handles suggestion-index updates.
        Disposable suggupdatedEventDisposable = RxEventBus
                .observableForEvent(SuggUpdatedEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SuggUpdatedEvent>() {
                            @Override
                            public void accept(SuggUpdatedEvent suggUpdatedEvent) throws Exception {
                                mInputLogic.setMoreSuggIndex(suggUpdatedEvent.mMoreSuggIndex);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Timber.e(throwable, "error occurred in TextFormatEvent ");
                            }
                        }
                );


        Disposable textFormatDismissedEventDisposable = RxEventBus
                .observableForEvent(TextFormatDismissedEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TextFormatDismissedEvent>() {
                            @Override
                            public void accept(TextFormatDismissedEvent textFormatDismissedEvent) throws Exception {
                                mInputLogic.resetTextFormatting(textFormatDismissedEvent);
                            }
                        }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable, "error occurred in TextFormatDismissedEvent ");
                    }
                }
                );

        // Focus changes of the keyboard's own edit field decide which connection
        // getCurrentInputConnection returns, so caches and the input logic are restarted each
        // time.
        Disposable internalKBFocusDisposable =  RxEventBus
                .observableForEvent(InternalEditTextFocusChanged.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<InternalEditTextFocusChanged>() {
                    @Override
                    public void accept(InternalEditTextFocusChanged internalEditTextFocusChanged) throws Exception {

                        // On focus, the field's connection becomes the target of
                        // getCurrentInputConnection. On focus loss, its composition is finished,
                        // the engine's core buffer is removed and the field is dropped, so input
                        // returns to the host editor.
                        if (internalEditTextFocusChanged.inFocus) {
                            mInternalKbInputConnection = internalEditTextFocusChanged.inputConnection;
                        } else {
                            if (mInternalKbInputConnection != null)
                                mInternalKbInputConnection.finishComposingText();
                            RxKptEngine.removeCoreBuffer();
                            mInternalKbInputConnection = null;
                        }

                        SettingsValues currentSettingsValues = mSettings.getCurrent();
                        // Caches are reset to 0..0 and the input logic is restarted in both
                        // directions, because the connection behind getCurrentInputConnection has
                        // just changed.
                        mInputLogic.mConnection.resetCachesUponCursorMoveAndReturnSuccess(
                                0, 0, true /* shouldFinishComposition */);

                        if (internalEditTextFocusChanged.inFocus) {
                            // Only a newly focused field resets to the alphabet keyboard and
                            // refreshes shift, using the caps and recapitalize states computed for
                            // the current logic.
                            mKeyboardSwitcher.resetKeyboardStateToAlphabet(getCurrentAutoCapsState() /* currentAutoCapsState */, getCurrentRecapitalizeState()  /* currentRecapitalizeState */ );

                            mKeyboardSwitcher.requestUpdatingShiftState(getCurrentAutoCapsState() /* currentAutoCapsState */, getCurrentRecapitalizeState()  /* currentRecapitalizeState */ );
                        }
                        mInputLogic.startInput(mRichImm.getCombiningRulesExtraValueOfCurrentSubtype(),
                                currentSettingsValues);
                        // After focus returns to the host editor, its cursor is taken as the
                        // length of the text before it, read up to 1024 characters. For example,
                        // 12 characters before the cursor gives the selection 12..12. This step is
                        // skipped while any search is still in action.
                        if (!internalEditTextFocusChanged.inFocus && !isExpressionsSearchInAction() && !isEmojiGifSearchInAction()) {
                            final CharSequence textBeforeCursor = getCurrentInputConnection().getTextBeforeCursor(1024, 0);
                            if (textBeforeCursor != null) {
                                    final int swipeLatestSelPos = textBeforeCursor.length();

                                    mInputLogic.onUpdateSelection(swipeLatestSelPos,
                                            swipeLatestSelPos, swipeLatestSelPos,
                                            swipeLatestSelPos, currentSettingsValues,
                                            mKeyboardSwitcher, true /* reloadKeybord */);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable, "error occurred in Internal kb focus changed event ");
                    }
                });

        // Cursor moves inside the keyboard's own edit field arrive here rather than through
        // onUpdateSelection.
        Disposable internalUpdateSelectionDisposable =  RxEventBus
                .observableForEvent(InternalEditTextCursorUpdate.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<InternalEditTextCursorUpdate>() {

                    @Override
                    public void accept(final InternalEditTextCursorUpdate internalEditTextCursorUpdate) throws Exception {

                        // Ignored while a key press is being handled. Otherwise the reported start
                        // is compared with the engine's absolute caret. Only a different position,
                        // outside a delete long-press, is forwarded with reloadKeybord true.
                        // Errors from the caret query are dropped.
                        if (!mCodeInputHandling) {
                            RxKptEngine.getAbsoluteCaretPosition()
                                    .observeOn(AndroidSchedulers.mainThread())

                                    .subscribe(new DisposableObserver<Integer>() {
                                        @Override
                                        public void onNext(Integer integer) {
                                            if (internalEditTextCursorUpdate.selStart != integer && !mDeleteLongPressed) {
                                                SettingsValues currentSettingsValues = mSettings.getCurrent();
                                                mInputLogic.onUpdateSelection(internalEditTextCursorUpdate.selStart,
                                                        internalEditTextCursorUpdate.selEnd, internalEditTextCursorUpdate.selStart,
                                                        internalEditTextCursorUpdate.selEnd, currentSettingsValues,
                                                        mKeyboardSwitcher, true);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable, "error occurred in Internal kb focus changed event ");
                    }
                });

        // Every subscription is added so onDestroy can dispose them together; the order of the
        // adds has no effect.
        mCompositeDisposable.add(textFormatDismissedEventDisposable);
        mCompositeDisposable.add(textformatEventDisposable);
        mCompositeDisposable.add(suggupdatedEventDisposable);
        mCompositeDisposable.add(anyDialogDisplayedEventDisposable);
        mCompositeDisposable.add(suggestionUpdateEventDisposable);
        mCompositeDisposable.add(dictUpdateEventDisposable);
        mCompositeDisposable.add(stickerShareDisposable);
        mCompositeDisposable.add(transFlagUpdateDisposable);
        mCompositeDisposable.add(preferenceUpdateDisposable);
        mCompositeDisposable.add(currentLangUpdateDisposable);
        mCompositeDisposable.add(addonSetAsCurrentEventDisposable);
        mCompositeDisposable.add(incognitomodeDisposable);
        mCompositeDisposable.add(keyboardHeightChangedEventDisposable);
        mCompositeDisposable.add(internalKBFocusDisposable);

        mCompositeDisposable.add(internalUpdateSelectionDisposable);

    }

    /**
     * A null source is recorded as "Deeplink". extensionManager must already be set.
     */
    private void setBoardsExtension(String source){
        if(source == null) source = "Deeplink";
        this.extensionManager.showBoardsExtension(source);
    }

    /**
     * Setting the Key highlight
     * @param suggestedWords
     */
    private void setKeyHighlight(SuggestedWords suggestedWords){


        // Runs only when suggestions are looked up, no gesture is in progress and the main
        // keyboard exists and is not GONE. The highlight preference decides the mode: 0 turns the
        // feature off, 1 marks the single next character, and any other value marks the rest of
        // the predicted word.
        boolean suggestionsNeeded = mSettings.getCurrent().needsToLookupSuggestions();


        if (mKeyboardSwitcher != null && suggestionsNeeded && !PointerTracker.sInGesture) {
            MainKeyboardView currentMainKeyboard = mKeyboardSwitcher.getMainKeyboardView();
            //Check current Main Keyboard not null
            if (null != currentMainKeyboard && currentMainKeyboard.getVisibility() != View.GONE) {
                // The preference object is created here when onCreate has not set it yet.
                if (mSharedPreference == null) {
                    mSharedPreference = PreferenceManager
                            .getDefaultSharedPreferences(this);
                }
                int key_value = Settings.readHighlightKeyValue(mSharedPreference);
                if (key_value == 0) {
                    //Feature turned off
                    return;
                }

                // In case of DSPed language do default implementation
                if (getResources().getString(R.string.english_in_dsp_name).
                        equals(mKeyboardSwitcher.getCurrentLanguageName())){

                    // Needs at least two suggestions, alphabet mode and a non-empty second word.
                    // Otherwise the highlight is cleared and the method returns.
                    if (suggestedWords.isEmpty() || !mKeyboardSwitcher.isAlphabetMode() || suggestedWords.size() <= 1 || TextUtils.isEmpty(suggestedWords.getWord(1))) {
                        //No suggestions
                        currentMainKeyboard.resetHighlightKey(key_value);
                        return;
                    }
                    RichInputConnection connection = null;
                    if (mInputLogic != null) {
                        connection = mInputLogic.getConnection();
                    }
                    if (connection != null) {
                        CharSequence composingWord = connection.getComposingText();
                        // With nothing composing, the top suggestion is the prediction. For
                        // example, a top suggestion of "the" marks 't' in mode 1 or "the" in the
                        // other modes.
                        if (TextUtils.isEmpty(composingWord)) {
                                String topSuggestion = suggestedWords.getWord(0);
                                //Composition not yet started
                                if (key_value == 1) {
                                    currentMainKeyboard.setNextCharacter(topSuggestion.charAt(0));
                                } else {
                                    currentMainKeyboard.setNextCharacters(topSuggestion);
                                }
                                return;
                        } else {

                                // While composing, the second suggestion is used. When autocorrect
                                // is on and that suggestion is of type 17, it must extend the
                                // composing word case-insensitively. For example, composing "hel"
                                // with "hello" marks 'l' at index 3 in mode 1, or "lo" in the
                                // other modes.
                                String secondSuggestion = suggestedWords.getWord(1);
                                if (1 < suggestedWords.size() && suggestedWords.mWillAutoCorrect
                                        && suggestedWords.getInfo(1).getsuggestionType() == 17) {
                                    //4.a Composing and there is better correct suggestion
                                    if (secondSuggestion.length() > composingWord.length()
                                            && composingWord.toString().equalsIgnoreCase(secondSuggestion.substring(0, composingWord.length()))) {
                                        //for correction its sure that suggestion[1] is also best matching/probable suggestion for this composing word
                                        if (key_value == 1) {
                                            currentMainKeyboard.setNextCharacter(secondSuggestion.charAt(composingWord.length()));
                                        } else {
                                            currentMainKeyboard.setNextCharacters(secondSuggestion.substring(composingWord.length()));
                                        }
                                        return;
                                    }
                                } else {
                                    // Without that autocorrect case, the second suggestion only
                                    // has to be longer than the composing word; its prefix is not
                                    // compared.
                                    if (secondSuggestion.length() > composingWord.length()) {
                                        //2.b Composing and top suggestion is also a probable correct word
                                        if (key_value == 1) {
                                            currentMainKeyboard.setNextCharacter(secondSuggestion.charAt(composingWord.length()));
                                        } else {
                                            currentMainKeyboard.setNextCharacters(secondSuggestion.substring(composingWord.length()));
                                        }
                                        return;
                                    }
                                }

                        }
                    }

                }
                // Reached when no branch above returned. That covers every language other than the
                // one named by english_in_dsp_name, and predictions that did not qualify.
                currentMainKeyboard.resetHighlightKey(key_value);
            }
        }
    }




    /**
     * Subscribes for the lifetime of one input view; any earlier subscription is disposed first so
     * each event is handled once. On a stream error the method calls itself and subscribes again.
     */
    private void subscribeKbScreensEvent() {
        disposeKbScreensEvent();
        mKbScreeensEventDisposable = RxEventBus
                .observableForEvent(KeyboardScreensEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KeyboardScreensEvent>() {

                    @Override
                    public void accept(KeyboardScreensEvent keyboardScreensEvent) throws Exception {
                        try {
                            // A missing pairs map is created so the source can always be added to
                            // it before the screen opens.
                            if (keyboardScreensEvent.otherPairs == null) {
                                keyboardScreensEvent.otherPairs = new HashMap<>();
                            }
                            keyboardScreensEvent.otherPairs.put("source", keyboardScreensEvent.source);

                            // The action string is upper-cased and matched against the enum names.
                            // For example "emoji" opens the emoji screen, while an unknown name
                            // such as "foo" throws IllegalArgumentException, which is caught and
                            // logged below.
                            switch (KeyboardScreensEvent.KeyboardScreenActions.valueOf(keyboardScreensEvent.kbScreenAction.toUpperCase())) {
                                case EMOJI:
                                    mKeyboardSwitcher.setKbStateExpressionsKeyboard(ExpressionsScreen.Screen.EMOJIS, keyboardScreensEvent.otherPairs, keyboardScreensEvent.source);
                                    break;
                                case CLIPBOARD:
                                    clipboardOptionSelected(keyboardScreensEvent.source);
                                    break;
                                case STICKERS:
                                    mKeyboardSwitcher.setKbStateExpressionsKeyboard(ExpressionsScreen.Screen.STICKERS, keyboardScreensEvent.otherPairs, keyboardScreensEvent.source);
                                    break;
                                case GIFS:
                                    mKeyboardSwitcher.setKbStateExpressionsKeyboard(ExpressionsScreen.Screen.GIFS, keyboardScreensEvent.otherPairs, keyboardScreensEvent.source);
                                    break;
                                case STAMPS:
                                    // With pixtures turned off in the build, message 0 (the
                                    // shift-state update) is removed, a suggestion-strip update is
                                    // posted and a toast says the device does not support the
                                    // feature.
                                    if (BuildConfig.ENABLE_PIXTURES) {
                                        mKeyboardSwitcher.setKbStateExpressionsKeyboard(ExpressionsScreen.Screen.PIXTURES, keyboardScreensEvent.otherPairs, keyboardScreensEvent.source);
                                    } else {
                                        if (mHandler.hasMessages(0))
                                            mHandler.removeMessages(0);
                                        mHandler.postUpdateSuggestionStrip(0);
                                        ToastUtils.displayToast(KPTAdaptxtIME.this, getResources().getString(R.string.device_not_support_msg));
                                    }
                                    break;
                                case STICKIES:
                                    // Shows the boards extension over a manually shifted alphabet
                                    // keyboard.
                                    mKeyboardSwitcher.setAlphabetManualShiftedKeyboard();
                                    setBoardsExtension(keyboardScreensEvent.source);
                                    break;
                                default:
                                    Timber.e("unsupported whats new action triggered");
                            }
                        } catch (IllegalArgumentException e) {
                            Timber.e(e, "exception in KeyboardScreensEvent subscription handling.");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        subscribeKbScreensEvent();
                    }
                });
    }

    /**
     * An unregister that throws is logged and the receiver reference is dropped, so the next
     * registration creates a new receiver.
     */
    private void unRegisterConnectivityReceiver() {
        try {
            if(connectivityChangeReceiver != null) {
                unregisterReceiver(connectivityChangeReceiver);
            }
        } catch (final Exception e) {
            Timber.e(e, "connectivity receiver has not been registered but trying to unregister");
            connectivityChangeReceiver = null;
        }
    }

    private void updateSoftInputWindowLayoutParameters() {
        final Window window = getWindow().getWindow();
        // Override layout parameters to expand {@link SoftInputWindow} to the entire screen.
        ViewLayoutUtils.updateLayoutHeightOf(window, LayoutParams.MATCH_PARENT);
        // In non-fullscreen mode, {@link inputView} and its parent inputArea should expand to
        // the entire screen and be placed at the bottom of {@link SoftInputWindow}.
        // In fullscreen mode, these shouldn't expand to the entire screen.
        if (mInputView != null) {
            // The input area and the input view share one height: WRAP_CONTENT in fullscreen mode
            // and MATCH_PARENT otherwise, with the input area kept at the bottom.
            final int layoutHeight = isFullscreenMode()
                    ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
            final View inputArea = window.findViewById(android.R.id.inputArea);
            ViewLayoutUtils.updateLayoutHeightOf(inputArea, layoutHeight);
            ViewLayoutUtils.updateLayoutGravityOf(inputArea, Gravity.BOTTOM);
            ViewLayoutUtils.updateLayoutHeightOf(mInputView, layoutHeight);
        }
    }

    /**
     * Stores the preference flag "atleast.once.internalnotifications".
     */
    private void updateXploreeAsDefaultKBPref() {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        SharedPreferences.Editor prefEditor = sp.edit();
        prefEditor.putBoolean("atleast.once.internalnotifications", true);
        prefEditor.commit();
    }

    /**
     * Checks each new device locale once against the keyboard's current language, using the stored
     * locale preference as the record of locales already checked. Example: device hi_IN, keyboard
     * en_US, first check: the locales differ and are not both English, so with 3 languages
     * installed and hi_IN supported the dialog event is published. Later calls find the preference
     * set and publish nothing.
     */
    private void verifyLocale() {
        Locale newConfigurationLocale = getResources().getConfiguration().locale;
        int publishLocaleChangeDialogEvent = 0;
        InstalledLanguage currentLanguage = Settings.getInstance().getCurrent().getCurrentLanguage();
        if (currentLanguage != null) {
            String localeStr = currentLanguage.locale;
            boolean localePreference = LocaleChangeUtils.getLocalePreference(getApplicationContext(), newConfigurationLocale.toString());
            if (!localePreference) {
                // Two English variants, such as en_GB and en_US, count as a match and raise no
                // dialog.
                if (!localeStr.equalsIgnoreCase(newConfigurationLocale.toString())) {
                    if (KeyboardLayoutSetUtils.isEnglishVariant(newConfigurationLocale.toString()) && KeyboardLayoutSetUtils.isEnglishVariant(localeStr)) {
                        publishLocaleChangeDialogEvent = 0;
                    } else {
                        publishLocaleChangeDialogEvent = 1;
                    }
                }
                // Only the current device locale stays recorded, so switching back to an earlier
                // device locale triggers the check again.
                LocaleChangeUtils.clearLocalePreferences(getApplicationContext());
                LocaleChangeUtils.updateLocalePreference(getApplicationContext(), newConfigurationLocale.toString(), true);
            }
            if (publishLocaleChangeDialogEvent != 0) {
                int installedLanguagesSize = Settings.getInstance().getCurrent().getInstalledLanguagesSize();
                if(installedLanguagesSize < MAX_NUMBER_OF_INSTALLED_LOCALES) {
                    boolean hasLocaleSupport = KeyboardLayoutSetUtils.hasLocaleSupport(newConfigurationLocale.toString());
                    if (hasLocaleSupport) {
                        publishLocaleChangeDialogEvent(newConfigurationLocale.toString(), localeStr, this.getPackageName());
                    }
                }
            }
        }

    }

    /**
     * Closes the dialog last reported on the bus when it is still showing. Both the finish and the
     * start of the input view call this.
     */
    public void checkEulaOrPPToBeDismmissed() {
        if (mAnyDialogDisplayed != null) {
            if (mAnyDialogDisplayed.isShowing()) {
                mAnyDialogDisplayed.dismiss();
            }
        }
    }

    /**
     * Requests the EULA or privacy policy dialog to be created and shown.
     */
    public void checkEulaOrPPToBeShown() {
            RxEventBus.publishEvent(new CreateAndShowDialogEvent());
    }

    /**
     * A null source is recorded as "Deeplink". extensionManager must already be set.
     */
    public void clipboardOptionSelected(String source) {
        if(source == null) source = "Deeplink";
        this.extensionManager.showClipboardExtension(source);
    }

    /**
     * With no keyboard loaded, each code point gets the coordinates (-1, -1) and the result has
     * one pair per code point. Otherwise the keyboard finds the coordinates.
     */
    public int[] getCoordinatesForCurrentKeyboard(int[] codePoints) {
        final Keyboard keyboard = mKeyboardSwitcher.getKeyboard();
        if (keyboard == null) {
            return CoordinateUtils.newCoordinateArray(codePoints.length,
                    -1, -1);
        }
        return keyboard.getCoordinates(codePoints);
    }

    /**
     * Indic languages always report 0 here. Other languages ask the input logic with the current
     * settings.
     */
    public int getCurrentAutoCapsState() {
        if(mSettings.isCurrentLangIndic()){
            return 0;
        }
        return mInputLogic.getCurrentAutoCapsState(mSettings.getCurrent());
    }

    /**
     * Indic languages always report -1 here. Other languages ask the input logic.
     */
    public int getCurrentRecapitalizeState() {
        if(mSettings.isCurrentLangIndic()){
            return -1;
        }
        return mInputLogic.getCurrentRecapitalizeState();
    }

    public LinearLayout getDisplayViewLayout() {
        return mDisplayViewLayout;
    }

    public KeyboardSwitcher getKeyboardSwitcher() {
        return mKeyboardSwitcher;
    }

    /**
     * Only a regained connection is acted on: the GIF view, when showing, and the extension
     * manager are told the network is back. A lost connection is ignored.
     */
    @Override
    public void getStatus(boolean connectivityAvailable) {
        if(connectivityAvailable){
            final ExpressionsScreen expressionsScreen = getExpressionsScreen();
            if (expressionsScreen != null && expressionsScreen.isShowingGifsView()) {
                expressionsScreen.onNetworkConnected();

            }
            if(extensionManager != null)
                extensionManager.onNetworkConnected();
        }
    }

    /**
     * Without a loaded keyboard, the callback receives the empty instance at once. Otherwise the
     * input logic produces the suggestions with the shift mode and the transliteration flag and
     * calls back itself.
     */
    public void getSuggestedWords(final int sessionId, final int sequenceNumber,
                                  final Suggest.OnGetSuggestedWordsCallback callback) {
        final Keyboard keyboard = mKeyboardSwitcher.getKeyboard();
        if (keyboard == null) {
            callback.onGetSuggestedWords(SuggestedWords.getEmptyInstance());
            return;
        }
        mInputLogic.getSuggestedWords(keyboard,
                mKeyboardSwitcher.getKeyboardShiftMode(), sessionId, sequenceNumber,
                callback, isTransliterationEnabledForcurrLang());
    }

    /**
     * Joins up to 250 characters before and up to 250 after the cursor, so at most 500 characters.
     * A side for which the editor returns null counts as empty.
     */
    public String getTextInEditor() {
        CharSequence beforeText = mInputLogic.getConnection().getTextBeforeCursor(250, 0);
        CharSequence afterText = mInputLogic.getConnection().getTextAfterCursor(250, 0);

        StringBuilder sb = new StringBuilder();
        sb.append((beforeText != null) ? beforeText.toString() : "");
        sb.append((afterText != null) ? afterText.toString() : "");

        return sb.toString();
    }

    /**
     * The extension is dismissed and the switcher cleaned up before the platform hides the window.
     * An exception from the platform call is logged rather than thrown.
     */
    @Override
    public void hideWindow() {
        dismissCurrentExtension();
        mKeyboardSwitcher.onHideWindow();
        try {
            super.hideWindow();
        } catch (Exception e) {
            Timber.e(e, "exception in hideWindow");
        }
    }

    /**
     * Replaces the first occurrence of originalText within 250 characters either side of the
     * cursor. indexOf is relative to the start of that window, so it is moved by the window's start
     * in the document before the selection is set. If there is no match, newText is inserted at the
     * cursor instead.
     */
    public void insertText(String originalText, String newText) {
        // The composition is finished first, so the search, the deletion and the commit all act on
        // committed text inside one batch edit.
        mInputLogic.getConnection().finishComposingText();
        mInputLogic.getConnection().beginBatchEdit();

        CharSequence beforeText = mInputLogic.getConnection().getTextBeforeCursor(250, 0);
        CharSequence afterText = mInputLogic.getConnection().getTextAfterCursor(250, 0);

        StringBuilder sb = new StringBuilder();
        sb.append((beforeText != null) ? beforeText.toString() : "");
        sb.append((afterText != null) ? afterText.toString() : "");

        String totalText = sb.toString();
        // Only the first match inside the joined window is replaced; a match that spans beyond the
        // 250-character edges is not found.
        int startIndex = totalText.indexOf(originalText);
        if (startIndex >= 0) {
            // Example: cursor at 1000 with 250 characters read before it, match at index 240 of
            // the window: 240 + 1000 - 250 = 990. The cursor is collapsed at 990 and
            // originalText's length is deleted forward.
            startIndex += mInputLogic.getConnection().getExpectedSelectionStart() - (beforeText != null ? beforeText.length() : 0);
            mInputLogic.getConnection().setSelection(startIndex, startIndex, true);
            mInputLogic.getConnection().deleteTextAfterCursor(originalText.length());
        }

        // Committed at the cursor, so after a match the new text lands where the original was.
        mInputLogic.getConnection().commitText(newText, 1);
        mInputLogic.getConnection().endBatchEdit();
    }

    /**
     * Finishes the composition, then commits the text in one batch edit. A trailing space is added
     * only when asked for and when appendSpacesIfNecessary adds one.
     */
    public void insertTextIntoMainEditor(String text, boolean addSpaceAfterText) {
        RichInputConnection editor = mInputLogic.getConnection();

        String textToInsert = addSpaceAfterText ?
                editor.appendSpacesIfNecessary(text) : text;

        editor.finishComposingText();
        editor.beginBatchEdit();
        editor.commitText(textToInsert, 1);
        editor.endBatchEdit();
    }

    /**
     * Returns false at once when the first input-attribute flag read here is set. Otherwise it
     * asks CommitContentUtils whether the editor accepts the MIME type chosen for image type 3.
     */
    public boolean isCommitContentAndImageSupported() {
        boolean inMicrosoftLink = mSettings.getCurrent().mInputAttributes.isMicrosoftTeam;

        if(inMicrosoftLink){
            return false;
        }else {
            String mimeType = StickerUtils.getStickerMimeType(3, getCurrentInputEditorInfo());
            boolean isCommitContentSupported =
                    CommitContentUtils.isCommitContentSupported(this, getCurrentInputEditorInfo(), mimeType, getCurrentInputConnection(), getCurrentInputBinding());

            return isCommitContentSupported;
        }
    }


    /**
     * True when the main keyboard view is in extension editor mode or GIF search mode, and false
     * when there is no switcher or view.
     */
    public boolean isEmojiGifSearchInAction() {
        return mKeyboardSwitcher != null && mKeyboardSwitcher.getMainKeyboardView() != null
                && (mKeyboardSwitcher.getMainKeyboardView().isExtensionEditorMode ||
                        mKeyboardSwitcher.getMainKeyboardView().isGifsSearchMode());
    }

    /**
     * Checks whether the generic expressions search bar is shown with the keyboard, or an
     * extension needs code input, in which case code input goes to the search candidate views.
     * @return true if code input should be handled by the search
     */
    public boolean isExpressionsSearchInAction() {
        if ((mKeyboardSwitcher.isShowingGenericSearchBar()
                    && mKeyboardSwitcher.isShowingKeyboardView())
                || (extensionManager != null && extensionManager.doesExtensionNeedCodeInput()))
                return true;

        return false;
    }

    /**
     * Decides both which connection getCurrentInputConnection returns and whether
     * onUpdateSelection ignores host-editor selection changes.
     */
    public boolean isInternalEditorInAction(){
        return isExpressionsSearchInAction()
                || isEmojiGifSearchInAction();
    }

    /**
     * Password fields report false. When there are no settings, the answer is true.
     */
    public boolean isTextRetreivalSupported(){
        return mSettings != null ? !mSettings.getCurrent().mInputAttributes.mIsPasswordField : true;
    }

    public boolean isTransliterationEnabledForcurrLang() {
        return mIsTransliterationEnabled;
    }

    /**
     * Settings are always reloaded. The keyboard is reloaded only when the main view exists, and
     * the core engine layout is synced only in alphabet mode. A strip update is posted unless the
     * switcher reports an expressions search.
     */
    public void loadKeyboard() {
        // Load keyboard settings because orientation or input type might have been
        // changed since the keyboard was displayed onto the screen.
        loadSettings();
        if(mKeyboardSwitcher.getMainKeyboardView() != null) {
            mKeyboardSwitcher.loadKeyboard(getCurrentInputEditorInfo(), mSettings.getCurrent(),
                    getCurrentAutoCapsState(), getCurrentRecapitalizeState());
            if (mKeyboardSwitcher.isAlphabetMode()) {
                mKeyboardSwitcher.setCoreEngineKeyboardLayout(mKeyboardSwitcher.getMainKeyboardView().getKeyboard(), mSettings);
            }
        }

        if(!mKeyboardSwitcher.isExpressionsSearchInAction())
            mHandler.postUpdateSuggestionStrip(0);
    }

    /**
     * Builds input attributes from the current editor and fullscreen state, loads settings for the
     * subtype locale, updates feedback settings and publishes the editor context. Incognito is
     * then synced as described below.
     */
    void loadSettings() {
        final Locale locale = mRichImm.getCurrentSubtypeLocale();
        final EditorInfo editorInfo = getCurrentInputEditorInfo();
        final InputAttributes inputAttributes =
                new InputAttributes(editorInfo, isFullscreenMode(), getPackageName());
        mSettings.loadSettings(this, locale, inputAttributes);
        final SettingsValues currentSettingsValues = mSettings.getCurrent();
        AudioAndHapticFeedbackManager.getInstance().onSettingsChanged(currentSettingsValues);

        EventPublisher.publishEditorContextEvent(inputAttributes, editorInfo);


        // The helper's incognito flag follows the editor's flag whenever the two differ.
        boolean inCognitoMode = IncognitoModeHelper.isInCognitoMode();
        if(inCognitoMode != inputAttributes.incognitoMode){
            IncognitoModeHelper.setIncognitoMode(inputAttributes.incognitoMode);
        }
        // When the editor is not incognito, the engine's incognito follows whether the field is a
        // password field. When the editor is incognito, the engine flag is left unchanged here.
        if (!inputAttributes.incognitoMode) {
            if (inputAttributes.mIsPasswordField) {
                RxKptEngine.setIncognitoMode(true);
            } else {
                RxKptEngine.setIncognitoMode(false);
            }
        }
    }

    @Override
    public void onCancelBatchInput() {
        mInputLogic.onCancelBatchInput(mHandler);
    }

    /**
     * Gets called with key presses on the soft keyboard.
     *
     * @param codePoint
     *            a character or one of the special negative key codes
     * @param x
     *            x-coordinate of the key in the keyboard
     * @param y
     *            y-coordinate of the key in the keyboard
     */
    @Override
    public void onCodeInput(final int codePoint, final int x, final int y, boolean isKeepPressed, boolean isRepeating) {
        // Typing clears the flag passed to the next suggestion publish.
        showClipSbar = false;
        // Cleared by MSG_RESET_CODE_INPUT, which is posted at the end of this method and so fires
        // 500 ms after the last key.
        mCodeInputHandling = true;
        final MainKeyboardView mainKeyboardView = mKeyboardSwitcher.getMainKeyboardView();
        // The raw coordinates are adjusted by the main keyboard view before the event is built;
        // the view must exist here.
        int adjustedX = mainKeyboardView.getKeyX(x);
        int adjustedY = mainKeyboardView.getKeyY(y);

        // Values are first passed through getCodePointForKeyboard, so -1 becomes -13 off the
        // alphabet keyboard before the event splits key codes from code points.
        final Event event = createSoftwareKeypressEvent(getCodePointForKeyboard(codePoint), adjustedX, adjustedY, isKeepPressed, isRepeating);

        // -5 is the delete key
        if (event.isFunctionalKeyEvent() && event.mKeyCode == -5) {
            // Only a held delete sets the flag. onReleaseKeyOnLongPress clears it, and while it is
            // set, selection updates from the editor are ignored.
            if (isKeepPressed) {
                mDeleteLongPressed = true;
            }
        }

        // An extension that needs code input gets the key first; otherwise an active expressions
        // search gets it. When either consumes the key, the input logic and the keyboard switcher
        // never see it.
        boolean handledBySearch = false;
        if (extensionManager.doesExtensionNeedCodeInput()){
            handledBySearch = extensionManager.handleCodeInput(event.isFunctionalKeyEvent(), event.mKeyCode, event.mCodePoint);
        } else if (isExpressionsSearchInAction()) {
            handledBySearch = ExpressionsSearchHelper.handleCode(event.isFunctionalKeyEvent(), event.mKeyCode, event.mCodePoint, mKeyboardSwitcher);
        }

        if (!handledBySearch) {
            // Key code -7 also switches to the shortcut IME; the event still goes on to the input
            // logic afterwards.
            if (-7 == event.mKeyCode) {
                mRichImm.switchToShortcutIme(this);
            }

            mInputLogic.onCodeInputEvent(mKeyboardSwitcher, event, mHandler);
            mKeyboardSwitcher.onEvent(event, getCurrentAutoCapsState(),
                    getCurrentRecapitalizeState());
            // For Hindi, after keys other than -3 and -11, the character now before the cursor
            // chooses the keyboard variant through changeHindiKeyboard.
            if (KeyboardSwitcher.isHindiLanguage()
                    && codePoint != -3 && codePoint != -11) {
                RichInputConnection connection = mInputLogic.mConnection;
                if (connection != null) {
                    CharSequence textChar = connection.getTextBeforeCursor(1, 0);
                    if (textChar != null)
                        mKeyboardSwitcher.changeHindiKeyboard(String.valueOf(textChar));
                }
            }
        }
        // Posted for every key, including keys consumed by a search, so the handling flag always
        // ends 500 ms after the last key.
        mHandler.postResetCodeInputProcessing();
    }

    /**
     * Insets are measured from the bottom of the input view. The visible top edge is the input
     * view height minus the keyboard height minus any above-keyboard extension or search-bar
     * height.
     */
    @Override
    public void onComputeInsets(final Insets outInsets) {
        super.onComputeInsets(outInsets);
        if (mInputView == null) {
            return;
        }
        final SettingsValues currentSettingsValues = mSettings.getCurrent();
        final View visibleKeyboardView = mKeyboardSwitcher.getVisibleKeyboardView();
        if (visibleKeyboardView == null) {
            return;
        }
        // The input view height is the base for every inset below.
        final int inputHeight = mInputView.getHeight();
        if (currentSettingsValues.mHasHardwareKeyboard
                && visibleKeyboardView.getVisibility() == View.GONE) {
            // If there is a hardware keyboard and a visible software keyboard view has been hidden,
            // no visual element will be shown on the screen.
            outInsets.contentTopInsets = inputHeight;
            outInsets.visibleTopInsets = inputHeight;
            mInsetsUpdater.setInsets(outInsets);
            // With the software keyboard hidden under a hardware keyboard, the extension manager
            // is told the keyboard takes 0 px.
            if(extensionManager != null) extensionManager.setHeightOfKeyboard(0);
            return;
        }
        final boolean isShowingGenericSearchBar = mKeyboardSwitcher.isShowingGenericSearchBar();

        // Defaults used when there are no extensions: nothing above the keyboard, keyboard visible
        // and no overlay.
        int visibleTopY = 0;
        boolean isKeyboardVisible = true;
        boolean overlayVisible = false;
        if(extensionManager != null){
            // With more than one above-keyboard extension, the last one in the list decides the
            // height and keyboard visibility. Any overlay extension makes the visible top inset 0
            // further below.
            for (final Extension ext : extensionManager.getExtensionView()) {
                // type 1 is shown above the keyboard, type 2 is an overlay
                if (ext.getExtensionType() == 1) {
                    visibleTopY = ext.getHeight();
                    isKeyboardVisible = ext.shouldShowKeyboard();
                }else if (ext.getExtensionType() == 2){
                    overlayVisible = true;
                }
            }

        }
        // The search-bar height replaces any extension height rather than adding to it.
        if (isShowingGenericSearchBar) {
            visibleTopY = getApplicationContext().getResources().getDimensionPixelSize(R.dimen.config_suggestions_strip_height);
        }
        // Example: input view 1200 px, keyboard 700, extension 120: the visible top edge is 1200 -
        // 700 - 120 = 380. When the extension hides the keyboard, the edge is 1200 - 0 - 120 =
        // 1080.
        int keyboardHeight = visibleKeyboardView.getHeight();
        if (extensionManager != null) {
            if (!isKeyboardVisible) {
                keyboardHeight = 0;
            }
            extensionManager.setHeightOfKeyboard(keyboardHeight + visibleTopY);
        }

        // When there is a hardware keyboard, inputHeight MAY not be greater than keyboardHeight.
        final int visibleTopEdge = inputHeight - keyboardHeight - visibleTopY;
        if (isImeSuppressedByHardwareKeyboard() && !visibleKeyboardView.isShown()) {
            // If there is a hardware keyboard and software keyboard view has been hidden, no visual
            // element will be shown on the screen, so the touchable region covers the invisible
            // software keyboard area.
            final int touchLeftX = 0;
            // With a more-keys panel open, the touchable region starts at the window top so the
            // panel can be reached. It always extends 100 px below the input view.
            final int touchTopY = mKeyboardSwitcher.isShowingMoreKeysPanel()
                    ? 0
                    : visibleTopEdge;
            final int touchRightX = visibleKeyboardView.getWidth();
            final int touchBottomY = inputHeight + EXTENDED_TOUCHABLE_REGION_HEIGHT;
            outInsets.touchableInsets = InputMethodService.Insets.TOUCHABLE_INSETS_REGION;
            outInsets.touchableRegion.set(
                    touchLeftX, touchTopY, touchRightX, touchBottomY);
        }
        outInsets.contentTopInsets = visibleTopEdge;
        // An overlay sets the visible top inset to 0, so the IME's visible area starts at the
        // window top. The content inset still stops at the keyboard's top edge.
        if(overlayVisible){
            outInsets.visibleTopInsets =  0;
        } else{
            outInsets.visibleTopInsets = visibleTopEdge;
        }
        mInsetsUpdater.setInsets(outInsets);
    }

    /**
     * On a real orientation change, the handler opens its rotation state, the extension state is
     * saved and the input logic reacts before the platform handles the change. extensionManager
     * must already be set here.
     */
    @Override
    public void onConfigurationChanged(final Configuration conf) {
        if (mSettings.getCurrent().mDisplayOrientation != conf.orientation) {
            mHandler.startOrientationChanging();
            extensionManager.savePreviousExtensionState();
            mInputLogic.onOrientationChange(mSettings.getCurrent());
        }
        // While a hardware keyboard suppresses the IME, settings are reloaded. If they now report
        // a hardware keyboard, the current input is cleaned up.
        if (isImeSuppressedByHardwareKeyboard()) {
            // Reload settings to re-evaluate whether the keyboard should be suppressed.
            loadSettings();
            if (mSettings.getCurrent().mHasHardwareKeyboard) {
                cleanupInternalStateForFinishInput();
            }
        }
        super.onConfigurationChanged(conf);
        extensionManager.onConfigurationChanged(conf);
    }

    /**
     * Order matters. Preferences and bus subscriptions come first. The input method manager and
     * keyboard switcher are initialised next, because loadSettings reads the subtype locale from
     * mRichImm. super.onCreate runs before the handler reads its delays and the settings are
     * loaded.
     */
    @Override
    public void onCreate() {
        //Create preference Instance
        mSharedPreference = PreferenceManager
                .getDefaultSharedPreferences(this);
        // The listener is removed again in onDestroy.
        mSharedPreference.registerOnSharedPreferenceChangeListener(this);
        mContextWrapper = new ContextThemeWrapper(this, R.style.platformDialogTheme);

        // The engine observable is set up before any subscription that calls RxKptEngine can
        // receive an event.
        RxKptEngine.initEngineObservable();
        registerSubscriptions();

        RichInputMethodManager.init(this);
        mRichImm = RichInputMethodManager.getInstance();

        KeyboardSwitcher.init(this);

        AudioAndHapticFeedbackManager.init(this);
        AccessibilityUtils.init(this);

        // Platform setup runs only after the singletons above exist, since it can lead to
        // input-view callbacks that use them.
        super.onCreate();

        mHandler.onCreate();
        loadSettings();
        updateXploreeAsDefaultKBPref();
        EventPublisher.publishImeEvent(KPTAdaptxtIME.this);

    }

    @Override
    public View onCreateInputView() {
        // The switcher builds the view with the acceleration flag from the constructor. The
        // platform then passes the view to setInputView.
        return mKeyboardSwitcher.onCreateInputView(mIsHardwareAcceleratedDrawingEnabled);
    }

    /**
     * Platform teardown runs first. Then the engine is asked to shut down over the bus, switcher
     * subscriptions are cleared, bus subscriptions are disposed, input logics are released and the
     * preference listener is removed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxEventBus.publishEvent(new DestoryCoreEngine());
        KeyboardSwitcher.clearAllSubscriptions();

        if(mCompositeDisposable != null && !mCompositeDisposable.isDisposed()){
            mCompositeDisposable.dispose();
        }

        // Release all InputLogic objects
        InputLogicFactory.reset();
        mSharedPreference.unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Shows the completions supplied by the application in the suggestion strip.
     */
    @Override
    public void onDisplayCompletions(CompletionInfo[] applicationSpecifiedCompletions) {
        // Completions supplied by the host app are ignored unless the setting allows them.
        if (!mSettings.getCurrent().isApplicationSpecifiedCompletionsOn()) {
            return;
        }

        // A pending strip update is cancelled so it cannot overwrite the completions; a null array
        // shows an empty strip.
        mHandler.cancelUpdateSuggestionStrip();

        if (applicationSpecifiedCompletions == null) {
            setSuggestedWords(SuggestedWords.getEmptyInstance());
            return;
        }
        final ArrayList<KPTSuggestion> applicationSpecifiedCompletionList =
                SuggestedWords.getFromApplicationSpecifiedCompletions(
                        applicationSpecifiedCompletions);
        // Wrapped with input style 4 and sequence number -1, then shown through the same path as
        // engine suggestions.
        final SuggestedWords suggestedWords = new SuggestedWords(applicationSpecifiedCompletionList,
                null, null, null,
                false,
                false,
                false,
                4 /* inputStyle */,
                -1 /* sequenceNumber */,
                false);
        setSuggestedWords(suggestedWords);
    }

    @Override
    public void onEndBatchInput(final InputPointers batchPointers) {
        mInputLogic.onEndBatchInput(batchPointers);
    }

    /**
     * Never fullscreen while a hardware keyboard suppresses the IME, and never when the editor
     * sets IME_FLAG_NO_EXTRACT_UI, even when the platform would choose fullscreen.
     */
    @Override
    public boolean onEvaluateFullscreenMode() {
        final SettingsValues currentSettingsValues = mSettings.getCurrent();
        if (isImeSuppressedByHardwareKeyboard()) {
            return false;
        }
        if (super.onEvaluateFullscreenMode()) {
            // NO_EXTRACT_UI is treated as implying no fullscreen mode.
            final EditorInfo editorInfo = getCurrentInputEditorInfo();
            if (editorInfo != null &&
                    (editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_EXTRACT_UI) != 0) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Any exception from the platform check is treated as "not shown".
     */
    @Override
    public boolean onEvaluateInputViewShown() {
        try {
            return super.onEvaluateInputViewShown();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only when the settings report that no suggestions are looked up do cursor moves in the
     * extracted-text view reach the platform.
     */
    @Override
    public void onExtractedCursorMovement(int dx, int dy) {
        if (mSettings.getCurrent().needsToLookupSuggestions()) {
            // If there are suggestions, do not do anything to avoid extra suggestions
            // update.
            return;
        }
        super.onExtractedCursorMovement(dx, dy);
    }

    @Override
    public void onExtractedTextClicked() {
        if (mSettings.getCurrent().needsToLookupSuggestions()) {
            // If there are suggestions, do not do anything to avoid extra suggestions
            // update.
            return;
        }
        super.onExtractedTextClicked();
    }

    /**
     * The handler runs onFinishInputInternal now, or records it while a rotation window is open.
     */
    @Override
    public void onFinishInput() {
        mHandler.onFinishInput();
    }

    /**
     * Runs either directly from the handler or as a replay from executePendingImsCallback; the
     * main keyboard view is closed when it exists.
     */
    void onFinishInputInternal() {
        super.onFinishInput();
        final MainKeyboardView mainKeyboardView = mKeyboardSwitcher.getMainKeyboardView();
        if (mainKeyboardView != null) {
            mainKeyboardView.closing();
        }
    }

    /**
     * Everything here runs immediately, even when the handler defers onFinishInputViewInternal.
     * This covers dismissing the extension, removing the incognito core buffer, publishing the
     * close event, resetting to the default keyboard, disposing the screens subscription and
     * unregistering the connectivity receiver.
     */
    @Override
    public void onFinishInputView(final boolean finishingInput) {
        dismissCurrentExtension();
        // In incognito mode the engine's core buffer is removed each time the keyboard closes.
        if (IncognitoModeHelper.isInCognitoMode())
            RxKptEngine.removeCoreBuffer();

        EventPublisher.publishKeyboardClose();

        if (mSettings.getCurrent().mInputAttributes.mShouldShowSearchDiscoveryView) {
            EventPublisher.publishPreserveContextEvent();
        }

        // Resets to the default keyboard so the next open starts there.
        mKeyboardSwitcher.forceResetToDefaultKeyboard();
        mHandler.onFinishInputView(finishingInput);
        disposeKbScreensEvent();

        unRegisterConnectivityReceiver();
    }

    /**
     * Platform finish first, then the pending strip update is cancelled and the input logic
     * finishes.
     */
    void onFinishInputViewInternal(final boolean finishingInput) {
        super.onFinishInputView(finishingInput);
        cleanupInternalStateForFinishInput();
    }

    // Called from PointerTracker through the KeyboardActionListener interface
    @Override
    public void onFinishSlidingInput() {
        // User finished sliding input.
        mKeyboardSwitcher.onFinishSlidingInput(getCurrentAutoCapsState(), getCurrentRecapitalizeState());
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Back first closes an overlay extension when one exists and consumes the key. Otherwise the
     * platform handles it.
     */
    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(extensionManager != null){
                for(Extension ext : extensionManager.getExtensionView()){
                    // type 2 is an overlay extension
                    if(ext.getExtensionType() == 2) {
                        extensionManager.dismissOverlayExtension();
                        return true;
                    }
                }
            }
        }
        return super.onKeyUp(keyCode, keyEvent);
    }

    /**
     * The old logic finishes and a new one is obtained for the new language and started. A cache
     * reset is queued and the shift state refreshed, then the extensions are updated.
     */
    @Override
    public void onLanguageChange() {
        mKeyboardSwitcher.onLanguageChange(mSettings.getCurrent());
        if (mInputLogic != null)
            mInputLogic.finishInput();
        mInputLogic = InputLogicFactory.getInputLogic(this);
        mInputLogic.startInput(mRichImm.getCombiningRulesExtraValueOfCurrentSubtype(), mSettings.getCurrent());
        // Queues a cache reset with tryResumeSuggestions false and 5 remaining tries;
        // handleMessage passes both to retryResetCachesAndReturnSuccess.
        mHandler.postResetCaches(false, 5);
        mKeyboardSwitcher.requestUpdatingShiftState(getCurrentAutoCapsState(), getCurrentRecapitalizeState());

        if (this.extensionManager != null) {
            // Outside a search, the default extension is rebuilt for the new settings. During an
            // expressions search, only the transliteration state is updated, leaving the search
            // extension in place.
            if (!isExpressionsSearchInAction()) {
                SettingsValues setingsValues = mSettings.getCurrent();

                extensionManager.updateDefaultExtension(setingsValues.needsToLookupSuggestions(),setingsValues.mInputAttributes.mTargetApplicationPackageName,
                        setingsValues.mInputAttributes.mShouldShowSearchDiscoveryView, isTransliterationEnabledForcurrLang());
            } else {
                extensionManager.updateTransliterationState(isTransliterationEnabledForcurrLang());
            }
        }
    }

    @Override
    public void onPressKey(final int primaryCode, final int repeatCount, final boolean isSinglePointer) {
        mKeyboardSwitcher.onPressKey(primaryCode, isSinglePointer, getCurrentAutoCapsState(), getCurrentRecapitalizeState());
        hapticAndAudioFeedback(primaryCode, repeatCount);
    }

    @Override
    public void onReleaseKey(final int primaryCode, final boolean withSliding) {
        mKeyboardSwitcher.onReleaseKey(primaryCode, withSliding, getCurrentAutoCapsState(),
                getCurrentRecapitalizeState());
    }

    /**
     * Releasing a held delete clears the long-press flag, so selection updates are handled again.
     * The text before the cursor is then published once, read up to 1024 characters.
     */
    @Override
    public void onReleaseKeyOnLongPress(final int primaryCode) {
        // -5 is the delete key
        if(primaryCode == -5){
            mDeleteLongPressed = false;
            // Read after the deletions have finished, so the event carries the text left behind.
            final CharSequence textBeforeCursor = mInputLogic.getConnection().getTextBeforeCursor(1024, 0);

            if (textBeforeCursor != null) {
                    EventPublisher.publishSelectionEvent(textBeforeCursor, getCurrentInputEditorInfo(),false);
            }
        }
    }

    /**
     * Only the installed-languages key is handled. The old logic finishes, settings are reloaded,
     * and only then is a new logic obtained and started, so it is created after the settings
     * reflect the change.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        if (!"installed_languages".equals(key)) return;
        if (mInputLogic != null)
            mInputLogic.finishInput();
        loadSettings();
        mInputLogic = InputLogicFactory.getInputLogic(this);
        mInputLogic.startInput(mRichImm.getCombiningRulesExtraValueOfCurrentSubtype(), mSettings.getCurrent());
    }

    /**
     * When suppressed by a hardware keyboard, the request is accepted without asking the platform.
     */
    @Override
    public boolean onShowInputRequested(final int flags, final boolean configChange) {
        if (isImeSuppressedByHardwareKeyboard()) {
            return true;
        }
        return super.onShowInputRequested(flags, configChange);
    }

    @Override
    public void onStartBatchInput() {
        showClipSbar = false;
        mInputLogic.onStartBatchInput(mKeyboardSwitcher, mHandler);
    }

    /**
     * A logic for the new editor is obtained before the handler runs or defers
     * onStartInputInternal.
     */
    @Override
    public void onStartInput(final EditorInfo editorInfo, final boolean restarting) {
        mInputLogic = InputLogicFactory.getInputLogic(this);
        mHandler.onStartInput(editorInfo, restarting);
    }

    void onStartInputInternal(final EditorInfo editorInfo, final boolean restarting) {
        super.onStartInput(editorInfo, restarting);
    }

    /**
     * A new logic is obtained, then the handler runs or defers the view start. After that come the
     * dialog request, the screen-event subscription and the connectivity receiver, and the
     * clipboard flag is set last.
     */
    @Override
    public void onStartInputView(final EditorInfo editorInfo, final boolean restarting) {

        mInputLogic = InputLogicFactory.getInputLogic(this);
        mHandler.onStartInputView(editorInfo, restarting);

        // Publishes a request to create and show the EULA or privacy-policy dialog on every input
        // view start.
        checkEulaOrPPToBeShown();

        // Renewed on every start because onFinishInputView disposes it.
        subscribeKbScreensEvent();

        registerConnectivityReceiver();

        showClipSbar = true;
    }

    /**
     * Actual implementation of onStartInputView. When there is a pending
     * onStartInputView event, mHandler.onStartInputView() will call this method directly.
     * Otherwise, onStartInputView(editorInfo, restarting) calls this method through mHandler.
     */
    void onStartInputViewInternal(final EditorInfo editorInfo, final boolean restarting) {
        super.onStartInputView(editorInfo, restarting);

        // Session event for the keyboard opening; the last argument is 30 * 60 * 1000 = 1,800,000
        // ms.
        AnalyticsPublisher.publishSessionEvent("IME","Xploree","Keyboard","Open",1L,30 * 60 *1000);

        // Subtype caches are refreshed before settings are read below.
        mRichImm.refreshSubtypeCaches();

        final KeyboardSwitcher switcher = mKeyboardSwitcher;
        final MainKeyboardView mainKeyboardView = switcher.getMainKeyboardView();
        final SettingsValues currentSettingsValues = mSettings.getCurrent();

        // A null editor info or a missing main view ends the start here, after the session event
        // and the subtype refresh.
        if (editorInfo == null) {
            Log.e(TAG, "Null EditorInfo in onStartInputView()");
            return;
        }
        Log.i(TAG, "Starting input. Cursor position = "
                + editorInfo.initialSelStart + "," + editorInfo.initialSelEnd);
        // These two checks only log warnings about old private IME options; they change nothing.
        if (InputAttributes.inPrivateImeOptions(null,
                "nm", editorInfo)) {
            Log.w(TAG, "Deprecated private IME option specified: "
                    + editorInfo.privateImeOptions);
            Log.w(TAG, "Use " + getPackageName() + ".noMicrophoneKey instead");
        }
        if (InputAttributes.inPrivateImeOptions(getPackageName(),
                "forceAscii", editorInfo)) {
            Log.w(TAG, "Deprecated private IME option specified: "
                    + editorInfo.privateImeOptions);
            Log.w(TAG, "Use EditorInfo.IME_FLAG_FORCE_ASCII flag instead");
        }
        if (mainKeyboardView == null) {
            return;
        }

        // The preference object is created here when onCreate has not set it yet.
        if (mSharedPreference == null) {
            mSharedPreference = PreferenceManager
                    .getDefaultSharedPreferences(KPTAdaptxtIME.this);
        }
        mainKeyboardView.resetHighlightKey(Settings.readHighlightKeyValue(mSharedPreference));

        // Forward this event to the accessibility utilities, if enabled.
        final AccessibilityUtils accessUtils = AccessibilityUtils.getInstance();
        if (accessUtils.isTouchExplorationEnabled()) {
            accessUtils.onStartInputViewInternal(mainKeyboardView, editorInfo, restarting);
        }

        // Compared with the settings from the previous field before anything is reloaded.
        final boolean inputTypeChanged = !currentSettingsValues.isSameInputType(editorInfo);
        // A field counts as new when this is not a restart, or when it is a restart with a
        // different input type. The same field restarted after the app calls setText keeps its
        // keyboard state.
        final boolean isDifferentTextField = !restarting || inputTypeChanged;

        // Settings and the transliteration flag are reloaded for a new field or after a rotation,
        // and the extension manager then starts with those values.
        if (isDifferentTextField ||
                !currentSettingsValues.hasSameOrientation(getResources().getConfiguration())) {
            loadSettings();
            SettingsValues sV = mSettings.getCurrent();
            if (this.extensionManager != null) {
                // Key is the current language name plus "_trans", e.g. "X_trans" for language X.
                mIsTransliterationEnabled = mSharedPreference.getBoolean(mKeyboardSwitcher.getCurrentLanguageName() + "_trans", getResources().getBoolean(R.bool.def_transliteration));
                extensionManager.onStartInputView(editorInfo, restarting, sV.needsToLookupSuggestions(), sV.mInputAttributes.mTargetApplicationPackageName,
                        sV.mInputAttributes.mShouldShowSearchDiscoveryView, mIsTransliterationEnabled, isCommitContentAndImageSupported());
            }
        }

        // Recomputes fullscreen, which also reapplies the window layout parameters.
        updateFullscreenMode();

        boolean cursorResetSucceeded = true;

        if (!isImeSuppressedByHardwareKeyboard()) {
            // The app calling setText() has the effect of clearing the composing
            // span, so we should reset our state unconditionally, even if restarting is true.
            int selStart = editorInfo.initialSelStart;
            int selEnd = editorInfo.initialSelEnd;
            // When the editor's initial selection differs from the cached one and the cache holds
            // non-empty selected text, the cached selection wins. For example, the editor says
            // 5..5 but the cache has 2..8 with text selected, so 2..8 is used.
            if (selStart != mInputLogic.mConnection.getExpectedSelectionStart()
                    || selEnd != mInputLogic.mConnection.getExpectedSelectionEnd()) {
              if (mInputLogic.mConnection.getExpectedSelectionStart()
	                  != mInputLogic.mConnection.getExpectedSelectionEnd()) {
	            CharSequence selText = mInputLogic.mConnection.getSelectedText(0);
	            if(!TextUtils.isEmpty(selText)) {
                   selStart = mInputLogic.mConnection.getExpectedSelectionStart();
                   selEnd = mInputLogic.mConnection.getExpectedSelectionEnd();
                }
              }
            }

            // On success the connection checks whether the editor's reported cursor is off and
            // adjusts. On failure a retry is queued and the keyboard state is saved further below.
            if (!mInputLogic.mConnection.resetCachesUponCursorMoveAndReturnSuccess(
                    selStart, selEnd, false /* shouldFinishComposition */)) {
                // The cursor position is not known yet, so schedule a retry of the reset
                // to catch the proper cursor position.
                mHandler.postResetCaches(isDifferentTextField, 5);
                cursorResetSucceeded = false;
            } else {
                mInputLogic.mConnection.tryFixLyingCursorPosition();
            }
            // If the editor reports a range but no selected text can be read, the selection state
            // is reset.
            if (editorInfo.initialSelStart != editorInfo.initialSelEnd
                    && TextUtils.isEmpty(mInputLogic.mConnection.getSelectedText(0))) {
                mInputLogic.mConnection.resetCursorSelectionState();
            }
        }

        // Publishes up to 1024 characters before the cursor as a selection event. Text written in
        // a fancy font is converted to normal characters first.
        if(mInputLogic.mConnection != null){
            CharSequence beforeCursor = mInputLogic.mConnection.getTextBeforeCursor(1024, 0);
            if (beforeCursor != null) {
                FancyFontManager fontManager = FancyFontManager.getInstance();
                if (fontManager.hasAnyFontMapping(beforeCursor.toString())) {
                    CharSequence normalText = fontManager.getNormalText(beforeCursor.toString());
                    EventPublisher.publishSelectionEvent(normalText, editorInfo,
                            false, true);
                } else {
                    EventPublisher.publishSelectionEvent(beforeCursor, editorInfo,
                            false, true);
                }
            }
        }


        // New field: the view closes, the slow-connection state is reset, the keyboard is reloaded
        // for this editor and the open event is published with the view's window token.
        if (isDifferentTextField) {
            mainKeyboardView.closing();
            mInputLogic.getConnection().resetSlowInputConnectionState();
            switcher.loadKeyboard(editorInfo, mSettings.getCurrent(),
                    getCurrentAutoCapsState(), getCurrentRecapitalizeState());
            EventPublisher.publishKeyboardOpen(mainKeyboardView.getWindowToken());

            // The core engine is given the loaded layout only in alphabet mode.
            if (mKeyboardSwitcher.isAlphabetMode()) {
                mKeyboardSwitcher.setCoreEngineKeyboardLayout(mainKeyboardView.getKeyboard(), mSettings);
            }

            if (!cursorResetSucceeded) {
                // The caps state could not be queried properly because the cursor reset
                // failed, so keep the current keyboard state.
                switcher.saveKeyboardState();
            }
        } else if (restarting) {
            // Hindi requires special handling of the keyboard on restart.
            if (KeyboardSwitcher.isHindiLanguage()) {
                RichInputConnection connection = mInputLogic.mConnection;
                if (connection != null) {
                    CharSequence textChar = connection.getTextBeforeCursor(1, 0);
                    if (textChar != null)
                        mKeyboardSwitcher.changeHindiKeyboard(String.valueOf(textChar));
                }
            } else {
                // A restart of the same field without Hindi returns to the alphabet keyboard,
                // shows the default extension and refreshes shift.
                switcher.resetKeyboardStateToAlphabet(getCurrentAutoCapsState(), getCurrentRecapitalizeState());

                if(extensionManager != null)
                    extensionManager.closeCurrentAndShowDefaultExtension();

                switcher.requestUpdatingShiftState(getCurrentAutoCapsState(),
                        getCurrentRecapitalizeState());
            }
        }
        // Input logic starts after the keyboard is set up. Suggestions for the word under the
        // cursor are resumed after the configured delay.
        mInputLogic.startInput(mRichImm.getCombiningRulesExtraValueOfCurrentSubtype(),
                currentSettingsValues);
        mHandler.postResumeSuggestionsForStartInput(true /* shouldDelay */);

        // The user's preview and gesture options are applied to the view on every start.
        mainKeyboardView.setKeyPreviewPopupEnabled(currentSettingsValues.mKeyPreviewPopupOn,
                currentSettingsValues.mKeyPreviewPopupDismissDelay);
        mainKeyboardView.setSlidingKeyInputPreviewEnabled(
                currentSettingsValues.mSlidingKeyInputPreviewEnabled);
        mainKeyboardView.setGestureHandlingEnabledByUser(
                currentSettingsValues.mGestureInputEnabled,
                currentSettingsValues.mGestureTrailEnabled,
                currentSettingsValues.mGestureFloatingPreviewTextEnabled);

    }

    /**
     * Deeplink text goes straight to the host editor's connection, bypassing internal fields and
     * the input logic. Other text becomes a software text event for the logic and the switcher.
     */
    @Override
    public void onTextInput(final String rawText, boolean fromDeeplink) {
        if(fromDeeplink){
            InputConnection ic = getMainInputConnection();
            if (ic != null) {
                ic.finishComposingText();
                ic.commitText(rawText, 1);
            }

            return;
        }

        // A text event rather than a key event, so the whole string reaches the input logic at
        // once.
        final Event event = Event.createSoftwareTextEvent(rawText, -4);

        mInputLogic.onTextInput(event, mKeyboardSwitcher, mHandler);
        mKeyboardSwitcher.onEvent(event, getCurrentAutoCapsState(), getCurrentRecapitalizeState());

        // For Hindi, the inserted text picks the keyboard variant, except while the expressions
        // screen shows.
        if(KeyboardSwitcher.isHindiLanguage()) {
            if (mKeyboardSwitcher.isShowingExpressionsScreen())
                return;
            final MainKeyboardView mainKeyboardView = mKeyboardSwitcher.getMainKeyboardView();
            if (rawText != null) {
                mKeyboardSwitcher.changeHindiKeyboard(rawText);
            }
        }
    }

    @Override
    public void onUpdateBatchInput(InputPointers batchPointers) {
        mInputLogic.onUpdateBatchInput(batchPointers);
    }

    // TODO[IL]: Can the following be moved directly to InputLogic?
    @Override
    public void onUpdateSelection(final int oldSelStart, final int oldSelEnd,
                                  final int newSelStart, final int newSelEnd,
                                  final int candidatesStart, final int candidatesEnd) {
        // The platform is told first. The rest is ignored during a delete long-press and while an
        // internal editor is active, because those cursor changes come from elsewhere.
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd,
                candidatesStart, candidatesEnd);

        if(mDeleteLongPressed || isInternalEditorInAction())
            return;


        // Holds only when the old and new selections are the same single cursor position. For
        // fields without autocorrect and web text fields, the composing region is then forced
        // again; the method always returns here.
        if(newSelStart == newSelEnd && oldSelStart == oldSelEnd && newSelStart == oldSelStart && newSelEnd == oldSelEnd && newSelStart == oldSelEnd && newSelEnd == oldSelStart) {
            // skip extra update selection called after moreSuggestion view click
            if(Settings.getInstance().getCurrent() != null) {
                final InputAttributes attributes = Settings.getInstance().getCurrent().mInputAttributes;
                if(attributes != null && (attributes.mInputTypeNoAutoCorrect || attributes.mIsWebtextField)){
                    mInputLogic.forceSetComposingRegion();
                }
            }

            return;
        }

        final SettingsValues currentSettingsValues = mSettings.getCurrent();

        boolean textHighlighted = false;
        // A changed, non-empty selection counts as highlighted text and sets the clipboard flag,
        // e.g. moving from 4..4 to 4..9.
        if ((oldSelStart != newSelStart || oldSelEnd != newSelEnd) && newSelStart != newSelEnd) {
            textHighlighted = true;
            showClipSbar = true;
        }

        // The input logic hears of cursor moves only while the input view is shown, unless text
        // was just highlighted.
        if (isInputViewShown() || textHighlighted) {
            mInputLogic.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, currentSettingsValues, mKeyboardSwitcher, false);
        }
    }

    /**
     * The platform and bus listeners are told of the tap on the host editor.
     */
    @Override
    public void onViewClicked(boolean focusChanged) {
        super.onViewClicked(focusChanged);
        EventPublisher.publishViewClickedEvent();
        if (mKeyboardSwitcher != null) {
            // A tap during an expressions search resets to the default keyboard. It then reruns
            // onStartInputViewInternal as a non-restart with the layout set's editor info, so the
            // field is treated as new and the keyboard reloads.
            if(isExpressionsSearchInAction()){
                mKeyboardSwitcher.forceResetToDefaultKeyboard();
                // start alphabet keyboard
                onStartInputViewInternal(mKeyboardSwitcher.getCurrentLayoutSet().getParams().mEditorInfo, false);
            }
        }
    }

    /**
     * Closes the main keyboard view after the platform and listeners hear the window was hidden.
     */
    @Override
    public void onWindowHidden() {
        super.onWindowHidden();
        EventPublisher.publishIMEWindowHidden();
        final MainKeyboardView mainKeyboardView = mKeyboardSwitcher.getMainKeyboardView();
        if (mainKeyboardView != null) {
            mainKeyboardView.closing();
        }
    }

    @Override
    public void onWindowShown() {
        super.onWindowShown();
        EventPublisher.publishIMEWindowShown();
    }

    /**
     * Commits a suggestion picked by the user and publishes the matching analytics event.
     *
     * @param suggestion the suggestion picked by the user to be inserted into
     * the text.
     */
    public void pickSuggestionManually(KPTSuggestion suggestion, boolean withCommit, String source) {
        // The input logic commits first; emoticon picks are then saved to recent emojis.
        mInputLogic.onPickSuggestionManually(mKeyboardSwitcher, suggestion, withCommit,
                mKeyboardSwitcher.getKeyboardShiftMode(), mKeyboardSwitcher.getCurrentKeyboardScriptId(),
                mHandler);

        // an emoticon suggestion is an emoji
        if (suggestion.getsuggestionType() == KPTSuggestion.KPT_SUGGS_TYPE_EMOTICON) {
            EventPublisher.publishSaveToRecentEmojiPannelevent(suggestion.getsuggestionString(), false);

        }

        AnalyticsEvent suggestionAnalyticsEvent;
        // Transliteration picks are counted under "TransliterationSBar". Emoticons are counted
        // under "SuggestionBar" with dimension 16 set to "Emoji", plus an aggregate Emoji event.
        // Every other pick is counted under "SuggestionBar".
        switch (suggestion.getsuggestionType()){
            case KPTSuggestion.KPT_SUGGS_TYPE_TRANSLITERATION:
                suggestionAnalyticsEvent = AnalyticsPublisher.getScreenViewEvent("IME", "CoreEngine", "TransliterationSBar", source, 1);
                suggestionAnalyticsEvent.isAggregate = true;
                AnalyticsPublisher.publishEvent(suggestionAnalyticsEvent);
                break;

            case KPTSuggestion.KPT_SUGGS_TYPE_EMOTICON: // emoji suggestion
                suggestionAnalyticsEvent = AnalyticsPublisher.getScreenViewEvent("IME", "CoreEngine", "SuggestionBar", source, 1);
                suggestionAnalyticsEvent.addCustomDimension(16,"Emoji");
                suggestionAnalyticsEvent.isAggregate = true;
                AnalyticsPublisher.publishAggregateEvent("IME", "CoreEngine", "Emoji", "", 1);
                AnalyticsPublisher.publishEvent(suggestionAnalyticsEvent);
                break;

            default:
                // Dimension 16 becomes "MathResult", "MathExpressionResult" or, for any other
                // type, "Word".
                String analyticsSuggCategory = suggestion.getsuggestionType() == KPTSuggestion.KPT_SUGGS_TYPE_MATHS_RESULT ?
                    "MathResult" : suggestion.getsuggestionType() == KPTSuggestion.KPT_SUGGS_TYPE_MATHS_EXPRESSION_RESULT ? "MathExpressionResult" : "Word";
                suggestionAnalyticsEvent = AnalyticsPublisher.getScreenViewEvent("IME", "CoreEngine", "SuggestionBar", source, 1);
                suggestionAnalyticsEvent.addCustomDimension(16,analyticsSuggCategory);
                suggestionAnalyticsEvent.isAggregate = true;
                AnalyticsPublisher.publishEvent(suggestionAnalyticsEvent);
                break;
        }
    }

    /**
     * Rewrites emoji suggestions in place with the string processed by EmojiUtils. The original is
     * kept when processing gives an empty result, and the edited list is written back through
     * updatedList. An empty list is left alone.
     */
    public void processEmojiCompatSuggestions(SuggestedWords suggestedWords) {
        if (suggestedWords.size() == 0) {
            return;
        }
        ArrayList<KPTSuggestion> infos = suggestedWords.getWordInfoList();

        for (int i = 0; i < infos.size(); i++) {
            KPTSuggestion kptSuggestion = infos.get(i);
            // 36 is an emoji suggestion
            if (kptSuggestion.getsuggestionType() == 36) {
                String suggStrToCheck = kptSuggestion.getsuggestionString();
                CharSequence encodedStr = EmojiUtils.getEmojiCompatProcessedString(suggStrToCheck);
                // Example: when processing returns an empty value, the suggestion string stays as
                // it was.
                String finalSuggStr = !TextUtils.isEmpty(encodedStr) ? encodedStr.toString() : suggStrToCheck ;
                kptSuggestion.setsuggestionString(finalSuggStr);
            }
        }

        suggestedWords.updatedList(infos);

    }

    /**
     * publish a rxbus event to inform the app that the locale can be changed to the keyboard's locale.
     * @param locale - the device locale.
     * @param keyboardlocale - the langauge locale that is set in the keyboard.
     * @param appPackageName - package name of the app.
     */
    public void publishLocaleChangeDialogEvent(String locale, String keyboardlocale, String appPackageName) {
        LocaleChangedDialogEvent localechangedDialogEvent = new LocaleChangedDialogEvent();
        localechangedDialogEvent.deviceLocale = locale;
        localechangedDialogEvent.keyboardLocale = keyboardlocale;
        localechangedDialogEvent.packageName = appPackageName;
        RxEventBus.publishEvent(localechangedDialogEvent);
    }

    /**
     * Deletes as many characters before the cursor as the inserted text is long, so it expects the
     * cursor to sit right after that text.
     */
    public void removeTextInfoFromEditor(TextInsertInfo textInsertInfo) {
        mInputLogic.getConnection().removeTextBeforeCursor(textInsertInfo.getInsertedText().length());
    }

    /**
     * Stores the extension manager and passes it on to the keyboard switcher.
     * @param extensionManager
     */
    public void setExtensionManager(ExtensionManager extensionManager) {
        this.extensionManager = extensionManager;
        this.mKeyboardSwitcher.setExtensionManager(this.extensionManager);
    }

    /**
     * The platform calls this with the view from onCreateInputView. The insets provider, window
     * layout and both extension containers are set up here, so updateExtensionView does nothing
     * before this runs.
     */
    @Override
    public void setInputView(View view) {
        super.setInputView(view);
        mInputView = view;
        mInsetsUpdater = ViewOutlineProviderCompatUtils.setInsetsOutlineProvider(mInputView);
        updateSoftInputWindowLayoutParameters();
        // The containers are found by id inside the new view, and any views from an earlier input
        // view are no longer referenced.
        mDisplayViewLayout = (LinearLayout) mInputView.findViewById(R.id.display_view_container);
        mOverlayLayout = (FrameLayout) mInputView.findViewById(R.id.overlay_keyboard);
        updateExtensionView();
    }

    /**
     * Change the visibility of InputView
     * @param visibility The new visibility. Use View.VISIBLE to show and View.GONE to hide the view.
     */
    public void setInputViewVisiblity(int visibility) {
        // Without a visible keyboard view nothing changes.
        final View visibleKeyboardView = mKeyboardSwitcher.getVisibleKeyboardView();
        if (visibleKeyboardView == null) {
            return;
        }
        visibleKeyboardView.setVisibility(visibility);
    }

    /**
     * Publishes the suggestions, falling back to the previous ones if the list is empty.
     * @param suggestedWords
     */
    public void setSuggestedWords(SuggestedWords suggestedWords) {
        // Reads mInputLogic once into a local, so the whole method works with one logic even if
        // the field is reassigned.
        final AbstractInputLogic inputLogic = mInputLogic;
        RichInputConnection connection = inputLogic != null  ? inputLogic.getConnection() : null;

        // While text is selected, only a text-selected event with its bounds is published; the
        // suggestions are neither stored nor shown.
        if (connection != null && connection.hasSelection()) {
            CharSequence charSequence = connection.getSelectedText(0);
            if (!TextUtils.isEmpty(charSequence)) {
                EventPublisher.publishTextSelectedEvent(charSequence.toString(), connection.getExpectedSelectionStart(),
                        connection.getExpectedSelectionEnd());
            }
        } else {
            final SettingsValues currentSettings = mSettings.getCurrent();
            //Taking previous correction result
            SuggestedWords previousSuggestedWords = mInputLogic.getPreviousSuggestions();

            // Previous suggestions were read before this store. An empty new list therefore falls
            // back to them: with an empty list and previous ["cat", "car"], the strip shows
            // ["cat", "car"]; with no previous list, the empty one is shown.
            mInputLogic.setSuggestedWords(suggestedWords);
            // The new list is stored even when the strip is hidden or the input view is not shown;
            // only the publishing stops.
            if (!hasSuggestionStripView()) {
                return;
            }
            if (!onEvaluateInputViewShown()) {
                return;
            }

            boolean isTextInComposition = false;
            String textInComposition = "";
            if (getCurrentInputConnection() != null) {

                // The flag is raised by cached editor text or an open Chinese compose window.
                isTextInComposition = mInputLogic.mConnection
                        .isEditorCacheTextAvailable();

                // Chinese sends its stroke buffer. Other languages send up to 1024 characters
                // before the cursor and 26 after it.
                if (isTextInComposition || isChineseComposing()) {
                    isTextInComposition = true;
                    if (mInputLogic instanceof  ChineseInputLogic) {
                        /* For chinese we have to send the buffered stroke strings as well */
                        textInComposition = ((ChineseInputLogic)mInputLogic).getCWTextBuffer();
                    } else {
                        CharSequence beforeCursorCharSeq = null;
                        CharSequence afterCursorCharSeq = null;
                        if (connection != null) {
                            beforeCursorCharSeq = connection.getTextBeforeCursor(1024, 0);
                            afterCursorCharSeq = connection.getTextAfterCursor(26, 0);
                        }

                        StringBuilder sb = new StringBuilder();
                        sb.append((beforeCursorCharSeq != null) ? beforeCursorCharSeq.toString() : "");
                        sb.append((afterCursorCharSeq != null) ? afterCursorCharSeq.toString() : "");

                        textInComposition = sb.toString();
                    }

                }

                // A math result is added to the list only while a word is composing.
                final boolean wordTypedForBackSpace = mInputLogic.isWordInComposing();
                if(wordTypedForBackSpace)
                    mInputLogic.addMathResultIfExists(suggestedWords);

                //Showing old suggestions if current suggestion list is empty
                SuggestedWords suggestedWordsToShow = suggestedWords.size() == 0 &&  previousSuggestedWords != null ? previousSuggestedWords : suggestedWords;

                // Defaults to en_IN when there is no current language.
                InstalledLanguage currLang = Settings.getInstance().getCurrent().getCurrentLanguage();
                String localeString = "en_IN";
                if (currLang != null) {
                    localeString = currLang.locale;
                }

                // Emoji strings are processed just before publishing, on the list actually shown.
                processEmojiCompatSuggestions(suggestedWordsToShow);
                EventPublisher.publishSuggetionWordsEvent(suggestedWordsToShow, mInputLogic.getSuggestionActionListener(), currentSettings.needsToLookupSuggestions(),
                        currentSettings.mInputAttributes.mShouldShowSearchDiscoveryView,
                        currentSettings.isSuggestionsEnabledPerUserSettings(),
                        currentSettings.isApplicationSpecifiedCompletionsOn(),
                        currentSettings.mShowsVoiceInputKey,
                        currentSettings.mInputAttributes.mIsPasswordField,
                        onEvaluateInputViewShown(),
                        isFullscreenMode(),
                        isTextInComposition,
                        textInComposition, isTransliterationEnabledForcurrLang(),
                        wordTypedForBackSpace, currentSettings.mDisplayExtendedSuggestions,
                        currentSettings.mDisplayExtendedTransSuggestions,
                        currentSettings.mDefaultSuggCount,
                        currentSettings.mDefaultTransSuggCount,
                        Settings.getInstance().getCurrent().getCurrentLanguageScript(), new Locale(localeString), showClipSbar);
                // Highlights follow the list that was shown, including a fallback list.
                setKeyHighlight(suggestedWordsToShow);
            }
        }
    }


    /**
     * Publishes a list directly, without storing it in the input logic or checking strip
     * visibility. The composition flag is always true, with the Japanese buffer as composition
     * text, or "" for other logics.
     */
    public void setTempSuggestedWords(SuggestedWords suggestedWords) {


        // Locale defaults to en_IN when there is no current language, as in setSuggestedWords.
        final SettingsValues currentSettings = mSettings.getCurrent();

        InstalledLanguage currLang = Settings.getInstance().getCurrent().getCurrentLanguage();
        String localeString = "en_IN";
        if (currLang != null) {
            localeString = currLang.locale;
        }


        EventPublisher.publishSuggetionWordsEvent(
                suggestedWords,
                mInputLogic.getSuggestionActionListener(),
                currentSettings.needsToLookupSuggestions(),
        currentSettings.mInputAttributes.mShouldShowSearchDiscoveryView,
                currentSettings.isSuggestionsEnabledPerUserSettings(),
        currentSettings.isApplicationSpecifiedCompletionsOn(),
                currentSettings.mShowsVoiceInputKey ,
                currentSettings.mInputAttributes.mIsPasswordField,
                onEvaluateInputViewShown(),
        isFullscreenMode(),
        true,
                mInputLogic instanceof JapaneseInputLogic ? ((JapaneseInputLogic) mInputLogic).getCWTextBuffer() : "",
                isTransliterationEnabledForcurrLang(),
                false,
                currentSettings.mDisplayExtendedSuggestions,
                currentSettings.mDisplayExtendedTransSuggestions,
                currentSettings.mDefaultSuggCount,currentSettings.mDefaultTransSuggCount,
                Settings.getInstance().getCurrent().getCurrentLanguageScript(), new Locale(localeString), showClipSbar);
    }


    /**
     * Returns whether we should offer to show a language switching key.
     * @return whether we should offer to show a language switching key.
     */
    public boolean shouldShowLanguageSwitchKey() {
        // Always false.
        return false;
    }

    /**
     * Without a window token the settings value decides. Otherwise the manager decides, with that
     * value as its fallback.
     */
    public boolean shouldSwitchToOtherInputMethods() {
        final boolean fallbackValue = mSettings.getCurrent().mIncludesOtherImesInLanguageSwitchList;
        final IBinder token = getWindow().getWindow().getAttributes().token;
        if (token == null) {
            return fallbackValue;
        }
        return mRichImm.shouldOfferSwitchingToNextInputMethod(token, fallbackValue);
    }


    /**
     * Shows the suggestion strip and the gesture floating preview text.
     *
     * @param suggestedWords
     * @param isInputStartingInTheMiddle
     */
    void showGesturePreviewAndSuggestionStrip(final SuggestedWords suggestedWords,
                                              final boolean isInputStartingInTheMiddle) {
        // Shows the strip first, then the top suggestion as floating preview text on the main
        // keyboard view, which must exist.
        showSuggestionStrip(suggestedWords);
        mKeyboardSwitcher.getMainKeyboardView().showGestureFloatingPreviewText(suggestedWords, isInputStartingInTheMiddle); // displays top suggestion on board
    }

    public void showSuggestionStrip(SuggestedWords suggestedWords) {
        // Falls back to the empty instance only when both the regular and the transliteration
        // lists are empty.
        if (suggestedWords.isEmpty() && suggestedWords.isTransliterationSuggsEmpty()) {
            setSuggestedWords(SuggestedWords.getEmptyInstance());
        } else {
            setSuggestedWords(suggestedWords);
        }
    }

    /**
     * Needs the input view for its window token.
     */
    public void showVoiceInputAlertDialog(boolean showOptionsView) {
        DialogUtils.showVoiceInputAlertDialog(KPTAdaptxtIME.this, mKeyboardSwitcher.getInputView().getWindowToken(), showOptionsView);
    }

    /**
     * When other input methods are offered, switches across all IMEs. Otherwise SubtypeState
     * toggles back or cycles within this IME.
     */
    public void switchToNextSubtype() {
        final IBinder token = getWindow().getWindow().getAttributes().token;
        if (shouldSwitchToOtherInputMethods()) {
            mRichImm.switchToNextInputMethod(token, false /* onlyCurrentIme */);
            return;
        }
        mSubtypeState.switchSubtype(token, mRichImm);
    }

    /**
     * Update the Extension View from the ExtensionManager with the extension.
     */
    public void updateExtensionView() {
        // Skipped until setInputView has found both containers and an extension manager is set.
        if(mDisplayViewLayout == null || mOverlayLayout == null || extensionManager == null){
            return;
        }

        // Each container ends up holding at most one view: the last extension of its type in the
        // list.
        boolean overlayView = false;
        for(Extension ext : extensionManager.getExtensionView()){
            // type 1 is shown above the keyboard, type 2 is an overlay
            if(ext.getExtensionType() == 1){
                View v = ext.getView();
                ViewParent p = v.getParent();
                // A view can have only one parent, so it is detached from its old one before being
                // added.
                if(p != null)
                    ((ViewGroup)p).removeView(v);
                mDisplayViewLayout.removeAllViews();
                mDisplayViewLayout.addView(v);
                continue;
            } else if(ext.getExtensionType() == 2){
                overlayView = true;
                View v = ext.getView();
                ViewParent p = v.getParent();
                if(p != null)
                    ((ViewGroup)p).removeView(v);
                mOverlayLayout.removeAllViews();
                mOverlayLayout.addView(v);
                continue;
            }
        }

        // The overlay container stays GONE unless an overlay extension was placed in it.
        if(overlayView){
            mOverlayLayout.setVisibility(View.VISIBLE);
        } else {
            mOverlayLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateFullscreenMode() {
        super.updateFullscreenMode(); // calls {@link onEvaluateFullscreenMode} and adjusts {@link InputView} height.
        updateSoftInputWindowLayoutParameters();    }

    /**
     * Updates the key label on the keyboard.
     * @param keyCode id of the key
     * @param keyLabel label to be updated
     */
    public void updateKeyLabel(int keyCode, String keyLabel) {
        // Redraws the label on the main view, if any, and updates the other keyboards through the
        // switcher.
        KeyboardView keyboard = mKeyboardSwitcher.getMainKeyboardView();
        if(keyboard != null) {
            keyboard.drawKeyLabel(keyCode, keyLabel);
        }

        mKeyboardSwitcher.updateKeyLabelForOtherKeyboards(keyCode,keyLabel);

    }

    public void updateTransliterationForCurrLang(String dictName) {

        // Only transliteration dictionaries read their "<name>_trans" preference; any other name,
        // or an empty one, sets the flag to false. The result is published either way.
        if (!TextUtils.isEmpty(dictName) && KPTConstants.TRANS_DICT_DISPLAY_NAMES.contains(dictName)) {
            if (mSharedPreference == null) {
                mSharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
            }
            mIsTransliterationEnabled = mSharedPreference.getBoolean(dictName + "_trans", getResources().getBoolean(R.bool.def_transliteration));

        } else {
            mIsTransliterationEnabled = false;
        }
        EventPublisher.publishTransliterationPreferencesEvent(mIsTransliterationEnabled);
    }

    /**
     * This paste text to the current input connection. It takes care if the input connection is
     * a composing input connection.
     * @param toPaste The test which need to be paste in the edit text or composing text.
     * @return {@link TextInsertInfo} TextInsertInfo provides which insert text(which we insert before mentioning toPaste param)
     * and position (either it is paste in composing area or normal text area)
     */
    public TextInsertInfo insertText(String toPaste) {
        // Delegates to the connection's paste, which decides between composing and committed text.
        return mInputLogic.getConnection().pasteText(toPaste);
    }

    @Override
    public boolean onCustomRequest(int requestCode) {
        // Request code 32 is the only one answered true.
        if (requestCode == 32) {
            return true;
        }
        return false;
    }

    @Override
    public void onCancelInput() {
    }

    /**
     * Runs the service's deferred work: delayed suggestion and shift updates, cache-reset retries,
     * memory release, and the rotation window that defers and replays IME lifecycle callbacks.
     * Each entry point checks that the service still exists before using it.
     */
    public static final class UIHandler extends LeakGuardHandlerWrapper<KPTAdaptxtIME> {

        private static final int MSG_UPDATE_SHIFT_STATE = 0;
        private static final int MSG_PENDING_IMS_CALLBACK = 1;
        private static final int MSG_UPDATE_SUGGESTION_STRIP = 2;
        private static final int MSG_SHOW_GESTURE_PREVIEW_AND_SUGGESTION_STRIP = 3;
        private static final int MSG_RESUME_SUGGESTIONS = 4;
        private static final int MSG_REOPEN_DICTIONARIES = 5;
        private static final int MSG_UPDATE_TAIL_BATCH_INPUT_COMPLETED = 6;
        private static final int MSG_RESET_CACHES = 7;
        private static final int MSG_WAIT_FOR_DICTIONARY_LOAD = 8;
        private static final int MSG_DEALLOCATE_MEMORY = 9;
        private static final int MSG_RESUME_SUGGESTIONS_FOR_START_INPUT = 10;
        private static final int MSG_UPDATE_CORE_BUFFER = 11;
        private static final int MSG_RESET_CODE_INPUT = 12;

        /**
         * removeAllMessages clears message ids 0 through this value.
         */
        private static final int MSG_LAST = 10;

        /**
         * arg1 of MSG_RESET_CACHES is 1 when suggestions should resume after a successful reset.
         */
        private static final int ARG1_TRUE = 1;
        private static final int ARG1_NOT_GESTURE_INPUT = 0;
        /**
         * arg1 of the strip and preview message: 0 shows the strip only, 1 shows it with the
         * gesture preview for input starting mid-word, and 2 shows it with the normal gesture
         * preview.
         */
        private static final int ARG1_SHOW_GESTURE_FLOATING_PREVIEW_TEXT = 2;
        private static final int ARG1_DISMISS_GESTURE_FLOATING_PREVIEW_TEXT = 1;
        private static final int ARG2_UNUSED = 0;
        private Dialog mAnyDialogDisplayed;
        private EditorInfo mAppliedEditorInfo;
        /**
         * Set by the first restarting onStartInput after a rotation. The next onStartInputView
         * clears it and opens the wait window.
         */
        private boolean mPendingSuccessiveImsCallback;
        private boolean mIsOrientationChanging;
        /**
         * These three flags record callbacks held back while the wait window is open.
         * executePendingImsCallback replays and clears them.
         */
        private boolean mHasPendingStartInput;
        private boolean mHasPendingFinishInputView;
        private boolean mHasPendingFinishInput;
        /**
         * Both delays are read from resources in onCreate and are 0 until then.
         */
        private int mDelayInMillisecondsToUpdateSuggestions;
        private int mDelayInMillisecondsToUpdateShiftState;

        public UIHandler(KPTAdaptxtIME ownerInstance) {
            super(ownerInstance);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the service is gone are dropped.
            final KPTAdaptxtIME ownerInstance = getOwnerInstance();
            if (ownerInstance == null) {
                return;
            }
            final KeyboardSwitcher switcher = ownerInstance.mKeyboardSwitcher;
            switch (msg.what) {
                case MSG_UPDATE_SUGGESTION_STRIP:
                    // Removes other queued strip updates, so a burst of requests results in one
                    // update.
                    cancelUpdateSuggestionStrip();
                    ownerInstance.mInputLogic.performUpdateSuggestionStripSync(msg.arg1);
                    break;
                case MSG_UPDATE_SHIFT_STATE:
                    switcher.requestUpdatingShiftState(ownerInstance.getCurrentAutoCapsState(),
                            ownerInstance.getCurrentRecapitalizeState());
                    break;
                case MSG_SHOW_GESTURE_PREVIEW_AND_SUGGESTION_STRIP:
                    // arg1 0 shows only the strip; any other value also shows the gesture preview,
                    // with 1 passed as input starting in the middle.
                    if (msg.arg1 == ARG1_NOT_GESTURE_INPUT) {
                        ownerInstance.showSuggestionStrip((SuggestedWords) msg.obj);
                        break;
                    }
                    ownerInstance.showGesturePreviewAndSuggestionStrip(
                            (SuggestedWords) msg.obj,
                            msg.arg1 == ARG1_DISMISS_GESTURE_FLOATING_PREVIEW_TEXT);
                    break;
                case MSG_RESUME_SUGGESTIONS:
                    ownerInstance.mInputLogic.restartSuggestionsOnWordTouchedByCursor(
                            ownerInstance.mSettings.getCurrent(),
                            false /* forStartInput */, ownerInstance.mKeyboardSwitcher.getCurrentKeyboardScriptId());
                    break;
                case MSG_RESUME_SUGGESTIONS_FOR_START_INPUT:
                    ownerInstance.mInputLogic.restartSuggestionsOnWordTouchedByCursor(
                            ownerInstance.mSettings.getCurrent(),
                            true /* forStartInput */, ownerInstance.mKeyboardSwitcher.getCurrentKeyboardScriptId());
                    break;
                case MSG_REOPEN_DICTIONARIES:
                    postWaitForDictionaryLoad();
                    break;
                case MSG_UPDATE_TAIL_BATCH_INPUT_COMPLETED:
                    final SuggestedWords suggestedWords = (SuggestedWords) msg.obj;
                    final String batchInput;
                    // A tail batch result whose top word is empty or missing is dropped.
                    if(suggestedWords.isEmpty()){
                        batchInput = null;
                    } else{
                        batchInput = suggestedWords.getWord(0);
                    }
                    if(TextUtils.isEmpty(batchInput)) {
                        return;
                    }
                    ownerInstance.mInputLogic.onUpdateTailBatchInputCompleted(
                            ownerInstance.mSettings.getCurrent(),
                            suggestedWords, ownerInstance.mKeyboardSwitcher);
                    break;
                case MSG_RESET_CODE_INPUT:
                    ownerInstance.mCodeInputHandling = false;
                    break;
                case MSG_RESET_CACHES:
                    final SettingsValues settingsValues = ownerInstance.mSettings.getCurrent();
                    // On success, the keyboard is reloaded for the current editor. For Hindi, the
                    // variant is then chosen from the last character.
                    if (ownerInstance.mInputLogic.retryResetCachesAndReturnSuccess(
                            msg.arg1 == ARG1_TRUE, msg.arg2, this)) {
                        ownerInstance.mKeyboardSwitcher.loadKeyboard(ownerInstance.getCurrentInputEditorInfo(),
                                settingsValues, ownerInstance.getCurrentAutoCapsState(),
                                ownerInstance.getCurrentRecapitalizeState());
                        if (KeyboardSwitcher.isHindiLanguage()) {
                            CharSequence textChar = ownerInstance.mInputLogic.mConnection.getTextBeforeCursor(1, 0);
                            if (textChar != null)
                                ownerInstance.mKeyboardSwitcher.changeHindiKeyboard(String.valueOf(textChar));
                        }
                    }
                    break;
                case MSG_WAIT_FOR_DICTIONARY_LOAD:
                    Log.i(TAG, "Timeout waiting for dictionary load");
                    break;
                // MSG_PENDING_IMS_CALLBACK has no case here; the wait window is marked only by
                // that message being queued.
                case MSG_DEALLOCATE_MEMORY:
                    ownerInstance.deallocateMemory();
                    break;
            }
        }

        /**
         * These checks only report whether a message of that id is queued.
         */
        public boolean hasPendingDeallocateMemory() {
            return hasMessages(MSG_DEALLOCATE_MEMORY);
        }

        public boolean hasPendingReopenDictionaries() {
            return hasMessages(MSG_REOPEN_DICTIONARIES);
        }

        public boolean hasPendingUpdateSuggestions() {
            return hasMessages(MSG_UPDATE_SUGGESTION_STRIP);
        }

        public boolean hasPendingWaitForDictionaryLoad() {
            return hasMessages(MSG_WAIT_FOR_DICTIONARY_LOAD);
        }

        /**
         * Loads the two delays from resources; does nothing when the service is gone.
         */
        public void onCreate() {
            final KPTAdaptxtIME ownerInstance = getOwnerInstance();
            if (ownerInstance == null) {
                return;
            }
            final Resources res = ownerInstance.getResources();
            mDelayInMillisecondsToUpdateSuggestions = res.getInteger(
                    R.integer.config_delay_in_milliseconds_to_update_suggestions);
            mDelayInMillisecondsToUpdateShiftState = res.getInteger(
                    R.integer.config_delay_in_milliseconds_to_update_shift_state);
        }

        /**
         * Inside the wait window the finish is recorded for replay. Otherwise earlier recorded
         * callbacks are replayed first, then the finish runs.
         */
        public void onFinishInput() {
            if (hasMessages(MSG_PENDING_IMS_CALLBACK)) {
                mHasPendingFinishInput = true;
            } else {
                final KPTAdaptxtIME ownerInstance = getOwnerInstance();
                if (ownerInstance != null) {
                    executePendingImsCallback(ownerInstance, null, false);
                    ownerInstance.onFinishInputInternal();
                }
            }
        }

        /**
         * The finish-view event is published and the dialog dismissal attempted every time. The
         * internal finish and the memory release run only outside the wait window.
         */
        public void onFinishInputView(final boolean finishingInput) {
            EventPublisher.publishFinishInputViewEvent();
            if (hasMessages(MSG_PENDING_IMS_CALLBACK)) {
                mHasPendingFinishInputView = true;
            } else {
                final KPTAdaptxtIME ownerInstance = getOwnerInstance();

                if (ownerInstance != null) {
                    ownerInstance.onFinishInputViewInternal(finishingInput);
                    mAppliedEditorInfo = null;
                }

                // A memory release is posted only when none is already queued, so its 10 s timer
                // is not restarted.
                if (!hasPendingDeallocateMemory()) {
                    // Cleanup memory except for loaded dictionary.
                    postDeallocateMemory();
                }
            }

            // Runs after both branches, so a showing dialog closes even when the finish itself is
            // deferred.
            final KPTAdaptxtIME ownerInstance = getOwnerInstance();
            if (ownerInstance != null) {
                ownerInstance.checkEulaOrPPToBeDismmissed();
            }
        }

        /**
         * Inside the wait window the start is recorded for replay with the arguments of the later
         * call.
         */
        public void onStartInput(final EditorInfo editorInfo, final boolean restarting) {
            if (hasMessages(MSG_PENDING_IMS_CALLBACK)) {
                mHasPendingStartInput = true;
            } else {
                // The first restarting start after a rotation ends the rotation state and arms the
                // flag that opens the wait window on the next view start.
                if (mIsOrientationChanging && restarting) {
                    // This is the first onStartInput() after onConfigurationChanged().
                    mIsOrientationChanging = false;
                    mPendingSuccessiveImsCallback = true;
                }
                final KPTAdaptxtIME ownerInstance = getOwnerInstance();
                if (ownerInstance != null) {
                    executePendingImsCallback(ownerInstance, editorInfo, restarting);
                    ownerInstance.onStartInputInternal(editorInfo, restarting);
                }
            }
        }

        /**
         * Rotation trace: startOrientationChanging, then a restarting onStartInput arms the flag,
         * then this call opens an 800 ms window and starts the view. If another onStartInputView
         * arrives inside the window with an equivalent editor, all deferred callbacks are dropped
         * because the view is already set up. A different editor takes the else branch and replays
         * them.
         */
        public void onStartInputView(final EditorInfo editorInfo, boolean restarting) {
            if (hasMessages(MSG_PENDING_IMS_CALLBACK)
                    && KeyboardId.equivalentEditorInfoForKeyboard(editorInfo, mAppliedEditorInfo)) {
                // Typically this is the second onStartInputView after orientation changed.
                resetPendingImsCallback();
            } else {
                // The window is opened only once per rotation because the flag is cleared here.
                if (mPendingSuccessiveImsCallback) {
                    // Typically this is the second onStartInputView after orientation changed.
                    // Wait for a certain period of time whether any other onStartInputView
                    // will follow or not.
                    mPendingSuccessiveImsCallback = false;
                    resetPendingImsCallback();
                    sendMessageDelayed(
                            obtainMessage(MSG_PENDING_IMS_CALLBACK),
                            PENDING_IMS_CALLBACK_DURATION_MILLIS);
                }

                final KPTAdaptxtIME ownerInstance = getOwnerInstance();
                AbstractInputLogic inputLogic = ownerInstance != null ? ownerInstance.mInputLogic : null;
                RichInputConnection connection = inputLogic != null ? inputLogic.getConnection() : null;

                // The current composing text is published for learning before the view restarts.
                // It is first converted to normal characters when a non-default font is selected.
                if (connection != null) {
                    String committedWord = connection.getCommittedTextBeforeComposing() != null ? connection.getCommittedTextBeforeComposing().toString() : "";
                    String committedBackupWord = TextUtils.isEmpty(committedWord) && connection.getBackupCommittedText() != null
                            ? connection.getBackupCommittedText().toString() : "";
                    String composingText = connection.getComposingText() != null ? connection.getComposingText().toString() : "";

                    FancyFontManager fontManager = FancyFontManager.getInstance();
                    if (!fontManager.isDefaultFontSelected()) {
                        composingText = fontManager.getNormalText(composingText).toString();
                    }
                    EventPublisher.publishEmailsLearnEvent(composingText, true);
                }

                // Deferred callbacks are replayed before the view start. Then the applied editor
                // is recorded, the dialog closed, the locale checked and the config and start
                // events published.
                if (ownerInstance != null) {
                    executePendingImsCallback(ownerInstance, editorInfo, restarting);
                    ownerInstance.onStartInputViewInternal(editorInfo, restarting);
                    mAppliedEditorInfo = editorInfo;
                    checkAndRemoveAnyDialog();
                    ownerInstance.verifyLocale();
                    publishRemoteConfigCheckEvent();
                    publishIMEStartEvent();
                }
                // Cancelled even when the service is gone, so a queued memory release never
                // follows a new view start.
                cancelDeallocateMemory();
            }
        }

        /**
         * Memory is released 10 s later unless a view start cancels it.
         */
        public void postDeallocateMemory() {
            sendMessageDelayed(obtainMessage(MSG_DEALLOCATE_MEMORY),
                    DELAY_DEALLOCATE_MEMORY_MILLIS);
        }

        public void postReopenDictionaries() {
            sendMessage(obtainMessage(MSG_REOPEN_DICTIONARIES));
        }

        /**
         * At most one reset request is queued; a new one replaces the old along with its
         * arguments.
         */
        public void postResetCaches(final boolean tryResumeSuggestions, final int remainingTries) {
            removeMessages(MSG_RESET_CACHES);
            sendMessage(obtainMessage(MSG_RESET_CACHES, tryResumeSuggestions ? 1 : 0,
                    remainingTries, null));
        }

        /**
         * Each key restarts the 500 ms timer, so the flag clears only after typing pauses.
         */
        public void postResetCodeInputProcessing() {
            cancelResetCodeInputProcessing();
            sendMessageDelayed(obtainMessage(MSG_RESET_CODE_INPUT, 0),500);
        }

        public void postResumeSuggestions(final boolean shouldDelay) {
            postResumeSuggestionsInternal(shouldDelay, false /* isStartingInput */);
        }

        public void postResumeSuggestionsForStartInput(final boolean shouldDelay) {
            postResumeSuggestionsInternal(shouldDelay, true /* isStartingInput */);
        }

        /**
         * Replaces a pending shift update, so only the last request within the delay runs.
         */
        public void postUpdateShiftState() {
            removeMessages(MSG_UPDATE_SHIFT_STATE);
            sendMessageDelayed(obtainMessage(MSG_UPDATE_SHIFT_STATE),
                    mDelayInMillisecondsToUpdateShiftState);
        }

        public void cancelDeallocateMemory() {
            removeMessages(MSG_DEALLOCATE_MEMORY);
        }

        public void cancelUpdateSuggestionStrip() {
            removeMessages(MSG_UPDATE_SUGGESTION_STRIP);
        }

        public void cancelUpdateCoreBuffer() { removeMessages(MSG_UPDATE_CORE_BUFFER);}

        public void cancelResetCodeInputProcessing() {
            removeMessages(MSG_RESET_CODE_INPUT);
        }

        public void cancelWaitForDictionaryLoad() {
            removeMessages(MSG_WAIT_FOR_DICTIONARY_LOAD);
        }

        /**
         * Not deduplicated when posted; the first to run removes the rest.
         */
        public void postUpdateSuggestionStrip(final int inputStyle) {
            sendMessageDelayed(obtainMessage(MSG_UPDATE_SUGGESTION_STRIP, inputStyle, 0),
                    mDelayInMillisecondsToUpdateSuggestions);
        }

        public void postWaitForDictionaryLoad() {
            sendMessageDelayed(obtainMessage(MSG_WAIT_FOR_DICTIONARY_LOAD),
                    DELAY_WAIT_FOR_DICTIONARY_LOAD_MILLIS);
        }
        /**
         * Replaces any pending core-buffer message with one at the new delay.
         */
        public void postUpdateCoreBuffer(long timeInterval) {
            cancelUpdateCoreBuffer();
            sendMessageDelayed(obtainMessage(MSG_UPDATE_CORE_BUFFER),
                    timeInterval);
        }
        /**
         * Clears only ids up to MSG_LAST.
         */
        public void removeAllMessages() {
            for (int i = 0; i <= MSG_LAST; ++i) {
                removeMessages(i);
            }
        }

        public void showGesturePreviewAndSuggestionStrip(final SuggestedWords suggestedWords,
                                                         final boolean isInputStartingInTheMiddle) {
            // Replaces any queued strip or preview message and sends the new one without delay.
            removeMessages(MSG_SHOW_GESTURE_PREVIEW_AND_SUGGESTION_STRIP);
            obtainMessage(MSG_SHOW_GESTURE_PREVIEW_AND_SUGGESTION_STRIP,
                    isInputStartingInTheMiddle ? ARG1_DISMISS_GESTURE_FLOATING_PREVIEW_TEXT : ARG1_SHOW_GESTURE_FLOATING_PREVIEW_TEXT,
                    ARG2_UNUSED,
                    suggestedWords).sendToTarget();
        }

        public void showSuggestionStrip(final SuggestedWords suggestedWords) {
            removeMessages(MSG_SHOW_GESTURE_PREVIEW_AND_SUGGESTION_STRIP);
            obtainMessage(MSG_SHOW_GESTURE_PREVIEW_AND_SUGGESTION_STRIP, ARG1_NOT_GESTURE_INPUT,
                    ARG2_UNUSED, suggestedWords).sendToTarget();
        }
        /**
         * Sent without delay and without removing earlier tail results.
         */
        public void showTailBatchInputResult(final SuggestedWords suggestedWords) {
            obtainMessage(MSG_UPDATE_TAIL_BATCH_INPUT_COMPLETED, suggestedWords).sendToTarget();
        }

        /**
         * Called before a rotation is handled. It closes any open wait window, drops deferred
         * callbacks, marks the rotation and saves the keyboard state while the input view is
         * shown.
         */
        public void startOrientationChanging() {
            removeMessages(MSG_PENDING_IMS_CALLBACK);
            resetPendingImsCallback();
            mIsOrientationChanging = true;
            final KPTAdaptxtIME ownerInstance = getOwnerInstance();
            if (ownerInstance == null) {
                return;
            }
            if (ownerInstance.isInputViewShown()) {
                final KeyboardSwitcher switcher = ownerInstance.mKeyboardSwitcher;
                switcher.saveKeyboardState();
            }
        }

        /**
         * Closes the dialog reported on the bus if it is still showing; does nothing when the
         * service is gone.
         */
        public void checkAndRemoveAnyDialog(){
            final KPTAdaptxtIME ownerInstance = getOwnerInstance();
            if (ownerInstance == null) {
                return;
            }

            if (ownerInstance != null) {
                ownerInstance.checkEulaOrPPToBeDismmissed();
            }
        }

        /**
         * Replays the deferred callbacks in platform order: finish view, finish, start. The start
         * uses the arguments of the call that triggers the replay, and all flags are then cleared.
         * The finish-view replay gets mHasPendingFinishInput as finishingInput, which is true when
         * a finish was also deferred.
         */
        private void executePendingImsCallback(final KPTAdaptxtIME inputMethodService,
                                               final EditorInfo editorInfo, final boolean restarting) {
            // Also runs when nothing was deferred, in which case every flag is false and only the
            // reset happens.
            if (mHasPendingFinishInputView) {
                inputMethodService.onFinishInputViewInternal(mHasPendingFinishInput);
            }
            if (mHasPendingFinishInput) {
                inputMethodService.onFinishInputInternal();
            }
            if (mHasPendingStartInput) {
                inputMethodService.onStartInputInternal(editorInfo, restarting);
            }
            resetPendingImsCallback();
        }

        /**
         * Does nothing when the user turned suggestions off.
         */
        private void postResumeSuggestionsInternal(final boolean shouldDelay, final boolean isStartingInput) {
            final KPTAdaptxtIME ownerInstance = getOwnerInstance();
            if (ownerInstance == null) {
                return;
            }
            // Settings are read at posting time, not when the message runs.
            if (!ownerInstance.mSettings.getCurrent().isSuggestionsEnabledPerUserSettings()) {
                return;
            }

            // At most one resume message of either kind is queued; the new one is delayed by the
            // configured suggestion delay or sent at once.
            removeMessages(MSG_RESUME_SUGGESTIONS);
            removeMessages(MSG_RESUME_SUGGESTIONS_FOR_START_INPUT);

            int messageId = isStartingInput ? MSG_RESUME_SUGGESTIONS_FOR_START_INPUT : MSG_RESUME_SUGGESTIONS;
            if (shouldDelay) {
                sendMessageDelayed(obtainMessage(messageId),mDelayInMillisecondsToUpdateSuggestions);
            } else {
                sendMessage(obtainMessage(messageId));
            }
        }

        private void resetPendingImsCallback() {
            mHasPendingFinishInputView = false;
            mHasPendingFinishInput = false;
            mHasPendingStartInput = false;
        }

        /**
         * Published as Behavior type on each input view start.
         */
        public void publishIMEStartEvent() {
            RxEventBus.publishEvent(new IMEStartEvent(), RxEventBus.Type.Behavior);
        }

        /**
         * Published on each input view start with mWhatTobeFetched set to 1.
         */
        public void publishRemoteConfigCheckEvent() {
            RemoteConfigCheckEvent event = new RemoteConfigCheckEvent();
            event.mWhatTobeFetched = 1;
            RxEventBus.publishEvent(event);
        }
    }
}
