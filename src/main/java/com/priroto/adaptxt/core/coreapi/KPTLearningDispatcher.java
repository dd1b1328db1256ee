/*
 * Maps learning commands onto native calls and translates each native integer result through
 * KPTTypes.getSC and KPTGetStatusCode into the returned status. Every case requires a
 * KPTParamLearning input and returns KPT_SC_ERROR at once if it is not one; setting options also
 * requires the output param to be a KPTParamLearning. A command with no case here leaves
 * statusCode null, so the caller receives null rather than an error code.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTLearningDispatcher extends KPTDispatcher {

    @Override
    KPTTypes.KPTStatusCode dispatch(KPTCommands.KPTCmd commandID, KPTParamBase inParam, KPTParamBase outParam) {

        KPTTypes.KPTStatusCode statusCode = null;
        int retStatus;

        switch (commandID) {
            case KPTCMD_LEARN_GETOPTIONS:

            	if(!(inParam instanceof KPTParamLearning)){
            		return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
            	}
            	
                // The whole input param object goes to native, not unpacked fields.
                retStatus = KPTRunCmdLearnGetOptionsNative(inParam);
                
                statusCode = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(retStatus));
                                
                break;

            case KPTCMD_LEARN_SETOPTIONS: {
            	
            	if(!(inParam instanceof KPTParamLearning)){
            		return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
            	}

            	if(!(outParam instanceof KPTParamLearning)){
            		return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
            	}

            	
            	KPTParamLearning learnOptionsMask = (KPTParamLearning) inParam;
            	
                // Only the options value is taken from the input param, while the output param
                // object itself is passed along to native.
                retStatus = KPTRunCmdLearnSetOptionsNative(learnOptionsMask.getOptionsLearning(), outParam);
                
                statusCode = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(retStatus));
                
            }
                break;

            case KPTCMD_LEARN_CONTENTS: {
            	
            	if(!(inParam instanceof KPTParamLearning)){
            		return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
            	}
            	
            	KPTParamLearning learnContents = (KPTParamLearning) inParam;

            	// Passes the stage input buffer value and its range value, with start and end
            	// offsets fixed at 0.
            	int stageBuf = learnContents.getStageInputBuffer();
            	int stageBufLen = learnContents.getRangeInputBuffer();
            	int startOffset = 0;
            	int endOffset = 0;
            	
            	retStatus = KPTRunCmdLearnContentsNative(stageBuf, stageBufLen,startOffset, endOffset);
            	
                statusCode = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(retStatus));
            }
                break;

            case KPTCMD_LEARN_BUFFER: {

            	if(!(inParam instanceof KPTParamLearning)){
            		return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
            	}

            	KPTParamLearning learnBufferInfo = (KPTParamLearning) inParam;

            	String buffer = learnBufferInfo.getBuffer();
            	int bufLen = learnBufferInfo.getBufferSize();
            	int lang = learnBufferInfo.getLanguage();
            	// Plain buffer learning passes the text, its size and the language id, together
            	// with the external staging buffer and start and end offsets of 0.
            	int stagingBuf = learnBufferInfo.getStageExternalBuffer();
            	int startOffset = 0;
            	int endOffset = 0;

            	retStatus = KPTRunCmdLearnBufferNative(buffer, bufLen, stagingBuf, lang,startOffset,endOffset);
            	
                statusCode = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(retStatus));
            }
                break;

            case KPTCMD_LEARN_BUFFER_WITHPRUNING: {
            	
            	if(!(inParam instanceof KPTParamLearning)){
            		return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
            	}

            	KPTParamLearning learnBufferWithPrune = (KPTParamLearning) inParam;

            	String buffer = learnBufferWithPrune.getBuffer();
            	int bufLen = learnBufferWithPrune.getBufferSize();
            	int langID = learnBufferWithPrune.getLanguage();
            	int stagingBuf = learnBufferWithPrune.getStageInputBuffer();
            	int startPos = 0;
            	int endPos = 0;            	
            	
            	// Unlike plain buffer learning, pruning passes a file path and an application type
            	// to native instead of a staging buffer.
            	String filePath = learnBufferWithPrune.getFilePath();

            	// This case needs the output param to be a KPTParamAppContextInfo, because the
            	// application type is read from it.
            	int appCtxt = ((KPTParamAppContextInfo)outParam).getmAppType();

            	retStatus = KPTRunCmdLearnBufferWithPruneNative(buffer, bufLen, filePath, langID, startPos,endPos, appCtxt);
            	
            	 statusCode = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(retStatus));
            }
                break;

            case KPTCMD_UNLEARN_BUFFER: {
            	
            	if(!(inParam instanceof KPTParamLearning)){
            		return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
            	}
            	
            	KPTParamLearning unlearnBufferInfo = (KPTParamLearning) inParam;
            	
            	String buffer = unlearnBufferInfo.getBuffer();
            	int bufLen = unlearnBufferInfo.getBufferSize();
            	int lang = unlearnBufferInfo.getLanguage();
            	
            	// Unlearning sends only the text, its size and the language id, with no staging
            	// buffer and no offsets.
            	retStatus = KPTRunCmdUnLearnBufferNative(buffer, bufLen, lang);
            	
            	statusCode = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(retStatus));
            }
                break;
        }

        return statusCode;

    }
}
