/*
 * Binds each GifCategory name into a tab chip and tracks one selected index, which is styled by
 * text colour, bold type and a background fill. A click updates the selection first and then
 * reports the category and its position to the listener. The screen can also set the selection by
 * index or by name, and neither path calls the listener. Because the list is shared with the
 * screen, the screen must call notifyItemAddedAtBeginning after inserting at index 0 so that the
 * selected index keeps pointing at the same category.
 */
package com.priroto.ime.gifs;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.ime.R;
import com.priroto.ime.gifs.info.GifCategory;

import java.util.List;

/**
 * The row of GIF categories (Recents, Trending, then those of the screen info). The list is the
 * screen's own, so an item it adds is announced through notifyItemAddedAtBeginning.
 * currentSelectedPosition is -1 when nothing is selected (while search results show).
 */
public class GifCategoriesAdapter extends RecyclerView.Adapter<GifCategoriesAdapter.CategoryItemHolder> {

    private int selectedTextColor;
    private int nonSelectedTextColor;
    /**
     * Fill of the selected chip; unselected chips get colour 0, which is fully transparent.
     */
    private int pressedColor;
    private final List<GifCategory> categories;
    private GifCategorySelectionListener selectionListener;
    private int currentSelectedPosition = -1;

    public GifCategoriesAdapter(List<GifCategory> categories, int selectedTextColor, int nonSelectedTextColor, int pressedColor) {
        this.categories = categories;
        this.selectedTextColor = selectedTextColor;
        this.nonSelectedTextColor = nonSelectedTextColor;
        this.pressedColor = pressedColor;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public CategoryItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gif_tab_item, parent, false);
        return new CategoryItemHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryItemHolder holder, int position) {
        boolean isSelected = position == currentSelectedPosition;
        holder.titleView.setText(categories.get(position).getName());
        holder.titleView.setTextColor(isSelected ? selectedTextColor : nonSelectedTextColor);
        holder.titleView.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
        // mutate gives this view its own drawable state, so recolouring one chip does not recolour
        // others built from the same resource. The background must be a GradientDrawable or the
        // cast throws.
        GradientDrawable background = (GradientDrawable) holder.titleView.getBackground().mutate();
        background.setColor(isSelected ? pressedColor : 0);
    }

    public void setSelectionListener(GifCategorySelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setCurrentSelectedPosition(int position) {
        int previous = currentSelectedPosition;
        currentSelectedPosition = position;
        // The old and the new rows are both rebound, so the selected styling moves from one chip
        // to the other.
        notifyItemChanged(previous);
        notifyItemChanged(currentSelectedPosition);
    }

    /**
     * Marks the category of that name (ignoring case) as selected; no match keeps the selection.
     */
    public void setCurrentCategory(String name) {
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getName().equalsIgnoreCase(name)) {
                setCurrentSelectedPosition(i);
                return;
            }
        }
    }

    /**
     * The screen put a category in front of the list: the selection moves along with its item.
     */
    public void notifyItemAddedAtBeginning() {
        // Example: with the selection at 2, a category inserted at 0 makes the same item index 3;
        // a selection of -1 stays -1.
        if (currentSelectedPosition >= 0) {
            currentSelectedPosition++;
        }
        notifyItemInserted(0);
    }

    public void updateTextColors(int selectedTextColor, int nonSelectedTextColor, int pressedColor) {
        this.selectedTextColor = selectedTextColor;
        // Only the unselected colour is forced to alpha 0xcc, with its RGB kept: 0xff445566
        // becomes 0xcc445566. The selected and pressed colours are used as given.
        this.nonSelectedTextColor = nonSelectedTextColor & 0xffffff | 0xcc000000;
        this.pressedColor = pressedColor;
        // Every row is rebound because any chip's colours may have changed.
        notifyDataSetChanged();
    }

    public class CategoryItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView titleView;

        CategoryItemHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.gif_tab_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION for an item being removed or while a layout
            // is pending, so such clicks are ignored.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // The selection is updated before the listener runs, so the listener already sees
                // the new state.
                setCurrentSelectedPosition(position);
                if (selectionListener != null) {
                    selectionListener.onCategorySelected(categories.get(position), position);
                }
            }
        }
    }

    public interface GifCategorySelectionListener {
        void onCategorySelected(GifCategory category, int position);
    }
}
