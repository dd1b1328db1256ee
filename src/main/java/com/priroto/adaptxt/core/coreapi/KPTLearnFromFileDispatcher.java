/*
 * Routes three file-learning commands to native calls. Each case first checks that the input param
 * has the expected type and returns KPT_SC_ERROR if it does not, then copies the param's fields
 * into plain arguments for the matching native method. The native integer result goes through
 * KPTTypes.getSC and then KPTGetStatusCode to become the returned status. The output param is
 * never read or written, and any other command yields KPT_SC_ERROR.
 */
package com.priroto.adaptxt.core.coreapi;

/**
 * This class implements the commands associated with learning from files.
 */
public class KPTLearnFromFileDispatcher extends KPTDispatcher {
    /**
     * Dispatches a learn from file command.
     *
     * @param commandID     command identifier
     * @param inParam       ParamBase class object containing the input param subclass object
     * @param outParam      ParamBase class object representing the output param subclass object
     * @return status code for this dispatch
     */
    @Override
    KPTTypes.KPTStatusCode dispatch(KPTCommands.KPTCmd commandID, KPTParamBase inParam, KPTParamBase outParam) {

        // Shared by all three cases, each of which stores the raw integer returned by its own
        // native call here.
        int retStatus;
        switch (commandID) {
            case KPTCMD_LEARNFILE_RUN:
                if (!(inParam instanceof KPTParamLearnFromFile)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }

                KPTParamLearnFromFile learnFileParam = (KPTParamLearnFromFile) inParam;

                String filePath = learnFileParam.getFilePath();
                int parserID = learnFileParam.getParserId();
                int options = learnFileParam.getOptions();
                Boolean isLocationFile = learnFileParam.getIsLocationFile();
                int locationID = learnFileParam.getLocationId();

                retStatus = KPTRunCmdLearnFileRunNative(
                        filePath, parserID, options, isLocationFile, locationID);

                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(retStatus));

            // Unlearning a location file takes the same param type as learning, but it does not
            // pass the location-file flag: only path, parser id, options and location id are sent.
            case KPTCMD_UNLEARN_LOCFILE:

                if (!(inParam instanceof KPTParamLearnFromFile)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }

                KPTParamLearnFromFile unlearnFileParam = (KPTParamLearnFromFile) inParam;

                String unlearnFilePath = unlearnFileParam.getFilePath();
                int unlearnParseID = unlearnFileParam.getParserId();
                int unlearnOptions = unlearnFileParam.getOptions();
                int unlearnLocationID = unlearnFileParam.getLocationId();

                retStatus = KPTRunCmdUnLearnLocFileNative(
                        unlearnFilePath, unlearnParseID, unlearnOptions, unlearnLocationID);

                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(retStatus));

            // Intent rules need a KPTParamIntentLoader instead. Its binary-file flag is handed to
            // native as the compressed-type argument, along with the app and rule file version
            // strings.
            case KPTCMD_LEARN_INTENT_FROM_FILE:
                if (!(inParam instanceof KPTParamIntentLoader)) {
                    return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                }

                KPTParamIntentLoader loadIntentFileParam = (KPTParamIntentLoader) inParam;

                String rulesFilePath = loadIntentFileParam.getFilePath();
                String apkVersion = loadIntentFileParam.getAPKVersion();
                String ruleFileVersion = loadIntentFileParam.getRuleFileVersion();
                boolean isCompressedType = loadIntentFileParam.isIsBinaryFile();

                retStatus = KPTRunCmdLearnIntentFromFileRunNative(rulesFilePath, apkVersion,
                        ruleFileVersion, isCompressedType);

                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(retStatus));

            default:
                return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
        }
    }
}
