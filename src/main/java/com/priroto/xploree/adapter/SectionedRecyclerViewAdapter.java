/*
 * Flattens sections into one range of adapter positions. Each section takes one header row, its
 * item rows and, when hasFooterInSection says so, a footer row, in section order. locate walks the
 * sections, subtracting each one's size, to turn a position into a section and an index.
 * getItemViewType, onBindViewHolder and the position tests all go through it. Subclasses must give
 * the same counts between calls, since every lookup recomputes them.
 */
package com.priroto.xploree.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter of sections: each section is a header, its items and an optional
 * footer. Subclasses give the counts and make and bind the three kinds of holders; this class
 * maps adapter positions to (section, item) and back.
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder,
        F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The three view types are negative; they are the only types this class returns, and each is
     * passed on unchanged to the subclass's create method.
     */
    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    @Override
    public int getItemCount() {
        // Each section adds header + items + footer: a section of two items with a footer plus one
        // of three items without gives 4 + 4 = 8.
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += 1 + getItemCountForSection(section) + (hasFooterInSection(section) ? 1 : 0);
        }
        return count;
    }

    /** {section, index in the section}: index -1 is the header, the item count is the footer. */
    private int[] locate(int position) {
        // With those sections, position 5 is past the first section (size 4), leaving 1, and lands
        // at {1, 0}, the first item of section 1. Position 3 gives {0, 2}, which equals the item
        // count and so is the footer.
        for (int section = 0; section < getSectionCount(); section++) {
            int size = 1 + getItemCountForSection(section) + (hasFooterInSection(section) ? 1 : 0);
            if (position < size) {
                return new int[]{section, position - 1};
            }
            position -= size;
        }
        // A position at or past getItemCount, e.g. 8 above, runs through every section and ends
        // here.
        throw new IndexOutOfBoundsException("No section item at position " + position);
    }

    public boolean isSectionHeaderPosition(int position) {
        return locate(position)[1] == -1;
    }

    public boolean isSectionFooterPosition(int position) {
        int[] place = locate(position);
        // An index equal to the item count occurs only when the section has a footer, since
        // without one the last index is count - 1.
        return place[1] == getItemCountForSection(place[0]);
    }

    @Override
    public int getItemViewType(int position) {
        // The header is tested first, and each test runs locate again, so every test walks the
        // sections anew.
        if (isSectionHeaderPosition(position)) {
            return TYPE_SECTION_HEADER;
        } else if (isSectionFooterPosition(position)) {
            return TYPE_SECTION_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] place = locate(position);
        // The casts are unchecked: they rely on the subclass having made a holder of type H, F or
        // VH for the matching view type.
        if (place[1] == -1) {
            onBindSectionHeaderViewHolder((H) holder, place[0]);
        } else if (place[1] == getItemCountForSection(place[0])) {
            onBindSectionFooterViewHolder((F) holder, place[0]);
        } else {
            // place[1] here is the 0-based index within the section's items.
            onBindItemViewHolder((VH) holder, place[0], place[1]);
        }
    }
}
