/*
 * Keeps the core engine's input buffer and cursor in step with the text in the host editor, and
 * forwards learning and removal requests to the core. Each operation fills a parameter object and
 * sends it through the wrapper's forwardCommand, and most helpers report success as a boolean. The
 * two entry points compare the editor's text before the cursor with the core's buffer and caret:
 * they either reset and re-insert the text, run a core sync, or only move the caret. The
 * event-based sync either applies a picked suggestion or repairs a buffer that has drifted from
 * the editor.
 */
package com.priroto.kptengine.core.handlers;

import android.view.inputmethod.EditorInfo;

import com.priroto.adaptxt.core.coreapi.KPTCommands;
import com.priroto.adaptxt.core.coreapi.KPTParamAppContextInfo;
import com.priroto.adaptxt.core.coreapi.KPTParamInputBuffer;
import com.priroto.adaptxt.core.coreapi.KPTParamInputCoreSync;
import com.priroto.adaptxt.core.coreapi.KPTParamInputCursor;
import com.priroto.adaptxt.core.coreapi.KPTParamInputResetRemoveReplace;
import com.priroto.adaptxt.core.coreapi.KPTParamLearning;
import com.priroto.adaptxt.core.coreapi.KPTParamPersonalDict;
import com.priroto.adaptxt.core.coreapi.KPTTypes;
import com.priroto.adaptxt.core.coreapi.KPTTypes.KPTStatusCode;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.ImeTextUpdateEvent;
import com.priroto.api.event.SuggestionUpdateEvent;
import com.priroto.api.suggestion.KPTSuggestion;
import com.priroto.kptengine.core.KPTCoreEngineWrapper;
import com.priroto.kptengine.core.KPTInputInfo;

public class CoreBufferHandler {


    /**
     * Brings the core buffer in line with text that is already present before the cursor.
     */
    public static void addPreExistingTextToCore(KPTCoreEngineWrapper kptEngineWrapper,
            CharSequence textBeforeCursor,
            EditorInfo attribute, boolean forceSync) {
        // A null text means there is nothing to compare against, so the core is left as it is.
        if (textBeforeCursor == null) {
            return;
        }
        String text = textBeforeCursor.toString();
        if (text != null && text.length() > 0) {
            // Zero-width space characters are stripped before the length is taken, so the cursor
            // position is counted without them.
            text = text.replaceAll("\u200B", "");
        }
        int newCursorPosition = text.length();

        String packageName = null;
        if (attribute != null && attribute.packageName != null) {
            packageName = attribute.packageName;
        }
        // Nothing is done when the stripped length already equals the core caret. A failed caret
        // read returns -1, which never equals a length, so a failed read always leads to one of
        // the branches below.
        if (newCursorPosition != getAbsoluteCaretPosition(kptEngineWrapper)) {
            String coreText = getCoreBuffer(kptEngineWrapper);
            int search = -1;
            if (coreText != null) {
                // search stays -1 when the core buffer cannot be read, which sends control to the
                // reset branch.
                search = coreText.compareTo(text);

            }
            if (search != 0) {
                // Different text: the core buffer is cleared and the whole editor text is inserted
                // again. For example, editor "hello wor" against core "hello" triggers this path.
                resetCoreString(kptEngineWrapper);
                kptEngineWrapper.insertText(text, false, false);
                RxEventBus.publishEvent(new SuggestionUpdateEvent());
            } else if (search == 0 && forceSync) {
                syncCoreBuffer(kptEngineWrapper, text, newCursorPosition);
            } else if (packageName != null && packageName.compareTo("com.evernote") == 0) {
                syncCoreBuffer(kptEngineWrapper, text, newCursorPosition);
            } else {
                // The text already matches and only the caret is off, so moving it to the end of
                // the text is enough. For example, text "hello wor" with the caret at 5 moves the
                // caret to 9.
                setAbsoluteCaretPosition(kptEngineWrapper, newCursorPosition);
                RxEventBus.publishEvent(new SuggestionUpdateEvent());
            }
        }
    }

