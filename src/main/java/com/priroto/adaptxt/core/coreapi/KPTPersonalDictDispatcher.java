/*
 * Routes personal-dictionary commands to native calls. dispatch switches on the command and casts
 * param1 to the parameter type that command expects. It then passes either the whole object or
 * selected fields to the matching native method, and turns the returned int into a KPTStatusCode
 * through KPTTypes.getSC and KPTGetStatusCode. param2 is never read. VIEWPAGE takes its view
 * handle from the parameter object, which OPENVIEW and CLOSEVIEW hand whole to native code.
 */
package com.priroto.adaptxt.core.coreapi;

import com.priroto.adaptxt.core.coreapi.KPTTypes.KPTStatusCode;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;

public class KPTPersonalDictDispatcher extends KPTDispatcher {

    @Override
    KPTStatusCode dispatch(KPTCommands.KPTCmd command, KPTParamBase param1, KPTParamBase param2) {
        // Returned as is for any command with no case below.
        KPTStatusCode sc = KPTStatusCode.KPT_SC_ERROR;
        int status;
        KPTParamPersonalDict personalDictParam;
        ByteBuffer buf;
        switch (command) {
            case KPTCMD_PERSONAL_ADDWORDS:
                // param is KPTParamPersonalDict
                personalDictParam = (KPTParamPersonalDict) param1;
                status = KPTRunCmdPersonalAddWordsNative(personalDictParam.getWordsTemp(), personalDictParam.getNumWordsTemp());
                sc = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(status));
                break;

            case KPTCMD_PERSONAL_GETCONFIG:
                personalDictParam = (KPTParamPersonalDict) param1;
                status = KPTRunCmdPersonalGetConfigNative(personalDictParam);
                sc = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(status));
                break;

