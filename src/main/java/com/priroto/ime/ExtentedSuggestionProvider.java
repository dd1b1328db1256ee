/*
 * Caches pages of suggestion results from RxKptEngine, keyed by page number, and records which
 * page is current. getSuggestionForPage serves a cached page or fetches one from the engine and
 * caches it as it passes through; doseHaveNextPage reads the cached page's end-of-page value.
 */
package com.priroto.ime;

import android.util.SparseArray;

import com.priroto.kptengine.core.RxKptEngine;
import com.priroto.kptengine.core.info.SuggestionsInfo;

import io.reactivex.Observable;

public class ExtentedSuggestionProvider {
    /**
     * SparseArray maps int keys without boxing; adding a page number again replaces the older
     * entry.
     */
    private SparseArray<SuggestionsInfo> mSuggInfoSparseArray = new SparseArray<>();

    private int mCurrentPage = 0;

    public void addSuggestionsForPage(int pageNo, SuggestionsInfo suggestionsInfo){
        mSuggInfoSparseArray.put(pageNo, suggestionsInfo);
    }

    public void clear(){
        mSuggInfoSparseArray.clear();
        // The current page goes back to 0 along with the cache.
        mCurrentPage = 0;
    }

    /**
     * Returns true only when the page is cached and getmEOP() is 0; a page that was never cached,
     * or any nonzero value, gives false.
     */
    public boolean doseHaveNextPage(int pageNo){
        SuggestionsInfo suggestionsInfo =  mSuggInfoSparseArray.get(pageNo);
        if (suggestionsInfo == null){
            return false;
        }
        else if (suggestionsInfo.getmEOP() != 0){
            return false;
        }
        else return true;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public Observable<SuggestionsInfo> getSuggestionForPage(final int pageId, boolean loadFromEngine){
        SuggestionsInfo suggestionsInfo = mSuggInfoSparseArray.get(pageId);
        // For example, with page 2 cached, loadFromEngine false emits the cached page at once,
        // while true fetches page 2 again and overwrites the cache entry.
        if (suggestionsInfo != null && !loadFromEngine){
            return Observable.just(suggestionsInfo);
        }
        else {
            // The map step caches each emitted result only after the Observable is subscribed, so
            // nothing is stored until then.
            return RxKptEngine.getSuggestions(pageId, true).map(new io.reactivex.functions.Function<SuggestionsInfo, SuggestionsInfo>() {
                @Override
                public SuggestionsInfo apply(SuggestionsInfo suggestionsInfo) throws Exception {
                    addSuggestionsForPage(pageId, suggestionsInfo);
                    return suggestionsInfo;
                }
            });
        }
    }

    public void setCurrentPage(int currentPage) {
        // Any int is stored as is; nothing checks it against the cached pages.
        this.mCurrentPage = currentPage;
    }
}
