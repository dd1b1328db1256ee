/*
 * Runs dictionary commands through native calls and maps each int result to a KPTStatusCode with
 * KPTTypes.getSC and KPTGetStatusCode. The single-object overload passes the parameter object
 * straight to native code for state, supported modes, word id and save preference. For the list
 * commands it decodes a little-endian ByteBuffer: a result code, a count, one record per entry,
 * and a trailing memory handle. That handle is released through KPTRunCmdMemoryFreeNative once the
 * records are decoded. The array overload flattens each dictionary's fields into parallel arrays
 * for one set-states call.
 */
package com.priroto.adaptxt.core.coreapi;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Overrides two of the three inherited dispatch overloads; the single-in, array-out overload keeps
 * the base version, which returns KPT_SC_ERROR.
 */
public class KPTDictionaryDispatcher extends KPTDispatcher {
    KPTTypes.KPTStatusCode dispatch(KPTCommands.KPTCmd cmd, KPTParamBase initinfo, KPTParamBase returninfo) {
        // Starts as an error so that any command without a case below falls through and returns
        // KPT_SC_ERROR.
        KPTTypes.KPTStatusCode kptStatusCode = KPTTypes.KPTStatusCode.KPT_SC_ERROR;
        int operationResult = 0;
        // Stays null unless a list command receives a KPTLanguage, and null is then passed to
        // native code as it is.
        KPTLanguage param = null;
        switch (cmd) {
            case KPTCMD_DICT_GETSTATE:
                // The type check comes before the cast, so a wrong parameter type returns an error
                // instead of throwing ClassCastException.
                if (!(initinfo instanceof KPTParamDictionary))
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                kptStatusCode = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(KPTRunCmdDictionaryGetStateNative((KPTParamDictionary)initinfo)));
                break;
            case KPTCMD_DICT_GETSUPPORTEDMODES:
                if (!(initinfo instanceof KPTParamDictionary))
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                kptStatusCode = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(KPTRunCmdDictionaryGetSupportedModesNative((KPTParamDictionary) initinfo)));
                break;
            case KPTCMD_DICT_GETLIST:
                // The language filter is optional; any other initinfo, including null, leaves
                // param null.
                if (initinfo instanceof KPTLanguage)
                    param = (KPTLanguage) initinfo;
                if (!(returninfo instanceof KPTParamDictOperations))
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                // The returned Object is cast to ByteBuffer, and its fields must be read in
                // exactly the order below, since each read moves the position.
                ByteBuffer dictionaryListBuffer = (ByteBuffer) KPTRunCmdDictionaryGetListNative(param);
                // Set before the first getInt because a ByteBuffer defaults to big-endian; bytes
                // 01 00 00 00 read as 1 here but as 16777216 without this line.
                dictionaryListBuffer.order(ByteOrder.LITTLE_ENDIAN);
                // The first int is the native result code, checked before anything else in the
                // buffer is read.
                operationResult = dictionaryListBuffer.getInt();
                if (!KPTTypes.KPTIsResultSuccess(operationResult))
                    return (KPTTypes.KPTGetStatusCode(KPTTypes.getSC(operationResult)));
                KPTTypes.KPTGetStatusCode(KPTTypes.getSC(operationResult));
                // A count of zero gives an empty array, skips the loop, and goes straight to the
                // trailing handle.
                int dictionaryCount = dictionaryListBuffer.getInt();
                KPTParamDictionary[] paramDict = new KPTParamDictionary[dictionaryCount];
                // Each record reads in turn: id, version, UI name, language id, language, country,
                // priority, active byte, loaded byte, mask state, component id, license state,
                // then the status block of byte, int, byte, int, byte, int.
                for (int index = 0; index < dictionaryCount; index++) {
                    paramDict[index] = new KPTParamDictionary(KPTCommands.KPTCmd.KPTCMD_DICT_GETLIST.getBitNumber());
                    int id = dictionaryListBuffer.getInt();
                    // Version, language and country are length-prefixed byte runs, and new String
                    // decodes them with the platform default charset.
                    int versionLength = dictionaryListBuffer.getInt();
                    byte[] versionByte = new byte[versionLength];
                    dictionaryListBuffer.get(versionByte, 0, versionLength);
                    String version = new String(versionByte);
                    int uiNameLength = dictionaryListBuffer.getInt();
                    // The UI name is UTF-16. asCharBuffer views the remaining bytes from the
                    // current position in the buffer's little-endian order, and substring keeps
                    // the first uiNameLength chars. The view does not move the buffer's position.
                    String uiName = dictionaryListBuffer.asCharBuffer().toString().substring(0, uiNameLength);
                    // Skips the name bytes by hand because the char view did not advance the
                    // position; a length of 5 skips 10 bytes.
                    dictionaryListBuffer.position(dictionaryListBuffer.position() + (2 * uiNameLength));
                    int languageId = dictionaryListBuffer.getInt();
                    int languageLength = dictionaryListBuffer.getInt();
                    byte[] languageByte = new byte[languageLength];
                    dictionaryListBuffer.get(languageByte, 0, languageLength);
                    String language = new String(languageByte);
                    int countryLength = dictionaryListBuffer.getInt();
                    byte[] countryByte = new byte[countryLength];
                    dictionaryListBuffer.get(countryByte, 0, countryLength);
                    String country = new String(countryByte);
                    KPTLanguage languages = new KPTLanguage(1, language, country);
                    languages.setId(languageId);
                    int priority = dictionaryListBuffer.getInt();
                    // The flags are single signed bytes, so only values 1 to 127 count as true; 0
                    // and bytes of 0x80 or above count as false.
                    int isActive = dictionaryListBuffer.get();
                    boolean dictionaryActive = isActive > 0;
                    int dictionaryLoadedValue = dictionaryListBuffer.get();
                    boolean isLoaded = dictionaryLoadedValue > 0;
                    int maskState = dictionaryListBuffer.getInt();
                    int componentId = dictionaryListBuffer.getInt();
                    int licenseState = dictionaryListBuffer.getInt();
                    // Dictionary Status values
                    byte bswapDictState = dictionaryListBuffer.get();
                    int iSwapdictpriority = dictionaryListBuffer.getInt();
                    int iActiveStatus = dictionaryListBuffer.get();
                    boolean bactivationstatus = iActiveStatus > 0;
                    int iFailureCnt = dictionaryListBuffer.getInt();
                    int iLoadedStatus = dictionaryListBuffer.get();
                    boolean bStatusLoaded = iLoadedStatus > 0;
                    int iLicenseStatus = dictionaryListBuffer.getInt();

                    // The status setter receives licenseState from the info block followed by the
                    // status fields; the swap-state byte goes to setDictInfo instead.
                    paramDict[index].setDictState(licenseState, iSwapdictpriority, bactivationstatus, iFailureCnt, bStatusLoaded, iLicenseStatus);

                    paramDict[index].setDictInfo(id, version, uiName, languages, priority, bswapDictState, dictionaryActive,
                            isLoaded, maskState, componentId);

                }