            case KPTCMD_PERSONAL_SETCONFIG:
                personalDictParam = (KPTParamPersonalDict) param1;
                // Only the max-entries value is passed; the parameter's other fields are ignored.
                status = KPTRunCmdPersonalSetConfigNative(personalDictParam.getMaxEntries());
                sc = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(status));
                break;

            case KPTCMD_PERSONAL_GETENTRYCOUNT:
                // param is KPTParamPersonalDict
                status = KPTRunCmdPersonalGetEntryCountNative((KPTParamPersonalDict) param1);
                sc = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(status));
                break;

            case KPTCMD_PERSONAL_REMOVEALLWORDS:
                //param is null
                status = KPTRunCmdPersonalRemoveAllNative();
                sc = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(status));
                break;

            case KPTCMD_PERSONAL_REMOVEWORDS:
                // param is KPTParamPersonalDict
                personalDictParam = (KPTParamPersonalDict) param1;
                int filedMassk = personalDictParam.getRemoveWordsFieldType();
                // Passes both the word strings and the word IDs, plus the tag and the field type,
                // with getRemoveCount as the count.
                status = KPTRunCmdPersonalRemoveWordsNative(personalDictParam.getWordsToRemove(), personalDictParam.getWordIds(),
                        personalDictParam.getTag(), filedMassk, personalDictParam.getRemoveCount());
                sc = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(status));
                break;

            case KPTCMD_PERSONAL_GETIDFORWORD:
                //param is KPTParamPersonalDictWordIdOperations
                if (!(param1 instanceof KPTParamPersonalDictWordIdOperations)) {
                    return KPTStatusCode.KPT_SC_ERROR;
                }
                KPTParamPersonalDictWordIdOperations wordIDParam = (KPTParamPersonalDictWordIdOperations) param1;
                status = KPTRunCmdPersonalGetIdForWordNative(wordIDParam);
                sc = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(status));
                break;

            case KPTCMD_PERSONAL_GETWORDFORID:
                //param is KPTParamPersonalDictWordIdOperations
                if (!(param1 instanceof KPTParamPersonalDictWordIdOperations)) {
                    return KPTStatusCode.KPT_SC_ERROR;
                }
                KPTParamPersonalDictWordIdOperations personalDictParams = (KPTParamPersonalDictWordIdOperations) param1;
                status = KPTRunCmdPersonalGetWordForIdNative(personalDictParams);
                sc = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(status));
                break;

            case KPTCMD_PERSONAL_IMPORTFROMFILE:
                // param is KPTParamPersonalDict
                personalDictParam = (KPTParamPersonalDict) param1;
                status = KPTRunCmdPersonalImportFromFileNative(personalDictParam.getArchiveFileName(), personalDictParam.getFormatWordList());
                sc = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(status));
                break;

            case KPTCMD_PERSONAL_EXPORTTOFILE:
                // param is KPTParamPersonalDict
                personalDictParam = (KPTParamPersonalDict) param1;
                sc = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(KPTRunCmdPersonalExportToFileNative(personalDictParam.getArchiveFileName(), personalDictParam.getFormatWordList())));
                break;

            case KPTCMD_PERSONAL_OPENVIEW:
                if (!(param1 instanceof KPTParamPersonalDict)) {
                    return KPTStatusCode.KPT_SC_ERROR;
                }
                personalDictParam = (KPTParamPersonalDict) param1;
                sc = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(KPTRunCmdPersonalOpenViewNative(personalDictParam)));
                break;

            case KPTCMD_PERSONAL_CLOSEVIEW:
                if (!(param1 instanceof KPTParamPersonalDict)) {
                    return KPTStatusCode.KPT_SC_ERROR;
                }
                personalDictParam = (KPTParamPersonalDict) param1;
                personalDictParam.getViewHandle();
                status = KPTRunCmdPersonalCloseViewNative(personalDictParam);
                sc = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(status));
                break;

            case KPTCMD_PERSONAL_VIEWPAGE:
                if (!(param1 instanceof KPTParamPersonalDict)) {
                    return KPTStatusCode.KPT_SC_ERROR;
                }
                personalDictParam = (KPTParamPersonalDict) param1;
                // Get the view Page
                buf = (ByteBuffer) KPTRunCmdPersonalViewPageNative(personalDictParam.getViewHandle(), personalDictParam.getOffsetFromStart(), personalDictParam.getNumWordsToView());
                buf.order(ByteOrder.LITTLE_ENDIAN);
                // Result and number of words
                status = buf.getInt();
                // On failure it returns at once and reads nothing past the status.
                if (!KPTTypes.KPTIsResultSuccess(status)) {
                    sc = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(status));
                    return sc;
                }
                sc = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(status));

                // For example, count 2 with words "hi" and "abc" reads length 2 and 4 bytes, then
                // length 3 and 6 bytes, and after that the handle.
                int viewwordcount = buf.getInt();
                String simplewords[] = new String[viewwordcount];
                // Each word is its length followed by that many UTF-16 chars
                for (int iterate = 0; iterate < viewwordcount; iterate++) {
                    int wordlen = buf.getInt();
                    // The view starts at the current position, takes buf's little-endian order,
                    // and its length is all remaining chars, including later words and the
                    // trailing handle. A word therefore stays null in the array only when no more
                    // than wordlen chars remain.
                    CharBuffer temp_buff = buf.asCharBuffer();
                    if (temp_buff.length() > wordlen) {
                        simplewords[iterate] = temp_buff.subSequence(0, wordlen).toString();
                    }
                    ((Buffer) buf).position(buf.position() + (wordlen * 2));
                }
                // The trailing int is handed to KPTRunCmdMemoryFreeNative. The status finally
                // returned comes from that free call, not from the view status.
                int viewhandle = buf.getInt();
                // Results are written to the parameter only after the whole page is parsed.
                personalDictParam.setNumWordsFoundFromViewPage(viewwordcount);
                personalDictParam.setWordsFromViewPage(simplewords);
                sc = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(KPTRunCmdMemoryFreeNative(viewhandle)));
                break;
        }
        return sc;
    }
}
