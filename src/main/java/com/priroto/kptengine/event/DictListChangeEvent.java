package com.priroto.kptengine.event;

import com.priroto.adaptxt.core.coreapi.KPTParamDictionary;

/**
 * Class for providing the Dictionary list change information after an Install or Delete operations
 */

public class DictListChangeEvent {

    public String mDictDisplayName;
    /**
     * Filled after an install or delete, so it can hold the list after either change.
     */
    public KPTParamDictionary installedDicts[];
    public boolean isTransAutoDownloadDict;
}
