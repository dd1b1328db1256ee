/*
 * Bundles one engine suggestion result: the suggestion list, a separate ambiguous-suggestion list
 * and a one-byte EOP value.
 */
package com.priroto.kptengine.core.info;

import com.priroto.api.suggestion.KPTSuggestion;

import java.util.ArrayList;
import java.util.List;

public class SuggestionsInfo {
    /**
     * The only constructor overwrites this empty list with the suggs argument, so the stored list
     * can be null.
     */
    private List<KPTSuggestion> mSuggestions =new ArrayList<KPTSuggestion>();
    /**
     * No setter exists, so this list is fixed once the object is built.
     */
    private List<KPTSuggestion> mChPinyinEcAmbigSuggs;
    /**
     * Stored and returned as given; this class never interprets it.
     */
    private byte mEOP;

    public SuggestionsInfo(List<KPTSuggestion> suggs, List<KPTSuggestion> chPinyinAmbigSuggs,byte EOP){
        this.mSuggestions = suggs;
        this.mChPinyinEcAmbigSuggs = chPinyinAmbigSuggs;
        this.mEOP = EOP;
    }

    public List<KPTSuggestion> getChPinyinEcAmbigSuggs() {
        return mChPinyinEcAmbigSuggs;
    }

    public byte getmEOP() {
        return mEOP;
    }

    public List<KPTSuggestion> getmSuggestions() {
        return mSuggestions;
    }

    public void setmEOP(byte mEOP) {
        this.mEOP = mEOP;
    }

    public void setmSuggestions(List<KPTSuggestion> mSuggestions) {
        this.mSuggestions = mSuggestions;
    }
}
