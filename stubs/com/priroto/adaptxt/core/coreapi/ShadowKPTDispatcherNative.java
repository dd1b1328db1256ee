/*
 * Answers KPTDispatcherNative's command natives under Robolectric from the static state imported
 * from KptFrameworkState. That state covers the text buffer and cursor, the dictionary list, user
 * and learned words, shortcuts and the config flags. Buffer edits move the cursor, and the word
 * just before the cursor feeds the suggestion, compose-window and insertion commands. Inserting a
 * suggestion or compose text replaces that word and, unless learning is disabled, adds it to the
 * learned words. Results go back in one of three ways: written into the passed parameter objects,
 * stored on the real dispatcher's fields, or packed field by field with Reply. A batch of
 * dictionary state changes is checked in full before any of it is applied, so a refused batch
 * changes nothing. An installed package joins the list unlicensed, with a priority equal to the
 * list's size before it was added.
 */
package com.priroto.adaptxt.core.coreapi;

import static com.priroto.adaptxt.core.coreapi.KptFrameworkState.*;

import com.priroto.api.suggestion.KPTSuggestion;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the command natives of the native engine library kptframeworkv2 (not available),
 * as a Robolectric shadow of KPTDispatcherNative: it answers the commands the engine's Java code
 * sends, from KptFrameworkState. Licence commands always refuse.
 */
@Implements(KPTDispatcherNative.class)
public class ShadowKPTDispatcherNative {
    @RealObject
    private KPTDispatcherNative realDispatcher;

    @Implementation
    protected int KPTRunCmdMemoryFreeNative(int handle) {
        return OK;
    }

    // Licensing: always refused

    @Implementation
    protected int KPTRunCmdLicenseFrameworkNative(byte[] data) {
        return ACCESSDENIED;
    }

    @Implementation
    protected int KPTRunCmdLicenseWithFileNative(String file) {
        return ACCESSDENIED;
    }

    @Implementation
    protected int KPTRunCmdLicenseWithKeyNative(Object key) {
        return ACCESSDENIED;
    }

    // User context and settings

    @Implementation
    protected int KPTRunCmdUserSaveNative() {
        return created ? OK : ERROR;
    }

    @Implementation
    protected int KPTRunCmdInputMgrSetConfigNative(Object subject, Object values) {
        KPTParamInputConfig config = (KPTParamInputConfig) subject;
        if ((config.getFieldMask() & KPTParamInputConfig.KPT_INP_MGR_CONFIG_MASK_ERROR_CORRECT) != 0) {
            errorCorrection = config.getErrorCorrectionSuggestionsOn();
        }
        if ((config.getFieldMask() & KPTParamInputConfig.KPT_INP_MGR_CONFIG_MASK_TRANSLITERATION) != 0) {
            transliteration = Boolean.TRUE.equals(config.getTransliterationStatus());
        }
        return OK;
    }

    @Implementation
    protected int KPTRunCmdSuggestionsSetConfigNative(Object subject, Object values) {
        KPTParamSuggestionConfig config = (KPTParamSuggestionConfig) subject;
        if ((config.getFieldMasktemp() & KPTParamSuggestionConfig.KPT_SUGGS_CONFIG_EMOTICON) != 0) {
            emoticons = Boolean.TRUE.equals(config.getEmoticonOn());
        }
        if ((config.getFieldMasktemp() & KPTParamSuggestionConfig.KPT_SUGGS_CONFIG_USER_CAPS) != 0) {
            honourUserCaps = Boolean.TRUE.equals(config.getHonourUserCaps());
            forceUpper = Boolean.TRUE.equals(config.getForceUpper());
        }
        return OK;
    }

    @Implementation
    protected int KPTRunCmdSuggestionsClearIntentsNative() {
        return OK;
    }

    @Implementation
    protected int KPTRunCmdLearnIntentFromFileRunNative(String path, String apkVersion, String rulesVersion, boolean binary) {
        return readIntents(new File(path)) ? OK : NOTFOUND;
    }