    /**
     * Same decision as addPreExistingTextToCore, but zero-width spaces are not stripped, and there
     * is no forced sync.
     */
    public static void checkAndSyncCoreBuffers(KPTCoreEngineWrapper kptEngineWrapper,
            EditorInfo attribute,
            String textBeforeCursor) {
        if (textBeforeCursor == null) {
            return;
        }
        int newCursorPosition = textBeforeCursor.length();

        if (newCursorPosition != getAbsoluteCaretPosition(kptEngineWrapper)) {

            String text = getCoreBuffer(kptEngineWrapper);
            // Unlike addPreExistingTextToCore, a failed buffer read (null) does not reset the core
            // here; it falls through to the caret or sync branch.
            if (text != null && text.compareTo(textBeforeCursor) != 0) {
                resetCoreString(kptEngineWrapper);
                kptEngineWrapper.insertText(textBeforeCursor, false, false);
                RxEventBus.publishEvent(new SuggestionUpdateEvent());
            } else {
                if (attribute != null && attribute.packageName != null && attribute.packageName.compareTo("com.evernote") == 0) {
                    syncCoreBuffer(kptEngineWrapper, textBeforeCursor, newCursorPosition);
                } else {
                    setAbsoluteCaretPosition(kptEngineWrapper, newCursorPosition);
                    RxEventBus.publishEvent(new SuggestionUpdateEvent());
                }
            }
        }
    }

    /**
     * Returns the core caret, or -1 when the GETCURSOR command fails.
     */
    public static int getAbsoluteCaretPosition(KPTCoreEngineWrapper kptEngineWrapper) {
        KPTParamInputCursor corParam = new KPTParamInputCursor(1);
        KPTStatusCode status = kptEngineWrapper.forwardCommand(KPTCommands.KPTCmd.KPTCMD_INPUTMGR_GETCURSOR, corParam);
        int position = -1;
        if (status == KPTStatusCode.KPT_SC_SUCCESS) {
            position = corParam.getCursorPos();
        }
        return position;
    }

    /**
     * Returns null only when the command fails; a successful read with no text gives an empty
     * string, so callers can tell the two apart.
     */
    public static String getCoreBuffer(KPTCoreEngineWrapper kptEngineWrapper) {
        KPTParamInputBuffer inputBufferParam = new KPTParamInputBuffer(KPTCommands.KPTCmd.KPTCMD_INPUTMGR.getBitNumber());
        KPTStatusCode status = kptEngineWrapper.forwardCommand(KPTCommands.KPTCmd.KPTCMD_INPUTMGR_GETBUFFERTEXT, inputBufferParam);
        String coreBuffer = null;
        if (status == KPTStatusCode.KPT_SC_SUCCESS) {
            if (inputBufferParam.getBufferText() != null) {
                coreBuffer = inputBufferParam.getBufferText();
            } else {
                coreBuffer = new String();
            }
        }
        return coreBuffer;
    }


    /**
     * strBuffer must be non-null because its length is read. A type of 1 selects a different
     * learning type, and any other value uses 0. The buffer is sent together with an app-context
     * parameter.
     */
    public static boolean learnBuffer(KPTCoreEngineWrapper kptEngineWrapper, String strBuffer,
            int type) {
        KPTParamLearning learnParam = new KPTParamLearning(1);
        int learningType = 0;

        if (type == 1) {
            learningType = 6;
        }
        learnParam.setLearnBuffer(strBuffer, strBuffer.length(), learningType, 0, 0, 0);

        KPTParamAppContextInfo appCtxParam = new KPTParamAppContextInfo(1);
        int appType = 1;
        appCtxParam.setmAppType(appType);
        return kptEngineWrapper.forwardCommand(KPTCommands.KPTCmd.KPTCMD_LEARN_BUFFER, learnParam,
                appCtxParam) == KPTTypes.KPTStatusCode.KPT_SC_SUCCESS;
    }

    public static boolean removeBuffer(KPTCoreEngineWrapper kptEngineWrapper, int type) {
        KPTParamPersonalDict removeWordsParam = new KPTParamPersonalDict(
                1);
        removeWordsParam.setRemoveWordsFieldType(
                3);
        // The tag is set only for type 1; other types send the parameter untagged.
        if (type == 1) {
            removeWordsParam.setTag(1);
        }
        return kptEngineWrapper.forwardCommand(KPTCommands.KPTCmd.KPTCMD_PERSONAL_REMOVEWORDS,
                removeWordsParam)
                == KPTTypes.KPTStatusCode.KPT_SC_SUCCESS;
    }

