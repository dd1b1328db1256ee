/*
 * Pushes individual keyboard settings into the core engine. Each method builds a fresh
 * input-config or suggestion-config parameter, sets a field mask with one bit for each field it
 * fills, sets just those fields and forwards one SETCONFIG command. No method reads a result back,
 * so a failing status goes unnoticed by callers. Mask numbers belong to their parameter class, so
 * the same value in an input config and a suggestion config does not name the same field.
 */
package com.priroto.kptengine.core.handlers;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.priroto.adaptxt.core.coreapi.KPTCommands;
import com.priroto.adaptxt.core.coreapi.KPTParamInputConfig;
import com.priroto.adaptxt.core.coreapi.KPTParamSuggestionConfig;
import com.priroto.api.suggestion.KPT_SUGG_STATES;
import com.priroto.kptengine.core.KPTCoreEngineWrapper;

public class ConfigurationHandler {
    public static void setAutoAndSpaceCorrection(KPTCoreEngineWrapper coreEngine, boolean isErrorCorrectionStatus, int mode,
                                                 boolean isSpaceCorrectionStatus) {
        // Sends the error-correction toggle, the mode, the space-correction toggle and number
        // learning in one command. Number learning is always switched on, whatever the arguments.
        KPTParamInputConfig inputConfig = new KPTParamInputConfig(1);
        inputConfig.setFieldMask(2 | 4 | 8 | 128);
        inputConfig.setErrorCorrectionSuggestionsOn(isErrorCorrectionStatus);
        inputConfig.setErrorCorrectionMode(mode);
        inputConfig.setSpaceCorrectionSuggestionsOn(isSpaceCorrectionStatus);
        inputConfig.setLearnNumbersStatusOn(true);
        coreEngine.forwardCommand(KPTCommands.KPTCmd.KPTCMD_INPUTMGR_SETCONFIG, inputConfig);
    }

    /**
     * Set auto space enable
     */
    public static void setAutoSpaceEnable(KPTCoreEngineWrapper coreEngine, boolean isGesture) {
        // Sends only the space-correction field, under the same mask bit 2 that
        // setAutoAndSpaceCorrection uses for it.
        KPTParamInputConfig inputConfig = new KPTParamInputConfig(1);
        inputConfig.setSpaceCorrectionSuggestionsOn(isGesture);
        inputConfig.setFieldMask(2);
        coreEngine.forwardCommand(KPTCommands.KPTCmd.KPTCMD_INPUTMGR_SETCONFIG, inputConfig);
    }