    @Implementation
    protected int[] KPTRunCmdSuggestionsGetIntentsNative(int fieldMask) {
        KPTIntent[] found = intentsBeforeCursor();
        ((KPTSuggestionEngineDispatcher) realDispatcher).mIntents = found;
        return new int[]{OK, found.length};
    }

    @Implementation
    protected Object KPTRunCmdSuggestionsGetTrendCategories() {
        List<KPTIntent> latestFirst = new ArrayList<>(trending.values());
        Collections.reverse(latestFirst);
        return latestFirst.toArray(new KPTIntent[0]);
    }

    @Implementation
    protected int KPTRunCmdLearnSetOptionsNative(int compose, Object options) {
        incognito = ((KPTParamLearning) options).getOptionsLearning() == KPTParamLearning.KPT_LEARN_DISABLED;
        return OK;
    }

    // Dictionaries and components

    @Implementation
    protected Object KPTRunCmdDictionaryGetListNative(Object language) {
        Reply reply = new Reply().i(OK).i(dicts.size());
        for (Dict d : dicts) {
            reply.i(0).bytes(d.fileName).i(d.displayName.length()).chars(d.displayName)
                    .i(d.componentId).bytes(d.language).bytes(d.script)
                    .i(d.version).b(false).b(false).i(1).i(0)
                    .i(0).b(false).i(d.componentId).b(true).i(d.priority).b(d.loaded).i(d.licenseState);
        }
        return reply.done();
    }

    @Implementation
    protected int KPTRunCmdDictionarySetStatesNative(int count, int[] masks, int[] componentIds, boolean[] active,
            int[] priorities, boolean[] loaded, int[] licenses) {
        // As the load command: an unlicensed dictionary is neither loaded nor made current (priority 0); refused whole
        for (int i = 0; i < count; i++) {
            Dict d = dict(componentIds[i]);
            if (d == null) {
                return NOTFOUND;
            }
            if (d.licenseState == LICENSE_UNLICENSED && (loaded[i] || priorities[i] == 0)) {
                return ACCESSDENIED;
            }
        }
        for (int i = 0; i < count; i++) {
            Dict d = dict(componentIds[i]);
            d.priority = priorities[i];
            d.loaded = loaded[i];
        }
        return OK;
    }

    @Implementation
    protected int KPTRunCmdDictionarySavePreferenceNative() {
        return OK;
    }

    @Implementation
    protected int KPTRunCmdComponentsLoadNative(int componentId) {
        Dict d = dict(componentId);
        if (d == null) {
            return NOTFOUND;
        }
        if (d.licenseState == LICENSE_UNLICENSED) {
            return ACCESSDENIED;
        }
        d.loaded = true;
        return OK;
    }

    @Implementation
    protected int KPTRunCmdComponentsUnLoadNative(int componentId) {
        Dict d = dict(componentId);
        if (d == null) {
            return NOTFOUND;
        }
        d.loaded = false;
        return OK;
    }

    // Add-on packages: an add-on file is a word list like the profile's dictionaries

    @Implementation
    protected Object KPTRunCmdPackageGetAvailableNative(String dirPath) {
        return new Reply().i(OK).i(0).done();
    }

    @Implementation
    protected int KPTRunCmdPackageInstallNative(Object packageInfo) {
        KPTParamPackageInfo info = (KPTParamPackageInfo) packageInfo;
        File file = new File(info.getPkgNameToInstall());
        Dict d = readDictionary(file);
        if (d == null) {
            return ERROR;
        }
        // A package's dictionary is named by its language file: HI_IN_Android_KPT_smartphone.atp holds hi_in
        d.fileName = d.fileName.replaceFirst("_Android_KPT_smartphone$", "").toLowerCase(java.util.Locale.ROOT);
        for (Dict existing : dicts) {
            if (existing.fileName.equalsIgnoreCase(d.fileName)) {
                return ALREADYEXISTS;
            }
        }
        d.packageId = d.componentId;
        d.licenseState = LICENSE_UNLICENSED;
        d.priority = dicts.size();
        dicts.add(d);
        info.setPkgIdInstalled(d.packageId);
        return OK;
    }

