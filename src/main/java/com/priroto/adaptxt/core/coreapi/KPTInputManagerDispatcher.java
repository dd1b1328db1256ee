/*
 * Forwards input-manager commands to native methods and turns each integer result into a
 * KPTTypes.KPTStatusCode. The single dispatch method switches on the command id, checks that the
 * parameter object has the type that command expects, and then unpacks its fields or passes it
 * whole to a native call. Several commands get back a ByteBuffer, which is read as little-endian:
 * a status word, then reply fields written back into the parameter object, then a handle that is
 * passed to KPTRunCmdMemoryFreeNative. For those commands the value returned is the status of that
 * free call.
 */
package com.priroto.adaptxt.core.coreapi;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
* This class presents data in KPTParamBase object and passes the data to JNI, where this will be accessed by
* native C method
*
*/

public class KPTInputManagerDispatcher extends KPTDispatcher {
    /**
     * Runs one command and returns its status; any command without a case here, and any parameter
     * of the wrong type, gives KPT_SC_ERROR. outParam is used only by PREINSERTCHAR, SETCONFIG and
     * GETIPINFO, and is ignored by every other command.
     */
    @Override
    KPTTypes.KPTStatusCode dispatch(KPTCommands.KPTCmd cmdId, KPTParamBase inParam, KPTParamBase outParam) {
        // Switching on an enum throws NullPointerException when cmdId is null, so callers must
        // always pass a command.
        switch (cmdId) {
            case KPTCMD_INPUTMGR_INSERTCHAR_WITHAC: {
                // instanceof is false for null, so a null inParam is rejected here with
                // KPT_SC_ERROR rather than failing later on the cast.
                if (!(inParam instanceof KPTParamInputInsertcharWithAC)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                KPTParamInputInsertcharWithAC param = (KPTParamInputInsertcharWithAC) inParam;
                KPTInpMgrInsertChar[] insertChars;
                insertChars = param.getInsertChars();
                // The count, not the array length, sets how many entries are sent, so
                // getInsertChars must hold at least this many elements or the loop throws
                // ArrayIndexOutOfBoundsException.
                int insertCharCount = param.getInsertCharsCount();
                int[] id_values = null;
                int[] attributesArray = null;
                char[] insertChar = null;

                // Three parallel arrays of equal length carry the character, id and attributes of
                // each entry, because the native call takes flat arrays rather than objects; a
                // count of zero sends three empty arrays.
                insertChar = new char[insertCharCount];
                id_values = new int[insertCharCount];
                attributesArray = new int[insertCharCount];
                for (int i = 0; i < insertCharCount; i++) {
                    // The cast to char keeps only the low 16 bits of the value returned by
                    // getInsertChar.
                    insertChar[i] = (char) insertChars[i].getInsertChar();
                    id_values[i] = insertChars[i].getId();
                    attributesArray[i] = insertChars[i].getAttributes();
                }

                int r2m;
                ByteBuffer byteBuffer = null;
                byteBuffer = (ByteBuffer) KPTRunCmdInputInsertCharWithACNative(insertChar, id_values, attributesArray, insertCharCount);
                // The byte order must be set before the first getInt and before asCharBuffer is
                // called, because a char view takes the buffer's order at the moment it is
                // created.
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

                // The first int is always the command's status; nothing after it is valid unless
                // KPTIsResultSuccess accepts it.
                r2m = byteBuffer.getInt();
                if (KPTTypes.KPTIsResultSuccess(r2m)) {
                    // r2len is the number of replies; only a positive value is followed by reply
                    // fields.
                    int r2len = byteBuffer.getInt();
                    // Example layout with sLen 3: status at byte 0, r2len at 4, the six ints from
                    // insertStart to sLen at 8 to 28, text at 32 to 37, stype at 38 and the handle
                    // at 42.
                    if (r2len > 0) {
                        int insertStart = byteBuffer.getInt();
                        int replaceEnd = byteBuffer.getInt();
                        int toRemoveBeforeCursor = byteBuffer.getInt();
                        int toRemoveAfterCursor = byteBuffer.getInt();
                        int sContextType = byteBuffer.getInt();
                        int sLen = byteBuffer.getInt();
                        // The char view starts at the current position and toString returns every
                        // remaining char, so substring(0, sLen) keeps just this text; reading
                        // through the view does not move the byte buffer's own position.
                        String sText = byteBuffer.asCharBuffer().toString().substring(0, sLen);
                        ((Buffer) byteBuffer).position(byteBuffer.position() + (sLen * 2));
                        int stype = byteBuffer.getInt();

                        // The reply count goes in as the last argument, along with the decoded
                        // fields.
                        param.setInsertSuggestionReply(insertStart, replaceEnd, toRemoveBeforeCursor, toRemoveAfterCursor, sContextType, sText, sLen, stype, r2len);
                    } else {
                        // With no replies only the count (zero or less) is recorded, and the next
                        // int in the buffer is the handle.
                        param.setCount(r2len);
                    }

                    // The handle is always the last int on the success path, so it is read after
                    // either branch and then freed.
                    int memReturn = byteBuffer.getInt();
                    memReturn = KPTRunCmdMemoryFreeNative(memReturn);

                    // After a successful command the result is the status of the free call, not
                    // r2m.
                    return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(memReturn));
                }
                // On failure the method returns here without reading or freeing a handle.
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
            }
            case KPTCMD_INPUTMGR_INSERTCHAR: {
                if (!(inParam instanceof KPTParamInputInsertion)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                KPTParamInputInsertion param = (KPTParamInputInsertion) inParam;
                // Only one character with its attributes and id is sent, unlike the array form
                // used by INSERTCHAR_WITHAC.
                char insertChar = param.getInsertChar();
                int attributes = param.getAttributesInsertChar();
                int id = param.getIdInsertChar();
                int _r2m;

                ByteBuffer byteBuffer = null;
                byteBuffer = (ByteBuffer) KPTRunCmdInputMgrInsertCharNative(insertChar, attributes, id);
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                int r2m = byteBuffer.getInt();
                if (KPTTypes.KPTIsResultSuccess(r2m)) {
                    // The second int is a reply status. It is stored before the check below, so
                    // the caller sees it even when no suggestion data follows.
                    _r2m = byteBuffer.getInt();
                    param.setInsertCharreplyStatus(_r2m);

                    // only these reply types carry suggestion data
                    if (_r2m == 4 || _r2m == 2 || _r2m == 1 || _r2m == 64) {
                        // A count follows only for the listed reply statuses; the reply fields
                        // follow only when the count is positive.
                        int count = byteBuffer.getInt();
                        if (count > 0) {
                            int insertStart = byteBuffer.getInt();
                            int replaceEnd = byteBuffer.getInt();
                            int toRemoveBeforeCursor = byteBuffer.getInt();
                            int toRemoveAfterCursor = byteBuffer.getInt();
                            int sContextType = byteBuffer.getInt();
                            int sLen = byteBuffer.getInt();
                            // Text is decoded as in INSERTCHAR_WITHAC: a char view from the
                            // current position, cut to sLen, then the position is moved forward by
                            // 2 * sLen bytes.
                            String sText = byteBuffer.asCharBuffer().toString().substring(0, sLen);
                            ((Buffer) byteBuffer).position(byteBuffer.position() + (sLen * 2));
                            int stype = byteBuffer.getInt();

                            // Unlike INSERTCHAR_WITHAC, no count is passed to the reply setter
                            // here.
                            param.setInsertCharacterReply(insertStart, replaceEnd, toRemoveBeforeCursor, toRemoveAfterCursor, sContextType, sText, sLen, stype);
                        }
                    }
                } else {
                    // A failed command returns its own status, and no handle is read on this path.
                    return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
                }
                // Where the handle sits depends on the path taken: right after the reply status
                // when that status is not one of the listed values, after the count when the count
                // is not positive, and after stype otherwise.
                int memReturn = byteBuffer.getInt();
                memReturn = KPTRunCmdMemoryFreeNative(memReturn);

                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(memReturn));
            }
            case KPTCMD_INPUTMGR_PREINSERTCHAR: {
                if (!(inParam instanceof KPTParamInputPreInsert)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                KPTParamInputPreInsert param = (KPTParamInputPreInsert) inParam;
                KPTInpMgrInsertChar[] insertChars;
                insertChars = param.getInsertChars();
                // The count must not exceed the length of getInsertChars; the arrays are built in
                // the same way as for INSERTCHAR_WITHAC.
                int insertCharCount = param.getInsertCharsCount();
                int[] id_values = null;
                int[] attributesArray = null;
                char[] insertChar = null;

                insertChar = new char[insertCharCount];
                id_values = new int[insertCharCount];
                attributesArray = new int[insertCharCount];
                for (int i = 0; i < insertCharCount; i++) {
                    insertChar[i] = (char) insertChars[i].getInsertChar();
                    id_values[i] = insertChars[i].getId();
                    attributesArray[i] = insertChars[i].getAttributes();
                }

                int r2mStatus;
                ByteBuffer byteBuffer = null;
                byteBuffer = (ByteBuffer) KPTRunCmdInputMgrPreInsertCharNative(insertChar, id_values, attributesArray, insertCharCount);
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

                int r2m = byteBuffer.getInt();
                if (KPTTypes.KPTIsResultSuccess(r2m)) {
                    // After the command status come a reply status and a count of suggestion
                    // entries.
                    r2mStatus = byteBuffer.getInt();
                    int count = byteBuffer.getInt();
                    // The array is sized from the count in the buffer; a count of zero gives an
                    // empty array, and the next int is then the handle.
                    KPTSuggEntry[] suggEntries = new KPTSuggEntry[count];
                    for (int i = 0; i < count; i++) {
                        suggEntries[i] = new KPTSuggEntry();
                        // Each entry is four ints (id, type, length, a justCorrected flag)
                        // followed by length chars, so with length 5 an entry takes 16 + 10 = 26
                        // bytes.
                        int id = byteBuffer.getInt();
                        suggEntries[i].setSuggestionId(id);
                        int type = byteBuffer.getInt();
                        suggEntries[i].setSuggestionType(type);
                        int length = byteBuffer.getInt();
                        suggEntries[i].setSuggestionLength(length);
                        // The justCorrected value is read so that the position moves past it to
                        // the text; it is not stored in the entry.
                        int justCorrected = byteBuffer.getInt();
                        // The char view is created fresh at each entry's text position, so each
                        // word is cut from its own start.
                        String word = byteBuffer.asCharBuffer().toString().substring(0, length);
                        ((Buffer) byteBuffer).position(byteBuffer.position() + (length * 2));
                        suggEntries[i].setSuggestionString(word);
                    }

                    // The handle follows the last entry.
                    int handle = byteBuffer.getInt();
                    // outParam must be a KPTParamInputPreInsert, since the cast throws
                    // ClassCastException for any other type and the next call throws
                    // NullPointerException for null; the reply goes into outParam, not inParam.
                    KPTParamInputPreInsert outPut = (KPTParamInputPreInsert) outParam;
                    outPut.setPreInsertCharReply(r2mStatus, suggEntries, count);
                    // Freeing comes after every read from the buffer and after the reply has been
                    // handed to outParam; the status of the free call becomes the result.
                    int memReturn = KPTRunCmdMemoryFreeNative(handle);

                    return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(memReturn));


                } else {
                    return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
                }
            }
            case KPTCMD_INPUTMGR_INSERTSTRING: {
                if (!(inParam instanceof KPTParamInputInsertion)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                KPTParamInputInsertion param = (KPTParamInputInsertion) inParam;

                // No buffer is returned for this command; the string, its length, the ids, the
                // attributes and the before and after removal counts go straight to native code,
                // and its status is returned.
                int r2m = KPTRunCmdInputMgrInsertStringNative(param.getInsertString(), param.getLength(), param.getIdsInsertString(), param.getAttributes(), param.getToRemoveBeforeCursorInsertString(), param.getToRemoveAfterCursorInsertString());
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
            }
            case KPTCMD_INPUTMGR_INSERTSUGG: {
                if (!(inParam instanceof KPTParamInputInsertion)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                KPTParamInputInsertion param = (KPTParamInputInsertion) inParam;
                ByteBuffer byteBuffer = null;

                // The suggestion set and id choose the suggestion; the append-space flag, the
                // attributes and the emoticon string go along with them.
                byteBuffer = (ByteBuffer) KPTRunCmdInputMgrInsertSuggestionNative(param.getSuggestionSet(), param.getSuggestionId(), param.isAppendSpace(), param.getSuggAttributes(), param.getEmoticonString());
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

                int r2m = byteBuffer.getInt();
                if (KPTTypes.KPTIsResultSuccess(r2m)) {
                    //Reading attributes
                    int r2status = byteBuffer.getInt();

                    int insertStart = byteBuffer.getInt();
                    int replaceEnd = byteBuffer.getInt();
                    int toRemoveBeforeCursor = byteBuffer.getInt();
                    int toRemoveAfterCursor = byteBuffer.getInt();
                    int sContextType = byteBuffer.getInt();
                    int sLen = byteBuffer.getInt();
                    // Text is decoded as a char view cut to sLen, and the position then moves
                    // forward by 2 * sLen bytes.
                    String sText = byteBuffer.asCharBuffer().toString().substring(0, sLen);
                    ((Buffer) byteBuffer).position(byteBuffer.position() + (sLen * 2));
                    int stype = byteBuffer.getInt();
                    // The handle comes right after stype, and there is no count field in this
                    // layout.
                    int handle = byteBuffer.getInt();
                    param.setInsertSuggestionReply(insertStart, replaceEnd, toRemoveBeforeCursor, toRemoveAfterCursor, sContextType, sText, sLen, stype);
                    int memReturn = KPTRunCmdMemoryFreeNative(handle);

                    return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(memReturn));
                } else {
                    return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
                }
            }
            case KPTCMD_INPUTMGR_SYNCTOSUGG: {
                if (!(inParam instanceof KPTParamInputInsertion)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                KPTParamInputInsertion param = (KPTParamInputInsertion) inParam;
                // Synchronising to a suggestion returns only a status, so nothing is written back
                // to the parameter object.
                int r2m = KPTRunCmdInputMgrSyncToSuggestionNative(param.getSyncSuggestionSet(), param.getSyncSuggestionId());
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
            }
            case KPTCMD_INPUTMGR_REMOVE: {
                if (!(inParam instanceof KPTParamInputResetRemoveReplace)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                KPTParamInputResetRemoveReplace param = (KPTParamInputResetRemoveReplace) inParam;

                ByteBuffer byteBuffer = null;
                // Removal counts for before and after the cursor are sent; the reply carries one
                // value followed by the handle.
                byteBuffer = (ByteBuffer) KPTRunCmdInputMgrRemoveNative(param.getNumBeforeCursor(), param.getNumAfterCursor());
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

                int r2m = byteBuffer.getInt();
                if (KPTTypes.KPTIsResultSuccess(r2m)) {
                    int numBefore = byteBuffer.getInt();
                    // The reply's before-cursor count is stored apart from the requested count, so
                    // the caller can compare what was asked with what the native code reports.
                    param.setNumBeforeCursorReply(numBefore);
                    int handle = byteBuffer.getInt();
                    int memReturn = KPTRunCmdMemoryFreeNative(handle);
                    return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(memReturn));
                } else {
                    return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
                }
            }
            case KPTCMD_INPUTMGR_RESET: {
                // A null inParam is valid only for this command and chooses the plain reset; any
                // non-null value must be a KPTParamInputResetRemoveReplace.
                if (inParam == null) {
                    int r2m = KPTRunCmdInputMgrResetNative();
                    return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
                } else {
                    if (!(inParam instanceof KPTParamInputResetRemoveReplace)) {
                        return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                    }
                    KPTParamInputResetRemoveReplace param = (KPTParamInputResetRemoveReplace) inParam;
                    // This form passes reset options and a text string.
                    int r2m = KPTRunCmdInputMgrResetStrNative(param.getOptionsReset(), param.getTextReset());
                    return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
                }
            }
            case KPTCMD_INPUTMGR_REPLACECONTENTS: {
                if (!(inParam instanceof KPTParamInputResetRemoveReplace)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                KPTParamInputResetRemoveReplace param = (KPTParamInputResetRemoveReplace) inParam;
                // Replacement takes the first and last character indices of the range, the new
                // text and its length.
                int r2m = KPTRunCmdInputMgrReplaceNative(param.getFirstCharIndex(), param.getLastCharIndex(), param.getReplacementText(), param.getReplacementLength());
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
            }
            case KPTCMD_INPUTMGR_GETCURRWORD: {
                if (!(inParam instanceof KPTParamInputComposition)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                // The whole parameter object is passed to native code, rather than fields unpacked
                // from it.
                int r2m = KPTRunCmdInputMgrGetCurrentWordNative((KPTParamInputComposition) inParam);
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
            }
            case KPTCMD_INPUTMGR_UPDATECURRWORD: {
                if (!(inParam instanceof KPTParamInputComposition)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                KPTParamInputComposition param = (KPTParamInputComposition) inParam;
                // The attributes, offset and count of the current word are unpacked and sent as
                // plain ints.
                int r2m = KPTRunCmdInputMgrUpdateCurrentWordNative(param.getAttributesCurrentWord(), param.getOffsetCurrentWord(), param.getCountCurrentWord());
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
            }

            case KPTCMD_INPUTMGR_GETCURSOR: {
                if (!(inParam instanceof KPTParamInputCursor)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                int r2m = KPTRunCmdInputMgrGetCursorNative((KPTParamInputCursor) inParam);
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
            }
            case KPTCMD_INPUTMGR_MOVECURSOR: {
                if (!(inParam instanceof KPTParamInputCursor)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                KPTParamInputCursor param = (KPTParamInputCursor) inParam;
                // A movement type and an offset are sent, and only a status comes back.
                int r2m = KPTRunCmdInputMgrMoveCursorNative(param.getMovementType(), param.getOffset());
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
            }
            case KPTCMD_INPUTMGR_GETCONFIG: {
                if (!(inParam instanceof KPTParamInputConfig)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                int r2m = KPTRunCmdInputMgrGetConfigNative((KPTParamInputConfig) inParam);
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
            }
            case KPTCMD_INPUTMGR_SETCONFIG: {
                if (!(inParam instanceof KPTParamInputConfig)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                // Both in and out must be config objects, so null outParam is rejected here,
                // unlike GETIPINFO.
                if (!(outParam instanceof KPTParamInputConfig)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                int r2m = KPTRunCmdInputMgrSetConfigNative((KPTParamInputConfig) inParam, (KPTParamInputConfig) outParam);
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
            }
            case KPTCMD_INPUTMGR_GETIPINFO: {
                if (!(inParam instanceof KPTParamInputCursor)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                // outParam may be null or a KPTParamInputComposition; a null value passes the
                // check and is handed to native code as null.
                if (outParam != null && !(outParam instanceof KPTParamInputComposition)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                int r2m = KPTRunCmdInputMgrGetIPInfoNative((KPTParamInputCursor) inParam, (KPTParamInputComposition) outParam);
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
            }
            case KPTCMD_INPUTMGR_GETBUFFERTEXT: {
                if (!(inParam instanceof KPTParamInputBuffer)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                int r2m = KPTRunCmdInputMgrGetBufferTextNative((KPTParamInputBuffer) inParam);
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
            }
            case KPTCMD_INPUTMGR_CORESYNC: {
                if (!(inParam instanceof KPTParamInputCoreSync)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                KPTParamInputCoreSync param = (KPTParamInputCoreSync) inParam;
                // Text from the platform, the cursor position and the language-change value are
                // sent together in one call.
                int r2m = KPTRunCmdInputMgrCoreSyncNative(param.getPlatformText(), param.getCursorPos(), param.getLanguageChange());
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
            }
            case KPTCMD_INPUTMGR_SETPARAM: {
                if (!(inParam instanceof KPTParamInputsetgetparams)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                int r2m = KPTRunCmdInputMgrSetParamNative((KPTParamInputsetgetparams) inParam);
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
            }
            case KPTCMD_INPUTMGR_GETPARAM: {
                if (!(inParam instanceof KPTParamInputsetgetparams)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                int r2m = KPTRunCmdInputMgrGetParamNative((KPTParamInputsetgetparams) inParam);
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
            }
            case KPTCMD_INPUTMGR_REPLACEACCENTS: {
                if (!(inParam instanceof KPTParamInputBuffer)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }

                // inParam is passed with its declared type, after the check above has confirmed it
                // is a KPTParamInputBuffer.
                int r2m = KPTRunCmdInputMgrReplaceAccentsNative(inParam);
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
            }
            case KPTCMD_INPUTMGR_COMPOSEWINDOW_GETCURSOR: {
                if (!(inParam instanceof KPTParamInputCursor)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                int r2m = KPTRunCmdInputMgrComposeWindowGetCursorNative((KPTParamInputCursor) inParam);
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
            }
            case KPTCMD_INPUTMGR_GET_COMPOSEWINDOW_STATUS: {
                if (!(inParam instanceof KPTParamComposeWindow)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                int r2m = KPTRunCmdInputMgrGetComposeWindowStatusNative((KPTParamComposeWindow) inParam);
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
            }
            case KPTCMD_INPUTMGR_SET_COMPOSEWINDOW_STATUS: {
                if (!(inParam instanceof KPTParamComposeWindow)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                KPTParamComposeWindow param = (KPTParamComposeWindow) inParam;
                // Only the status value goes to native code, not the parameter object.
                int status = param.getComposeWindowStatus();
                int r2m = KPTRunCmdInputMgrSetComposeWindowStatusNative(status);
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
            }
            case KPTCMD_INPUTMGR_SETCOMPOSEWINDOW_CONFIG: {
                if (!(inParam instanceof KPTParamComposeWindow)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                KPTParamComposeWindow param = (KPTParamComposeWindow) inParam;
                // The config value sent is the one from getComposeWindowLanguage.
                int config = param.getComposeWindowLanguage();
                int r2m = KPTRunCmdInputMgrSetComposeWindowConfigNative(config);
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
            }
            case KPTCMD_INPUTMGR_GETCOMPOSEWINDOW_CONFIG: {
                if (!(inParam instanceof KPTParamComposeWindow)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }

                int r2m = KPTRunCmdInputMgrGetComposeWindowConfigNative((KPTParamComposeWindow) inParam);
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
            }
            case KPTCMD_INPUTMGR_COMPOSEWINDOW_MOVECURSOR: {
                if (!(inParam instanceof KPTParamInputCursor)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                KPTParamInputCursor param = (KPTParamInputCursor) inParam;
                // Same arguments as MOVECURSOR, sent to the compose-window form of the call.
                int r2m = KPTRunCmdInputMgrComposeWindowMoveCursorNative(param.getMovementType(), param.getOffset());
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
            }
            case KPTCMD_INPUTMGR_COMPOSEWINDOW_REMOVE: {
                if (!(inParam instanceof KPTParamInputResetRemoveReplace)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                KPTParamInputResetRemoveReplace param = (KPTParamInputResetRemoveReplace) inParam;

                // The compose-window removal counts are read from their own getters, apart from
                // the ones used by REMOVE.
                int r2m = KPTRunCmdInputMgrComposeWindowRemoveNative(param.getNumBeforeComposeWindowCursor(), param.getNumAfterComposeWindowCursor());
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
            }
            case KPTCMD_INPUTMGR_SET_COMPOSEWINDOW_TEXT: {
                if (!(inParam instanceof KPTParamInputInsertion)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                KPTParamInputInsertion param = (KPTParamInputInsertion) inParam;

                ByteBuffer byteBuffer = null;
                // The suggestion type and the compose-window text are sent; the reply buffer has
                // the same layout as INSERTSUGG.
                byteBuffer = (ByteBuffer) KPTRunCmdInputMgrSetCWTextNative(param.getSuggType(), param.getCWText());
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

                int r2m = byteBuffer.getInt();
                if (KPTTypes.KPTIsResultSuccess(r2m)) {
                    //Reading attributes
                    int r2status = byteBuffer.getInt();

                    int insertStart = byteBuffer.getInt();
                    int replaceEnd = byteBuffer.getInt();
                    int toRemoveBeforeCursor = byteBuffer.getInt();
                    int toRemoveAfterCursor = byteBuffer.getInt();
                    int sContextType = byteBuffer.getInt();
                    int sLen = byteBuffer.getInt();
                    // The text is decoded as a char view cut to sLen, and the position then moves
                    // forward by 2 * sLen bytes.
                    String sText = byteBuffer.asCharBuffer().toString().substring(0, sLen);
                    ((Buffer) byteBuffer).position(byteBuffer.position() + (sLen * 2));
                    int stype = byteBuffer.getInt();
                    int handle = byteBuffer.getInt();
                    param.setInsertSuggestionReply(insertStart, replaceEnd, toRemoveBeforeCursor, toRemoveAfterCursor, sContextType, sText, sLen, stype);
                    int memReturn = KPTRunCmdMemoryFreeNative(handle);

                    return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(memReturn));
                } else {
                    return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
                }
            }
            // The revert call takes no arguments; inParam is checked only because the decoded
            // reply is written into it.
            case KPTCMD_INPUTMGR_COMPOSEWINDOW_REVERT: {
                if (!(inParam instanceof KPTParamInputInsertion)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                ByteBuffer byteBuffer = null;
                byteBuffer = (ByteBuffer) KPTRunCmdInputMgrComposeWindowRevertNative();
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

                // The reply buffer has the same layout as INSERTSUGG: status, reply status, six
                // ints, text, stype and handle.
                int r2m = byteBuffer.getInt();
                if (KPTTypes.KPTIsResultSuccess(r2m)) {
                    //Reading attributes
                    int r2status = byteBuffer.getInt();

                    int insertStart = byteBuffer.getInt();
                    int replaceEnd = byteBuffer.getInt();
                    int toRemoveBeforeCursor = byteBuffer.getInt();
                    int toRemoveAfterCursor = byteBuffer.getInt();
                    int sContextType = byteBuffer.getInt();
                    int sLen = byteBuffer.getInt();
                    String sText = byteBuffer.asCharBuffer().toString().substring(0, sLen);
                    ((Buffer) byteBuffer).position(byteBuffer.position() + (sLen * 2));
                    int stype = byteBuffer.getInt();
                    int handle = byteBuffer.getInt();
                    // The cast is done only on the success path, where a reply has to be stored.
                    KPTParamInputInsertion param = (KPTParamInputInsertion) inParam;
                    param.setInsertSuggestionReply(insertStart, replaceEnd, toRemoveBeforeCursor, toRemoveAfterCursor, sContextType, sText, sLen, stype);
                    int memReturn = KPTRunCmdMemoryFreeNative(handle);

                    return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(memReturn));
                } else {
                    return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
                }
            }
            case KPTCMD_INPUTMGR_FREEZEWORD: {
                // Unlike the other cases there is no instanceof check, so inParam must be a
                // non-null KPTParamInputInsertion or this line throws.
                KPTParamInputInsertion param = (KPTParamInputInsertion) inParam;

                // Uses the same single-character getters as INSERTCHAR, but gets back only a
                // status with no reply buffer.
                int r2m = KPTRunCmdInputMgrFreezeWordNative(param.getInsertChar(), param.getAttributesInsertChar(), param.getIdInsertChar());
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
            }
            case KPTCMD_INPUTMGR_GETTEXT_BEFORE_CURSOR: {
                if (!(inParam instanceof KPTParamInputBuffer)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                // The whole buffer parameter is passed to native code, as for GETBUFFERTEXT.
                int r2m = KPTRunCmdInputMgrGetBufferTextBfrCursorNative((KPTParamInputBuffer) inParam);
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
            }
            case KPTCMD_INPUTMGR_GET_COMPOSEWINDOW_TEXT: {
                if (!(inParam instanceof KPTParamInputInsertion)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                KPTParamInputInsertion param = (KPTParamInputInsertion) inParam;
                // The parameter object is passed whole, so no fields are decoded here.
                int r2m = KPTRunCmdInputMgrGetComposeWindowTextNative(param);
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
            }
            case KPTCMD_INPUTMGR_SETTHAIBEHAVIOR: {
                if (!(inParam instanceof KPTParamInputInsertion)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }
                KPTParamInputInsertion param = (KPTParamInputInsertion) inParam;
                // A boolean is read from the parameter object and passed to native code without
                // change.
                boolean setThaiBehaviorNeeded = param.getThaiBehaviorNeeded();
                int r2m = KPTRunCmdInputMgrSetThaiBehaviorNative(setThaiBehaviorNeeded);
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(r2m));
            }
            default:
                break;
        }
        // Every command without its own case ends here with KPT_SC_ERROR.
        return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
    }
}
