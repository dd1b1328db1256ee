/*
 * Base dispatcher with three dispatch overloads, one per parameter shape, each returning
 * KPT_SC_ERROR; subclasses override the overloads they handle and inherit the native entry points.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTDispatcher extends KPTDispatcherNative {
    KPTTypes.KPTStatusCode dispatch(KPTCommands.KPTCmd kptCmd, KPTParamBase initinfo, KPTParamBase returninfo) {
        return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
    }

    KPTTypes.KPTStatusCode dispatch(KPTCommands.KPTCmd kptCmd, KPTParamBase[] initinfo, KPTParamBase[] returninfo) {
        return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
    }

    KPTTypes.KPTStatusCode dispatch(KPTCommands.KPTCmd kptCmd, KPTParamBase initparampipeline, KPTParamBase[] returninfoinfo) {
        return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
    }

}
