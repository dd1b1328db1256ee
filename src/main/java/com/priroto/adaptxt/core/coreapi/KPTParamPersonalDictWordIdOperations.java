/*
 * Adds nothing to KPTParamBase: the constructor only passes the parameter type up, so all of its
 * state lives in the base class.
 */
package com.priroto.adaptxt.core.coreapi;

/**
 * Parameter of the personal-dictionary id look-ups (KPTCMD_PERSONAL_GETIDFORWORD and
 * KPTCMD_PERSONAL_GETWORDFORID), filled by the native side.
 */
public class KPTParamPersonalDictWordIdOperations extends KPTParamBase {

    public KPTParamPersonalDictWordIdOperations(int paramType) {
        super(paramType);
    }
}
