/*
 * Shows a four-column grid of gallery tiles under a top bar, with a shimmer placeholder in place
 * of the grid until an asynchronous load finishes, and passes taps and the back button to a
 * SelectionListener. showGallery picks a loader for the requested GalleryType, runs it on the io
 * scheduler and applies the result on the main thread. Each load's subscription is kept both in
 * galleryItemsDisposable and in the shared disposables set, so either one load or all of them can
 * be cancelled. The galleryType field records what is shown and is reset to null by clear() and by
 * back, so the next showGallery reloads. onFinishInflate must run before showGallery or onMeasure,
 * which use the views it looks up.
 */
package com.priroto.xploree.photoshop.select;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.priroto.api.itemdecoration.SpacesItemDecoration;
import com.priroto.api.utils.ObservableUtils;
import com.priroto.xploree.R;
import com.priroto.xploree.photoshop.Photo;
import com.priroto.xploree.view.XploreeFontTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;
import com.jakewharton.rxbinding2.view.RxView;

public class GalleryLayout extends LinearLayout
        implements GalleryAdapter.OnItemClickListener {

    /**
     * Column count shared by the grid layout manager and the spacing decoration, so both agree on
     * the layout.
     */
    private static final int NO_OF_ITEMS_IN_A_ROW = 4;
    /**
     * Ids carried by GalleryOptionItem and matched in onItemSelected; the pictures loader puts
     * CAMERA_OPTION on its camera tile.
     */
    public static final int CAMERA_OPTION = 1;
    public static final int GALLERY_OPTION = 2;
    private ShimmerFrameLayout shimmerFrameLayout;
    private RecyclerView recyclerView;
    private TextView titleView;
    private GalleryAdapter adapter;

    /**
     * Subscription of the load now running, kept on its own so a new showGallery can cancel just
     * that load before starting another.
     */
    private Disposable galleryItemsDisposable;
    private SelectionListener selectionListener;
    /**
     * Type shown or loading; null means nothing is shown, so the next showGallery call always
     * loads.
     */
    private GalleryType galleryType;
    /**
     * Holds every load subscription so clear() and the back button cancel them all at once;
     * clear() leaves the set usable for later adds.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private View topBar;
    /**
     * Upper bound on photo tiles, passed to ImagesGalleryItemsLoader.
     */
    private int maxNoOfPictures;

    public GalleryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.GalleryLayout,
                0, 0);
        // Index 0 is the first attribute of the GalleryLayout styleable. When XML leaves it unset
        // the value is 0, and the pictures loader then yields no photo tiles, only the camera
        // option.
        maxNoOfPictures = typedArray.getInteger(0, 0);
    }

    /**
     * Cancels only the current load; it does nothing when no load was started or the load is
     * already disposed.
     */
    private void disposeGalleryItemsDisposable() {
        if (galleryItemsDisposable != null && !galleryItemsDisposable.isDisposed()) {
            galleryItemsDisposable.dispose();
        }
    }

    /**
     * Cancels pending loads and forgets the shown type, so the next showGallery reloads even for
     * the same type.
     */
    public void clear() {
        disposables.clear();
        galleryType = null;
        clearImages();

    }

    public void clearImages(){
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topBar = findViewById(R.id.gallery_top_bar);
        shimmerFrameLayout = findViewById(R.id.shimmer_view_container);
        recyclerView = findViewById(R.id.gallery_recycler_view);
        titleView = findViewById(R.id.gallery_title);
        XploreeFontTextView backButton = findViewById(R.id.gallery_back_btn);

        // The adapter starts empty; showGallery fills it when items arrive.
        ArrayList<GalleryItem> emptyList = new ArrayList<>();
        adapter = new GalleryAdapter(emptyList, this);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), NO_OF_ITEMS_IN_A_ROW));
        recyclerView.addItemDecoration(new SpacesItemDecoration(8, NO_OF_ITEMS_IN_A_ROW, 3));
        recyclerView.setAdapter(adapter);

        // Taps within 400 ms of an accepted one are dropped, so a double tap cannot report back
        // twice.
        RxView.clicks(backButton)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // Cancels any load still running, so its result cannot repaint the grid after
                    // the user has left.
                    disposables.clear();
                    // The type is copied before galleryType is nulled, so the listener still
                    // learns which gallery was left while a later showGallery of the same type
                    // reloads.
                    GalleryType shownType = galleryType;
                    galleryType = null;
                    if (selectionListener != null) {
                        selectionListener.backFromGallery(shownType);
                    }
                }, ObservableUtils.GENERIC_ERROR_ACTION);

    }

    @Override
    public void onItemSelected(GalleryItem item) {
        // Nothing happens without a listener. Photo tiles report their Photo; option tiles are
        // routed by id, and an id matching neither constant is ignored.
        if (selectionListener != null) {
            if (item.getType() == GalleryItem.Type.PHOTO_ITEM) {
                GalleryPhotoItem photoItem = ((GalleryPhotoItem) item);
                selectionListener.onPhotoSelected(photoItem.getPhoto());
            } else {
                int id = ((GalleryOptionItem) item).getId();
                if (id == CAMERA_OPTION) {
                    selectionListener.cameraSelectedInGallery();
                } else if (id == GALLERY_OPTION) {
                    selectionListener.gallerySelectedInStampsGallery();
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After the normal pass, the shimmer and the grid each get exactly the height left under
        // the top bar; for example, a 900 px layout with a 100 px top bar measures whichever is
        // visible to 800 px.
        final int topBarHeight = topBar.getMeasuredHeight();
        if (shimmerFrameLayout.getVisibility() != GONE) {
            int newHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - topBarHeight, MeasureSpec.EXACTLY);
            shimmerFrameLayout.measure(widthMeasureSpec, newHeight);
        }
        if (recyclerView.getVisibility() != GONE) {
            int newHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - topBarHeight, MeasureSpec.EXACTLY);
            recyclerView.measure(widthMeasureSpec, newHeight);
        }
    }

    public void setListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Asking for the type already shown does nothing, so a running load is not restarted and the
     * list keeps its scroll; after clear() or back the type is reloaded.
     */
    public void showGallery(GalleryType galleryType) {
        if (this.galleryType == galleryType) {
            return;
        }
        // Stops the previous load so its items cannot land after those of the new type.
        disposeGalleryItemsDisposable();
        this.galleryType = galleryType;

        GalleryItemsLoader itemsLoader;
        // Every type other than STAMPS_GALLERY falls back to the pictures loader, limited by
        // maxNoOfPictures.
        if (galleryType == GalleryType.STAMPS_GALLERY) {
            itemsLoader = new StampsGalleryItemsLoader();
            titleView.setText(R.string.stamps_gallery_title);
            recyclerView.setBackgroundColor(getResources().getColor(R.color.stamps_gallery_bg));
        } else {
            itemsLoader = new ImagesGalleryItemsLoader(maxNoOfPictures);
            titleView.setText(R.string.gallery);
            recyclerView.setBackgroundColor(getResources().getColor(R.color.pictures_gallery_bg));
        }

        // Old tiles are dropped and the shimmer replaces the grid until the load delivers.
        adapter.clearData();
        shimmerFrameLayout.setVisibility(VISIBLE);
        recyclerView.setVisibility(GONE);
        shimmerFrameLayout.startShimmer();

        // Reading runs on the io scheduler and results are applied on the main thread, where views
        // may be changed; an error is only logged, which leaves the shimmer showing.
        galleryItemsDisposable = itemsLoader.readItemsAsync(getContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(galleryItems -> {
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(GONE);
                    recyclerView.setVisibility(VISIBLE);
                    adapter.updateItems(galleryItems);
                    // Jumps back to the first tile because the whole list has been replaced.
                    recyclerView.scrollToPosition(0);
                }, e -> Timber.e(e, "exception while reading gallery " + galleryType));

        disposables.add(galleryItemsDisposable);
    }

    /**
     * Chooses which loader, title and background colour showGallery uses.
     */
    enum GalleryType {
        PICTURES_GALLERY,
        STAMPS_GALLERY;
    }

    /**
     * Receives the gallery's user actions; PhotoSelectionLayout implements it.
     */
    public interface SelectionListener {
        void cameraSelectedInGallery();

        void gallerySelectedInStampsGallery();

        void backFromGallery(GalleryType galleryType);

        void onPhotoSelected(Photo photo);
    }
}
