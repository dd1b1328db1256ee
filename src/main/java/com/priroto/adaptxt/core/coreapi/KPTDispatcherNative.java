/*
 * Declares the JNI entry points that dispatchers call to reach the native engine, with no Java
 * logic of its own. Most return an int result that callers turn into a status code, as
 * KPTDictionaryDispatcher does through KPTTypes. Some return Object or int[] that native code
 * builds. The dictionary dispatcher casts the two dictionary list results to ByteBuffer and frees
 * their memory handle through KPTRunCmdMemoryFreeNative.
 */
package com.priroto.adaptxt.core.coreapi;

/**
 * Subclasses such as KPTDispatcher reach these methods by inheritance; most are protected, so
 * subclasses in other packages can call them too.
 */
public class KPTDispatcherNative {
    /**
     * Each declaration has no Java body; the JVM binds it to a function in a loaded native
     * library, and calling it before that binding exists throws UnsatisfiedLinkError.
     */
    protected native int KPTRunCmdAddUserTagNative(String language, String data);

    protected native int KPTRunCmdPersonalCloseViewNative(Object paramPersonalDictView);

    protected native int KPTRunCmdLearnContentsNative(int bufferLength, int startOffset, int endOffset, int compose);

    protected native int KPTRunCmdLearnBufferNative(String data, int bufferLength, int startOffset, int endOffset, int compose, int commit);

    protected native int KPTRunCmdLearnBufferWithPruneNative(String data, int bufferLength, String preData, int startOffset, int endOffset, int compose, int commit);

    protected native int KPTRunCmdLearnGetOptionsNative(Object paramLearningOptions);

    protected native int KPTRunCmdLearnFileRunNative(String data, int compose, int length, boolean append, int chunkSize);

    protected native int KPTRunCmdLearnIntentFromFileRunNative(String data, String type, String localeI, boolean append);

    protected native int KPTRunCmdSuggestionsClearIntentsNative();

    /**
     * The only declaration here that returns an int array, handed back directly from native code.
     */
    protected native int[] KPTRunCmdSuggestionsGetIntentsNative(int compose);

    protected native int KPTRunCmdSuggestionsGetSentimentDataNative(Object paramFxtType);

    protected native int KPTRunCmdLearnSetOptionsNative(int compose, Object paramLearningOptions);

    /**
     * Object results carry whatever native code builds. Only the two dictionary list results are
     * shown being cast, to ByteBuffer.
     */
    protected native Object KPTRunCmdPackageGetAvailableNative(String data);

    protected native int KPTRunCmdPersonalExportToFileNative(String data, int buffer);

    protected native int KPTRunCmdPersonalGetConfigNative(Object paramPersonalizationOptions);


    protected native int KPTRunCmdPersonalGetEntryCountNative(Object paramPersonalDictView);

    protected native int KPTRunCmdPersonalGetIdForWordNative(Object paramSubjectPersonalWordIdOperations);

    protected native int KPTRunCmdPersonalGetWordForIdNative(Object paramSubjectWordForIdOperations);

    protected native int KPTRunCmdPersonalImportFromFileNative(String data, int buffer);

    protected native int KPTRunCmdPersonalOpenViewNative(Object paramSubjectPersonalWordIdOperations);

    protected native int KPTRunCmdPersonalRemoveAllNative();

    /**
     * Takes a String array and an int array together with three ints; the shown code never calls
     * it, so the pairing of the arrays is not established here.
     */
    protected native int KPTRunCmdPersonalRemoveWordsNative(String[] data, int[] ids, int buffer, int commit, int swipe);

    protected native int KPTRunCmdPersonalSetConfigNative(int compose);

    protected native int KPTRunCmdRestoreChineseUserFiles(String data);

    protected native int KPTRunCmdBackUpChineseUserFiles(String data);

    protected native Object KPTRunCmdSuggestionsGetSpellCorrectionSuggestionsNative(Object paramTableLookUpSuggestoinsOperations);

