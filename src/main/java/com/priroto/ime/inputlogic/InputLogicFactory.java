/*
 * Picks and caches one input-logic object per script of the current language. getInputLogic reads
 * the script code from the current settings and falls back to Latn when it is null.
 * getScriptKeyValue folds that code into a cache key. On a cache miss the method builds the
 * Chinese, Korean or Japanese logic for Hant, Hang or Jpan, and the general InputLogic otherwise.
 * Several script strings share the Latn key, so a cached InputLogic is given the actual script
 * string on each call. reset empties the cache. VOID_LOGIC_HANDLER is an AbstractInputLogic whose
 * methods do nothing and return null, false, 0 or -1.
 */
package com.priroto.ime.inputlogic;

import com.priroto.api.suggestion.KPTSuggestion;
import com.priroto.api.suggestion.SuggestedWords;
import com.priroto.api.suggestion.SuggestionActionListener;
import com.priroto.ime.Suggest;
import com.priroto.ime.common.InputPointers;
import com.priroto.ime.event.Event;
import com.priroto.ime.event.InputTransaction;
import com.priroto.ime.keyboard.Keyboard;
import com.priroto.ime.keyboard.KeyboardSwitcher;
import com.priroto.ime.settings.Settings;
import com.priroto.ime.settings.SettingsValues;
import com.priroto.xploree.app.KPTAdaptxtIME;

import java.util.HashMap;

import timber.log.Timber;

public class InputLogicFactory {

    /**
     * Static and shared by every caller; keyed by the folded ScriptId, so it holds at most four
     * entries. A cached object keeps the context it was built with, and later contexts passed to
     * getInputLogic are ignored until reset.
     */
    private static HashMap<ScriptId, AbstractInputLogic> mInputLogicMap = new HashMap<>();

    public static AbstractInputLogic getInputLogic(KPTAdaptxtIME latinImeContext) {
        Settings settings = Settings.getInstance();
        SettingsValues currentValue = settings.getCurrent();
        String currScriptStr = currentValue.getCurrentLanguageScript();

        // A missing script setting is treated as Latin.
        if(currScriptStr == null){
            currScriptStr = ScriptId.Latn.toString();
        }

        AbstractInputLogic inputLogic;
        // For example, "Cyrl" and "Thai" both map to Latn, and "Hans" maps to Hant.
        ScriptId currScript = getScriptKeyValue(currScriptStr);
        //Different Input Logic is one per script.
        inputLogic = mInputLogicMap.get(currScript);
        Timber.d("get input logic " + currScriptStr);
        // An object is built only on a cache miss.
        if(inputLogic == null) {
            try {
                switch (currScript) {
                    case Hans:
                    case Hant:
                        inputLogic = new ChineseInputLogic(latinImeContext);
                        break;
                    case Hang:
                        inputLogic = new KoreanInputLogic(latinImeContext);
                        break;
                    case Jpan:
                        inputLogic = new JapaneseInputLogic(latinImeContext);
                        break;
                    case Latn:
                        // InputLogic receives the raw script string, such as "Latn", not the
                        // folded key.
                        inputLogic = new InputLogic(latinImeContext, currScriptStr);
                        break;
                    default:
                        // Every other key, including scripts folded into Latn, gets the general
                        // logic with its raw script string.
                        inputLogic = new InputLogic(latinImeContext, currScriptStr);
                        break;
                }
                // Stored under the folded key, so Hans and Hant share one Chinese logic.
                mInputLogicMap.put(currScript, inputLogic);
            } catch (Exception e){
                inputLogic = new InputLogic(latinImeContext, currScriptStr);
                mInputLogicMap.put(currScript, inputLogic);
            }
        } else {
            //update the script in case of inputLogic
            if(inputLogic instanceof InputLogic) {
                ((InputLogic)inputLogic).updateScript(currScriptStr);
            }
        }
        return inputLogic;
    }

    /**
     * Enum.valueOf is case-sensitive and throws for null or unknown names; the catch turns each of
     * those into Latn, so this never returns null.
     */
    private static ScriptId getScriptKeyValue(String currScriptStr) {
        try {
            ScriptId script = ScriptId.valueOf(currScriptStr);
            switch (script) {
                case Hans:
                case Hant:
                    // Both Chinese scripts share the Hant key.
                    return ScriptId.Hant;
                case Hang:
                    return ScriptId.Hang;
                case Jpan:
                    return ScriptId.Jpan;
                case Latn:
                    return ScriptId.Latn;
                default:
                    // Thai, Cyrl and any other constant without its own logic fold into Latn.
                    return ScriptId.Latn;
            }
        }catch (Exception e){
            return ScriptId.Latn;
        }
    }