    /**
     * Set the states at core level so that the word is formed in the proper case
     *
     * @param state
     */
    public static void setCapsStates(KPTCoreEngineWrapper coreEngine, KPT_SUGG_STATES state) {
        // All six flags start false and are sent under all six mask bits, so each state sets only
        // the flags it turns on and the rest go out as false.
        Boolean KPTHonourUserCaps = false;
        Boolean KPTForceUpper = false;
        Boolean KPTForceLower = false;
        Boolean KPTStoredCaps = false;
        Boolean KPTSentenceCaps = false;
        Boolean KptCapNextTemp = false;

        KPTParamSuggestionConfig suggestionConfig =
                new KPTParamSuggestionConfig(1);
        suggestionConfig.setFieldMasktemp(4096 | 2048 | 1024 | 512 | 256 | 128);

        suggestionConfig.setForceUpper(KPTForceUpper);
        suggestionConfig.setForceLower(KPTForceLower);
        suggestionConfig.setHonourUserCaps(KPTHonourUserCaps);
        suggestionConfig.setUseSentenceCase(KPTSentenceCaps);
        suggestionConfig.setUseStoredCaps(KPTStoredCaps);
        suggestionConfig.setCapNext(KptCapNextTemp);

        // For example, KPT_SUGG_FORCE_UPPER sends honour-user-caps and force-upper as true and the
        // other four as false. A state with no case here sends all six as false.
        switch (state) {
            case KPT_SUGG_SENTENCE_CASE:
                KPTStoredCaps = true;
                KPTSentenceCaps = true;
                suggestionConfig.setUseStoredCaps(KPTStoredCaps);
                suggestionConfig.setUseSentenceCase(KPTSentenceCaps);
                break;
            case KPT_SUGG_FORCE_UPPER:
                KPTHonourUserCaps = true;
                KPTForceUpper = true;
                suggestionConfig.setHonourUserCaps(KPTHonourUserCaps);
                suggestionConfig.setForceUpper(KPTForceUpper);
                break;
            case KPT_SUGG_FORCE_LOWER:
                KPTHonourUserCaps = true;
                KPTStoredCaps = true;
                KptCapNextTemp = false;
                suggestionConfig.setUseStoredCaps(KPTStoredCaps);
                suggestionConfig.setHonourUserCaps(KPTHonourUserCaps);
                suggestionConfig.setCapNext(KptCapNextTemp);
                break;
            case KPT_SUGG_HONOUR_USER_CAPS:
                KptCapNextTemp = true;
                KPTHonourUserCaps = true;
                suggestionConfig.setHonourUserCaps(KPTHonourUserCaps);
                suggestionConfig.setCapNext(KptCapNextTemp);
                break;
            case KPT_SUGG_AUTO_CAPS_OFF:
                KptCapNextTemp = false;
                KPTHonourUserCaps = true;
                KPTStoredCaps = false;
                suggestionConfig.setCapNext(KptCapNextTemp);
                suggestionConfig.setUseStoredCaps(KPTStoredCaps);
                suggestionConfig.setHonourUserCaps(KPTHonourUserCaps);
                break;
        }

        // A second, empty suggestion config goes with the request in this overload of
        // forwardCommand.
        KPTParamSuggestionConfig setsuggestionConfig =
                new KPTParamSuggestionConfig(1);
        coreEngine.forwardCommand(KPTCommands.KPTCmd.KPTCMD_SUGGS_SETCONFIG,
                suggestionConfig, setsuggestionConfig);
    }

    /**
     * setting config mode
     */
    public static void setConfigMode(KPTCoreEngineWrapper coreEngine, int composeWindowMode) {
        // Bit 16 always goes with the compose-window mode. Mode 2 adds 32 and 64 for the
        // fuzzy-pinyin and English-for-CJK fields, giving a mask of 112.
        int fieldMask = 16;
        KPTParamInputConfig inputConfig = new KPTParamInputConfig(1);
        if (composeWindowMode == 2) {
            SharedPreferences sharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(coreEngine.getContext());
            // The fuzzy pinyin option comes from the default shared preferences under
            // "ch_fuzzy_options" and is 0 when unset.
            int fuzzyOption = sharedPreferences.getInt("ch_fuzzy_options", 0);

            inputConfig.setFuzzyPiniynPairs(fuzzyOption);
            inputConfig.setEnglishForCJK(true);
            fieldMask += 32 + 64;
        }
        inputConfig.setFieldMask((fieldMask));
        inputConfig.setComposeWindowMode(composeWindowMode);
        coreEngine.forwardCommand(KPTCommands.KPTCmd.KPTCMD_INPUTMGR_SETCONFIG, inputConfig);
    }

    /**
     * Set Emoticon Suggestions
     *
     * @param state
     */
    public static void setEmoticonSuggestions(KPTCoreEngineWrapper coreEngine, boolean state) {
        KPTParamSuggestionConfig suggestionConfig =
                new KPTParamSuggestionConfig(1);
        // The emoticon toggle is the only field sent. Its bit, 524288, is the same one
        // setMaxAndEmojiSuggestions uses.
        suggestionConfig.setFieldMasktemp(524288);
        suggestionConfig.setEmoticonOn(state);
        coreEngine.forwardCommand(KPTCommands.KPTCmd.KPTCMD_SUGGS_SETCONFIG,
                suggestionConfig);
    }

    /**
     * Set error correction
     * @param state
     */
    public static void setErrorCorrection(KPTCoreEngineWrapper coreEngine, boolean state) {
        KPTParamSuggestionConfig suggestionConfig =
                new KPTParamSuggestionConfig(1);
        // Bit 32 here names the suggestion config's error-correction field; in setFuzzyItems the
        // same number names an input-config field.
        suggestionConfig.setFieldMasktemp(32);
        suggestionConfig.setErrorCorrectionOn(state);
        coreEngine.forwardCommand(KPTCommands.KPTCmd.KPTCMD_SUGGS_SETCONFIG,
                suggestionConfig);
    }