    protected native Object KPTRunCmdSuggestionsGetRecentEmojiNative(int data);

    protected native Object KPTRunCmdSuggestionsGetPhraseSuggestionsNative(int data, int language);

    protected native Object KPTRunCmdComponentsGetAvailableNative();

    protected native int KPTRunCmdComponentsLoadNative(int buffer);

    protected native int KPTRunCmdComponentsUnLoadNative(int buffer);

    protected native Object KPTRunCmdComponentsGetLoadedNative();

    protected native int KPTRunCmdSetAppContextAppNameNative(Object paramApplicationContext);

    protected native int KPTRunCmdSuggestionsSetConfigAppContextNative(Object paramApplicationContext);

    protected native int KPTRunCmdInputMgrGetComposeWindowTextNative(Object paramTextForComposeWindowOperations);

    protected native int KPTRunCmdInputMgrGetComposeWindowStatusNative(Object paramSubjectComposeWindowStatusOperations);

    protected native int KPTRunCmdInputMgrGetComposeWindowConfigNative(Object paramSubjectComposeWindowConfig);

    protected native int KPTRunCmdInputMgrSetComposeWindowConfigNative(int buffer);

    protected native int KPTRunCmdInputMgrComposeWindowMoveCursorNative(int data, int buffer);

    protected native int KPTRunCmdInputMgrComposeWindowGetCursorNative(Object paramTextCaretUpdateOperations);

    protected native Object KPTRunCmdInputMgrComposeWindowRevertNative();

    protected native int KPTRunCmdInputMgrComposeWindowRemoveNative(int data, int buffer);

    protected native Object KPTRunCmdInputMgrInsertSuggestionNative(int data, int language, boolean compose, int commit, String type);

    protected native int KPTRunCmdInputMgrSetComposeWindowStatusNative(int buffer);

    protected native Object KPTRunCmdInputMgrSetCWTextNative(int data, String language);

    protected native Object KPTRunCmdInputMgrPreInsertCharNative(char[] data, int[] ids, int[] length, int language);

    protected native Object KPTRunCmdInputInsertCharWithACNative(char[] data, int[] ids, int[] length, int language);

    protected native int KPTRunCmdInputMgrGetIPInfoNative(Object paramTextInfoRequestOperations, Object paramIPInfoRequestOperations);

    protected native int KPTRunCmdInputMgrGetCurrentWordNative(Object param);

    protected native Object KPTRunCmdInputMgrRemoveNative(int data, int buffer);

    protected native int KPTRunCmdInputMgrInsertStringNative(String data, int bufferLength, int[] ids, int startOffset, int endOffset, int compose);

    protected native int KPTRunCmdInputMgrMoveCursorNative(int data, int buffer);

    protected native int KPTRunCmdInputMgrUpdateCurrentWordNative(int[] data, int id, int language);

    protected native int KPTRunCmdInputMgrReplaceNative(int length, int startOffset, String language, int compose);

    protected native int KPTRunCmdInputMgrGetCursorNative(Object paramTextCaretUpdateOperations);

    protected native int KPTRunCmdInputMgrGetConfigNative(Object paramSubjectConfiguration);

    protected native int KPTRunCmdInputMgrGetBufferTextNative(Object paramTextInfoRequestOperations);

    protected native int KPTRunCmdInputMgrSetConfigNative(Object paramSubjectConfiguration, Object paramConfigurationValues);

    protected native Object KPTRunCmdInputMgrInsertCharNative(char data, int buffer, int language);

    protected native int KPTRunCmdInputMgrResetNative();

    protected native int KPTRunCmdInputMgrResetStrNative(int data, String buffer);

    protected native int KPTRunCmdInputMgrGetBufferTextBfrCursorNative(Object paramTextInfoRequestOperations);

    protected native int KPTRunCmdInputMgrCoreSyncNative(String data, int buffer, boolean compose);