    @Implementation
    protected Object KPTRunCmdPackageGetInstalledNative() {
        List<Dict> packages = new ArrayList<>();
        for (Dict d : dicts) {
            if (d.packageId > 0) {
                packages.add(d);
            }
        }
        Reply reply = new Reply().i(OK).i(packages.size());
        for (Dict d : packages) {
            reply.i(d.packageId).bytes(d.fileName).i(1)
                    .i(d.componentId).i(KPTPackageComponentInfo.COMPONENT_TYPE_DICTIONARY).i(d.version)
                    .bytes(d.language).bytes(d.script).b(false);
        }
        return reply.done();
    }

    @Implementation
    protected int KPTRunCmdPackageUnInstallNative(int packageId) {
        for (Dict d : dicts) {
            if (d.packageId > 0 && d.packageId == packageId) {
                dicts.remove(d);
                return OK;
            }
        }
        return NOTFOUND;
    }

    // Text buffer and cursor

    @Implementation
    protected int KPTRunCmdInputMgrInsertStringNative(String s, int length, int[] ids, int attributes, int before, int after) {
        insert(s);
        return OK;
    }

    @Implementation
    protected Object KPTRunCmdInputMgrInsertCharNative(char c, int attributes, int id) {
        insert(String.valueOf(c));
        return new Reply().i(OK).i(0).done();
    }

    @Implementation
    protected Object KPTRunCmdInputMgrRemoveNative(int before, int after) {
        int removed = Math.min(before, cursor);
        text.delete(cursor - removed, cursor);
        cursor -= removed;
        text.delete(cursor, Math.min(text.length(), cursor + after));
        return new Reply().i(OK).i(removed).done();
    }

    @Implementation
    protected int KPTRunCmdInputMgrReplaceNative(int first, int last, String replacement, int length) {
        if (first < 0 || last > text.length() || first > last) {
            return ERROR;
        }
        text.replace(first, last, replacement);
        cursor = first + replacement.length();
        return OK;
    }

    @Implementation
    protected int KPTRunCmdInputMgrGetCursorNative(Object param) {
        KPTParamInputCursor c = (KPTParamInputCursor) param;
        c.setCursorPos(cursor);
        c.setTotalLength(text.length());
        return OK;
    }

    @Implementation
    protected int KPTRunCmdInputMgrMoveCursorNative(int movementType, int offset) {
        int target = movementType == 0 ? offset : cursor + offset;
        if (target < 0 || target > text.length()) {
            return KPTTypes.KPTStatusCode.KPT_SC_OUTOFRANGE.getBitNumber();
        }
        cursor = target;
        return OK;
    }

    @Implementation
    protected int KPTRunCmdInputMgrGetBufferTextNative(Object param) {
        ((KPTParamInputBuffer) param).setInputBufferText(text.toString(), text.length());
        return OK;
    }

    @Implementation
    protected int KPTRunCmdInputMgrResetNative() {
        text.setLength(0);
        cursor = 0;
        return OK;
    }

    @Implementation
    protected int KPTRunCmdInputMgrResetStrNative(int options, String addToUserDict) {
        return KPTRunCmdInputMgrResetNative();
    }

    @Implementation
    protected int KPTRunCmdInputMgrCoreSyncNative(String s, int cursorPos, boolean languageChange) {
        text.setLength(0);
        text.append(s);
        cursor = Math.max(0, Math.min(cursorPos, text.length()));
        return OK;
    }

    @Implementation
    protected int KPTRunCmdInputMgrGetCurrentWordNative(Object param) {
        String word = currentWord();
        KPTParamInputComposition c = (KPTParamInputComposition) param;
        c.setCompositionInfo(1, word, new int[word.length()], new int[word.length()], word.length(), word, word.length());
        c.setCurrentWord(1, "", 0, "", 0, cursor - word.length());
        return OK;
    }

    // Suggestions: completing the current word