                // This handle follows the last record, so it can only be read after every record
                // has been consumed.
                int dicListMemoryBlockHandle = dictionaryListBuffer.getInt();
                ((KPTParamDictOperations) returninfo).setDictList(paramDict);

                // The free call's result becomes the returned status, so a failed free reports
                // failure even though the list was already stored.
                operationResult = KPTRunCmdMemoryFreeNative(dicListMemoryBlockHandle);
                kptStatusCode = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(operationResult));
                break;
            case KPTCMD_DICT_GETLANGLIST:
                if (initinfo instanceof KPTLanguage)
                    param = (KPTLanguage) initinfo;
                if (!(returninfo instanceof KPTParamDictOperations))
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                // The language list uses the same envelope as the dictionary list: result code,
                // count, records, then the memory handle.
                ByteBuffer languageListBuffer = (ByteBuffer) KPTRunCmdDictionaryGetLangListNative(param);
                languageListBuffer.order(ByteOrder.LITTLE_ENDIAN);
                operationResult = languageListBuffer.getInt();
                if (!KPTTypes.KPTIsResultSuccess(operationResult))
                    return (KPTTypes.KPTGetStatusCode(KPTTypes.getSC(operationResult)));
                KPTTypes.KPTGetStatusCode(KPTTypes.getSC(operationResult));
                int languageCount = languageListBuffer.getInt();
                KPTLanguage[] paramLang = new KPTLanguage[languageCount];
                // Each language record is an int id followed by two length-prefixed byte strings
                // for language and country.
                for (int indexLang = 0; indexLang < languageCount; indexLang++) {
                    int languageId = languageListBuffer.getInt();
                    int languageLength = languageListBuffer.getInt();
                    byte[] languageByte = new byte[languageLength];
                    languageListBuffer.get(languageByte, 0, languageLength);
                    String language = new String(languageByte);
                    int countryLength = languageListBuffer.getInt();
                    byte[] countryByte = new byte[countryLength];
                    languageListBuffer.get(countryByte, 0, countryLength);
                    String country = new String(countryByte);
                    paramLang[indexLang] = new KPTLanguage(1, language, country);
                    paramLang[indexLang].setId(languageId);
                }
                int languageListMemoryBlockHandle = languageListBuffer.getInt();
                ((KPTParamDictOperations) returninfo).setLangList(paramLang);
                // The handle is freed after the array is stored, and its result decides the
                // returned status.
                operationResult = KPTRunCmdMemoryFreeNative(languageListMemoryBlockHandle);
                kptStatusCode = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(operationResult));
                break;
            case KPTCMD_DICTIONARY_GETIDFORWORD:
                if (!(initinfo instanceof KPTParamSubjectDictionaryWordIdOperations))
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                // The parameter object itself goes to native code; only the int result comes back
                // to be mapped.
                kptStatusCode = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(KPTRunCmdDictionaryGetIdForWordNative((KPTParamSubjectDictionaryWordIdOperations) initinfo)));
                break;
            case KPTCMD_DICTIONARY_SAVEPREFERENCE:
                // Takes no input, so both parameters are ignored for this command.
                kptStatusCode = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(KPTRunCmdDictionarySavePreferenceNative()));
                break;

        }
        return kptStatusCode;
    }

    /**
     * Handles array-shaped commands. Only KPTCMD_DICT_SETSTATES is handled, and every other
     * command returns KPT_SC_ERROR.
     */
    KPTTypes.KPTStatusCode dispatch(KPTCommands.KPTCmd kptCmd, KPTParamBase[] kptParamBases, KPTParamBase[] kptParamBases1) {
        KPTTypes.KPTStatusCode kptStatusCode = KPTTypes.KPTStatusCode.KPT_SC_ERROR;
        switch (kptCmd) {
            case KPTCMD_DICT_SETSTATES:
                // Checks the array's runtime type, so a KPTParamBase[] holding only dictionaries
                // still fails here; a null array also returns an error.
                if (!(kptParamBases instanceof KPTParamDictionary[]))
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                // A zero-length array still reaches native code, with a count of 0 and empty
                // arrays.
                int iNoOfdictionaries = kptParamBases.length;
                int[] paramDicMaskState = new int[iNoOfdictionaries];
                int[] paramComponentIds = new int[iNoOfdictionaries];
                boolean[] paramDicIsActive = new boolean[iNoOfdictionaries];
                int[] paramDicPriority = new int[iNoOfdictionaries];
                boolean[] paramDicisLoaded = new boolean[iNoOfdictionaries];
                int[] paramDicLicState = new int[iNoOfdictionaries];

                // Builds parallel arrays in which index i of every array describes
                // kptParamBases[i].
                for (int indexDict = 0; indexDict < iNoOfdictionaries; indexDict++) {
                    paramDicMaskState[indexDict] = ((KPTParamDictionary) (kptParamBases[indexDict])).getFieldMaskState();
                    paramComponentIds[indexDict] = ((KPTParamDictionary) (kptParamBases[indexDict])).getComponentId();
                    paramDicIsActive[indexDict] = ((KPTParamDictionary) (kptParamBases[indexDict])).isDictActive();
                    paramDicPriority[indexDict] = ((KPTParamDictionary) (kptParamBases[indexDict])).getDictPriority();
                    paramDicisLoaded[indexDict] = ((KPTParamDictionary) (kptParamBases[indexDict])).isDictLoaded();
                    // getLicenseState must be non-null for every entry, or this line throws
                    // NullPointerException.
                    paramDicLicState[indexDict] = ((KPTParamDictionary) (kptParamBases[indexDict])).getLicenseState().getLicenseStateInt();
                }

                // Arguments are passed by position: count, mask states, component ids, active
                // flags, priorities, loaded flags and license states, whatever the native
                // parameter names are.
                kptStatusCode = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(KPTRunCmdDictionarySetStatesNative
                        (iNoOfdictionaries, paramDicMaskState, paramComponentIds, paramDicIsActive, paramDicPriority, paramDicisLoaded, paramDicLicState)));
                break;
        }
        return kptStatusCode;
    }
}
