/*
 * Splits its own measured height between a content frame, which gets 68 percent, and a horizontal
 * RecyclerView of option icons, which gets the rest. Both children are looked up in
 * onFinishInflate, so the other methods require that the view was inflated from XML first.
 * showOptions installs a paging layout manager and a new adapter. addContentView and
 * deselectAllOptions replace or clear whatever the frame shows.
 */
package com.priroto.xploree.photoshop.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.ime.editphoto.IconTextOption;
import com.priroto.xploree.R;
import com.priroto.xploree.suggestionbar.boebar.LinearLayoutPageManager;

import java.util.ArrayList;

public class BottomOptionsLayout extends LinearLayout {
    /**
     * Share of this layout's measured height given to the content frame; for example, 500 px total
     * gives 340 px.
     */
    public static final float CONTENT_LAYOUT_HEIGHT_PERCENT = 68;
    private static final int MAX_ITEMS_PER_PAGE = 5;
    private FrameLayout contentLayout;
    private RecyclerView recyclerView;
    private EditOptionsAdapter adapter;

    public BottomOptionsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void addContentView(View view) {
        // Clears the previous view first, so the frame shows at most one content view at a time.
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    void deselectAllOptions() {
        contentLayout.removeAllViews();
        if(adapter != null){
            adapter.deselectAll();
        }
    }

    int getContentHeight() {
        // Uses the same formula as onMeasure, so it matches the frame only after a measure pass;
        // before the first measure it returns 0.
        return (int) (((getMeasuredHeight()) * CONTENT_LAYOUT_HEIGHT_PERCENT) / 100);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentLayout = findViewById(R.id.bottom_options_top_content_layout);
        recyclerView = findViewById(R.id.bottom_options_recycler_view);
        // A plain horizontal manager until showOptions swaps in the paging one.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int totalHeight = getMeasuredHeight();
        // When the frame is GONE the recycler gets the full height instead of the remainder.
        if (contentLayout.getVisibility() != GONE) {
            int swiperHeightSpec = MeasureSpec.makeMeasureSpec((int) (((totalHeight) * CONTENT_LAYOUT_HEIGHT_PERCENT) / 100), MeasureSpec.EXACTLY);
            contentLayout.measure(widthMeasureSpec, swiperHeightSpec);
            // Subtracts the frame's actual measured height, so with 500 px total the recycler gets
            // 500 - 340 = 160 px.
            totalHeight -= contentLayout.getMeasuredHeight();
        }
        if (recyclerView.getVisibility() != GONE) {
            int suggestionBarHeightSpec = MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY);
            recyclerView.measure(widthMeasureSpec, suggestionBarHeightSpec);
        }
    }

    void showOptions(ArrayList<IconTextOption> options, EditOptionsAdapter.OnItemClickListener onItemClickListener) {
        int availableItems = options != null ? options.size() : 0;
        // Caps a page at five items. With 8 options, pages hold 5 and the last flag is true; with
        // 3 options, pages hold 3 and the flag is false. Null options count as 0.
        int numItemsPerPage = Math.min(availableItems, MAX_ITEMS_PER_PAGE);
        LinearLayoutPageManager linearLayoutManager = new LinearLayoutPageManager(getContext(), LinearLayoutManager.HORIZONTAL, false, numItemsPerPage, (availableItems > numItemsPerPage));
        recyclerView.setLayoutManager(linearLayoutManager);
        // A fresh adapter per call drops any selection state held by the previous one.
        adapter = new EditOptionsAdapter(options, onItemClickListener);
        recyclerView.setAdapter(adapter);
    }
}
