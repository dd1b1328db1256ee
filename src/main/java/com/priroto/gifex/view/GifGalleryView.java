/*
 * Runs paging for one request at a time. loadInitialData resets the list, adapter and request;
 * loadPage asks GifFetcher for a page and appends it on the main thread up to maxLimit; onPageDone
 * then updates the offset, hasMore and the message. Scrolling near the end and onNetworkConnected
 * both call loadPage again, guarded by the loading, hasMore and waitingForNetwork flags. The
 * request is shared state: the subscriber rewrites its source fields when the fallback answers the
 * first page, so later pages go to that source.
 */
package com.priroto.gifex.view;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.gifex.adapter.GalleryAdapter;
import com.priroto.gifex.constants.Constants;
import com.priroto.gifex.constants.GifSource;
import com.priroto.gifex.controller.GifFetcher;
import com.priroto.gifex.controller.PreCachingGridLayoutManager;
import com.priroto.gifex.model.GifInternalRequest;
import com.priroto.gifex.model.GifRequest;
import com.priroto.gifex.model.ImageObject;
import com.priroto.gifex.utils.NetworkUtils;
import com.priroto.gifex.utils.VisiblityChecker;
import com.priroto.stickers.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * The grid of results of one gif request: the first page comes from the request's source or its
 * fallback, later pages from whichever of them answered, until the request's total limit. A
 * message takes the grid's place when there is no network or no result.
 */
public class GifGalleryView extends FrameLayout {

    public interface ItemViewListener {
        void onItemViewed(String resultId);
    }

    public interface SourceChangeListener {
        void onSourceChanged(GifSource source, boolean hasData);
    }

    private final RecyclerView recyclerView;
    private final TextView messageView;
    private final PreCachingGridLayoutManager layoutManager;
    /**
     * Passed to each new GalleryAdapter and cleared before that adapter is made; every append is
     * followed by notifyItemRangeInserted.
     */
    private final ArrayList<ImageObject> items = new ArrayList<>();
    /**
     * Holds the page subscriptions; clearing it disposes them, so a response for an old request or
     * a detached view is dropped.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private GalleryAdapter adapter;
    private GifInternalRequest request;
    private ItemViewListener viewListener;
    private SourceChangeListener sourceChangeListener;
    /**
     * True while a page is in flight, so scroll events do not ask for the same page twice.
     */
    private boolean loading;
    /**
     * False once a page adds nothing or maxLimit is reached; scrolling then asks for nothing more.
     */
    private boolean hasMore;
    /**
     * Set only when loadPage found no network, so onNetworkConnected retries only in that case.
     */
    private boolean waitingForNetwork;
    private int keyboardWidth;
    private int keyboardHeight;

    private final GifImageView.CreativeLoadStatusCallBack creativeLoadStatusCallBack = new GifImageView.CreativeLoadStatusCallBack() {
        @Override
        public void onLoaded(View view, String url) {
            // Passes the loaded url as the resultId, and only when at least
            // MIN_PERCENT_FOR_IMPRESSION percent of the cell is on screen at that moment.
            if (viewListener != null && VisiblityChecker.isVisibleEnough(view, Constants.MIN_PERCENT_FOR_IMPRESSION)) {
                viewListener.onItemViewed(url);
            }
        }
    };

    public GifGalleryView(Context context) {
        this(context, null);
    }

    public GifGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        // Four columns in portrait and six in landscape, fixed when the view is built; the scroll
        // check reads the same count.
        layoutManager = new PreCachingGridLayoutManager(context, getSpanCount());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // The next page is asked for when the last few cells come into view.
                if (!loading && hasMore && layoutManager.findLastVisibleItemPosition() >= items.size() - getSpanCount()) {
                    // Example: with 40 items and 4 columns, loading starts once position 36 or
                    // later is visible.
                    loadPage();
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setVisibility(GONE);
        // Added after the grid, so it draws on top of it; showMessage also hides the grid.
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int getSpanCount() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 6 : 4;
    }

    /**
     * Stored and handed to the next adapter that loadInitialData makes; an adapter already showing
     * does not get the new values.
     */
    public void setKeyboardDimensions(int width, int height) {
        keyboardWidth = width;
        keyboardHeight = height;
    }

    public void applyTheme(int textColor) {
        messageView.setTextColor(textColor);
    }

