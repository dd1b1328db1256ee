/*
 * Shows a themed top bar over a four-column grid of gallery photos, with a shimmer placeholder
 * while loading and a text message when no photos come back. onFinishInflate finds the child
 * views, applies the current theme's colors and wires the back and done buttons. init then stores
 * the listener and creates the adapter, which triggers the first load.
 * getGalleryItemsAndUpdateAdapter asks BoardGalleryLoader for photos off the main thread, passing
 * maxNoOfPictures, and replaces the shimmer with the grid or the message when they arrive.
 * onMeasure gives the content area the height left below the top bar.
 */
package com.priroto.xploree.boards.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.priroto.api.itemdecoration.SpacesItemDecoration;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.view.TopbarArrowLayout;
import com.priroto.xploree.R;
import com.priroto.xploree.boards.adapter.BoardGalleryAdapter;
import com.priroto.xploree.boards.util.BoardGalleryLoader;
import com.priroto.xploree.photoshop.Photo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class BoardGalleryLayout extends LinearLayout {
    //Max number of pictures possible in the Gallery
    private final int maxNoOfPictures;
    /**
     * Holds the two button-click subscriptions; after clear disposes it, any subscription added
     * later is disposed at once.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private BoardGalleryListener mBoardGalleryListener;
    private BoardGalleryAdapter mBoardGalleryAdapter;
    private RecyclerView mBoardGalleryRecyclerView;
    private ShimmerFrameLayout mShimmerFrameLayout;
    private TextView mNoImagesTextView;
    private View mTopBar;
    private View mContentLayout;

    public BoardGalleryLayout(Context context) {
        this(context, null);
    }

    public BoardGalleryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.GalleryLayout,
                0, 0);
        // Reads the attribute at index 0 of the GalleryLayout styleable, using 0 when it is unset;
        // this count goes to the loader on every load.
        maxNoOfPictures = a.getInteger(0, 0);
    }

    /**
     * Starts the adapter with an empty list and loads photos into it right away.
     */
    private void setAdapter(BoardGalleryListener boardGalleryListener, String purpose) {
        mBoardGalleryAdapter = new BoardGalleryAdapter(boardGalleryListener, new ArrayList<Photo>(), purpose);
        mBoardGalleryRecyclerView.setAdapter(mBoardGalleryAdapter);
        getGalleryItemsAndUpdateAdapter();
    }

    /**
     * Drops the click subscriptions and the adapter's contents; after this, clicks on the back and
     * done buttons no longer reach the listener.
     */
    public void clear(){
        mCompositeDisposable.dispose();
        if (mBoardGalleryAdapter != null) {
            mBoardGalleryAdapter.clear();
        }
    }

    /**
     * Needs the views found in onFinishInflate and the adapter created in init. The list is
     * emptied and hidden behind a running shimmer. The loader then runs on an IO thread, and its
     * results arrive on the main thread.
     */
    public void getGalleryItemsAndUpdateAdapter() {
        mBoardGalleryAdapter.clearPhotoList();
        mBoardGalleryRecyclerView.setVisibility(GONE);
        mShimmerFrameLayout.setVisibility(VISIBLE);
        mShimmerFrameLayout.startShimmer();
        BoardGalleryLoader.getInstance().getBoardGalleryItemsAsync(getContext(), maxNoOfPictures)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ArrayList<Photo>>() {
                    @Override
                    public void onNext(ArrayList<Photo> photos) {
                        mShimmerFrameLayout.stopShimmer();
                        mShimmerFrameLayout.setVisibility(GONE);
                        // An empty result leaves the grid hidden, as it was set before the load,
                        // and shows the no-images text.
                        if (!photos.isEmpty()) {
                            mNoImagesTextView.setVisibility(GONE);
                            mBoardGalleryRecyclerView.setVisibility(VISIBLE);
                            mBoardGalleryAdapter.updateItems(photos);
                            mBoardGalleryRecyclerView.scrollToPosition(0);
                        } else {
                            mNoImagesTextView.setVisibility(VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "exception while getting gallery images");
                        // The shimmer is stopped and the no-images text is shown after an error.
                        mShimmerFrameLayout.stopShimmer();
                        mShimmerFrameLayout.setVisibility(GONE);
                        mNoImagesTextView.setVisibility(VISIBLE);
                        // The observer is not held in mCompositeDisposable, so it disposes itself
                        // after an error or after completion.
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }

    /**
     * Must run after inflation, since setAdapter uses the grid view found in onFinishInflate; the
     * listener stored here is the one the back and done buttons call.
     */
    public void init(BoardGalleryListener boardGalleryListener, String purpose) {
        mBoardGalleryListener = boardGalleryListener;
        setAdapter(boardGalleryListener, purpose);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Themes themes = Themes.getInstance();
        ThemeModel themeModel = themes.getCurrentTheme();
        int primaryTextColor = themeModel.getPrimaryTextColor();
        mTopBar = findViewById(R.id.board_gallery_top_bar_view);
        // A menu item color of -1 in the theme falls back to the menu_box_color resource.
        int bgColor = themeModel.getKbMenuItemBgColor() != -1 ? themeModel.getKbMenuItemBgColor()
                : ContextCompat.getColor(getContext(),R.color.menu_box_color);
        mTopBar.setBackgroundColor(bgColor);
        TopbarArrowLayout backButton = findViewById(R.id.board_extended_top_bar_back_btn_view);
        backButton.updateTheme(themeModel);
        TextView titleView= findViewById(R.id.board_extended_top_bar_title_view);
        titleView.setText(getResources().getString(R.string.board_gallery_title));
        titleView.setTextColor(primaryTextColor);
        TextView boardDoneViewParent = findViewById(R.id.board_extended_top_bar_done_view);
        boardDoneViewParent.setTextColor(primaryTextColor);
        mContentLayout = findViewById(R.id.board_gallery_content_layout);
        mShimmerFrameLayout = findViewById(R.id.board_shimmer_view_container);
        mNoImagesTextView = findViewById(R.id.board_no_images_txt_view);
        mNoImagesTextView.setTextColor(primaryTextColor);
        setBackgroundColor(themeModel.getSuggBarBGColor());
        mBoardGalleryRecyclerView = findViewById(R.id.board_gallery_recycler_view);
        mBoardGalleryRecyclerView.setHasFixedSize(true);
        mBoardGalleryRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // This decoration comes from the api package and takes three arguments, unlike the
        // five-argument one in boards.util.
        mBoardGalleryRecyclerView.addItemDecoration(new SpacesItemDecoration(8, 4, 3));
        // throttleFirst lets the first click through and drops any others within the next 400 ms,
        // so a double tap reports back once. Done and back both call onBackPressedFromGallery.
        mCompositeDisposable.add(com.jakewharton.rxbinding2.view.RxView.clicks(boardDoneViewParent)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if(mBoardGalleryListener != null){
                        mBoardGalleryListener.onBackPressedFromGallery();
                    }
                }, e -> {
                    Timber.e(e,"error while handling boardDoneViewParent in Gallery screen");
                }));
        mCompositeDisposable.add(com.jakewharton.rxbinding2.view.RxView.clicks(backButton)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if(mBoardGalleryListener != null){
                        mBoardGalleryListener.onBackPressedFromGallery();
                    }
                }, e -> {
                    Timber.e(e,"error while handling backButton in Gallery screen");
                }));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, a 600-pixel layout with a 100-pixel top bar leaves 500 for the content;
        // mTopBar must already have been set in onFinishInflate.
        int contentHeight = getMeasuredHeight() - (mTopBar.getMeasuredHeight());
        //the content layout takes exactly the height left below the top bar
        mContentLayout.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
    }

    /**
     * This class calls only onBackPressedFromGallery, from the back and done buttons; the same
     * listener is also passed to BoardGalleryAdapter.
     */
    public interface BoardGalleryListener {
        void onBackPressedFromGallery();
        void onBoardGalleryPhotoSelected();
    }
}
