/*
 * Owns one KPTCore and funnels every request through the forwardCommand overloads. Each operation
 * fills a KPTParam object, runs one command, and reads results back from that same param. Setup
 * order matters: the profile must first be extracted by prepareCoreFilesForRetry, then
 * initializeCore creates the framework, and only then do commands work. destroyCore returns the
 * wrapper to the uncreated state. The last suggestion list is kept between calls so
 * hasAutoCorrectionSuggestion can inspect it.
 */
package com.priroto.kptengine.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.preference.PreferenceManager;

import com.priroto.adaptxt.core.coreapi.KPTCommands.KPTCmd;
import com.priroto.adaptxt.core.coreapi.KPTCore;
import com.priroto.adaptxt.core.coreapi.KPTFrameWork;
import com.priroto.adaptxt.core.coreapi.KPTGlideSuggRequest;
import com.priroto.adaptxt.core.coreapi.KPTIntent;
import com.priroto.adaptxt.core.coreapi.KPTKeymapKeyInfo;
import com.priroto.adaptxt.core.coreapi.KPTParamBase;
import com.priroto.adaptxt.core.coreapi.KPTParamComponentInfo;
import com.priroto.adaptxt.core.coreapi.KPTParamComposeWindow;
import com.priroto.adaptxt.core.coreapi.KPTParamDictionary;
import com.priroto.adaptxt.core.coreapi.KPTParamGetIntents;
import com.priroto.adaptxt.core.coreapi.KPTParamInputComposition;
import com.priroto.adaptxt.core.coreapi.KPTParamInputCursor;
import com.priroto.adaptxt.core.coreapi.KPTParamInputInsertion;
import com.priroto.adaptxt.core.coreapi.KPTParamInputResetRemoveReplace;
import com.priroto.adaptxt.core.coreapi.KPTParamIntentLoader;
import com.priroto.adaptxt.core.coreapi.KPTParamLearning;
import com.priroto.adaptxt.core.coreapi.KPTParamSuggestion;
import com.priroto.adaptxt.core.coreapi.KPTSuggEntry;
import com.priroto.adaptxt.core.coreapi.KPTTypes.KPTStatusCode;
import com.priroto.api.suggestion.KPTSuggestion;
import com.priroto.kptengine.core.info.ComposeWindowCursorDetails;
import com.priroto.kptengine.core.info.ComposeWindowInputInfo;
import com.priroto.kptengine.core.info.SuggestionsInfo;
import com.priroto.kptengine.core.utils.FSUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

/**
 * The bridge from RxKptEngine and the handlers to the engine's dispatchers: it owns the KPTCore,
 * forwards commands to it, and builds the input, suggestion and composition results from the
 * command parameters.
 */
public class KPTCoreEngineWrapper {
    /** User reference given with licence commands. */
    public static final byte[] UserRef = "XploreeUser".getBytes();
    /** Suggestion type of an auto-correction candidate. */
    private static final int SUGG_TYPE_AUTOCORRECTION = KPTSuggestion.KPT_SUGGS_TYPE_AUTO_CORRECTION;

    /**
     * Null before initializeCore and after destroyCore. Every forwardCommand dereferences it, so
     * any command issued without a core throws NullPointerException.
     */
    private KPTCore mCore;
    private Context mContext;
    private SharedPreferences mSharedPreferences;
    /**
     * Replaced, never appended to, by every suggestion request, including glide requests. It
     * starts empty, so hasAutoCorrectionSuggestion returns false before the first request.
     */
    private List<KPTSuggestion> mLastSuggestions = new ArrayList<>();

