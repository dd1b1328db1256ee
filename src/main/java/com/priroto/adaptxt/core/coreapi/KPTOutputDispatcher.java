/*
 * Rejects all output commands: each listed command, and through the default branch any other
 * command, gets KPT_SC_ERROR. No native method is called, neither param is read or written, and no
 * state is kept, so calling this dispatcher has no effect beyond the returned error.
 */
package com.priroto.adaptxt.core.coreapi;

/**
 * This class implements the commands associated with Output operation. None of them is supported.
 */
public class KPTOutputDispatcher extends KPTDispatcher {

    @Override
    KPTTypes.KPTStatusCode dispatch(KPTCommands.KPTCmd commandID, KPTParamBase inParam,
            KPTParamBase outParam) {
   
        KPTTypes.KPTStatusCode statusCode = null;
        // Every branch, default included, assigns statusCode, so the null it starts with is never
        // returned.
        switch (commandID) {
            // The listed cases name the output commands but give the same result the default
            // branch would.
            case KPTCMD_OUTPUT:
                statusCode = KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                break;

            case KPTCMD_OUTPUT_GETOPTIONS:
                statusCode = KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                break;

            case KPTCMD_OUTPUT_SETOPTIONS:
                statusCode = KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                break;

            case KPTCMD_OUTPUT_GETCATEGORIES:
                statusCode = KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                break;
                
            case KPTCMD_OUTPUT_SETCATEGORIES:
                statusCode = KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                break;

            case KPTCMD_OUTPUT_GETLOGGINGSTATE:
                statusCode = KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                break;

            case KPTCMD_OUTPUT_SETLOGGINGSTATE:
                statusCode = KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                break;

            case KPTCMD_OUTPUT_MODIFYINDENT:
                statusCode = KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                break;

            case KPTCMD_OUTPUT_ENABLEOUTPUT:
                statusCode = KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                break;

            case KPTCMD_OUTPUT_DISABLEOUTPUT:
                statusCode = KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                break;

            case KPTCMD_OUTPUT_ADDCUSTOMOUTPUT:
                statusCode = KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                break;

            case KPTCMD_OUTPUT_REMOVECUSTOMOUTPUT:
                statusCode = KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                break;

            case KPTCMD_OUTPUT_WRITE:
                statusCode = KPTTypes.KPTStatusCode.KPT_SC_ERROR;
                break;
            // Commands outside the output group also end here with KPT_SC_ERROR, so the returned
            // status cannot tell an unknown command from an unsupported one.
            default:
            	statusCode = KPTTypes.KPTStatusCode.KPT_SC_ERROR;
            	break;
        }
        return statusCode;
    }

}