    public static void setFuzzyItems(KPTCoreEngineWrapper coreEngine, int fuzzyPiniynPairs) {
        KPTParamInputConfig inputConfig = new KPTParamInputConfig(1);
        inputConfig.setFuzzyPiniynPairs(fuzzyPiniynPairs);
        // Sends only the fuzzy pinyin pairs. setConfigMode sends the same field as part of its
        // mask 112.
        inputConfig.setFieldMask((32));
        coreEngine.forwardCommand(KPTCommands.KPTCmd.KPTCMD_INPUTMGR_SETCONFIG, inputConfig);
    }

    /**
     * Set Intent Analyzer Suggestions
     */

    public static void setIntentAnalyzer(
            KPTCoreEngineWrapper coreEngine,
            boolean isIntentAnalyzerOn, boolean isSymbolsSuggestionsOn) {
        KPTParamSuggestionConfig suggestionConfig =
                new KPTParamSuggestionConfig(1);
        // Both bits are always set, so every call sends both the symbol-attribute flag and the
        // intent-analyser flag.
        suggestionConfig.setFieldMasktemp(8388608 | 4194304);
        suggestionConfig.setAtributesOn(isSymbolsSuggestionsOn);
        suggestionConfig.setmIntentAnalyserOn(isIntentAnalyzerOn);
        coreEngine.forwardCommand(KPTCommands.KPTCmd.KPTCMD_SUGGS_SETCONFIG, suggestionConfig);
    }

    public static void setMaxAndEmojiSuggestions(KPTCoreEngineWrapper coreEngine,
            int maxSuggestion, boolean isEmojiEnabled) {
        KPTParamSuggestionConfig suggestionConfig =
                new KPTParamSuggestionConfig(1);
        // Sets the maximum count and the emoticon toggle in one command, using the same bits that
        // setMaxSuggestions and setEmoticonSuggestions use separately.
        suggestionConfig.setFieldMasktemp(1 | 524288);
        suggestionConfig.setMaxNumSuggestions(maxSuggestion);
        suggestionConfig.setEmoticonOn(isEmojiEnabled);
        coreEngine.forwardCommand(KPTCommands.KPTCmd.KPTCMD_SUGGS_SETCONFIG, suggestionConfig);
    }

    public static void setMaxSuggestions(KPTCoreEngineWrapper coreEngine, int maxSuggestions) {
        KPTParamSuggestionConfig suggestionConfig =
                new KPTParamSuggestionConfig(1);
        suggestionConfig.setFieldMasktemp(1 | 16384);
        suggestionConfig.setMaxNumSuggestions(maxSuggestions);
        // The page size is always 60, sent along with the caller's maximum.
        suggestionConfig.setPageSize(60);
        coreEngine.forwardCommand(KPTCommands.KPTCmd.KPTCMD_SUGGS_SETCONFIG, suggestionConfig);
    }

    public static void setPhraseAndMSCSuggestions(KPTCoreEngineWrapper coreEngine) {
        //setting phrase List
        KPTParamSuggestionConfig suggestionConfig =
                new KPTParamSuggestionConfig(1);
        suggestionConfig.setFieldMasktemp(2097152 | 131072 | 2);
        // Phrases are capped at one level and two words, and missing-space correction is always
        // on. The caller supplies none of these values.
        suggestionConfig.setMaxPhraseLevels(1);
        suggestionConfig.setMaxPhraseWords(2);
        suggestionConfig.setMissingSpaceCorrectionOn(true);
        coreEngine.forwardCommand(KPTCommands.KPTCmd.KPTCMD_SUGGS_SETCONFIG, suggestionConfig);
    }

    public static void setTransliteration(KPTCoreEngineWrapper coreEngine,
            boolean isTransliterationEnabled) {
        KPTParamInputConfig inputConfig = new KPTParamInputConfig(1);
        // Sends only the transliteration on/off field.
        inputConfig.setFieldMask(256);
        inputConfig.setTransliterationStatus(isTransliterationEnabled);
        coreEngine.forwardCommand(KPTCommands.KPTCmd.KPTCMD_INPUTMGR_SETCONFIG, inputConfig);
    }
}