    /**
     * Drops what the last request showed and asks the first page of this one. A request with no
     * keyword, or the trending category's, asks the sources' trending list.
     */
    public void loadInitialData(GifRequest gifRequest, GalleryAdapter.ItemSelectionListener selectionListener,
                                ItemViewListener viewListener, SourceChangeListener sourceChangeListener) {
        // Disposes any page still in flight for the previous request before its state is replaced.
        compositeDisposable.clear();
        this.viewListener = viewListener;
        this.sourceChangeListener = sourceChangeListener;
        request = new GifInternalRequest(gifRequest);
        // The match ignores case, so "TRENDING" also asks the trending list.
        request.type = TextUtils.isEmpty(gifRequest.keyword) || "trending".equalsIgnoreCase(gifRequest.keyword)
                ? GifInternalRequest.Type.TRENDING : GifInternalRequest.Type.KEYWORD_BASED;
        // onPageDone adds each page's kept item count to this offset.
        request.offset = 0;
        items.clear();
        adapter = new GalleryAdapter(items, selectionListener, creativeLoadStatusCallBack, 0, true);
        adapter.setKeyboardDimensions(keyboardWidth, keyboardHeight);
        recyclerView.setAdapter(adapter);
        // Reset because the old request's subscription was just cleared and might have left
        // loading set, which would block the first page.
        loading = false;
        hasMore = true;
        loadPage();
    }

    public void onNetworkConnected() {
        if (waitingForNetwork && request != null) {
            loadPage();
        }
    }

    private void loadPage() {
        // With no network, no page is asked for. The message replaces the grid only if nothing is
        // shown yet, and onNetworkConnected retries later.
        if (!NetworkUtils.isConnectedToNetwork(getContext())) {
            waitingForNetwork = true;
            if (items.isEmpty()) {
                showMessage(R.string.gifex_no_network);
            }
            return;
        }
        waitingForNetwork = false;
        loading = true;
        // Captured before the call. An offset of 0 marks the first page for both the source switch
        // and onPageDone, and sizeBefore lets onPageDone count what this page added.
        final int offset = request.offset;
        final int sizeBefore = items.size();
        compositeDisposable.add(GifFetcher.getGifs(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<ImageObject>>() {
                    @Override
                    public void accept(ArrayList<ImageObject> page) {
                        int start = items.size();
                        for (ImageObject item : page) {
                            // Items past maxLimit are dropped. Example: maxLimit 50 with 48 items
                            // and a 25-item page keeps only 2.
                            if (items.size() >= request.maxLimit) {
                                break;
                            }
                            items.add(item);
                        }
                        // Notifies only the appended range, which has a count of 0 when nothing
                        // was added.
                        adapter.notifyItemRangeInserted(start, items.size() - start);
                        // When the fallback answered the first page, the later pages are asked of it.
                        if (offset == 0 && !page.isEmpty() && page.get(0).getSource() != null
                                && page.get(0).getSource() != request.source) {
                            // All four values are swapped together, so the key, language and
                            // rating match the new source.
                            request.source = request.fallbackSource;
                            request.apiKey = request.fallbackSrcApiKey;
                            request.language = request.fallbackLanguage;
                            request.rating = request.fallbackRating;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Timber.e(throwable, "error while fetching gifs");
                        // An error, such as a failed fallback, ends the page just as completion
                        // does; with nothing added, hasMore becomes false and a first page shows
                        // the no-results message.
                        onPageDone(offset, sizeBefore);
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        onPageDone(offset, sizeBefore);
                    }
                }));
    }

    private void onPageDone(int offset, int sizeBefore) {
        loading = false;
        // Example: sizeBefore 40, now 60, maxLimit 100: the offset grows by 20 and hasMore stays
        // true, while a page that adds nothing ends paging for this request.
        int added = items.size() - sizeBefore;
        request.offset += added;
        hasMore = added > 0 && items.size() < request.maxLimit;
        // Only the first page sets the message and reports the source.
        if (offset == 0) {
            if (items.isEmpty()) {
                showMessage(R.string.gifex_no_results);
            } else {
                messageView.setVisibility(GONE);
                recyclerView.setVisibility(VISIBLE);
            }
            if (sourceChangeListener != null) {
                // With results, the reported source is the first item's, which may be the
                // fallback; with none, it is the request's current source.
                sourceChangeListener.onSourceChanged(items.isEmpty() ? request.source : items.get(0).getSource(),
                        !items.isEmpty());
            }
        }
    }

    private void showMessage(int resId) {
        messageView.setText(resId);
        messageView.setVisibility(VISIBLE);
        recyclerView.setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposes pending pages so no callback touches the view after it leaves the window.
        // loading may still be true afterwards, so loadInitialData must run again to load more.
        compositeDisposable.clear();
    }
}
