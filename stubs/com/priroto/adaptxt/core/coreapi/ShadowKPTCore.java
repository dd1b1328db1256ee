/*
 * Answers KPTCore's framework natives under Robolectric, keeping the created flag in
 * KptFrameworkState.
 */
package com.priroto.adaptxt.core.coreapi;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the framework natives of the native engine library kptframeworkv2 (not
 * available), as a Robolectric shadow of KPTCore. The engine state lives in KptFrameworkState.
 */
@Implements(KPTCore.class)
public class ShadowKPTCore {
    @Implementation
    protected int KPTFwkCreateNative(Object initItems) {
        return KptFrameworkState.create(((KPTInitItemsForFrameWork) initItems).getbasePath());
    }

    @Implementation
    protected int KPTFwkGetVersionNative(short[] version) {
        version[0] = 5;
        version[1] = 2;
        return KptFrameworkState.created ? KptFrameworkState.OK : KptFrameworkState.ERROR;
    }

    @Implementation
    protected int KPTFwkDestroyNative() {
        KptFrameworkState.created = false;
        return KptFrameworkState.OK;
    }
}