    @Implementation
    protected int KPTRunCmdSuggestionsGetSuggestionsNative(int type, float[] xs, float[] ys, int page, int tag,
            int numEmoji, int suggestionId, int executeNgrams, int[] offsets) {
        List<String> words = xs != null && ys != null ? glideSuggestions(xs, ys) : suggestions();
        KPTSuggEntry[] entries = new KPTSuggEntry[words.size()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new KPTSuggEntry();
            entries[i].setSuggestionId(i);
            entries[i].setSuggestionString(words.get(i));
            entries[i].setSuggestionLength(words.get(i).length());
            entries[i].setSuggestionType(i == 0 && words.get(i).equals(correction) ? KPTSuggestion.KPT_SUGGS_TYPE_AUTO_CORRECTION : lastTypes.get(i));
            entries[i].setIsPersonalDictWord((byte) (userWords.contains(words.get(i)) ? 1 : 0));
        }
        ((KPTSuggestionEngineDispatcher) realDispatcher).mSuggestionEntries = entries;
        return OK;
    }

    /** Emoji search: the emoji of the profile's emoji dictionary whose word starts with the query, each ended by a 0. */
    @Implementation
    protected int KPTFwkGetEmojisNative(String query, short[] out) {
        List<String> found = new ArrayList<>();
        String prefix = query == null ? "" : query.trim().toLowerCase();
        for (Map.Entry<String, String> entry : emoji.entrySet()) {
            if (!prefix.isEmpty() && entry.getKey().startsWith(prefix) && !found.contains(entry.getValue())) {
                found.add(entry.getValue());
            }
        }
        int count = 0, at = 0;
        for (String e : found) {
            if (at + e.length() + 1 > out.length) {
                break;
            }
            for (char c : e.toCharArray()) {
                out[at++] = (short) c;
            }
            out[at++] = 0;
            count++;
        }
        return count;
    }

    @Implementation
    protected Object KPTRunCmdInputMgrInsertSuggestionNative(int set, int id, boolean appendSpace, int attributes, String emoticon) {
        if (id < 0 || id >= lastSuggestions.size()) {
            return new Reply().i(NOTFOUND).done();
        }
        String word = lastSuggestions.get(id);
        return replaceCurrentWord(word + (appendSpace ? " " : ""));
    }

    private Object replaceCurrentWord(String replacement) {
        int removed = currentWord().length();
        text.delete(cursor - removed, cursor);
        cursor -= removed;
        insert(replacement);
        if (!incognito && !replacement.trim().contains(" ")) { // a word, not a shortcut's phrase
            learnedWords.add(replacement.trim());
        }
        return new Reply().i(OK).i(0).i(removed).i(0).i(removed).i(0).i(0)
                .i(replacement.length()).chars(replacement).i(0).done();
    }

    // Keymap: the keys' letters and places, which a gesture's points are read against

    @Implementation
    protected int KPTRunCmdKeyMapSetLayoutInfoNative(Object keymapId, Object language, int count, Object[] keys,
            int height, int width) {
        keymap.clear();
        for (int i = 0; i < count; i++) {
            keymap.add((KPTKeymapKey) keys[i]);
        }
        return OK;
    }

    // Compose window: the word being composed before the cursor

    @Implementation
    protected int KPTRunCmdInputMgrSetComposeWindowStatusNative(int status) {
        composeWindowStatus = status;
        return OK;
    }

    @Implementation
    protected int KPTRunCmdInputMgrGetComposeWindowTextNative(Object param) {
        ((KPTParamInputInsertion) param).setCWText(currentWord());
        return OK;
    }

    @Implementation
    protected int KPTRunCmdInputMgrComposeWindowGetCursorNative(Object param) {
        KPTParamInputCursor c = (KPTParamInputCursor) param;
        String word = currentWord();
        c.setCursorPos(word.length());
        c.setTotalLength(word.length());
        return OK;
    }

    @Implementation
    protected int KPTRunCmdInputMgrComposeWindowMoveCursorNative(int movementType, int offset) {
        return offset >= 0 && offset <= currentWord().length() ? OK : ERROR;
    }

    @Implementation
    protected int KPTRunCmdInputMgrComposeWindowRemoveNative(int before, int after) {
        int removed = Math.min(before, currentWord().length());
        text.delete(cursor - removed, cursor);
        cursor -= removed;
        return OK;
    }

