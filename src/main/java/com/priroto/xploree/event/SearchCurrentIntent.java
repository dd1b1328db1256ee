/*
 * Carries a single KPTIntent in the public currentIntent field.
 */
package com.priroto.xploree.event;

import com.priroto.adaptxt.core.coreapi.KPTIntent;

public class SearchCurrentIntent {
    public KPTIntent currentIntent;
}