    public static boolean resetCoreString(KPTCoreEngineWrapper kptEngineWrapper) {
        KPTParamInputResetRemoveReplace corParam = new KPTParamInputResetRemoveReplace(1);
        // Resets the core input with an empty string, leaving the core buffer with no text.
        corParam.setResetInfo(0, "");
        return kptEngineWrapper.forwardCommand(KPTCommands.KPTCmd.KPTCMD_INPUTMGR_RESET, corParam)
                == KPTStatusCode.KPT_SC_SUCCESS;
    }

    /**
     * The callers in this class pass the editor text length as position, with movement type 0.
     */
    public static boolean setAbsoluteCaretPosition(KPTCoreEngineWrapper kptEngineWrapper,
            int position) {
        KPTParamInputCursor corParam = new KPTParamInputCursor(1);
        corParam.setOffset(position);
        corParam.setMovementType(0);
        return kptEngineWrapper.forwardCommand(KPTCommands.KPTCmd.KPTCMD_INPUTMGR_MOVECURSOR,
                corParam) == KPTStatusCode.KPT_SC_SUCCESS;
    }

    /**
     * Handles three cases: inserting a picked suggestion by its id, replacing the current word
     * with a translation, or resyncing from the extracted editor text when no suggestion was
     * picked.
     */
    public static void syncCoreBuffer(KPTCoreEngineWrapper kptEngineWrapper,
            ImeTextUpdateEvent event) {
        KPTSuggestion suggestion = event.pickedSuggestion;
        if (suggestion != null) {
            if (!event.isTranslation) {
                kptEngineWrapper.insertSuggestion(
                        suggestion.getsuggestionId(),
                        event.isAutoSpace, 1, false);
            } else {
                KPTInputInfo inputInfo = kptEngineWrapper.getInputInfo();
                String[] currWordArray = null;
                if ((inputInfo != null)
                        && (currWordArray = inputInfo.currWordArray)
                        != null && (currWordArray.length > 0)) {
                    String wordString = currWordArray[0];
                    if (wordString != null) { // remove the current word before inserting the translation
                        int wdLen = wordString.length();
                        if (wdLen > 0) {
                            // Deletes as many characters as the current word has before inserting
                            // the translation. For example, a current word "hel" removes 3
                            // characters.
                            kptEngineWrapper.removeString(true, wdLen);
                        }
                    }
                }
                // The translation is inserted without learning, and a space is appended when
                // auto-space is on.
                kptEngineWrapper.insertTextWithoutLearn(
                        event.pickedSuggestion.getPrimaryTranslation()
                                + (event.isAutoSpace ? " " : ""));
            }
        } else if (event.extractedText
                != null && event.cursorPosition > 0) {
            String text = getCoreBuffer(kptEngineWrapper);
            int newCursorPosition = getAbsoluteCaretPosition(kptEngineWrapper);
            // A sync runs when either the caret or the text differs. If the buffer read fails
            // (null), only a caret mismatch can trigger it.
            if ((newCursorPosition != event.cursorPosition) || (text != null
                    && text.compareTo(event.extractedText) != 0)) {
                syncCoreBuffer(kptEngineWrapper, event.extractedText, event.cursorPosition);
            }
        }
    }

    /**
     * Convenience form that always passes false for useRemainderPart.
     */
    public static boolean syncCoreBuffer(KPTCoreEngineWrapper kptEngineWrapper, String text,
            int cursorPosition) {
        return syncCoreBuffer(kptEngineWrapper, text, cursorPosition, false);
    }

    public static boolean syncCoreBuffer(KPTCoreEngineWrapper kptEngineWrapper, String text,
            int cursorPosition, boolean useRemainderPart) {
        // The whole editor text and cursor are handed to the core in a single CORESYNC command.
        KPTParamInputCoreSync coreSyncParam = new KPTParamInputCoreSync(KPTCommands.KPTCmd.KPTCMD_INPUTMGR.getBitNumber());
        coreSyncParam.setCoreSyncText(text, cursorPosition, useRemainderPart);
        return (kptEngineWrapper.forwardCommand(KPTCommands.KPTCmd.KPTCMD_INPUTMGR_CORESYNC,
                coreSyncParam) == KPTStatusCode.KPT_SC_SUCCESS);
    }
}
