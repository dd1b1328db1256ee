/*
 * Routes auto text replacement commands to native calls and turns each native integer result into
 * a KPTStatusCode through KPTTypes.getSC and KPTGetStatusCode. Single-entry commands take the
 * shortcut, and for add also the substitution, from a KPTParamATRInfo. The list command decodes a
 * little-endian ByteBuffer from native code into KPTParamATRInfo objects and stores them on a
 * KPTParamATRDictInfo. It then frees the native block by the id that follows the last entry.
 */
package com.priroto.adaptxt.core.coreapi;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 
 *         Description: This class acts as a dispatcher to perform all auto
 *         text replacement (ATR) operations.
 */
public class KPTATRSuggestionEngineDispatcher extends KPTDispatcher
{

    /**
     * Method to execute the native calls for the ATR commands. Results of
     * the get commands are updated in param.
     *
     * @param aCommand
     *            : KPTCmd is an enum which defines all commands
     * @param param
     *            : KPTParamATRInfo for single entries, KPTParamATRDictInfo
     *            for the entry list
     * @param ref
     *            : not used
     * @return : Status code of the operation
     */
    @Override
    KPTTypes.KPTStatusCode dispatch(KPTCommands.KPTCmd aCommand, KPTParamBase param,
            KPTParamBase ref)
    {
        KPTTypes.KPTStatusCode stauscode = null;
        switch (aCommand)
        {
        case KPTCMD_ADD_ATRENTRY:
            // A param of any other class returns KPT_SC_ERROR without any native call, and the
            // same check guards delete and get below.
            if (param instanceof KPTParamATRInfo)
            {
                KPTParamATRInfo paramATR = (KPTParamATRInfo) param;
                stauscode = KPTTypes
                        .KPTGetStatusCode(KPTTypes
                                .getSC(KPTRunCmdAtrAddWordNative(
                                        paramATR.getShortcut(),
                                        paramATR.getSubstitution())));
            }
            else
            {
                return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
            }
            break;

        case KPTCMD_DELETE_ATRENTRY:
            if (param instanceof KPTParamATRInfo)
            {
                KPTParamATRInfo paramATR = (KPTParamATRInfo) param;
                stauscode = KPTTypes
                        .KPTGetStatusCode(KPTTypes
                                .getSC(KPTRunCmdAtrRemoveWordNative(paramATR
                                        .getShortcut())));
            }
            else
            {
                return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
            }
            break;
        case KPTCMD_GET_ATRENTRY:
            if (param instanceof KPTParamATRInfo)
            {
                KPTParamATRInfo paramATR = (KPTParamATRInfo) param;
                // Native code receives both the shortcut string and the param object itself.
                stauscode = KPTTypes
                        .KPTGetStatusCode(KPTTypes
                                .getSC(KPTRunCmdAtrGetAtrWordNative(
                                        paramATR.getShortcut(), param)));
            }
            else
            {
                return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
            }
            break;
        case KPTCMD_GET_ATRLIST:
            if (param instanceof KPTParamATRDictInfo)
            {
                // Buffer layout: int result, int entry count, then per entry two int lengths
                // followed by the two UTF-16 strings, and finally an int memory id.
                ByteBuffer bb = (ByteBuffer) KPTRunCmdAtrGetAtrListNative(param);

                // The order must be set before the first getInt, and every char view that
                // asCharBuffer creates later takes this order, so the strings decode as
                // little-endian UTF-16.
                bb.order(ByteOrder.LITTLE_ENDIAN);
                int result = bb.getInt();
                // On failure the method returns here without reading the count or any entry.
                if (KPTTypes.KPTIsResultSuccess(result) == false)
                {
                    // Get Status CODE when fail.
                    return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(result));
                }
                // Replaced at the end by the status of the memory free call, so a successful parse
                // reports whatever freeing returns.
                stauscode = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(result));

                int AtrCount = bb.getInt();

                KPTParamATRInfo[] AtrEntries = new KPTParamATRInfo[AtrCount];

                for (int i = 0; i < AtrEntries.length; i++)
                {
                    AtrEntries[i] = new KPTParamATRInfo(
                            KPTCommands.KPTCmd.KPTCMD_ATR.getBitNumber());
                    // Both lengths come before both strings and count chars, not bytes; lengths 3
                    // and 5 make an entry of 4 + 4 + 6 + 10 = 24 bytes.
                    int mADTxtLen = bb.getInt();

                    int mShortCutTxtLen = bb.getInt();

                    // The view runs from the current position to the limit, so substring keeps
                    // only the first mADTxtLen chars; the view does not move bb, hence the manual
                    // advance of two bytes per char.
                    String mADTxt = bb.asCharBuffer().toString()
                            .substring(0, mADTxtLen);
                    bb.position(bb.position() + (mADTxtLen * 2));
                    // The first string of each entry becomes the shortcut and the second the
                    // substitution.
                    AtrEntries[i].setShortcut(mADTxt);

                    String mShortCutTxt = bb.asCharBuffer().toString()
                            .substring(0, mShortCutTxtLen);
                    bb.position(bb.position() + (mShortCutTxtLen * 2));

                    AtrEntries[i].setSubstitution(mShortCutTxt);
                }

                ((KPTParamATRDictInfo) param).setATREntries(AtrEntries);

                // The int after the last entry identifies the native memory block; it can only be
                // read once every entry has been consumed.
                stauscode = KPTTypes
                        .KPTGetStatusCode(KPTTypes.getSC(KPTRunCmdMemoryFreeNative(bb
                                .getInt())));
            }
            else
            {
                return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
            }
            break;
        // Nothing is read from param, so no type check is needed.
        case KPTCMD_DELETE_ALL_ATRENTRIES:
            stauscode = KPTTypes.KPTGetStatusCode(KPTTypes
                    .getSC(KPTRunCmdAtrRemoveAllWordsNative()));
            break;

        // Any other command yields KPT_SC_ERROR.
        default:
            stauscode = KPTTypes.KPTStatusCode.KPT_SC_ERROR;
        }
        return stauscode;
    }

}
