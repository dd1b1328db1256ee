/*
 * Drives a native text-prediction core for an input method by wrapping one KPTCoreEngineWrapper in
 * a cold RxJava Observable that subscribes on a dedicated HandlerThread, so engine calls queue up
 * and run one at a time on that thread. Each subscription first runs initEngineWrapper, which
 * builds the wrapper only while the field is null, then emits it and completes. Public static
 * methods map that emission to a result or subscribe for a side effect, and init(Context) must run
 * first. Event-bus listeners registered after a successful start-up sit in a static
 * CompositeDisposable that the destroy event disposes.
 */
package com.priroto.kptengine.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.inputmethod.EditorInfo;

import com.google.gson.reflect.TypeToken;
import com.priroto.adaptxt.core.coreapi.KPTCommands;
import com.priroto.adaptxt.core.coreapi.KPTFrameWork;
import com.priroto.adaptxt.core.coreapi.KPTIntent;
import com.priroto.adaptxt.core.coreapi.KPTKeymapKeyInfo;
import com.priroto.adaptxt.core.coreapi.KPTParamATRInfo;
import com.priroto.adaptxt.core.coreapi.KPTParamDictionary;
import com.priroto.adaptxt.core.coreapi.KPTTypes;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.ComposeWindowInteractionEvent;
import com.priroto.api.event.DestoryCoreEngine;
import com.priroto.api.event.EngineAutoAndSpacePreferencesEvent;
import com.priroto.api.event.EngineErrorCorrPrefEvent;
import com.priroto.api.event.EngineLanguageChangeEvent;
import com.priroto.api.event.ImeInteractionEvent;
import com.priroto.api.event.ImeLanguageChangeEvent;
import com.priroto.api.event.ImeSelectionEvent;
import com.priroto.api.event.ImeShiftStateChangeEvent;
import com.priroto.api.event.ImeTextAndCursorUpdateEvent;
import com.priroto.api.event.ImeTextUpdateEvent;
import com.priroto.api.event.KPTLanguageItem;
import com.priroto.api.event.KoreanInputEvent;
import com.priroto.api.event.LearnEmailsEvent;
import com.priroto.api.event.SessionEvent;
import com.priroto.api.event.SuggestionUpdateEvent;
import com.priroto.api.event.TransRevertedSuggEvent;
import com.priroto.api.event.TransliterationPreferencesEvent;
import com.priroto.api.suggestion.KPTSuggestion;
import com.priroto.api.suggestion.KPT_SUGG_STATES;
import com.priroto.api.utils.JsonUtils;
import com.priroto.api.utils.ObservableUtils;
import com.priroto.kptengine.BuildConfig;
import com.priroto.kptengine.R;
import com.priroto.kptengine.core.handlers.AddonInstallHandler;
import com.priroto.kptengine.core.handlers.AddonUninstallHandler;
import com.priroto.kptengine.core.handlers.ConfigurationHandler;
import com.priroto.kptengine.core.handlers.CoreBufferHandler;
import com.priroto.kptengine.core.handlers.LanguageHandler;
import com.priroto.kptengine.core.handlers.UserDictionaryHandler;
import com.priroto.kptengine.core.helper.AtxFileCheckHelper;
import com.priroto.kptengine.core.info.ComposeWindowCursorDetails;
import com.priroto.kptengine.core.info.ComposeWindowInputInfo;
import com.priroto.kptengine.core.info.SuggestionsInfo;
import com.priroto.kptengine.core.utils.DataMarshaller;
import com.priroto.kptengine.core.utils.FSUtils;
import com.priroto.kptengine.core.utils.KeymapLayoutUtils;
import com.priroto.kptengine.event.AtxFileInfo;
import com.priroto.kptengine.event.CoreEngineInitialized;
import com.priroto.kptengine.event.DictListChangeEvent;
import com.priroto.kptengine.event.EmoticonEvent;
import com.priroto.kptengine.event.EventPublisher;
import com.priroto.kptengine.event.KeyboardLayoutEvent;
import com.priroto.kptengine.event.LayoutEvent;
import com.priroto.kptengine.event.UpdateIntentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class RxKptEngine {
    private static final String ACCOUNT_EMAIL = "signin_acc_email";
    public static final int INITIAL_PAGE_NUM_DISPLAY = 0;
    private static final String KEY_ENABLE_WORDNET = "enable_word_net";
    /**
     * Page id passed by every suggestion query in this class except the paged getSuggestions
     * overload, which takes the page from its caller.
     */
    public static final int NO_PAGE_SUGGS = -1;
    /**
     * Same literal that isAppUpdate and updateCoreTextAndCursor pass inline to
     * getSharedPreferences.
     */
    private static final String NAME = "preserved_configs";
    /**
     * Shortcut-to-expansion pairs parsed by loadDefaultATRMap. It stays null until
     * initEngineWrapper reaches addDefaultATRList, and getATRWords and removeAllATRWords take a
     * different path while it is null.
     */
    private static HashMap<String, String> defaultAtrMap;
    /**
     * Holds every event-bus subscription made by registerObservers. initEngineWrapper creates a
     * new one on each real start-up, and destoryCoreEngine disposes it. It is static, so only the
     * latest start-up's set is reachable.
     */
    private static CompositeDisposable mCompositeDisposable;
    /**
     * Singleton set once by init; getEngineObservable refuses to work while it is null.
     */
    private static RxKptEngine rxEngineInstance;
    private static SparseIntArray mIntentsMap = new SparseIntArray();
    private static ArrayList<KPTIntent> mIntentsList = new ArrayList<>();
    /**
     * Output slot for getEnglish_IN_AtxInfo. The callback writes it on the engine thread and the
     * blocking caller reads it after the subscription ends.
     */
    static AtxFileInfo atxFileInfo;
    /**
     * Output slot for handleAtxFileInstallation, written inside the blocking subscription and
     * returned afterwards. If the engine emits nothing, the value from the previous call is
     * returned.
     */
    static boolean atxInstallStatus;
    /**
     * Null until a start-up succeeds, and reset to null after a failed start-up or a destroy. A
     * null value is what makes the next subscription rebuild the engine.
     */
    KPTCoreEngineWrapper mEngineWrapper;
    /**
     * Looper thread named "rxengine". Its scheduler runs the create block of
     * engineWrapperObservable, so every map or consumer chained onto that observable also runs
     * here, in the order the subscriptions were posted.
     */
    HandlerThread handlerThread;
    private long mFirstEventTime;

    /**
     * Bus consumer for DestoryCoreEngine. It forwards to destoryCoreEngine, which also disposes
     * the bus subscriptions, including this one.
     */
    Consumer<DestoryCoreEngine> destoryCoreEngineAction = new Consumer<DestoryCoreEngine>() {
        @Override
        public void accept(DestoryCoreEngine event) {
            destoryCoreEngine(event);
        }
    };

    Consumer<LearnEmailsEvent> learnEmailsEventAction = new Consumer<LearnEmailsEvent>() {
        @Override
        public void accept(LearnEmailsEvent event) {
            learnEmailsFromTextBuffer(event);
        }
    };

    // Global observable for core engine:

    Scheduler handlerScheduler;
    /**
     * Cold observable: each subscribe repeats the create block on handlerScheduler. Start-up work
     * happens only on the first subscription that finds mEngineWrapper null. Later subscriptions
     * just emit the existing wrapper and complete.
     */
    Observable<KPTCoreEngineWrapper> engineWrapperObservable;
    /**
     * Keystroke consumer. registerInteractionObservable resubscribes it after an error, because an
     * RxJava subscription ends once onError is called.
     */
    Consumer<ImeInteractionEvent> interactionAction = new Consumer<ImeInteractionEvent>() {
        @Override
        public void accept(ImeInteractionEvent event) {
            handleInteractionEvent(event);
        }
    };

    Consumer<ImeSelectionEvent> selectionAction = new Consumer<ImeSelectionEvent>() {
        @Override
        public void accept(ImeSelectionEvent event) {
            handleSelectionEvent(event);
        }
    };
    Consumer<ImeTextAndCursorUpdateEvent> textCursorUpdateAction = new Consumer<ImeTextAndCursorUpdateEvent>() {
        @Override
        public void accept(ImeTextAndCursorUpdateEvent event) {
            handleTextCursorUpdateEvent(event);
        }
    };
    Consumer<ImeShiftStateChangeEvent> mShiftAction = new Consumer<ImeShiftStateChangeEvent>() {
        @Override
        public void accept(ImeShiftStateChangeEvent event) {
            updateShiftStateToCore(event.shiftState);
        }
    };
    Consumer<LayoutEvent> layoutAction = new Consumer<LayoutEvent>() {
        @Override
        public void accept(LayoutEvent event) {
            setKeyboardLayout(event.mWidth, event.mHeight, event.mThreshold, event.keymapInfoArray);
        }
    };
    /**
     * Sends the full keymap geometry, including number-row state and key count, through
     * LanguageHandler on the engine thread. layoutAction, by contrast, only sets the glide layout.
     */
    Consumer<KeyboardLayoutEvent> keyboardLayoutAction = new Consumer<KeyboardLayoutEvent>() {
        @Override
        public void accept(KeyboardLayoutEvent event) {
            getEngineObservable().subscribe(new Consumer<KPTCoreEngineWrapper>() {
                @Override
                public void accept(KPTCoreEngineWrapper coreEngineWrapper) {
                    LanguageHandler.setCoreKeymapLayout(coreEngineWrapper, event.mWidth, event.mHeight, event
                            .keymapInfoArray, event.isNumberRowEnabled, event.totalNoOfKeys);
                }
            });
        }
    };
    Consumer<EngineAutoAndSpacePreferencesEvent> engineAuoAndSpacePrefsAction = new
            Consumer<EngineAutoAndSpacePreferencesEvent>() {
        @Override
        public void accept(EngineAutoAndSpacePreferencesEvent event) {
            handleEngineAuoAndSpacePrefsEvent(event);
        }
    };
    /**
     * Unlike most consumers here, this one calls ConfigurationHandler with the mEngineWrapper
     * field on the thread the bus delivers on, not through the engine observable. The field is
     * null before start-up and after a destroy.
     */
    Consumer<EngineErrorCorrPrefEvent> engineErrorCorrPrefsAction = new Consumer<EngineErrorCorrPrefEvent>() {
        @Override
        public void accept(EngineErrorCorrPrefEvent event) {
            ConfigurationHandler.setErrorCorrection(mEngineWrapper, event.mErrorCorrection);
        }
    };
    /**
     * registerObservers observes this event on handlerScheduler, so the transliteration toggle
     * runs on the engine thread even though it reads mEngineWrapper directly. The suggestion
     * refresh is published afterwards so listeners see the new setting.
     */
    Consumer<TransliterationPreferencesEvent> mTransliterationPrefsEventAction = new
            Consumer<TransliterationPreferencesEvent>() {
        @Override
        public void accept(TransliterationPreferencesEvent event) {
            ConfigurationHandler.setTransliteration(mEngineWrapper, event.isTransliterationEnabled);
            EventPublisher.publishTransSuggestionUpdateEvent();
        }
    };
    private Context mContext;

    /**
     * Starts the engine thread at once but defers all engine work until the first subscription.
     * The context is kept in mContext for preference reads in updateCoreTextAndCursor and profile
     * extraction.
     */
    private RxKptEngine(Context context) {
        mFirstEventTime = 0L;
        handlerThread = new HandlerThread("rxengine");
        handlerThread.start();
        handlerScheduler = AndroidSchedulers.from(handlerThread.getLooper());
        mContext = context;
        engineWrapperObservable = Observable.create(new ObservableOnSubscribe<KPTCoreEngineWrapper>() {
            @Override
            public void subscribe(ObservableEmitter<KPTCoreEngineWrapper> emitter) {
                // Any exception thrown during start-up, such as indexing an empty dictionary
                // array, is caught here and passed to the subscriber as onError, not thrown on the
                // engine thread.
                try {
                    initEngineWrapper(context);
                    // Start-up has already run even if the subscriber went away in the meantime,
                    // so a later subscription finds the wrapper ready.
                    if (emitter == null || emitter.isDisposed()) {
                        return;
                    }
                    KPTCoreEngineWrapper coreEngineWrapper = mEngineWrapper;
                    // After a failed start-up the field is null. The stream then completes without
                    // emitting, so map-based callers get an empty observable and consumers are
                    // never called.
                    if (coreEngineWrapper != null) {
                        emitter.onNext(coreEngineWrapper);
                    }
                    emitter.onComplete();
                } catch (Exception e) {
                    // Calling onError on a disposed emitter would hand the error to RxJava's
                    // global handler, so it is skipped; the exception is logged either way.
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                    Timber.e(e, "engineWrapperObservable onError called with exception");
                }
            }
        }).subscribeOn(handlerScheduler);
    }

    /**
     * Adds one shortcut and expansion pair and passes through the core's status code unchanged.
     */
    public static Observable<KPTTypes.KPTStatusCode> addATRWords(KPTParamATRInfo kptParamATRInfo) {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, KPTTypes.KPTStatusCode>() {
            @Override
            public KPTTypes.KPTStatusCode apply(KPTCoreEngineWrapper coreEngineWrapper) {
                return UserDictionaryHandler.addATRShortcutAndExpansion(coreEngineWrapper, kptParamATRInfo);
            }
        });
    }

    /**
     * Seeds the core with every built-in shortcut on each successful start-up. Any exception, from
     * JSON parsing or from the core, is logged and swallowed so start-up still reports success.
     */
    private void addDefaultATRList(KPTCoreEngineWrapper coreEngineWrapper) {
        try {
            loadDefaultATRMap();
            if (defaultAtrMap != null) {
                for (Map.Entry<String, String> entry : defaultAtrMap.entrySet()) {
                    // The command bit comes from the KPTCMD_ATR enum entry; keys are the
                    // upper-case shortcuts from the JSON map.
                    UserDictionaryHandler.addATRShortcutAndExpansion(coreEngineWrapper, new KPTParamATRInfo(KPTCommands
                            .KPTCmd.KPTCMD_ATR.getBitNumber(), entry.getKey(), entry.getValue()));
                }
            }
        } catch (Exception e) {
            Timber.e(e, "problem with adding default ATR");
        }
    }

    /**
     * Fire-and-forget counterpart of addUserWords. It passes false where addUserWords passes true,
     * and it persists the user context only when the add reports success.
     */
    public static void addTokensToDictionary(final String[] strings) {
        getEngineObservable().subscribe(new Consumer<KPTCoreEngineWrapper>() {
            @Override
            public void accept(KPTCoreEngineWrapper coreEngineWrapper) {
                // Saving only on success avoids a disk write when nothing was added.
                if (UserDictionaryHandler.addUserDictionaryWords(coreEngineWrapper, strings, false)) {
                    coreEngineWrapper.saveUserContext();
                }
            }
        });
    }

    public static Observable<Boolean> addUserWords(final String[] userWords) {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, Boolean>() {
            @Override
            public Boolean apply(KPTCoreEngineWrapper coreEngineWrapper) {
                boolean addUserDictionaryWords = UserDictionaryHandler.addUserDictionaryWords(coreEngineWrapper,
                        userWords, true);
                if (addUserDictionaryWords) {
                    coreEngineWrapper.saveUserContext();
                }
                return addUserDictionaryWords;
            }
        });
    }

    /**
     * Resyncs the core buffer with the editor and then moves the core caret to the end of the text
     * before the cursor. A null text puts the caret at 0.
     */
    public static void checkAndSyncCoreBuffers(final EditorInfo currentInputEditorInfo, final String textBeforeCursor) {
        getEngineObservable().subscribe(new DisposableObserver<KPTCoreEngineWrapper>() {
            @Override
            public void onComplete() {
                // Disposing in both terminal callbacks releases the observer as soon as the
                // single-shot stream ends.
                dispose();
            }

            @Override
            public void onError(Throwable throwable) {
                Timber.e(throwable, "error in checkAndSyncCoreBuffers");
                dispose();
            }

            @Override
            public void onNext(KPTCoreEngineWrapper coreEngineWrapper) {
                CoreBufferHandler.checkAndSyncCoreBuffers(coreEngineWrapper, currentInputEditorInfo, textBeforeCursor);
                int length = 0;
                if (textBeforeCursor != null) {
                    length = textBeforeCursor.length();
                }
                CoreBufferHandler.setAbsoluteCaretPosition(coreEngineWrapper, length);
            }
        });
    }

    public static Observable<Boolean> clearIntents() {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, Boolean>() {
            @Override
            public Boolean apply(KPTCoreEngineWrapper coreEngineWrapper) {
                return coreEngineWrapper.clearIntent();
            }
        });
    }

    /**
     * Runs on the engine thread after a normal subscription; mEngineWrapper is still set here, so
     * no rebuild is triggered. After it runs, the next subscription anywhere starts the engine
     * again from scratch.
     */
    private void destoryCoreEngine(DestoryCoreEngine destoryCoreEngine) {
        engineWrapperObservable.subscribe(new Consumer<KPTCoreEngineWrapper>() {
            @Override
            public void accept(KPTCoreEngineWrapper coreEngineWrapper) {
                coreEngineWrapper.destroyCore();
                mEngineWrapper = null;
                // Disposing also ends the bus subscription that delivered this event. Start-up
                // creates a fresh container when it runs again.
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.dispose();
                }
            }
        });
    }

    /**
     * Orders shortcuts with user-defined ones first and built-ins second, each group sorted
     * case-insensitively. Example: "zz", "brb" and "Abc" give Abc, zz, brb, since BRB is a
     * built-in key. Before defaultAtrMap is loaded, the core's order is returned unchanged.
     */
    public static Observable<ArrayList<KPTParamATRInfo>> getATRWords() {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, ArrayList<KPTParamATRInfo>>() {
            @Override
            public ArrayList<KPTParamATRInfo> apply(KPTCoreEngineWrapper coreEngineWrapper) {
                ArrayList<KPTParamATRInfo> sortedWords = new ArrayList<>();
                ArrayList<KPTParamATRInfo> userWords = new ArrayList<>();
                ArrayList<KPTParamATRInfo> defaultWords = new ArrayList<>();
                ArrayList<KPTParamATRInfo> aTRWords = UserDictionaryHandler.getATRWords(coreEngineWrapper);
                if (defaultAtrMap != null) {
                    for (KPTParamATRInfo atrInfo : aTRWords) {
                        // Matching upper-cases the shortcut because the built-in keys are stored
                        // upper case, so "gm" counts as built-in.
                        if (!defaultAtrMap.containsKey(atrInfo.getShortcut().toUpperCase())) {
                            userWords.add(0, atrInfo);
                        } else {
                            defaultWords.add(atrInfo);
                        }
                    }
                    Comparator<KPTParamATRInfo> shortcutComparator = new Comparator<KPTParamATRInfo>() {
                        @Override
                        public int compare(KPTParamATRInfo first, KPTParamATRInfo second) {
                            return first.getShortcut().compareToIgnoreCase(second.getShortcut());
                        }
                    };
                    // The sort overrides the reversed order produced by inserting at index 0.
                    Collections.sort(userWords, shortcutComparator);
                    Collections.sort(defaultWords, shortcutComparator);
                    sortedWords.addAll(userWords);
                    sortedWords.addAll(defaultWords);
                    return sortedWords;
                }
                return aTRWords;
            }
        });
    }

    public static Observable<Integer> getAbsoluteCaretPosition() {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, Integer>() {
            @Override
            public Integer apply(KPTCoreEngineWrapper coreEngineWrapper) throws Exception {
                return CoreBufferHandler.getAbsoluteCaretPosition(coreEngineWrapper);
            }
        });
    }

    public static Observable<ComposeWindowInputInfo> getComposeWindowDetails() {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, ComposeWindowInputInfo>() {
            @Override
            public ComposeWindowInputInfo apply(KPTCoreEngineWrapper coreEngineWrapper) throws Exception {
                return coreEngineWrapper.getComposeWindowDetails();
            }
        });
    }

    public static Observable<ComposeWindowCursorDetails> getCompositionWindowCursorPositionDetails() {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, ComposeWindowCursorDetails>() {
            @Override
            public ComposeWindowCursorDetails apply(KPTCoreEngineWrapper coreEngineWrapper) throws Exception {
                return coreEngineWrapper.getCompositionWindowCursorPositionDetails();
            }
        });
    }

    public static Observable<String[]> getEmojiSearchSuggestions(final String inputData) {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, String[]>() {
            @Override
            public String[] apply(KPTCoreEngineWrapper coreEngineWrapper) {
                return coreEngineWrapper.getEmojiSuggestions(inputData);
            }
        });
    }

    /**
     * Every static entry point goes through here, so calling any of them before init throws a
     * RuntimeException on the caller's thread.
     */
    private static Observable<KPTCoreEngineWrapper> getEngineObservable() {
        if (rxEngineInstance == null) {
            throw new RuntimeException("Initialize engine before calling other methods");
        }
        return rxEngineInstance.engineWrapperObservable;
    }

    /**
     * Blocks the calling thread until the engine thread has run the check, so it must not be
     * called from the rxengine thread itself. The result travels back through the static
     * atxFileInfo field.
     */
    public static AtxFileInfo getEnglish_IN_AtxInfo() {
        getEngineObservable().blockingSubscribe(new Consumer<KPTCoreEngineWrapper>() {
            @Override
            public void accept(KPTCoreEngineWrapper coreEngineWrapper) {
                atxFileInfo = AtxFileCheckHelper.basicCheckAndFillForNextEvent("English (IN)",
                        coreEngineWrapper);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the caller receives an empty AtxFileInfo, not null.
                atxFileInfo = new AtxFileInfo();
                Timber.e(throwable, "Exception occurred in getEnglish_IN_AtxInfo method");
            }
        });
        // When start-up fails and nothing is emitted, neither callback runs and the value left by
        // an earlier call is returned.
        return atxFileInfo;
    }

    public static Observable<List> getGlideSuggestions(final float[] xCoordinates, final float[] yCoordinates,
            final int option) {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, List>() {
            @Override
            public List apply(KPTCoreEngineWrapper coreEngineWrapper) {
                return coreEngineWrapper.getGlideSuggestions(xCoordinates, yCoordinates, option);
            }
        });
    }

    public static Observable<KPTParamDictionary[]> getInstalledAddons() {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, KPTParamDictionary[]>() {
            @Override
            public KPTParamDictionary[] apply(KPTCoreEngineWrapper coreEngineWrapper) {
                return LanguageHandler.getInstalledDictionaries(coreEngineWrapper);
            }
        });
    }

    public static Observable<KPTIntent[]> getIntents(final boolean forceUpdate, final boolean wordNetEnable) {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, KPTIntent[]>() {
            @Override
            public KPTIntent[] apply(KPTCoreEngineWrapper coreEngineWrapper) {
                return coreEngineWrapper.getIntents(forceUpdate, wordNetEnable);
            }
        });
    }

    /**
     * Unpaged suggestion list for the current input; see the paged overload below for page
     * control.
     */
    public static Observable<List> getSuggestions() {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, List>() {
            @Override
            public List apply(KPTCoreEngineWrapper coreEngineWrapper) throws Exception {
                return coreEngineWrapper.getSuggestions(NO_PAGE_SUGGS,false).getmSuggestions();
            }
        });
    }

    public static Observable<ArrayList<KPTIntent>> getTrendingIntents() {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, ArrayList<KPTIntent>>() {
            @Override
            public ArrayList<KPTIntent> apply(KPTCoreEngineWrapper coreEngineWrapper) {
                return coreEngineWrapper.getTrendingIntents();
            }
        });
    }

    public static Observable<String[]> getUserDictionaryWords() {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, String[]>() {
            @Override
            public String[] apply(KPTCoreEngineWrapper coreEngineWrapper) {
                return UserDictionaryHandler.getUserDictionary(coreEngineWrapper);
            }
        });
    }

    /**
     * Inside a composition window the char goes to the window and the window's info is returned.
     * Otherwise the char is added to the core buffer and the resulting correction details are
     * attached to a fresh input info.
     */
    public static Observable<KPTInputInfo> handleAddCharEvent(final ImeInteractionEvent imeInteractionEvent) {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, KPTInputInfo>() {
            @Override
            public KPTInputInfo apply(KPTCoreEngineWrapper coreEngineWrapper) {
                if (imeInteractionEvent instanceof ComposeWindowInteractionEvent) {
                    ComposeWindowInteractionEvent composeWindowInteractionEvent = (ComposeWindowInteractionEvent)
                            imeInteractionEvent;
                    return coreEngineWrapper.addCharToComposeWindow((char) composeWindowInteractionEvent
                            .mCodeInput, composeWindowInteractionEvent.isAmbigMode, composeWindowInteractionEvent
                            .isSymbol);
                }
                // The code point is narrowed to a char, so values above 0xFFFF lose their high
                // bits.
                KPTCorrectionInfo addChar = coreEngineWrapper.addChar((char) imeInteractionEvent.mCodeInput, false);
                KPTInputInfo inputInfo = coreEngineWrapper.getInputInfo();
                inputInfo.correctionInfo = addChar;
                return inputInfo;
            }
        });
    }

    /**
     * Installs or uninstalls one dictionary package and always republishes the installed list,
     * even when the operation returned null. The result is stored in a variable named
     * uninstallPackage in both branches and reported as the dictionary name, or "" when empty.
     */
    public static Observable<String> handleAddon(final String filesDir, final String filePath,
            final boolean shouldUninstall, final String fileName, final String versionNo,
            final SharedPreferences versionInfoSharedPref, final boolean isTransAutoDownloadDict) {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, String>() {
            @Override
            public String apply(KPTCoreEngineWrapper coreEngineWrapper) {
                String uninstallPackage;
                if (shouldUninstall) {
                    uninstallPackage = AddonUninstallHandler.uninstallPackage(coreEngineWrapper, filePath);
                } else {
                    KPTParamDictionary installedDictionaryData = AddonInstallHandler.getInstalledDictionaryData
                            (coreEngineWrapper, fileName);
                    // An installed transliteration dictionary with this file name is removed
                    // before reinstalling, so the new package does not sit beside the old one.
                    if (installedDictionaryData != null && KPTConstants.TRANS_DICT_DISPLAY_NAMES.contains
                            (installedDictionaryData.getDictDisplayName())) {
                        AddonUninstallHandler.uninstallPackage(coreEngineWrapper, fileName);
                    }
                    uninstallPackage = AddonInstallHandler.installPackage(coreEngineWrapper, filesDir, filePath);
                }
                KPTParamDictionary[] installedDictionaries = LanguageHandler.getInstalledDictionaries
                        (coreEngineWrapper);
                // The version is recorded under the file name only when the install or uninstall
                // produced a name. commit writes synchronously on the engine thread.
                if (uninstallPackage != null) {
                    Timber.e("Installed Dictionary---" + uninstallPackage + ",versionNo---" + versionNo);
                    versionInfoSharedPref.edit().putString(fileName, versionNo).commit();
                }
                DictListChangeEvent dictListChangeEvent = new DictListChangeEvent();
                dictListChangeEvent.installedDicts = installedDictionaries;
                dictListChangeEvent.mDictDisplayName = uninstallPackage;
                dictListChangeEvent.isTransAutoDownloadDict = isTransAutoDownloadDict;
                RxEventBus.publishEvent(dictListChangeEvent);
                return TextUtils.isEmpty(uninstallPackage) ? "" : uninstallPackage;
            }
        });
    }

    /**
     * Blocks until the engine thread has tried to learn intents from a new atx file or reverted to
     * the stored one. It returns true only when a new file was learned. The atxFileInfo parameter
     * shadows the static field of the same name.
     */
    public static boolean handleAtxFileInstallation(Context context, AtxFileInfo atxFileInfo, final boolean
            shouldRevertAtx) {
        getEngineObservable().blockingSubscribe(new Consumer<KPTCoreEngineWrapper>() {
            @Override
            public void accept(KPTCoreEngineWrapper coreEngineWrapper) {
                // Rules version is always "0"; the dictionary version comes from the file info.
                String rulesVersion = String.valueOf(0);
                String dictVersion = String.valueOf(atxFileInfo.dictionaryVersion);
                // New files are read from Dictionaries/temp, while the existing file stays in
                // Dictionaries. The fallback and revert paths read from there.
                String tempPath = atxFileInfo.fileDirectoryPath + "/Profile/Profile/Dictionaries/temp";
                String dictionariesPath = atxFileInfo.fileDirectoryPath + "/Profile/Profile/Dictionaries";
                EventPublisher.publishMaintainanceEvent("Refueling engine, please wait...", 1);
                boolean learnIntentsFromFile;
                // Success publishes CoreEngineInitialized. Failure relearns the previous file so
                // the engine keeps working intents, but the method still reports false.
                if (!shouldRevertAtx) {
                    boolean newAtxLearned = coreEngineWrapper.learnIntentsFromFile(tempPath, dictVersion,
                            rulesVersion, true, false);
                    if (newAtxLearned) {
                        RxEventBus.publishEvent(new CoreEngineInitialized());
                    } else {
                        Timber.d("atxfile status --> since new installation failed, installing old atx file " +
                                "status: " + coreEngineWrapper.learnIntentsFromFile(dictionariesPath, dictVersion,
                                rulesVersion, true, true));
                    }
                    learnIntentsFromFile = newAtxLearned;
                } else {
                    Timber.e("Reverted the atx..." + coreEngineWrapper.learnIntentsFromFile(dictionariesPath,
                            dictVersion, rulesVersion, true, true));
                    learnIntentsFromFile = false;
                }
                // Re-enabled on every path, since learning from a file may leave the analyzer in
                // another state.
                ConfigurationHandler.setIntentAnalyzer(coreEngineWrapper, true, true);
                atxInstallStatus = learnIntentsFromFile;
                // Clears the maintenance message shown at the start with state 1, then asks
                // listeners to refresh suggestions.
                EventPublisher.publishMaintainanceEvent("", 0);
                RxEventBus.publishEvent(new SuggestionUpdateEvent());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                atxInstallStatus = false;
                Timber.e(throwable, "Exception occurred in handleAtxFileInstallation method");
            }
        });
        return atxInstallStatus;
    }

    /**
     * Applies auto-correction and auto-space in one handler call, with a fixed middle argument of
     * 1. It then queues a separate auto-space update through the engine observable.
     */
    private void handleEngineAuoAndSpacePrefsEvent(EngineAutoAndSpacePreferencesEvent engineAutoAndSpacePreferencesEvent) {
        ConfigurationHandler.setAutoAndSpaceCorrection(mEngineWrapper, engineAutoAndSpacePreferencesEvent
                .mAutoCorrection, 1, engineAutoAndSpacePreferencesEvent.mAutoSpace);
        setAutoSpaceEnabled(engineAutoAndSpacePreferencesEvent.mAutoSpace);
    }

    /**
     * Routes a keystroke by its flags: delete takes priority over revert, and anything else adds
     * the code point as a char. Every branch runs on the engine thread, and none returns a result
     * to the caller.
     */
    private void handleInteractionEvent(final ImeInteractionEvent imeInteractionEvent) {
        if (imeInteractionEvent.isDeleteInput) {
            engineWrapperObservable.subscribe(new Consumer<KPTCoreEngineWrapper>() {
                @Override
                public void accept(KPTCoreEngineWrapper coreEngineWrapper) throws Exception {
                    // Multi-position deletes go through removeString; a single position, or a
                    // count of 0 or less, removes one char.
                    if (imeInteractionEvent.positionsToRemove > 1) {
                        coreEngineWrapper.removeString(true, imeInteractionEvent.positionsToRemove);
                    } else {
                        coreEngineWrapper.removeChar(true);
                    }
                    // After deleting a picked transliteration suggestion, the current suggestions
                    // are scanned so the IME can offer the reverted form.
                    if (imeInteractionEvent.isTransSuggPicked) {
                        TransRevertedSuggEvent transRevertedSuggEvent = new TransRevertedSuggEvent();
                        List<KPTSuggestion> suggestions = coreEngineWrapper.getSuggestions(NO_PAGE_SUGGS,
                                false).getmSuggestions();
                        if (suggestions != null && suggestions.size() > 0) {
                            Iterator<KPTSuggestion> it = suggestions.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                KPTSuggestion next = it.next();
                                // The revert-correction suggestion is the one reported as the reverted
                                // transliteration suggestion. When none is present, the event
                                // still goes out with a null suggestion.
                                if (next.getsuggestionType() == KPTSuggestion.KPT_SUGGS_TYPE_REVERT_CORRECTION) {
                                    transRevertedSuggEvent.mRevertedSugg = next;
                                    break;
                                }
                            }
                        }
                        RxEventBus.publishEvent(transRevertedSuggEvent);
                    }
                }
            });
        } else if (imeInteractionEvent.isRevertInput) {
            engineWrapperObservable.subscribe(new Consumer<KPTCoreEngineWrapper>() {
                @Override
                public void accept(KPTCoreEngineWrapper coreEngineWrapper) {
                    // Without an explicit suggestion to restore, the first current suggestion is
                    // committed with auto-space. With an empty list nothing is synced.
                    if (imeInteractionEvent.mRevertedSugg == null) {
                        List<KPTSuggestion> suggestions = coreEngineWrapper.getSuggestions(NO_PAGE_SUGGS,
                                false).getmSuggestions();
                        if (suggestions != null && suggestions.size() > 0) {
                            ImeTextUpdateEvent imeTextUpdateEvent = new ImeTextUpdateEvent();
                            imeTextUpdateEvent.pickedSuggestion = suggestions.get(0);
                            imeTextUpdateEvent.isAutoSpace = true;
                            CoreBufferHandler.syncCoreBuffer(coreEngineWrapper, imeTextUpdateEvent);
                            return;
                        }
                        return;
                    }
                    // An explicit reverted suggestion is committed without auto-space, so no space
                    // follows the restored word.
                    ImeTextUpdateEvent revertedTextUpdateEvent = new ImeTextUpdateEvent();
                    revertedTextUpdateEvent.isAutoSpace = false;
                    revertedTextUpdateEvent.pickedSuggestion = imeInteractionEvent.mRevertedSugg;
                    CoreBufferHandler.syncCoreBuffer(coreEngineWrapper, revertedTextUpdateEvent);
                }
            });
        } else {
            engineWrapperObservable.subscribe(new Consumer<KPTCoreEngineWrapper>() {
                @Override
                public void accept(KPTCoreEngineWrapper coreEngineWrapper) throws Exception {
                    // The correction info returned by addChar is dropped; callers who need it use
                    // handleAddCharEvent.
                    coreEngineWrapper.addChar((char) imeInteractionEvent.mCodeInput, false);
                }
            });
        }
    }

    /**
     * Applies a Korean composition step and reports how the IME should edit its text. The caller
     * must pass a KoreanInputEvent, or the cast throws and the observable errors. The remove,
     * insert and add steps run in that order, and only when no revert happened.
     */
    public static Observable<KPTInputInfo> handleKoreanChar(final ImeInteractionEvent imeInteractionEvent) {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, KPTInputInfo>() {
            @Override
            public KPTInputInfo apply(KPTCoreEngineWrapper coreEngineWrapper) {
                KoreanInputEvent koreanInputEvent = (KoreanInputEvent) imeInteractionEvent;
                boolean reverted = false;
                boolean removed = false;
                KPTCorrectionInfo correctionInfo = null;
                String modString = null;
                int charsRemoved = -1;
                // A revert removes one character and inserts the first suggestion when it is of
                // the revert-correction type. One is then added to the chars-to-remove count, so the IME also deletes
                // the character that triggered the revert.
                if (koreanInputEvent.shouldRevert) {
                    coreEngineWrapper.removeString(true, 1);
                    List<KPTSuggestion> suggestions = coreEngineWrapper.getSuggestions(NO_PAGE_SUGGS,
                            false).getmSuggestions();
                    if (suggestions != null && !suggestions.isEmpty() && suggestions.get(0)
                            .getsuggestionType() == KPTSuggestion.KPT_SUGGS_TYPE_REVERT_CORRECTION) {
                        correctionInfo = coreEngineWrapper.insertSuggestion(suggestions.get(0).getsuggestionId(),
                                true, 4, false).correctionInfo;
                        correctionInfo.setCharsToRemoveBeforeCursor(correctionInfo
                                .getCharsToRemoveBeforeCursor() + 1);
                        reverted = true;
                    }
                }
                if (!reverted) {
                    if (koreanInputEvent.removeChar) {
                        // A positive lengthToDelete removes that many chars; otherwise exactly one
                        // is removed. The count is stored so it can override the correction's own
                        // count later.
                        if (koreanInputEvent.lengthToDelete > 0) {
                            charsRemoved = koreanInputEvent.lengthToDelete;
                            coreEngineWrapper.removeString(true, koreanInputEvent.lengthToDelete);
                        } else {
                            charsRemoved = 1;
                            coreEngineWrapper.removeChar(true);
                        }
                        removed = true;
                    }
                    if (koreanInputEvent.insertText && koreanInputEvent.textToInsert != null) {
                        coreEngineWrapper.insertText(koreanInputEvent.textToInsert, false, false);
                        modString = koreanInputEvent.textToInsert;
                    }
                    // When both insertText and addChar apply, the added char replaces the inserted
                    // text as modString, because it runs second.
                    if (koreanInputEvent.addChar) {
                        correctionInfo = coreEngineWrapper.addChar((char) imeInteractionEvent.mCodeInput, false);
                        modString = String.valueOf((char) imeInteractionEvent.mCodeInput);
                    }
                }
                KPTInputInfo inputInfo = coreEngineWrapper.getInputInfo();
                // Paths that never produced correction info still return a non-null one, so
                // callers can read it without null checks.
                if (correctionInfo == null) {
                    correctionInfo = new KPTCorrectionInfo();
                }
                // A removal sets chars-to-remove to the count removed here, replacing any count
                // addChar reported. Example: lengthToDelete 2 plus an added char gives 2.
                if (removed) {
                    correctionInfo.setCharsToRemoveBeforeCursor(charsRemoved);
                }
                // An empty composition string falls back to the first entry of the current-word
                // array. This requires currWordArray to be non-null.
                if (TextUtils.isEmpty(inputInfo.mCompString) && inputInfo.currWordArray.length > 0) {
                    inputInfo.mCompString = inputInfo.currWordArray[0];
                }
                // A core-supplied mod string is kept. In that case a space key (code 32) with an
                // auto-correction suggestion pending marks the result as auto-corrected; otherwise
                // the locally tracked modString fills it in.
                if (TextUtils.isEmpty(correctionInfo.getModString())) {
                    correctionInfo.setModString(modString);
                } else if (imeInteractionEvent.mCodeInput == 32 && coreEngineWrapper
                        .hasAutoCorrectionSuggestion()) {
                    correctionInfo.setAutoCorrected(true);
                }
                inputInfo.correctionInfo = correctionInfo;
                return inputInfo;
            }
        });
    }

    /**
     * Prepares the on-disk profile before the core starts. With no profile directory, core files
     * are prepared from the assets. With a profile on an app update, selected dictionary files are
     * deleted and re-extracted from the embedded profile. Otherwise the profile is left untouched.
     */
    private void handleProfileExtraction(String profilePath, KPTCoreEngineWrapper coreEngineWrapper, Context context) {
        String absolutePath = context.getFilesDir().getAbsolutePath();
        File file = new File(profilePath);
        if (!file.exists()) {
            coreEngineWrapper.prepareCoreFilesForRetry(context.getFilesDir().getAbsolutePath(), context
                    .getAssets(), true);
        } else if (isAppUpdate(context)) {
            FSUtils.recursivelyDeleteDictionaryFiles(absolutePath + "/Profile/Profile/", "emoji");
            // Files extracted by name or extension into Dictionaries/: the English (IN) atx and
            // asd files, the default emoji file and every .imv file.
            ArrayList<FSUtils.FilesToExtractFromZip> filesToExtract = new ArrayList<>();
            String dictionariesPath = context.getFilesDir().getAbsolutePath() + "/Profile/Profile/Dictionaries/";
            FSUtils.FilesToExtractFromZip atxFile = new FSUtils.FilesToExtractFromZip();
            atxFile.setFileToExtract("english_in.atx");
            atxFile.setDestinationPath(dictionariesPath);
            filesToExtract.add(atxFile);
            FSUtils.FilesToExtractFromZip asdFile = new FSUtils.FilesToExtractFromZip();
            asdFile.setFileToExtract("english_in.asd");
            asdFile.setDestinationPath(dictionariesPath);
            filesToExtract.add(asdFile);
            FSUtils.FilesToExtractFromZip emojiFile = new FSUtils.FilesToExtractFromZip();
            emojiFile.setFileToExtract("default.emj");
            emojiFile.setDestinationPath(dictionariesPath);
            filesToExtract.add(emojiFile);
            FSUtils.FilesToExtractFromZip imvFiles = new FSUtils.FilesToExtractFromZip();
            imvFiles.setFileExtensionToExtract(".imv");
            imvFiles.setDestinationPath(dictionariesPath);
            filesToExtract.add(imvFiles);
            FSUtils.extractFilesFromEmbeddedProfile(context, filesToExtract);
        }
    }

    /**
     * Replaces the char just before the composition cursor. It removes one char with input logic
     * id 5, then adds newChar without ambiguity or symbol mode. Index 0 holds the removal result
     * and index 1 the addition result.
     */
    public static Observable<ArrayList<KPTInputInfo>> handleRemoveAddChar(final char newChar) {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, ArrayList<KPTInputInfo>>() {
            @Override
            public ArrayList<KPTInputInfo> apply(KPTCoreEngineWrapper coreEngineWrapper) throws Exception {
                ComposeWindowInputInfo removeCompositionWindowCharacters = coreEngineWrapper
                        .removeCompositionWindowCharacters(true, 1, false, 5);
                ComposeWindowInputInfo addCharToComposeWindow = coreEngineWrapper.addCharToComposeWindow(newChar, false,
                        false);
                ArrayList<KPTInputInfo> inputInfos = new ArrayList<KPTInputInfo>();
                inputInfos.add(0, removeCompositionWindowCharacters);
                inputInfos.add(1, addCharToComposeWindow);
                return inputInfos;
            }
        });
    }

    /**
     * Passes positionsToRemove straight to removeString. Unlike handleInteractionEvent, there is
     * no separate one-char path.
     */
    public static Observable<Boolean> handleRemoveCharEvent(final ImeInteractionEvent imeInteractionEvent) {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, Boolean>() {
            @Override
            public Boolean apply(KPTCoreEngineWrapper coreEngineWrapper) {
                return coreEngineWrapper.removeString(true, imeInteractionEvent.positionsToRemove);
            }
        });
    }

    public static Observable<Boolean> handleRemoveChars(final ImeInteractionEvent imeInteractionEvent) {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, Boolean>() {
            @Override
            public Boolean apply(KPTCoreEngineWrapper coreEngineWrapper) {
                if (imeInteractionEvent instanceof ComposeWindowInteractionEvent) {
                    return coreEngineWrapper.removeString(true, imeInteractionEvent.positionsToRemove);
                }
                return coreEngineWrapper.removeString(true, imeInteractionEvent.positionsToRemove);
            }
        });
    }

    /**
     * Uses the length of the text before the cursor as the new core caret. txtBeforeCursorToCore
     * must be non-null, or the call throws on the engine thread.
     */
    private void handleSelectionEvent(final ImeSelectionEvent imeSelectionEvent) {
        engineWrapperObservable.subscribe(new Consumer<KPTCoreEngineWrapper>() {
            @Override
            public void accept(KPTCoreEngineWrapper coreEngineWrapper) throws Exception {
                RxKptEngine.this.updateCoreTextAndCursor(coreEngineWrapper, imeSelectionEvent.mEditorInfo,
                        imeSelectionEvent.updateIntent, imeSelectionEvent.txtBeforeCursorToCore,
                        imeSelectionEvent.isOrientationChanged, imeSelectionEvent.txtBeforeCursorToCore.length());
            }
        });
    }

    /**
     * Only SESSION_END does anything, persisting the user context. Every other session type is
     * ignored.
     */
    private void handleSessionEvent(SessionEvent sessionEvent) {
        switch (sessionEvent.type) {
            case SESSION_END:
                getEngineObservable().subscribe(new Consumer<KPTCoreEngineWrapper>() {
                    @Override
                    public void accept(KPTCoreEngineWrapper coreEngineWrapper) {
                        coreEngineWrapper.saveUserContext();
                    }
                });
                return;
            default:
                return;
        }
    }

    /**
     * Reconciles the core with an editor cursor move, but only for a collapsed selection with
     * known text. Returns true when the whole buffer was resynced and false otherwise, including
     * when only the composition cursor moved. The last int parameter is not read.
     */
    public static Observable<Boolean> handleSync(final EditorInfo currentInputEditorInfo, final int newSelStart,
                                                 final int newSelEnd, final CharSequence textBeforeCursor,
                                                 final String cwText, int ignored) {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, Boolean>() {
            @Override
            public Boolean apply(KPTCoreEngineWrapper coreEngineWrapper) throws Exception {
                if (textBeforeCursor != null && newSelStart == newSelEnd) {
                    int absoluteCaretPosition = CoreBufferHandler.getAbsoluteCaretPosition(coreEngineWrapper);
                    // A cursor left of the composition start, or no composing text, means the
                    // composition can't be kept. The window status is set to 4, the buffer is
                    // resynced, and the caret goes to the end of the text.
                    if (newSelStart < absoluteCaretPosition || TextUtils.isEmpty(cwText)) {
                        coreEngineWrapper.setCompositionWindowStatus(4);
                        CoreBufferHandler.checkAndSyncCoreBuffers(coreEngineWrapper, currentInputEditorInfo,
                                textBeforeCursor.toString());
                        CoreBufferHandler.setAbsoluteCaretPosition(coreEngineWrapper, textBeforeCursor.length());
                        return Boolean.TRUE;
                    }
                    // Offset inside the composition window. Example: selection at 15 with the
                    // composition starting at absolute position 10 gives 5.
                    int actualCaretPos = newSelStart - absoluteCaretPosition;
                    ComposeWindowCursorDetails compositionWindowCursorPositionDetails = coreEngineWrapper
                            .getCompositionWindowCursorPositionDetails();
                    // Without window details the position stays -1, so any real offset differs
                    // from it and triggers a move.
                    int compWindowCurPos = -1;
                    if (compositionWindowCursorPositionDetails != null) {
                        Timber.d("current composeWindow curPos---" + compositionWindowCursorPositionDetails
                                .compWindowCurPos);
                        compWindowCurPos = compositionWindowCursorPositionDetails.compWindowCurPos;
                    }
                    // Moves only when the editor cursor jumped inside the composing text. Example:
                    // window cursor 3 and offset 5 moves it to 5.
                    if (compWindowCurPos != actualCaretPos) {
                        Timber.d("jumped in composing text actualCaretPos [" + actualCaretPos + "]");
                        coreEngineWrapper.moveCompositionWindowCursorPosition(actualCaretPos);
                    }
                }
                return Boolean.FALSE;
            }
        });
    }

    /**
     * Like handleSelectionEvent but with an explicit cursor position. It goes through the static
     * getEngineObservable, which is the same observable.
     */
    private void handleTextCursorUpdateEvent(final ImeTextAndCursorUpdateEvent imeTextAndCursorUpdateEvent) {
        getEngineObservable().subscribe(new Consumer<KPTCoreEngineWrapper>() {
            @Override
            public void accept(KPTCoreEngineWrapper coreEngineWrapper) throws Exception {
                RxKptEngine.this.updateCoreTextAndCursor(coreEngineWrapper, imeTextAndCursorUpdateEvent
                        .mEditorInfo, imeTextAndCursorUpdateEvent.updateIntent, imeTextAndCursorUpdateEvent
                        .totalText, imeTextAndCursorUpdateEvent.isOrientationChanged,
                        imeTextAndCursorUpdateEvent.cursorPos);
            }
        });
    }

    /**
     * Only the first call creates the singleton; later calls ignore their context. It does not
     * start the engine; initEngineObservable or any other call does.
     */
    public static void init(Context context) {
        if (rxEngineInstance == null) {
            rxEngineInstance = new RxKptEngine(context);
        }
    }

    /**
     * Subscribing with no consumers triggers start-up on the engine thread. Any error goes to
     * RxJava's global error handler because no error callback is given.
     */
    public static void initEngineObservable() {
        getEngineObservable().subscribe();
    }

    /**
     * Starts the core on the engine thread and returns true only for a start-up done in this call.
     * An existing wrapper returns false without doing anything. The order is fixed: shared prefs,
     * profile files, core start with up to two retries, then dictionaries, configuration,
     * listeners and events.
     */
    private boolean initEngineWrapper(Context context) {
        if (mEngineWrapper == null) {
            // The disposable container is created before start-up, so registerObservers has a
            // container to add to.
            mCompositeDisposable = new CompositeDisposable();
            this.mEngineWrapper = new KPTCoreEngineWrapper();
            this.mEngineWrapper.initSharedPref(context);
            String absolutePath = context.getFilesDir().getAbsolutePath();
            String profilePath = absolutePath + "/Profile/Profile";
            handleProfileExtraction(profilePath, this.mEngineWrapper, mContext);
            String testUserPath = profilePath + "/TestUser";
            new File(testUserPath).exists();
            // On the first failure, core files are prepared from the assets again and the start
            // retried. On the second failure, the whole profile directory is deleted and rebuilt
            // before a third and last try.
            boolean initializeCore = this.mEngineWrapper.initializeCore(context);
            if (!initializeCore) {
                this.mEngineWrapper.prepareCoreFilesForRetry(context.getFilesDir().getAbsolutePath(), context.getAssets(), true);
                initializeCore = this.mEngineWrapper.initializeCore(context);
                if (!initializeCore) {
                    String retryAbsolutePath = context.getFilesDir().getAbsolutePath();
                    String retryProfilePath = retryAbsolutePath + "/Profile/Profile";
                    FSUtils.removeDirectory(new File(retryProfilePath));
                    this.mEngineWrapper.prepareCoreFilesForRetry(context.getFilesDir().getAbsolutePath(), context.getAssets(), true);
                    initializeCore = this.mEngineWrapper.initializeCore(context);
                }
            }
            // A failed third attempt leaves the field null, so the next subscription repeats the
            // whole sequence.
            if (initializeCore) {
                updateCoreEngineVersion(this.mEngineWrapper, context);
                String languageCode = "";
                ConfigurationHandler.setIntentAnalyzer(this.mEngineWrapper, true, true);
                KPTParamDictionary[] installedDictionaries = LanguageHandler.getInstalledDictionaries(this.mEngineWrapper);
                // Ten or more installed dictionaries turns on the trimming of loaded dictionaries
                // below.
                boolean hasManyDictionaries = installedDictionaries.length >= 10;
                ArrayList loadedDictionaries = new ArrayList();
                boolean englishFound = false;
                boolean englishUpdated = false;
                // The English (IN) dictionary is upgraded when its version is below 3. With fewer
                // than ten installed the loop stops at English, since the loaded list is only used
                // when there are many. Otherwise englishFound stops the name check from running
                // again.
                for (KPTParamDictionary dictionary : installedDictionaries) {
                    if (!englishFound && dictionary.getDictDisplayName().equalsIgnoreCase("English (IN)")) {
                        if (dictionary.getDictVersion() < 3) {
                            EventPublisher.publishMaintainanceEvent("Refueling engine, please wait...", 1);
                            KPTCoreEngineWrapper.updateEnglishAddonForOldUsers(context, this.mEngineWrapper);
                            englishUpdated = true;
                        }
                        if (!hasManyDictionaries) {
                            break;
                        }
                        englishFound = true;
                    }
                    if (dictionary.isDictLoaded()) {
                        loadedDictionaries.add(dictionary);
                    }
                }
                boolean dictionariesUnloaded = false;
                // Keep at most the first two loaded dictionaries (and Hindi) when many are installed
                if (hasManyDictionaries && loadedDictionaries.size() > 5) {
                    // Example: seven loaded dictionaries. The loop visits indexes 2 to 6 and
                    // unloads each one whose file name is not hinin, so the first two stay loaded.
                    for (int i = 2; i < loadedDictionaries.size(); i++) {
                        KPTParamDictionary loadedDictionary = (KPTParamDictionary) loadedDictionaries.get(i);
                        if (loadedDictionary.isDictLoaded() && !loadedDictionary.getDictFileName().equalsIgnoreCase("hinin")) {
                            LanguageHandler.unloadDictionary(loadedDictionary.getComponentId(), this.mEngineWrapper);
                            dictionariesUnloaded = true;
                        }
                    }
                }
                // The array is read again after an upgrade or unload so later steps see current
                // versions and load states.
                if (englishUpdated || dictionariesUnloaded) {
                    installedDictionaries = LanguageHandler.getInstalledDictionaries(this.mEngineWrapper);
                }
                // Assumes at least one installed dictionary. With an empty array this throws, and
                // the create block reports the error through onError.
                if (installedDictionaries[0].getDictLanguage() != null) {
                    // The first five characters of the language string are kept and '-' becomes
                    // '_'. For example, an "en-IN" prefix becomes "en_IN", which picks the keymap
                    // config mode.
                    languageCode = installedDictionaries[0].getDictLanguage().getLanguage().substring(0, 5);
                    if (!TextUtils.isEmpty(languageCode)) {
                        languageCode = languageCode.replace("-", "_");
                    }
                    ConfigurationHandler.setConfigMode(this.mEngineWrapper, KeymapLayoutUtils.getLayoutConfigMode(context, languageCode));
                }
                // Caps the user dictionary at 10000 words.
                UserDictionaryHandler.setUserDictionaryWordLimit(this.mEngineWrapper, 10000);
                DictListChangeEvent dictListChangeEvent = new DictListChangeEvent();
                dictListChangeEvent.installedDicts = installedDictionaries;
                dictListChangeEvent.mDictDisplayName = installedDictionaries[0].getDictDisplayName();
                RxEventBus.publishEvent(dictListChangeEvent);
                // The device locale string is used to look up resources in initSuggest. The
                // dictionary-derived languageCode decides the suggestion limit.
                String languageToLoad = context.getResources().getConfiguration().locale.toString();
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                initSuggest(context, languageToLoad, languageCode, defaultSharedPreferences);
                // Bus listeners are registered only after a successful start, so events sent
                // earlier find no listener here.
                registerObservers();
                RxEventBus.publishEvent(new SuggestionUpdateEvent());
                RxEventBus.publishEvent(new CoreEngineInitialized());
                // For English (IN), a nonzero rules version or a version below 3 without an
                // upgrade in this run records the rules version in prefs. Otherwise the bundled
                // atx file is extracted again and learned, and the intent analyzer re-enabled.
                for (KPTParamDictionary dictionary : installedDictionaries) {
                    if (dictionary.getDictDisplayName().equalsIgnoreCase("English (IN)")) {
                        if ((dictionary.getXplRulesVersion() != 0 || dictionary.getDictVersion() < 3) && !englishUpdated) {
                            defaultSharedPreferences.edit().putString("rules_file_installed_version", dictionary.getXplRulesVersion() + "").commit();
                        } else {
                            restoreAndLoadAtx(context, String.valueOf(0), String.valueOf(dictionary.getDictVersion()));
                            ConfigurationHandler.setIntentAnalyzer(this.mEngineWrapper, true, true);
                            break;
                        }
                    }
                }
                // A stored sign-in email is sent as a LearnEmailsEvent. The listener registered
                // just above adds it to the user dictionary.
                String accountEmail = defaultSharedPreferences.getString("signin_acc_email", null);
                if (accountEmail != null) {
                    LearnEmailsEvent learnEmailsEvent = new LearnEmailsEvent();
                    learnEmailsEvent.prevEditorText = accountEmail;
                    learnEmailsEvent.isEmail = true;
                    RxEventBus.publishEvent(learnEmailsEvent);
                }
                addDefaultATRList(this.mEngineWrapper);
            } else {
                this.mEngineWrapper = null;
            }
            return initializeCore;
        }
        return false;
    }

    /**
     * Temporarily switches the app resources to languageToLoad so resource strings resolve in that
     * locale, applies suggestion settings, then restores the previous locale. A null language
     * leaves every setting untouched.
     */
    private void initSuggest(Context context, String languageToLoad, String languageCode, SharedPreferences sharedPreferences) {
        if (languageToLoad == null) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = configuration.locale;
        configuration.locale = new Locale(languageToLoad);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        boolean emoticonEnabled = false;
        // The remote-config flag defaults to true. While it is true the user's emoticon preference
        // applies, with the build constant as its default; when it is false emoticons stay off.
        if (sharedPreferences.getBoolean("emoticon_remote_config", true)) {
            emoticonEnabled = sharedPreferences.getBoolean("emoticon", BuildConfig.EMOTICON_STATE.booleanValue());
        }
        // Japanese gets 60 suggestions and every other language 20. The Japanese code is read from
        // resources while the temporary locale is active.
        int maxSuggestions = languageCode.equalsIgnoreCase(context.getResources().getString(R.string.locale_japanese)) ? 60 : 20;
        ConfigurationHandler.setMaxAndEmojiSuggestions(this.mEngineWrapper, maxSuggestions, emoticonEnabled);
        ConfigurationHandler.setMaxSuggestions(this.mEngineWrapper, maxSuggestions);
        ConfigurationHandler.setPhraseAndMSCSuggestions(this.mEngineWrapper);
        // Restoring the saved locale undoes the global change made above.
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The inputLogicId and ambiguity flag are passed through unchanged; the returned info
     * describes the text after insertion.
     */
    public static Observable<KPTInputInfo> insertSuggestion(final int suggId, final boolean autoSpace, final int inputLogicId, final boolean isAmbigMode) {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, KPTInputInfo>() {
            @Override
            public KPTInputInfo apply(KPTCoreEngineWrapper coreEngineWrapper) {
                return coreEngineWrapper.insertSuggestion(suggId, autoSpace, inputLogicId, isAmbigMode);
            }
        });
    }

    /**
     * Fire-and-forget insert with both flags false. The observer disposes itself when the stream
     * ends.
     */
    public static void insertText(final String text) {
        getEngineObservable().subscribe(new DisposableObserver<KPTCoreEngineWrapper>() {
            @Override
            public void onComplete() {
                dispose();
            }

            @Override
            public void onError(Throwable throwable) {
                dispose();
            }

            @Override
            public void onNext(KPTCoreEngineWrapper coreEngineWrapper) {
                coreEngineWrapper.insertText(text, false, false);
            }
        });
    }

    /**
     * True whenever the upgrade marker key is missing from preserved_configs. That condition alone
     * triggers re-extraction in handleProfileExtraction.
     */
    private boolean isAppUpdate(Context context) {
        return !context.getSharedPreferences("preserved_configs", 0).contains("package_upgraded_core_V5.2.1");
    }

    /**
     * Learns the text for the given app type and then persists the user context so it survives a
     * restart.
     */
    public static void learnBuffer(final String learnings, final int appType) {
        getEngineObservable().subscribe(new Consumer<KPTCoreEngineWrapper>() {
            @Override
            public void accept(KPTCoreEngineWrapper coreEngineWrapper) {
                CoreBufferHandler.learnBuffer(coreEngineWrapper, learnings.toString(), appType);
                coreEngineWrapper.saveUserContext();
            }
        });
    }

    /**
     * Adds words to the user dictionary in one of three ways. A flagged email adds the whole text,
     * composing text adds it as one word, and other text adds only the email-like tokens it
     * contains.
     */
    private void learnEmailsFromTextBuffer(final LearnEmailsEvent learnEmailsEvent) {
        engineWrapperObservable.subscribe(new Consumer<KPTCoreEngineWrapper>() {
            @Override
            public void accept(KPTCoreEngineWrapper coreEngineWrapper) {
                if (learnEmailsEvent.isEmail) {
                    UserDictionaryHandler.addUserDictionaryWords(coreEngineWrapper, new String[]{learnEmailsEvent.prevEditorText}, false);
                } else if (learnEmailsEvent.isComposingText) {
                    ArrayList<String> composingWords = new ArrayList<>();
                    composingWords.add(learnEmailsEvent.prevEditorText);
                    if (composingWords.size() > 0) {
                        String[] words = new String[composingWords.size()];
                        for (int i = 0; i < composingWords.size(); i++) {
                            words[i] = composingWords.get(i);
                            UserDictionaryHandler.addUserDictionaryWords(coreEngineWrapper, words, false);
                        }
                    }
                } else {
                    Matcher matcher = Pattern.compile("[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+").matcher(learnEmailsEvent.prevEditorText);
                    ArrayList<String> emails = new ArrayList<>();
                    while (matcher.find()) {
                        emails.add(matcher.group());
                    }
                    if (emails.size() > 0) {
                        String[] emailArray = new String[emails.size()];
                        for (int i = 0; i < emails.size(); i++) {
                            emailArray[i] = emails.get(i);
                        }
                        UserDictionaryHandler.addUserDictionaryWords(coreEngineWrapper, emailArray, false);
                    }
                }
            }
        });
    }

    /**
     * Parses the built-in shortcut table from an inline JSON string through Gson into
     * defaultAtrMap. Each call replaces the map with a new one.
     */
    private static void loadDefaultATRMap() {
        String atrMapString = "{\"GN\": \"Good Night\",\"GM\": \"Good Morning\",\"TGIF\": \"Thank God it's Friday\"," +
                "\"HBD\": \"Happy Birthday\",\"OMG\": \"Oh my God\",\"IDK\": \"I don't know\",\"BTW\": \"By the way\"," +
                "\"FYI\": \"For your information\",\"AKA\": \"Also known as\",\"ASAP\": \"As soon as possible\"," +
                "\"BRB\": \"Be right back\",\"IMO\": \"In my opinion\",\"TTYL\": \"Talk to you later\",\"EOD\": " +
                "\"End of day\",\"DIY\": \"Do it yourself\",\"OOO\": \"Out of office\",\"TBA\": \"To be announced\"," +
                "\"TBD\": \"To be decided\",\"HRU\": \"Hi, how are you?\",\"PDN\": \"Please do the needful\"," +
                "\"SWC\": \"Sorry, I'm bust now, I'll call you back\"}";
        defaultAtrMap = (HashMap) JsonUtils.getGson().fromJson(atrMapString, new TypeToken<HashMap<String,
                String>>() {
        }.getType());
    }

    /**
     * Loads a dictionary only when it is not marked loaded. On loading, it updates the given
     * object's state to loaded and publishes the new installed list. The boolean result goes only
     * to the generic consumer.
     */
    public static void loadDictionary(final KPTParamDictionary paramDictionary) {
        getEngineObservable().map(new Function<KPTCoreEngineWrapper, Object>() {
            @Override
            public Boolean apply(KPTCoreEngineWrapper coreEngineWrapper) {
                boolean loadDictionary;
                if (!paramDictionary.isDictLoaded()) {
                    loadDictionary = coreEngineWrapper.loadDictionary(paramDictionary.getComponentId());
                    paramDictionary.setDictState(paramDictionary.getFieldMaskState(), paramDictionary
                            .getComponentId(), true, paramDictionary.getDictPriority(), true, paramDictionary
                            .getLicenseState().getLicenseStateInt());
                    DictListChangeEvent dictListChangeEvent = new DictListChangeEvent();
                    dictListChangeEvent.installedDicts = LanguageHandler.getInstalledDictionaries
                            (coreEngineWrapper);
                    dictListChangeEvent.mDictDisplayName = paramDictionary.getDictDisplayName();
                    RxEventBus.publishEvent(dictListChangeEvent);
                } else {
                    // An already loaded dictionary counts as success without touching the core.
                    loadDictionary = true;
                }
                return loadDictionary;
            }
        }).subscribe(ObservableUtils.GENERIC_ACTION, ObservableUtils.GENERIC_ERROR_ACTION);
    }

    public static Observable<Boolean> moveCompositionWindowCursorPosition(final int currPos) {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, Boolean>() {
            @Override
            public Boolean apply(KPTCoreEngineWrapper coreEngineWrapper) {
                return coreEngineWrapper.moveCompositionWindowCursorPosition(currPos);
            }
        });
    }

    /**
     * Wires each bus event type to its consumer and collects every subscription in
     * mCompositeDisposable. Some types are requested with the Behavior bus type, and only the
     * transliteration subscription moves delivery onto the engine thread.
     */
    private void registerObservers() {
        registerInteractionObservable();
        mCompositeDisposable.add(RxEventBus.observableForEvent(ImeSelectionEvent.class, RxEventBus.Type.Behavior)
                .subscribe(selectionAction, ObservableUtils.GENERIC_ERROR_ACTION));
        mCompositeDisposable.add(RxEventBus.observableForEvent(ImeTextAndCursorUpdateEvent.class).subscribe
                (textCursorUpdateAction, ObservableUtils.GENERIC_ERROR_ACTION));
        mCompositeDisposable.add(RxEventBus.observableForEvent(LayoutEvent.class, RxEventBus.Type.Behavior).subscribe
                (layoutAction, ObservableUtils.GENERIC_ERROR_ACTION));
        mCompositeDisposable.add(RxEventBus.observableForEvent(KeyboardLayoutEvent.class, RxEventBus.Type.Behavior)
                .subscribe(keyboardLayoutAction, ObservableUtils.GENERIC_ERROR_ACTION));
        mCompositeDisposable.add(RxEventBus.observableForEvent(ImeShiftStateChangeEvent.class).subscribe(mShiftAction,
                ObservableUtils.GENERIC_ERROR_ACTION));
        mCompositeDisposable.add(RxEventBus.observableForEvent(EngineAutoAndSpacePreferencesEvent.class, RxEventBus.Type
                .Behavior).subscribe(engineAuoAndSpacePrefsAction, ObservableUtils.GENERIC_ERROR_ACTION));
        mCompositeDisposable.add(RxEventBus.observableForEvent(EngineErrorCorrPrefEvent.class).subscribe
                (engineErrorCorrPrefsAction, ObservableUtils.GENERIC_ERROR_ACTION));
        mCompositeDisposable.add(RxEventBus.observableForEvent(LearnEmailsEvent.class).subscribe(learnEmailsEventAction,
                ObservableUtils.GENERIC_ERROR_ACTION));
        mCompositeDisposable.add(RxEventBus.observableForEvent(DestoryCoreEngine.class).subscribe(destoryCoreEngineAction,
                ObservableUtils.GENERIC_ERROR_ACTION));
        // A language change picks the first loaded dictionary whose locale string and display name
        // both match the event. If none matches, the engine stays as it is.
        mCompositeDisposable.add(RxEventBus.observableForEvent(ImeLanguageChangeEvent.class).subscribe(new Consumer<ImeLanguageChangeEvent>() {
                    @Override
                    public void accept(final ImeLanguageChangeEvent event) {
                        Observable<KPTCoreEngineWrapper> engineObservable = RxKptEngine.getEngineObservable();
                        engineObservable.subscribe(new Consumer<KPTCoreEngineWrapper>() {
                            @Override
                            public void accept(KPTCoreEngineWrapper coreEngineWrapper) {
                                KPTParamDictionary[] installedDictionaries = LanguageHandler.getInstalledDictionaries
                                        (coreEngineWrapper);
                                for (KPTParamDictionary dictionary : installedDictionaries) {
                                    if (dictionary.isDictLoaded()) {
                                        KPTLanguageItem convertToLanguageItem = DataMarshaller
                                                .convertToLanguageItem(dictionary);
                                        if (convertToLanguageItem.mLocale.toString().equals(event
                                                .languageLocaleString) && convertToLanguageItem.mDisplayName.equals
                                                (event.displayName)) {
                                            updateCurrentLanguage(coreEngineWrapper, dictionary,
                                                    convertToLanguageItem);
                                            return;
                                        }
                                    }
                                }
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Timber.e(throwable, "Exception while changing the language at engine");
                    }
                }));
        mCompositeDisposable.add(RxEventBus.observableForEvent(ImeTextUpdateEvent.class).subscribe(new Consumer<ImeTextUpdateEvent>() {
            @Override
            public void accept(final ImeTextUpdateEvent event) {
                syncCoreBuffer(event);
            }
        }));
        mCompositeDisposable.add(RxEventBus.observableForEvent(SessionEvent.class).subscribe(new Consumer<SessionEvent>() {
            @Override
            public void accept(final SessionEvent sessionEvent) {
                handleSessionEvent(sessionEvent);
            }
        }));
        mCompositeDisposable.add(RxEventBus.observableForEvent(EmoticonEvent.class).subscribe(new Consumer<EmoticonEvent>() {
            @Override
            public void accept(EmoticonEvent event) {
                Timber.d("EmoticonEvent action" + event.state);
                ConfigurationHandler.setEmoticonSuggestions(mEngineWrapper, event.state);
            }
        }));
        mCompositeDisposable.add(RxEventBus.observableForEvent(TransliterationPreferencesEvent.class, RxEventBus.Type
                .Behavior).observeOn(handlerScheduler).subscribe(mTransliterationPrefsEventAction,
                ObservableUtils.GENERIC_ERROR_ACTION));
    }

    /**
     * Removes one shortcut and returns the handler's result.
     */
    public static Observable<Boolean> removeATRWord(final String shortcut) {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, Boolean>() {
            @Override
            public Boolean apply(KPTCoreEngineWrapper coreEngineWrapper) {
                return UserDictionaryHandler.removeATRShortcutAndExpansion(coreEngineWrapper, shortcut);
            }
        });
    }

    /**
     * When the built-in table is loaded, only user-defined shortcuts are removed, so built-ins
     * survive, and the result is true whatever the removals return. Before the table is loaded,
     * every shortcut is removed.
     */
    public static Observable<Boolean> removeAllATRWords() {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, Boolean>() {
            @Override
            public Boolean apply(KPTCoreEngineWrapper coreEngineWrapper) {
                if (defaultAtrMap != null) {
                    for (KPTParamATRInfo atrInfo : UserDictionaryHandler.getATRWords
                            (coreEngineWrapper)) {
                        if (!defaultAtrMap.containsKey(atrInfo.getShortcut().toUpperCase())) {
                            UserDictionaryHandler.removeATRShortcutAndExpansion(coreEngineWrapper, atrInfo
                                    .getShortcut());
                        }
                    }
                    return Boolean.TRUE;
                }
                return UserDictionaryHandler.removeAllATRShortcutAndExpansion(coreEngineWrapper);
            }
        });
    }

    public static Observable<Boolean> removeAllUserWords() {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, Boolean>() {
            @Override
            public Boolean apply(KPTCoreEngineWrapper coreEngineWrapper) {
                return UserDictionaryHandler.removeAllUserDictionaryWords(coreEngineWrapper);
            }
        });
    }

    /**
     * Removes the buffer for the given app type and persists the change at once.
     */
    public static void removeBuffer(final int appType) {
        getEngineObservable().subscribe(new Consumer<KPTCoreEngineWrapper>() {
            @Override
            public void accept(KPTCoreEngineWrapper coreEngineWrapper) {
                CoreBufferHandler.removeBuffer(coreEngineWrapper, appType);
                coreEngineWrapper.saveUserContext();
            }
        });
    }

    public static Observable<KPTInputInfo> removeCompositionWindowCharacters(final boolean isBeforeCursor, final int positions, final boolean isAmbigiousMode, final int inputLogicId) {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, KPTInputInfo>() {
            @Override
            public KPTInputInfo apply(KPTCoreEngineWrapper coreEngineWrapper) {
                return coreEngineWrapper.removeCompositionWindowCharacters(isBeforeCursor, positions, isAmbigiousMode, inputLogicId);
            }
        });
    }

    /**
     * Blocks the caller until the core string is reset on the engine thread, so it must not run on
     * the rxengine thread itself.
     */
    public static void removeCoreBuffer() {
        getEngineObservable().blockingSubscribe(new Consumer<KPTCoreEngineWrapper>() {
            @Override
            public void accept(KPTCoreEngineWrapper coreEngineWrapper) {
                CoreBufferHandler.resetCoreString(coreEngineWrapper);
            }
        });
    }

    public static Observable<Boolean> removeUserWord(final String word) {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, Boolean>() {
            @Override
            public Boolean apply(KPTCoreEngineWrapper coreEngineWrapper) {
                return UserDictionaryHandler.removeUserDictionaryWords(coreEngineWrapper, new String[]{word});
            }
        });
    }

    public static Observable<Boolean> replaceString(final int startPos, final int endPos, final String txt) {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, Boolean>() {
            @Override
            public Boolean apply(KPTCoreEngineWrapper coreEngineWrapper) throws Exception {
                return coreEngineWrapper.replaceString(startPos, endPos, txt);
            }
        });
    }

    /**
     * Re-extracts only the English (IN) atx file from the embedded profile and learns intents from
     * the Dictionaries directory. It uses mEngineWrapper directly and is called during start-up on
     * the engine thread.
     */
    private void restoreAndLoadAtx(Context context, String rulesVersion, String dictVersion) {
        String dictionariesPath = context.getFilesDir().getAbsolutePath() + "/Profile/Profile/Dictionaries";
        String destinationPath = context.getFilesDir().getAbsolutePath() + "/Profile/Profile/Dictionaries/";
        ArrayList<FSUtils.FilesToExtractFromZip> filesToExtract = new ArrayList<>();
        FSUtils.FilesToExtractFromZip atxFile = new FSUtils.FilesToExtractFromZip();
        atxFile.setFileToExtract("english_in.atx");
        atxFile.setDestinationPath(destinationPath);
        filesToExtract.add(atxFile);
        FSUtils.extractFilesFromEmbeddedProfile(context, filesToExtract);
        mEngineWrapper.learnIntentsFromFile(dictionariesPath, dictVersion, rulesVersion, true, false);
    }

    /**
     * Queues the auto-space setting on the engine thread. The result goes to the generic consumer,
     * and errors to the generic error action.
     */
    public static void setAutoSpaceEnabled(final boolean enableAutospace) {
        getEngineObservable().map(new Function<KPTCoreEngineWrapper, Object>() {
            @Override
            public Boolean apply(KPTCoreEngineWrapper coreEngineWrapper) {
                ConfigurationHandler.setAutoSpaceEnable(coreEngineWrapper, enableAutospace);
                return Boolean.TRUE;
            }
        }).subscribe(ObservableUtils.GENERIC_ACTION, ObservableUtils.GENERIC_ERROR_ACTION);
    }

    public static Observable<KPTInputInfo> setCWTextWithSelectedSuggestion(final String selectedSuggString, final int suggtype) {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, KPTInputInfo>() {
            @Override
            public KPTInputInfo apply(KPTCoreEngineWrapper coreEngineWrapper) {
                return coreEngineWrapper.setCWTextWithSelectedSuggestion(selectedSuggString, suggtype);
            }
        });
    }

    /**
     * Unlike the other setters, no error consumer is given, so failures go to RxJava's global
     * error handler.
     */
    public static void setCompositionWindowStatus(final int status) {
        getEngineObservable().map(new Function<KPTCoreEngineWrapper, Object>() {
            @Override
            public Object apply(KPTCoreEngineWrapper coreEngineWrapper) {
                coreEngineWrapper.setCompositionWindowStatus(status);
                return Boolean.TRUE;
            }
        }).subscribe();
    }

    /**
     * Makes the given dictionary current through updateCurrentLanguage, which builds the language
     * item itself because null is passed.
     */
    public static void setCurrentLanguage(final KPTParamDictionary paramDictionary) {
        getEngineObservable().map(new Function<KPTCoreEngineWrapper, Boolean>() {
            @Override
            public Boolean apply(KPTCoreEngineWrapper coreEngineWrapper) {
                return updateCurrentLanguage(coreEngineWrapper, paramDictionary, null);
            }
        }).subscribe(ObservableUtils.GENERIC_ACTION, ObservableUtils.GENERIC_ERROR_ACTION);
    }

    public static void setFuzzyItemsPairs(final int fuzzyItemsPairs) {
        getEngineObservable().subscribe(new Consumer<KPTCoreEngineWrapper>() {
            @Override
            public void accept(KPTCoreEngineWrapper coreEngineWrapper) {
                ConfigurationHandler.setFuzzyItems(coreEngineWrapper, fuzzyItemsPairs);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Timber.e(throwable, "Exception while setting fuzzy pairs to engine");
            }
        });
    }

    public static void setIncognitoMode(final boolean mode) {
        getEngineObservable().subscribe(new Consumer<KPTCoreEngineWrapper>() {
            @Override
            public void accept(KPTCoreEngineWrapper coreEngineWrapper) {
                coreEngineWrapper.setIncognitoMode(mode);
            }
        });
    }

    /**
     * Sends the glide geometry and key info to the core on the engine thread.
     */
    private void setKeyboardLayout(final int width, final int height, final float threshold, final KPTKeymapKeyInfo[] keymapInfoArray) {
        engineWrapperObservable.subscribe(new Consumer<KPTCoreEngineWrapper>() {
            @Override
            public void accept(KPTCoreEngineWrapper coreEngineWrapper) {
                coreEngineWrapper.setLayoutForGlide(width, height, threshold, keymapInfoArray);
            }
        });
    }

    private void syncCoreBuffer(final ImeTextUpdateEvent event) {
        engineWrapperObservable.subscribe(new Consumer<KPTCoreEngineWrapper>() {
            @Override
            public void accept(KPTCoreEngineWrapper coreEngineWrapper) {
                CoreBufferHandler.syncCoreBuffer(coreEngineWrapper, event);
            }
        });
    }

    /**
     * Stores the core version as "major.minor", e.g. 5 and 2 give "5.2", when the query returns
     * success or already-exists. Any other status leaves the stored value unchanged.
     */
    private static void updateCoreEngineVersion(KPTCoreEngineWrapper coreEngineWrapper, Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        KPTFrameWork frameWork = new KPTFrameWork();
        KPTTypes.KPTStatusCode version = coreEngineWrapper.getVersion(frameWork);
        if (version == KPTTypes.KPTStatusCode.KPT_SC_SUCCESS || version == KPTTypes.KPTStatusCode.KPT_SC_ALREADYEXISTS) {
            defaultSharedPreferences.edit().putString("core_version", frameWork.getVersionMajor() + "." + frameWork.getVersionMinor()).commit();
        }
    }

    /**
     * Optionally refreshes intents, then loads the editor's existing text into the core and sets
     * the absolute caret. The text must be loaded before the caret is set, so the caret refers to
     * the new buffer.
     */
    private void updateCoreTextAndCursor(KPTCoreEngineWrapper coreEngineWrapper, EditorInfo editorInfo, boolean updateIntent, CharSequence charSequence, boolean isOrientationChanged, int cursorPos) {
        // Intents are fetched with forced refresh and the word-net preference from
        // preserved_configs, and they are published only when at least one exists.
        if (updateIntent && mContext != null) {
            KPTIntent[] intents = coreEngineWrapper.getIntents(true, mContext.getSharedPreferences("preserved_configs", 0).getBoolean("enable_word_net", false));
            if (intents != null && intents.length > 0) {
                UpdateIntentEvent updateIntentEvent = new UpdateIntentEvent();
                updateIntentEvent.intents = intents;
                RxEventBus.publishEvent(updateIntentEvent);
            }
        }
        CoreBufferHandler.addPreExistingTextToCore(coreEngineWrapper, charSequence, editorInfo, isOrientationChanged);
        CoreBufferHandler.setAbsoluteCaretPosition(coreEngineWrapper, cursorPos);
    }

    /**
     * Gives the dictionary priority 0, builds a language item if none is given, and applies the
     * keymap config mode and suggestion limits for its locale. It then saves user preferences and
     * publishes the language change. It always returns true.
     */
    private static boolean updateCurrentLanguage(KPTCoreEngineWrapper coreEngineWrapper, KPTParamDictionary paramDictionary, KPTLanguageItem languageItem) {
        coreEngineWrapper.setDictionaryPriority(paramDictionary.getComponentId(), 0);
        if (languageItem == null) {
            languageItem = DataMarshaller.convertToLanguageItem(paramDictionary);
        }
        String localeStr = languageItem.mLocale.toString();
        ConfigurationHandler.setConfigMode(coreEngineWrapper, KeymapLayoutUtils.getLayoutConfigMode(coreEngineWrapper.getContext(), localeStr));
        Context context = coreEngineWrapper.getContext();
        PreferenceManager.getDefaultSharedPreferences(context);
        updateMaxSuggestionSetting(context, localeStr, coreEngineWrapper);
        LanguageHandler.saveUserPreferences(coreEngineWrapper);
        EngineLanguageChangeEvent engineLanguageChangeEvent = new EngineLanguageChangeEvent();
        engineLanguageChangeEvent.languageItem = languageItem;
        RxEventBus.publishEvent(engineLanguageChangeEvent);
        return true;
    }

    /**
     * Same emoticon and limit rules as initSuggest, 60 for the Japanese locale and 20 otherwise.
     * Here the locale string comes from the language item, and no resource locale is switched.
     */
    private static void updateMaxSuggestionSetting(Context context, String locale, KPTCoreEngineWrapper coreEngineWrapper) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(coreEngineWrapper.getContext());
        boolean emoticonEnabled = false;
        if (defaultSharedPreferences.getBoolean("emoticon_remote_config", true)) {
            emoticonEnabled = defaultSharedPreferences.getBoolean("emoticon", BuildConfig.EMOTICON_STATE.booleanValue());
        }
        int maxSuggestions = locale.equalsIgnoreCase(context
                .getResources().getString(R.string.locale_japanese)) ? 60 : 20;
        ConfigurationHandler.setMaxAndEmojiSuggestions(coreEngineWrapper, maxSuggestions, emoticonEnabled);
        ConfigurationHandler.setMaxSuggestions(coreEngineWrapper, maxSuggestions);
    }

    /**
     * Pushes the keyboard shift state to the core as its caps state on the engine thread.
     */
    private void updateShiftStateToCore(final KPT_SUGG_STATES shiftState) {
        engineWrapperObservable.subscribe(new Consumer<KPTCoreEngineWrapper>() {
            @Override
            public void accept(KPTCoreEngineWrapper coreEngineWrapper) {
                ConfigurationHandler.setCapsStates(coreEngineWrapper, shiftState);
            }
        });
    }

    /**
     * Registers the keystroke listener. On error it logs and subscribes again, because the failed
     * subscription has ended. Each new subscription is added to the current container, so a
     * destroy disposes it as well.
     */
    void registerInteractionObservable() {
        mCompositeDisposable.add(RxEventBus.observableForEvent(ImeInteractionEvent.class).subscribe(interactionAction,
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Timber.e(throwable, "Error while processing interaction event");
                        registerInteractionObservable();
                    }
                }));
    }

    /**
     * Paged suggestions. The flag that restores previous error-correction ambiguity suggestions is
     * passed to the core unchanged.
     */
    public static Observable<SuggestionsInfo> getSuggestions(final int pageID, final boolean mIsRestorePrevEcAmbigSuggs) {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, SuggestionsInfo>() {
            @Override
            public SuggestionsInfo apply(KPTCoreEngineWrapper coreEngineWrapper) {
                return coreEngineWrapper.getSuggestions(pageID, mIsRestorePrevEcAmbigSuggs);
            }
        });
    }

    /**
     * Event-based variant of handleRemoveAddChar: the added char takes its ambiguity and symbol
     * flags from the event. The event must be a ComposeWindowInteractionEvent, or the cast throws
     * after the removal has already run.
     */
    public static Observable<ArrayList<KPTInputInfo>> handleRemoveAddChar(final ImeInteractionEvent imeInteractionEvent) {
        return getEngineObservable().map(new Function<KPTCoreEngineWrapper, ArrayList<KPTInputInfo>>() {
            @Override
            public ArrayList<KPTInputInfo> apply(KPTCoreEngineWrapper coreEngineWrapper) throws Exception {
                ComposeWindowInputInfo removeCompositionWindowCharacters = coreEngineWrapper
                        .removeCompositionWindowCharacters(true, 1, false, 5);
                ComposeWindowInteractionEvent composeWindowInteractionEvent = (ComposeWindowInteractionEvent)
                        imeInteractionEvent;
                ComposeWindowInputInfo addCharToComposeWindow = coreEngineWrapper.addCharToComposeWindow((char)
                        composeWindowInteractionEvent.mCodeInput, composeWindowInteractionEvent.isAmbigMode,
                        composeWindowInteractionEvent.isSymbol);
                ArrayList<KPTInputInfo> inputInfos = new ArrayList<KPTInputInfo>();
                inputInfos.add(0, removeCompositionWindowCharacters);
                inputInfos.add(1, addCharToComposeWindow);
                return inputInfos;
            }
        });
    }
}
