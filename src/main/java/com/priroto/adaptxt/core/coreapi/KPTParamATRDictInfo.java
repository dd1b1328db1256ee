package com.priroto.adaptxt.core.coreapi;

/**
 * KPTParamATRDictInfo class is used to set the ATR content entries in core
 */
public class KPTParamATRDictInfo extends KPTParamBase {

    private KPTParamATRInfo[] mATREntries;          //Dictionary Entries

    /**
     * Holds the full set of text-shortcut entries to send to the core as a single parameter.
     */
    public KPTParamATRDictInfo(int committable) {
        super(committable);
    }

    public KPTParamATRInfo[] getATREntries() {
        return mATREntries;
    }

    public int getCount() {
        // Returns -1 when no array has been set, so an empty array (0) can be told apart from an
        // unset one.
        int lenAtrDictionaries = (mATREntries != null) ? mATREntries.length : -1;

        return lenAtrDictionaries;
    }

    public void setATREntries(KPTParamATRInfo[] paramATRDictionaries) {
        mATREntries = paramATRDictionaries;
    }
}
