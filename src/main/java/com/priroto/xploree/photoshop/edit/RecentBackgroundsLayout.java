/*
 * Hosts a top bar, a horizontal recycler of recent background photos led by a gallery option, and
 * a bottom layout. onFinishInflate wires the views and installs an empty adapter. The owner must
 * call setTotalHeight before load, because load sizes the recycler and every cell from that
 * height. Taps come back through onItemSelected and become ActionListener calls: a photo leads to
 * backgroundSelected and the gallery option to gallerySelectedInBackgrounds. onMeasure measures
 * the bottom layout again so that it fills the height under the top bar.
 */
package com.priroto.xploree.photoshop.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.utils.ObservableUtils;
import com.priroto.xploree.R;
import com.priroto.xploree.itemdecoration.HorizontalSpacesItemDecoration;
import com.priroto.xploree.photoshop.Photo;
import com.priroto.xploree.photoshop.select.GalleryItem;
import com.priroto.xploree.photoshop.select.GalleryOptionItem;
import com.priroto.xploree.photoshop.select.GalleryPhotoItem;
import com.priroto.xploree.photoshop.select.RecentBackgrounds;
import com.priroto.xploree.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;

/*RecentBackgroundsLayout is just a container (container for recent photos view used to pick
 * background in photoshop)*/
public class RecentBackgroundsLayout extends LinearLayout
        implements RecentBackgroundsAdapter.OnItemClickListener {

    interface ActionListener {

        void backgroundSelected(Photo photo);

        void backFromRecentBackgrounds();

        void gallerySelectedInBackgrounds();
    }

    private View topBar;
    private View bottomLayout;

    /**
     * Set from outside through setTotalHeight and read only by load; if it is still 0 there, the
     * recycler and its cells get zero height.
     */
    private int totalHeight;

    private RecyclerView recyclerView;
    private RecentBackgroundsAdapter adapter;

    private ActionListener actionListener;

    public RecentBackgroundsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    void load(RecentBackgrounds mRecentBackgrounds) {
        ArrayList<GalleryItem> photoItems = new ArrayList<>();
        ArrayList<Photo> recentBackgrounds = mRecentBackgrounds.getRecentBackgrounds();
        if(!recentBackgrounds.isEmpty()) {
            for (Photo photo : recentBackgrounds) {
                photoItems.add(new GalleryPhotoItem(photo));
            }
        }
        // Inserted at index 0 after the photos, so the option always leads the list, even when
        // there are no recent photos. Its 2 must match the id that onItemSelected checks.
        GalleryOptionItem optionItem = new GalleryOptionItem(R.raw.gallery_option, "image/svg",
                2);
        photoItems.add(0, optionItem);

        //66 percent for recycler view
        int heightForItem = totalHeight * 66/100;
        // heightForItem uses integer math; for example, totalHeight 300 gives 300*66/100 = 198 px.
        // The same value sets the recycler height here and each cell's edge inside the adapter.
        recyclerView.getLayoutParams().height = heightForItem;
        // A new adapter is built instead of calling setData, because the adapter takes the cell
        // size only in its constructor.
        adapter = new RecentBackgroundsAdapter(photoItems, this, heightForItem);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topBar = findViewById(R.id.recents_bgs_top_bar);
        bottomLayout = findViewById(R.id.recent_bgs_bottom_layout);
        View backView = findViewById(R.id.recent_bgs_back_btn);
        recyclerView = findViewById(R.id.recent_bgs_recycler_view);
        // The back button is throttled to one click per 400 ms, and clicks made before a listener
        // is set are dropped.
        RxView.clicks(backView).throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (actionListener != null) {
                        actionListener.backFromRecentBackgrounds();
                    }
                }, ObservableUtils.GENERIC_ERROR_ACTION);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new HorizontalSpacesItemDecoration(ResourceUtils.dpToPx(getContext(), 4)));
        ArrayList<GalleryItem> photoItems = new ArrayList<>();
        // A placeholder with no items and size 0, so the recycler has an adapter until load
        // replaces it.
        adapter = new RecentBackgroundsAdapter(photoItems, this, 0);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemSelected(GalleryItem item) {
        if(actionListener != null){
            // Photo items pass their Photo straight on. Option items reach the else branch, and
            // any option id other than 2 is ignored.
            if (item.getType() == GalleryItem.Type.PHOTO_ITEM) {
                GalleryPhotoItem item1 = (GalleryPhotoItem) item;
                actionListener.backgroundSelected(item1.getPhoto());
            } else {
                GalleryOptionItem item1 = (GalleryOptionItem) item;
                if (item1.getId() == 2) {
                    actionListener.gallerySelectedInBackgrounds();
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int topHeight = topBar.getMeasuredHeight();
        // This local totalHeight is the view's measured height, not the field set through
        // setTotalHeight.
        int totalHeight = getMeasuredHeight();
        int contentHeight = totalHeight - topHeight;
        if(bottomLayout.getVisibility() != View.GONE) {
            // After super has measured all children, the bottom layout is measured again at
            // exactly the total minus the top bar; for example, 600 - 120 = 480 px. This view's
            // own measured size stays as super set it.
            int heightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
            bottomLayout.measure(widthMeasureSpec, heightSpec);
        }
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setTotalHeight(int totalHeight) {
        this.totalHeight = totalHeight;
    }
}