    protected native int KPTRunCmdInputMgrSetParamNative(Object paramSubjectParameterOperations);

    protected native int KPTRunCmdInputMgrGetParamNative(Object paramSubjectParameterOperations);

    protected native int KPTRunCmdInputMgrSetThaiBehaviorNative(boolean data);

    protected native int KPTRunCmdInputMgrSyncToSuggestionNative(int data, int buffer);

    protected native int KPTRunCmdInputMgrFreezeWordNative(char data, int buffer, int language);

    protected native int KPTRunCmdInputMgrReplaceAccentsNative(Object paramTextInfoRequestOperations);


    protected native int KPTRunCmdAtrAddWordNative(String data, String buffer);

    protected native Object KPTRunCmdAtrGetAtrListNative(Object paramSubjectAttributeList);

    protected native int KPTRunCmdAtrGetAtrWordNative(String data, Object paramSubjectAttributeOperations);

    protected native int KPTRunCmdAtrRemoveWordNative(String data);

    /**
     * Unlike the protected declarations it has package access only, so subclasses outside
     * com.priroto.adaptxt.core.coreapi cannot call it.
     */
    native int KPTRunCmdAtrRemoveAllWordsNative();

    /**
     * Used for KPTCMD_DICTIONARY_GETIDFORWORD, which passes a
     * KPTParamSubjectDictionaryWordIdOperations and maps the int result to a status.
     */
    protected native int KPTRunCmdDictionaryGetIdForWordNative(Object paramSubjectDictionaryWordIdOperations);

    /**
     * Used for KPTCMD_DICT_GETSTATE with a KPTParamDictionary; only the int result comes back to
     * Java.
     */
    protected native int KPTRunCmdDictionaryGetStateNative(Object paramSubjectDictionaryOperations);

    /**
     * Used for KPTCMD_DICT_GETSUPPORTEDMODES with a KPTParamDictionary.
     */
    protected native int KPTRunCmdDictionaryGetSupportedModesNative(Object paramSubjectDictionary);

    /**
     * The dictionary dispatcher passes, by position: dictionary count, mask states, component ids,
     * active flags, priorities, loaded flags and license states; every array has one slot per
     * dictionary.
     */
    protected native int KPTRunCmdDictionarySetStatesNative(int data, int[] ids, int[] length, boolean[] buffer
            , int[] componentIds, boolean[] iSwapdictpriority, int[] idictionariesenabledfrombefore);

    /**
     * Used for KPTCMD_DICTIONARY_SAVEPREFERENCE and takes no arguments.
     */
    protected native int KPTRunCmdDictionarySavePreferenceNative();

    /**
     * The dispatcher casts the result to a ByteBuffer and reads it little-endian: result code,
     * count, one record per dictionary, then a memory handle. The argument is a KPTLanguage or
     * null.
     */
    protected native Object KPTRunCmdDictionaryGetListNative(Object paramDictListVector);

    /**
     * Read the same way as the dictionary list, with each record holding a language id and two
     * length-prefixed strings.
     */
    protected native Object KPTRunCmdDictionaryGetLangListNative(Object paramLangListVector);

    protected native int KPTRunCmdUnLearnBufferNative(String data, int bufferLength, int startOffset);

    protected native int KPTRunCmdUnLearnLocFileNative(String data, int bufferLength, int startOffset, int endoffset);

    protected native int KPTFwkGetEmojisNative(String data, short[] ids);

    protected native Object KPTRunCmdKeyMapGetOpenNative();

    protected native int KPTRunCmdKeyMapSetActiveNative(int data, int[] ids, Object[] type, Object[] length, Object[] paramCountry, Object[] paramVariant, int[] buffer);

    protected native Object KPTRunCmdKeyMapGetActiveNative();

    protected native int KPTRunCmdKeyMapSetLayoutNative(Object paramKPTKeyMap, Object paramLayoutInfo, int data, Object[] keys);

    protected native Object KPTRunCmdKeyMapGetAvailableNative();


