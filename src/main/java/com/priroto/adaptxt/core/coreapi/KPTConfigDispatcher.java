/*
 * Handles the configuration locking commands: it requires param to be a KPTParamConfigSetting and
 * maps each native result to a status code.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTConfigDispatcher extends KPTDispatcher {
    @Override
    KPTTypes.KPTStatusCode dispatch(KPTCommands.KPTCmd aCommand, KPTParamBase param, KPTParamBase ref) {

        // Checked before the switch, so every command returns the status for -1 when param has the
        // wrong type.
        if (param instanceof KPTParamConfigSetting == false) {
            return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(-1));
        }

        KPTTypes.KPTStatusCode stauscode = null;
        switch (aCommand) {
            case KPTCMD_CONFIG_GETLOCKINGSTATE:

                // The param object itself goes to the native call.
                stauscode = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(KPTRunCmdConfigurationGetLockingStateNative(param)));
                break;
            case KPTCMD_CONFIG_SETLOCKINGSTATE:
                // Setting also needs ref to be a KPTParamConfigSetting; the locking values come
                // from param, while ref is passed to native code.
                if (ref instanceof KPTParamConfigSetting == false) {
                    return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(-1));
                }
                KPTParamConfigSetting newLockingSts = (KPTParamConfigSetting) param;
                stauscode = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(KPTRunCmdConfigurationSetLockingStateNative(newLockingSts.getLockingInValid(), newLockingSts.getLockingOn(), ref)));
                break;
            default:
                break;
        }
        return stauscode;
    }

}