    /**
     * Constant names must match the settings' script strings exactly, because getScriptKeyValue
     * looks them up with valueOf.
     */
    public enum ScriptId {
        Latn,
        Thai,
        Cyrl,
        Hans,
        Hant,
        Hang,
        Jpan,
    }

    /**
     * After clearing, the next getInputLogic builds fresh objects with the context it is given.
     */
    public static void reset() {
        mInputLogicMap.clear();
    }


    /**
     * Input-logic implementation whose every method ignores its arguments.
     */
    public static class VOID_LOGIC_HANDLER extends AbstractInputLogic {
        public VOID_LOGIC_HANDLER(KPTAdaptxtIME latinImeContext){
            super(latinImeContext);
        }

        @Override
        public SuggestionActionListener getSuggestionActionListener() {
            return null;
        }

        @Override
        public int getCurrentAutoCapsState(SettingsValues settingsValues) {
            return 0;
        }

        /**
         * Returns -1 here, where getCurrentAutoCapsState returns 0.
         */
        @Override
        public int getCurrentRecapitalizeState() {
            return -1;
        }

        @Override
        public SuggestedWords getPreviousSuggestions() {
            return null;
        }

        @Override
        public boolean onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart,
                                         int newSelEnd, SettingsValues currentSettingsValues, KeyboardSwitcher switcher,
                                         boolean isBackspaceToComposeExist) {
            return false;
        }

        /**
         * Text input, code events and manual suggestion picks all return null instead of a
         * transaction.
         */
        @Override
        public InputTransaction onTextInput(Event event, KeyboardSwitcher keyPrevious, KPTAdaptxtIME.UIHandler uiHandler) {
            return null;
        }

        @Override
        public void startInput(String reason, SettingsValues currentSettings) {
        }

        @Override
        public void finishInput() {
        }

        @Override
        public boolean isWordInComposing() {
            return false;
        }

        @Override
        public InputTransaction onCodeInputEvent(final KeyboardSwitcher switcher,
                                                 final Event event, final KPTAdaptxtIME.UIHandler uiHandler) {
            return null;
        }

        @Override
        public InputTransaction onPickSuggestionManually(final KeyboardSwitcher switcher,
                                                         final KPTSuggestion suggestionInfo, final boolean isAccept, final int separatorEntered,
                                                         final int index, final KPTAdaptxtIME.UIHandler uiHandler) {
            return null;
        }

        @Override
        public void onOrientationChange(SettingsValues currentValue) {
        }

        @Override
        public void onSubtypeChanged(String oldSubtypeLocaleStr, SettingsValues currentValue) {
        }

        @Override
        public void onStartBatchInput(KeyboardSwitcher keyboardSwitcher, KPTAdaptxtIME.UIHandler uiHandler) {
        }

        @Override
        public void onUpdateBatchInput(InputPointers batchPointers) {
        }

        @Override
        public void onEndBatchInput(InputPointers batchPointers) {
        }

        @Override
        public void onCancelBatchInput(KPTAdaptxtIME.UIHandler uiHandler) {
        }

        @Override
        public void onUpdateTailBatchInputCompleted(final SettingsValues currentSettingsValues, final SuggestedWords suggestedWords,
                                                    KeyboardSwitcher keyboardSwitcher) {
        }

        /**
         * Always reports that resetting caches did not succeed.
         */
        @Override
        public boolean retryResetCachesAndReturnSuccess(boolean tryResumeSuggestions, int remainingTries, final KPTAdaptxtIME.UIHandler uiHandler) {
            return false;
        }

        @Override
        public void performUpdateSuggestionStripSync(int inputStyle){

        }

        @Override
        public void setSuggestedWords(SuggestedWords words) {
        }

        @Override
        public void getSuggestedWords(Keyboard keyboard, int inputStyle, int sequenceNumber, int prevWordsCount, Suggest.OnGetSuggestedWordsCallback callback, boolean mIsAutoCorrectionEnabledPerUserSettings) {
        }

        @Override
        public void restartSuggestionsOnWordTouchedByCursor(SettingsValues settingsValues, boolean b, int code) {

        }
    }
}