    protected native int KPTRunCmdSuggestionsSelectLanguagesNative(int[] data, int buffer);

    protected native int KPTRunCmdSuggestionsSelectDictionariesNative(int[] data, int length);

    protected native Object KPTRunCmdKeyMapGetLayoutNative(int data, String language, String layout, String file, String paramFileType, int buffer);

    protected native int KPTRunCmdKeyMapSetLayoutDetailsNative(int data, int type, float language, int layout, int flag, Object[] paramStringArray, Object[] variantstring);

    protected native int KPTRunCmdKeyMapOpenNative(Object paramKPTKeyMap, Object paramLayoutInfo, Object paramKPTKeyMapOpenRequest);

    protected native int KPTRunCmdKeyMapCloseNative(Object paramKPTKeyMap, String layout, String variant);

    protected native int KPTRunCmdKeyMapSaveNative(Object paramKPTKeyMap, Object paramLayoutInfo);

    protected native int KPTRunCmdKeyMapDeleteNative(Object paramKPTKeyMap, String layout, String variant);

    protected native int KPTRunCmdKeyMapSetLayoutInfoNative(Object paramKPTKeyMap, Object paramLayoutInfo, int data, Object[] layoutString, int paramLocale, int layoutName);

    protected native Object KPTRunCmdKeyMapQueryNative(Object paramKPTKeyMap, Object paramKPTKeyMapOpenRequest, boolean index, int inputType, int state);

    protected native int KPTRunCmdLicenseFrameworkNative(byte[] data);

    protected native int KPTRunCmdLicenseWithFileNative(String data);

    protected native int KPTRunCmdLicenseWithKeyNative(Object objLicKey);

    protected native int KPTRunCmdConfigurationSetLockingStateNative(boolean data, boolean lock, Object buffer);

    protected native int KPTRunCmdConfigurationGetLockingStateNative(Object paramKPTLockingState);

    protected native int KPTRunCmdUserSaveNative();
    // Table lookup JNI calls
    protected native int KPTRunCmdTableLookUpSetTableNative(int data, int[] length, int[] buffer, String[] language, int[] layout);

    protected native Object KPTRunCmdTableLookUpGetSuggestionsNative(int data);

    protected native int KPTRunCmdTableLookUpClearNative();

    protected native int KPTRunCmdTableLookUpSetFilterNative(int[] data, int buffer);

    /**
     * Receives the trailing handle from a list buffer; the dispatcher calls it once per successful
     * list read, after all records have been decoded.
     */
    protected native int KPTRunCmdMemoryFreeNative(int data);

    protected native int KPTRunCmdSuggestionsSetConfigNative(Object paramSubjectSuggestionsConfig, Object paramConfigurationValues);

    protected native int KPTRunCmdSuggestionsGetConfigNative(Object paramSubjectSuggestionsConfig);

    protected native int KPTRunCmdSuggestionsGetSuggestionsNative(int type, float[] length, float[] buffer, int language, int compose
            , int commit, int paramSuggestionsType, int executeNgrams, int[] offsets);

    protected native Object KPTRunCmdSuggestionsGetTrendCategories();

    protected native Object KPTRunCmdPackageGetInstalledNative();

    protected native int KPTRunCmdPackageInstallNative(Object paramNPPackage);

    protected native int KPTRunCmdPackageUnInstallNative(int data);

    protected native int KPTRunCmdPersonalAddWordsNative(String[] data, int length);

    /**
     * The only declaration here whose first parameter is a long.
     */
    protected native Object KPTRunCmdPersonalViewPageNative(long data, int buffer, int entryNum);

    protected native int KPTRunCmdChineseUserSaveNative();

    protected native Object KPTRunCmdSMSGetAvailableNative();

    protected native int KPTRunCmdSMSConvertContentsNative(Object paramSMSBufferInfo);

    protected native int KPTRunCmdSMSConvertBufferNative(Object paramSMSBufferInfo);
}