    @Implementation
    protected Object KPTRunCmdInputMgrSetCWTextNative(int suggType, String cwText) {
        if (cwText == null) {
            return new Reply().i(KPTTypes.KPTStatusCode.KPT_SC_INVALIDARGUMENT.getBitNumber()).done();
        }
        return replaceCurrentWord(cwText);
    }

    // Learning and the user dictionary

    @Implementation
    protected int KPTRunCmdLearnBufferNative(String data, int length, int stage, int language, int start, int end) {
        if (incognito) {
            return OK;
        }
        for (String word : data.split("[^\\p{L}\\p{N}']+")) {
            if (word.length() > 1) {
                learnedWords.add(word);
            }
        }
        return OK;
    }

    @Implementation
    protected int KPTRunCmdPersonalAddWordsNative(String[] words, int count) {
        for (int i = 0; i < count; i++) {
            if (words[i] == null || words[i].trim().isEmpty()) {
                return KPTTypes.KPTStatusCode.KPT_SC_INVALIDARGUMENT.getBitNumber();
            }
            userWords.add(words[i].trim());
        }
        return OK;
    }

    @Implementation
    protected int KPTRunCmdPersonalRemoveWordsNative(String[] words, int[] ids, int tag, int fieldType, int count) {
        if (words == null) {
            return OK;
        }
        boolean all = true;
        for (int i = 0; i < count; i++) {
            all &= userWords.remove(words[i]);
        }
        return all ? OK : NOTFOUND;
    }

    @Implementation
    protected int KPTRunCmdPersonalRemoveAllNative() {
        userWords.clear();
        return OK;
    }

    @Implementation
    protected int KPTRunCmdPersonalSetConfigNative(int maxEntries) {
        return maxEntries > 0 ? OK : ERROR;
    }

    @Implementation
    protected int KPTRunCmdPersonalGetEntryCountNative(Object param) {
        ((KPTParamPersonalDict) param).setNumWordsFound(userWords.size());
        return OK;
    }

    @Implementation
    protected int KPTRunCmdPersonalOpenViewNative(Object param) {
        ((KPTParamPersonalDict) param).setViewHandle(1);
        ((KPTParamPersonalDict) param).setNumWordsFoundFromOpenView(userWords.size());
        return OK;
    }

    @Implementation
    protected Object KPTRunCmdPersonalViewPageNative(long handle, int offset, int count) {
        List<String> words = new ArrayList<>(userWords);
        int end = Math.min(words.size(), offset + count);
        Reply reply = new Reply().i(OK).i(Math.max(0, end - offset));
        for (int i = offset; i < end; i++) {
            reply.i(words.get(i).length()).chars(words.get(i));
        }
        return reply.done();
    }

    @Implementation
    protected int KPTRunCmdPersonalCloseViewNative(Object param) {
        return OK;
    }

    // Text shortcuts (ATR)

    @Implementation
    protected int KPTRunCmdAtrAddWordNative(String shortcut, String substitution) {
        if (shortcut == null || shortcut.isEmpty() || substitution == null || substitution.isEmpty()) {
            return KPTTypes.KPTStatusCode.KPT_SC_INVALIDARGUMENT.getBitNumber();
        }
        atr.put(shortcut, substitution);
        return OK;
    }

    @Implementation
    protected Object KPTRunCmdAtrGetAtrListNative(Object param) {
        Reply reply = new Reply().i(OK).i(atr.size());
        for (Map.Entry<String, String> entry : atr.entrySet()) {
            reply.i(entry.getKey().length()).i(entry.getValue().length()).chars(entry.getKey()).chars(entry.getValue());
        }
        return reply.done();
    }

    @Implementation
    protected int KPTRunCmdAtrRemoveWordNative(String shortcut) {
        return atr.remove(shortcut) != null ? OK : NOTFOUND;
    }

    @Implementation
    protected int KPTRunCmdAtrRemoveAllWordsNative() {
        atr.clear();
        return OK;
    }
}
