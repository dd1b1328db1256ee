/*
 * Shows a RecyclerView list of smart theme rows, each with an image, a title, a description and a
 * checkable toggle drawn from one of two preloaded drawables. Rows are found by their
 * SmartThemesItem.Type through a linear search. The view holder routes taps to a
 * SmartThemeSelectionListener: a tap on the toggle flips it and reports the new state, and a tap
 * elsewhere on the row reports a plain click.
 */
package com.priroto.xploree.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.model.SmartThemesItem;

import java.util.ArrayList;

public class SmartThemesAdapter extends RecyclerView.Adapter {

    private final ArrayList<SmartThemesItem> items;
    private final SmartThemeSelectionListener selectionListener;

    /**
     * Loaded once in the constructor and shared by every row, so binding and toggling only swap
     * references.
     */
    private final Drawable mChecked;
    private final Drawable mNotChecked;

    public SmartThemesAdapter(Context ctx, ArrayList<SmartThemesItem> items, SmartThemeSelectionListener selectionListener) {
        this.items = items;
        this.selectionListener = selectionListener;

        Resources resources = ctx.getResources();
        mChecked = resources.getDrawable(R.drawable.toggle_on);
        mNotChecked = resources.getDrawable(R.drawable.toggle_off);
    }

    /**
     * Returns null when no item has the given type, since getPosition then gives -1.
     */
    public SmartThemesItem getItem(SmartThemesItem.Type type) {
        int position = getPosition(type);
        if (position != -1) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Scans from the start and returns the first match, so with duplicate types the later items
     * are never found; -1 means no match.
     */
    public int getPosition(SmartThemesItem.Type type) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType().equals(type)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // RecyclerView only hands over the base holder type; the cast holds because
        // onCreateViewHolder creates only SmartThemesViewHolder.
        onBindViewHolder((SmartThemesViewHolder) viewHolder, position);
    }

    public void onBindViewHolder(SmartThemesViewHolder viewHolder, int position) {
        final SmartThemesItem item = items.get(position);
        // A drawable id of 0 means the item has no image, so the placeholder is shown instead; the
        // placeholder is also passed as the load fallback.
        int resId = item.getDrawableId() != 0 ? item.getDrawableId() : R.drawable.themes_download_placeholder;
        viewHolder.mThemeImageView.loadImageFitCenter(resId, R.drawable.themes_download_placeholder);
        viewHolder.mTitleTextView.setText(item.getTitle());
        viewHolder.mDescTextView.setText(item.getDescription());

        // Both the drawable and the checked state are set on every bind because holders are
        // recycled and may still show another row's state.
        viewHolder.mCheckedTextView.setCheckMarkDrawable(item.isEnabled() ? mChecked : mNotChecked);
        viewHolder.mCheckedTextView.setChecked(item.isEnabled());
    }

    @Override
    public SmartThemesViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View adapterView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.smart_themes_adapter_view, viewGroup, false);
        return new SmartThemesViewHolder(adapterView, selectionListener);
    }

    class SmartThemesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final UniversalImageView mThemeImageView;
        private final TextView mTitleTextView;
        private final TextView mDescTextView;
        private final CheckedTextView mCheckedTextView;

        private final SmartThemeSelectionListener selectionListener;

        private SmartThemesViewHolder(View view, SmartThemeSelectionListener listener) {
            super(view);
            this.selectionListener = listener;
            mThemeImageView = view.findViewById(R.id.smart_themes_adapter_img_view);
            mTitleTextView = view.findViewById(R.id.smart_themes_adapter_title_view);
            mDescTextView = view.findViewById(R.id.smart_themes_adapter_desc_view);
            mCheckedTextView = view.findViewById(R.id.smart_themes_adapter_checked_txtview);

            // The row and the toggle share this one listener, and onClick tells them apart by view
            // id.
            view.setOnClickListener(this);
            mCheckedTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int selectedPosition = getAdapterPosition();
            // NO_POSITION (-1) is returned while the row is being removed or the data is changing,
            // and indexing items with it would throw.
            if (selectionListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                if (view.getId() == R.id.smart_themes_adapter_checked_txtview) {
                    CheckedTextView checkedTextView = (CheckedTextView) view;
                    // The toggle is flipped locally and the listener gets the new state. The
                    // SmartThemesItem itself is not changed here, so the next bind uses whatever
                    // item.isEnabled() then returns.
                    checkedTextView.toggle();
                    checkedTextView.setCheckMarkDrawable(checkedTextView.isChecked() ? mChecked : mNotChecked);
                    selectionListener.onToggled(items.get(selectedPosition).getType(), checkedTextView.isChecked());
                } else {
                    selectionListener.onSmartThemeClicked(items.get(selectedPosition).getType());
                }
            }
        }
    }

    public interface SmartThemeSelectionListener {
        void onSmartThemeClicked(SmartThemesItem.Type type);

        void onToggled(SmartThemesItem.Type type, boolean isChecked);
    }
}