    /**
     * Until this runs, getContext returns null.
     */
    public void initSharedPref(Context context) {
        mContext = context;
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public Context getContext() {
        return mContext;
    }

    /** Creates the framework on the profile extracted into the files folder. */
    public boolean initializeCore(Context context) {
        // The core object is created before the folder check, so mCore is non-null even when this
        // returns false.
        mCore = new KPTCore();
        String profilePath = context.getFilesDir().getAbsolutePath() + FSUtils.PROFILE_PATH;
        // Without the extracted profile folder, the framework is not created and the caller gets
        // false.
        if (!new File(profilePath).isDirectory()) {
            return false;
        }
        KPTStatusCode status = mCore.KPTFwkCreate(0, 1, profilePath, true);
        Timber.d("KPTFwkCreate status: " + status);
        // An already-initialised framework counts as success, so a second call is accepted.
        return status == KPTStatusCode.KPT_SC_SUCCESS || status == KPTStatusCode.KPT_SC_ALREADYINITIALISED;
    }

    /** Extracts the profile shipped in assets (Profile.zip) into filesDir/Profile. */
    public void prepareCoreFilesForRetry(String filesDir, AssetManager assets, boolean reset) {
        File zip = new File(filesDir, "Profile.zip");
        // The asset is first copied to a real file because FSUtils.unzip takes a path.
        // try-with-resources closes both streams even when copying fails.
        try (InputStream in = assets.open("Profile.zip"); OutputStream out = new FileOutputStream(zip)) {
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            Timber.e(e, "Profile.zip could not be copied from assets");
            // Returning here, before the removal step, leaves an existing profile untouched when
            // the copy fails.
            return;
        }
        if (reset) {
            // With reset, the old profile folder is deleted before extraction so stale files do
            // not survive.
            FSUtils.removeDirectory(new File(filesDir + FSUtils.PROFILE_PATH));
        }
        FSUtils.unzip(zip.getAbsolutePath());
        // The temporary zip is removed once unzip returns.
        zip.delete();
    }

    public void destroyCore() {
        if (mCore != null) {
            mCore.KPTFwkDestroy();
            // Clearing the field makes repeated calls do nothing and forces a new initializeCore
            // before further commands.
            mCore = null;
        }
    }

    public KPTStatusCode getVersion(KPTFrameWork frameWork) {
        return mCore.KPTFwkGetVersion(frameWork);
    }

    /**
     * All three overloads return the engine's status without interpreting it. Callers decide what
     * counts as success.
     */
    public KPTStatusCode forwardCommand(KPTCmd cmd, KPTParamBase param) {
        return mCore.KPTFwkRunCmd(cmd, param);
    }

    public KPTStatusCode forwardCommand(KPTCmd cmd, KPTParamBase inParam, KPTParamBase outParam) {
        return mCore.KPTFwkRunCmd(cmd, inParam, outParam);
    }

    public KPTStatusCode forwardCommand(KPTCmd cmd, KPTParamBase[] inParams, KPTParamBase[] outParams) {
        return mCore.KPTFwkRunCmd(cmd, inParams, outParams);
    }

    public boolean saveUserContext() {
        // The command takes no parameter. The result is true only when the engine reports success.
        return forwardCommand(KPTCmd.KPTCMD_USER_SAVE, null) == KPTStatusCode.KPT_SC_SUCCESS;
    }

    /** Reloads the user state after add-ons change. */
    public void updateCoreUserLoadStatus() {
        saveUserContext();
    }

    public boolean insertText(String text, boolean atrExpansion, boolean learn) {
        KPTParamInputInsertion param = new KPTParamInputInsertion(1);
        // text must be non-null because its length is read and sent along with it.
        param.setInsertString(text, text.length(), 0, 0, 0, null);
        return forwardCommand(KPTCmd.KPTCMD_INPUTMGR_INSERTSTRING, param) == KPTStatusCode.KPT_SC_SUCCESS;
    }

    public boolean insertTextWithoutLearn(String text) {
        return insertText(text, false, false);
    }

    public KPTCorrectionInfo addChar(char c, boolean isAmbigMode) {
        KPTParamInputInsertion param = new KPTParamInputInsertion(1);
        param.setInsertChar(c, 0, 0);
        // The command's status is ignored. The correction is read back from the same param after
        // the call.
        forwardCommand(KPTCmd.KPTCMD_INPUTMGR_INSERTCHAR, param);
        return toCorrectionInfo(param);
    }

    public boolean removeChar(boolean beforeCursor) {
        return removeString(beforeCursor, 1);
    }

    public boolean removeString(boolean beforeCursor, int count) {
        KPTParamInputResetRemoveReplace param = new KPTParamInputResetRemoveReplace(1);
        // The count goes to one side only: removeString(true, 3) sends (3, 0), and
        // removeString(false, 3) sends (0, 3).
        param.setRemoveInfo(beforeCursor ? count : 0, beforeCursor ? 0 : count);
        return forwardCommand(KPTCmd.KPTCMD_INPUTMGR_REMOVE, param) == KPTStatusCode.KPT_SC_SUCCESS;
    }

    public boolean replaceString(int startPos, int endPos, String text) {
        KPTParamInputResetRemoveReplace param = new KPTParamInputResetRemoveReplace(1);
        // text must be non-null; its length is sent with it as the replacement size.
        param.setReplaceInfo(startPos, endPos, text, text.length());
        return forwardCommand(KPTCmd.KPTCMD_INPUTMGR_REPLACECONTENTS, param) == KPTStatusCode.KPT_SC_SUCCESS;
    }

    public SuggestionsInfo getSuggestions(int pageId, boolean restorePrevEcAmbigSuggs) {
        KPTParamSuggestion param = new KPTParamSuggestion(1);
        // Only the page id is set on the request.
        param.SetPageRequestID(pageId);
        return getSuggestions(param);
    }

    private SuggestionsInfo getSuggestions(KPTParamSuggestion param) {
        List<KPTSuggestion> suggestions = new ArrayList<>();
        // eop stays 1 when the command fails or returns no entries. Otherwise it takes the
        // engine's value.
        byte eop = 1;
        if (forwardCommand(KPTCmd.KPTCMD_SUGGS_GETSUGGESTIONS, param) == KPTStatusCode.KPT_SC_SUCCESS
                && param.getSuggestionEntries() != null) {
            for (KPTSuggEntry entry : param.getSuggestionEntries()) {
                KPTSuggestion suggestion = new KPTSuggestion(entry.getSuggestionString());
                suggestion.setsuggestionId(entry.getSuggestionId());
                suggestion.setsuggestionType(entry.getSuggestionType());
                suggestion.setsuggestionLength(entry.getSuggestionLength());
                suggestion.setsuggestionIsUserDicWord(entry.getIsPersonalDictWord());
                // For this type, the expansion is set to the suggestion string itself.
                if (entry.getSuggestionType() == KPTSuggEntry.KPT_SUGGS_TYPE_ATR) { // a text shortcut's expansion
                    suggestion.setAtrExpansion(entry.getSuggestionString());
                }
                suggestions.add(suggestion);
            }
            eop = param.getIsEOP();
        }
        // Even a failed request replaces the last list with an empty one, so
        // hasAutoCorrectionSuggestion then returns false.
        mLastSuggestions = suggestions;
        return new SuggestionsInfo(suggestions, null, eop);
    }

    public boolean hasAutoCorrectionSuggestion() {
        for (KPTSuggestion suggestion : mLastSuggestions) {
            // Only the most recent request is examined; after a glide request it reflects the
            // glide candidates.
            if (suggestion.getsuggestionType() == SUGG_TYPE_AUTOCORRECTION) {
                return true;
            }
        }
        return false;
    }

    public KPTInputInfo insertSuggestion(int suggId, boolean autoSpace, int inputLogicId, boolean isAmbigMode) {
        KPTParamInputInsertion param = new KPTParamInputInsertion(1);
        param.setInsertSuggestionRequest(0, suggId, autoSpace, 0);
        forwardCommand(KPTCmd.KPTCMD_INPUTMGR_INSERTSUGG, param);
        // The input info is queried after the insertion so it shows the text as it is now. The
        // correction comes from the insertion param.
        KPTInputInfo inputInfo = getInputInfo();
        inputInfo.correctionInfo = toCorrectionInfo(param);
        return inputInfo;
    }

    public KPTInputInfo getInputInfo() {
        KPTInputInfo inputInfo = new KPTInputInfo();
        KPTParamInputCursor cursor = new KPTParamInputCursor(1);
        // If the cursor query fails, absoluteCaretPos stays as a new KPTInputInfo leaves it.
        if (forwardCommand(KPTCmd.KPTCMD_INPUTMGR_GETCURSOR, cursor) == KPTStatusCode.KPT_SC_SUCCESS) {
            inputInfo.absoluteCaretPos = cursor.getCursorPos();
        }
        KPTParamInputComposition composition = new KPTParamInputComposition(1);
        String word = "";
        // A failed query or a null composition gives an empty current word, never null.
        if (forwardCommand(KPTCmd.KPTCMD_INPUTMGR_GETCURRWORD, composition) == KPTStatusCode.KPT_SC_SUCCESS
                && composition.getCompString() != null) {
            word = composition.getCompString();
        }
        inputInfo.currWordArray = new String[]{word};
        inputInfo.mCompString = word;
        // This checks only the caret position: with "Hi. " typed and the caret at 4, the result is
        // false.
        inputInfo.isStartOfSentence = inputInfo.absoluteCaretPos == 0;
        return inputInfo;
    }

    // Compose window (Chinese, Japanese, Korean input)

    public void setCompositionWindowStatus(int status) {
        forwardCommand(KPTCmd.KPTCMD_INPUTMGR_SET_COMPOSEWINDOW_STATUS, new KPTParamComposeWindow(1, status));
    }

    public ComposeWindowInputInfo addCharToComposeWindow(char c, boolean isAmbigMode, boolean isSymbol) {
        KPTParamInputInsertion param = new KPTParamInputInsertion(1);
        param.setInsertChar(c, 0, 0);
        // This uses the same INSERTCHAR command as addChar. The difference is that the
        // compose-window state is read back afterwards.
        forwardCommand(KPTCmd.KPTCMD_INPUTMGR_INSERTCHAR, param);
        ComposeWindowInputInfo info = getComposeWindowDetails();
        info.correctionInfo = toCorrectionInfo(param);
        return info;
    }

    public ComposeWindowInputInfo removeCompositionWindowCharacters(boolean isBeforeCursor, int positions,
            boolean isAmbigiousMode, int inputLogicId) {
        KPTParamInputResetRemoveReplace param = new KPTParamInputResetRemoveReplace(1);
        // The split works as in removeString: true with 2 sends (2, 0), and false with 2 sends (0,
        // 2).
        param.setCompositionRemoveInfo(isBeforeCursor ? positions : 0, isBeforeCursor ? 0 : positions);
        forwardCommand(KPTCmd.KPTCMD_INPUTMGR_COMPOSEWINDOW_REMOVE, param);
        // The status is ignored; the result shows the window as it is after the removal attempt.
        return getComposeWindowDetails();
    }

    /**
     * Combines three queries: the compose-window text, the editor caret from getInputInfo, and the
     * compose-window cursor. The window text, not the editor's current word, fills currWordArray
     * and mCompString.
     */
    public ComposeWindowInputInfo getComposeWindowDetails() {
        ComposeWindowInputInfo info = new ComposeWindowInputInfo();
        KPTParamInputInsertion param = new KPTParamInputInsertion(1);
        String text = "";
        if (forwardCommand(KPTCmd.KPTCMD_INPUTMGR_GET_COMPOSEWINDOW_TEXT, param) == KPTStatusCode.KPT_SC_SUCCESS
                && param.getCWText() != null) {
            text = param.getCWText();
        }
        KPTInputInfo inputInfo = getInputInfo();
        info.absoluteCaretPos = inputInfo.absoluteCaretPos;
        info.currWordArray = new String[]{text};
        info.mCompString = text;
        ComposeWindowCursorDetails cursor = getCompositionWindowCursorPositionDetails();
        // When the cursor query fails, the valid insert position is simply left unset.
        if (cursor != null) {
            info.setInsertCharValidComposeWindowPos(cursor.compWindowCurPos);
        }
        return info;
    }

    public ComposeWindowCursorDetails getCompositionWindowCursorPositionDetails() {
        KPTParamInputCursor param = new KPTParamInputCursor(1);
        // Callers must handle the null returned on failure.
        if (forwardCommand(KPTCmd.KPTCMD_INPUTMGR_COMPOSEWINDOW_GETCURSOR, param) != KPTStatusCode.KPT_SC_SUCCESS) {
            return null;
        }
        return new ComposeWindowCursorDetails(param.getCursorPos(), param.getTotalLength(),
                param.getAmbigCandidateStartPos());
    }

    public boolean moveCompositionWindowCursorPosition(int position) {
        KPTParamInputCursor param = new KPTParamInputCursor(1);
        // position is sent as an offset with movement type 0. The result tells whether the engine
        // accepted the move.
        param.setOffset(position);
        param.setMovementType(0);
        return forwardCommand(KPTCmd.KPTCMD_INPUTMGR_COMPOSEWINDOW_MOVECURSOR, param) == KPTStatusCode.KPT_SC_SUCCESS;
    }

    public ComposeWindowInputInfo setCWTextWithSelectedSuggestion(String selectedSuggestion, int suggType) {
        KPTParamInputInsertion param = new KPTParamInputInsertion(1);
        param.setCWText(selectedSuggestion);
        param.setSuggType(suggType);
        // The selected suggestion and its type become the compose-window text. The window is then
        // read back together with the correction.
        forwardCommand(KPTCmd.KPTCMD_INPUTMGR_SET_COMPOSEWINDOW_TEXT, param);
        ComposeWindowInputInfo info = getComposeWindowDetails();
        info.correctionInfo = toCorrectionInfo(param);
        return info;
    }

    private static KPTCorrectionInfo toCorrectionInfo(KPTParamInputInsertion param) {
        // Copies the removal counts and the modification string that the engine left on the
        // insertion param.
        return new KPTCorrectionInfo(param.getModificationString(), param.getCharactersRemovedBeforeCursor(),
                param.getCharactersRemovedAfterCursor(), param.getModificationString());
    }

    // Dictionaries, intents and settings

    public boolean loadDictionary(int componentId) {
        KPTParamComponentInfo param = new KPTParamComponentInfo(1);
        param.setComponentId(componentId);
        // True only when the engine reports that the component loaded.
        return forwardCommand(KPTCmd.KPTCMD_COMPONENTS_LOAD, param) == KPTStatusCode.KPT_SC_SUCCESS;
    }

    /** Gives the dictionary the priority, the others keeping their order behind it. */
    public boolean setDictionaryPriority(int componentId, int priority) {
        // Reads every installed dictionary, rewrites each priority, and sends the whole array back
        // in a single SETSTATES command. All other state fields are copied through unchanged.
        KPTParamDictionary[] dictionaries = com.priroto.kptengine.core.handlers.LanguageHandler
                .getInstalledDictionaries(this);
        int next = priority + 1;
        for (KPTParamDictionary dictionary : dictionaries) {
            // Only non-target dictionaries advance the counter, so the others keep their relative
            // order. With priority 0 and dictionaries A, B, C where B is the target, A gets 1, B
            // gets 0 and C gets 2.
            int newPriority = dictionary.getComponentId() == componentId ? priority : next++;
            dictionary.setDictState(dictionary.getFieldMaskState(), dictionary.getComponentId(),
                    dictionary.isDictActive(), newPriority, dictionary.isDictLoaded(),
                    dictionary.getLicenseState().getLicenseStateInt());
        }
        return forwardCommand(KPTCmd.KPTCMD_DICT_SETSTATES, dictionaries, null) == KPTStatusCode.KPT_SC_SUCCESS;
    }

    public boolean learnIntentsFromFile(String dictionariesPath, String dictVersion, String rulesVersion,
            boolean isBinary, boolean append) {
        // The path and the two version strings go on one loader param and are sent in a single
        // command.
        KPTParamIntentLoader param = new KPTParamIntentLoader(1);
        param.setFilePath(dictionariesPath);
        param.setAPKVersion(dictVersion);
        param.setRuleFileVersion(rulesVersion);
        param.setIsBinaryFile(isBinary);
        return forwardCommand(KPTCmd.KPTCMD_LEARN_INTENT_FROM_FILE, param) == KPTStatusCode.KPT_SC_SUCCESS;
    }

    /** The intents the engine finds in the text before the cursor; none when it answers with an error. */
    public KPTIntent[] getIntents(boolean forceUpdate, boolean wordNetEnable) {
        KPTParamGetIntents param = new KPTParamGetIntents(1);
        param.setFieldMasks(true, true, true, forceUpdate);
        param.setWordNetFunctionality(wordNetEnable);
        if (forwardCommand(KPTCmd.KPTCMD_SUGGS_GETINTENTS, param) != KPTStatusCode.KPT_SC_SUCCESS
                || param.getIntents() == null) {
            // An empty array, never null, so callers can iterate without checking.
            return new KPTIntent[0];
        }
        return param.getIntents();
    }

    /** The engine's trending categories, as intents. */
    public ArrayList<KPTIntent> getTrendingIntents() {
        KPTParamGetIntents param = new KPTParamGetIntents(1);
        ArrayList<KPTIntent> trending = new ArrayList<>();
        if (forwardCommand(KPTCmd.KPTCMD_SUGGS_GETTRENDINGCATEGORIES, param) == KPTStatusCode.KPT_SC_SUCCESS
                && param.getIntents() != null) {
            // The results are copied into a new list the caller may change. A failure gives an
            // empty list.
            trending.addAll(Arrays.asList(param.getIntents()));
        }
        return trending;
    }

    public boolean clearIntent() {
        return forwardCommand(KPTCmd.KPTCMD_SUGGS_CLEARINTENTS, null) == KPTStatusCode.KPT_SC_SUCCESS;
    }

    /** The emoji of the engine's emoji dictionary whose word starts with inputData. */
    public String[] getEmojiSuggestions(String inputData) {
        KPTParamSuggestion param = new KPTParamSuggestion(1);
        param.setInputString(inputData);
        if (forwardCommand(KPTCmd.KPTCMD_SUGGS_GETEMOJIS, param) == KPTStatusCode.KPT_SC_SUCCESS) {
            return param.getEmojiSugg();
        }
        // A failed command gives an empty array rather than null.
        return new String[0];
    }

    /** The words a gesture's path may be, from its points on the keymap set by setCoreKeymapLayout. */
    public List<KPTSuggestion> getGlideSuggestions(float[] xCoordinates, float[] yCoordinates, int option) {
        KPTParamSuggestion param = new KPTParamSuggestion(1);
        // STARTANDEND sends the whole gesture in one request. The result passes through the same
        // conversion as typed suggestions and also replaces mLastSuggestions.
        param.setGlideSuggRequest(new KPTGlideSuggRequest(xCoordinates, yCoordinates, option,
                KPTGlideSuggRequest.KPT_GLIDE_SESSION_STATE_STARTANDEND));
        return getSuggestions(param).getmSuggestions();
    }

    public void setLayoutForGlide(int width, int height, float threshold, KPTKeymapKeyInfo[] keymapInfoArray) {
    }

    /** Incognito: nothing typed is learned while it is on. */
    public void setIncognitoMode(boolean mode) {
        // Learning is disabled while the mode is on and enabled when it is off. The same param
        // object is passed as both input and output.
        KPTParamLearning options = new KPTParamLearning(1, mode ? KPTParamLearning.KPT_LEARN_DISABLED
                : KPTParamLearning.KPT_LEARN_ENABLED);
        forwardCommand(KPTCmd.KPTCMD_LEARN_SETOPTIONS, options, options);
    }

    /** Brings an English (IN) dictionary older than version 3 up to the one in the bundled profile. */
    public static void updateEnglishAddonForOldUsers(Context context, KPTCoreEngineWrapper wrapper) {
        ArrayList<FSUtils.FilesToExtractFromZip> files = new ArrayList<>();
        FSUtils.FilesToExtractFromZip asd = new FSUtils.FilesToExtractFromZip();
        // Only the ASD file is taken from the embedded profile and placed in the profile's
        // dictionaries folder. Afterwards the user context is saved through the wrapper.
        asd.setFileToExtract(FSUtils.FILE_NAME_ASD_FILE);
        asd.setDestinationPath(context.getFilesDir().getAbsolutePath() + FSUtils.PROFILE_DICTIONARIES_PATH);
        files.add(asd);
        FSUtils.extractFilesFromEmbeddedProfile(context, files);
        wrapper.updateCoreUserLoadStatus();
    }
}
