/*
 * Shows a list of Things as cards, with the name and description in the theme's primary text
 * colour and backgrounds from a theme ColorStateList. Each card's height is set when it is created
 * so that two rows fill the RecyclerView's measured height. That sum leaves out the spacing of the
 * first item decoration, read when the adapter is attached if it is a SpacesItemDecoration. A tap
 * passes only the Thing's name to NewBoardOptionsActionListener.
 */
package com.priroto.xploree.boards.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.view.XploreeKeyboardFontTextView;
import com.priroto.xploree.R;
import com.priroto.xploree.boards.util.BoardsUtil;
import com.priroto.xploree.boards.util.SpacesItemDecoration;

import java.util.List;

/**
 * Adapter class to handle the positioning and view elements of boards keys.
 */
public class NewBoardOptionsAdapter extends RecyclerView.Adapter<NewBoardOptionsAdapter.NewBoardOptionsViewHolder> {

    private final List<Thing> mThingsList;
    private final NewBoardOptionsActionListener mNewBoardOptionsActionListener;
    private final ThemeModel mThemeModel;
    private final ColorStateList mColorStateList;

    /**
     * These are read in onAttachedToRecyclerView and stay 0 when there is no decoration or the
     * first one is not a SpacesItemDecoration. The decoration has to be added before the adapter
     * is set for these values to be picked up.
     */
    private int mTopItemDecorationSpace;
    private int mBottomItemDecorationSpace;

    public NewBoardOptionsAdapter(Context context, List<Thing> boardBlankViewItems,
                                  ThemeModel themeModel, final NewBoardOptionsActionListener listener) {
        mThingsList = boardBlankViewItems;
        mThemeModel = themeModel;
        mNewBoardOptionsActionListener = listener;
        mColorStateList = BoardsUtil.getInstance().getColorStateList(context, themeModel);
    }

    @Override
    public int getItemCount() {
        return mThingsList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        /* Check here to get the actual item decoration values dynamically */
        if (recyclerView.getItemDecorationCount() > 0) {
            RecyclerView.ItemDecoration itemDecorationAt = recyclerView.getItemDecorationAt(0);
            if (itemDecorationAt instanceof SpacesItemDecoration) {
                SpacesItemDecoration spacesItemDecoration = (SpacesItemDecoration) itemDecorationAt;
                mTopItemDecorationSpace = spacesItemDecoration.getTopSpace();
                mBottomItemDecorationSpace = spacesItemDecoration.getBottomSpace();
            }
        }
    }

    @Override
    public void onBindViewHolder(final NewBoardOptionsViewHolder holder, int position) {
        final Thing thing = mThingsList.get(position);
        holder.keyItemNameTxtView.setText(thing.getName());
        holder.keyItemNameTxtView.setTextColor(mThemeModel.getPrimaryTextColor());
        // The description is shown in the font text view, which renders it in the keyboard font.
        holder.keyItemFontTxtView.setText(thing.getDescription());
        holder.keyItemFontTxtView.setTextColor(mThemeModel.getPrimaryTextColor());
    }

    @Override
    public NewBoardOptionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.add_board_keys_item_layout, parent, false);
        // Uses the height the RecyclerView was measured at when this holder is created, so rows
        // created before and after a resize can differ.
        final float recyclerViewMeasuredHeight = parent.getMeasuredHeight();
        // For two rows, the top space is counted once and the bottom space twice.
        final int padding = mTopItemDecorationSpace + (mBottomItemDecorationSpace * 2);
        // For example, a height of 500 with top 10 and bottom 15 gives padding 40 and (500 - 40) /
        // 2 = 230 per row.
        final int theoreticalItemHeight = (int) ((recyclerViewMeasuredHeight - padding) / (2));
        // Inflating with the parent attaches layout params, which the new height is written into.
        itemView.getLayoutParams().height = theoreticalItemHeight;
        return new NewBoardOptionsViewHolder(itemView);
    }

    /**
     * This is the public interface for the onItemClicked callback.
     */
    public interface NewBoardOptionsActionListener {
        void onItemClicked(CharSequence value);
    }

    protected class NewBoardOptionsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final XploreeKeyboardFontTextView keyItemFontTxtView;
        private final TextView keyItemNameTxtView;

        public NewBoardOptionsViewHolder(View itemView) {
            super(itemView);
            keyItemFontTxtView = itemView.findViewById(R.id.key_item_font_text);
            keyItemNameTxtView = itemView.findViewById(R.id.key_item_name_text_view);
            if (itemView instanceof CardView) {
                ((CardView) itemView).setCardBackgroundColor(mColorStateList);
            }
            itemView.setOnClickListener(this);
        }

        /**
         * View.Onclick implementation.
         */
        @Override
        public void onClick(final View v) {
            final int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && mNewBoardOptionsActionListener != null && mThingsList != null) {
                final Thing thing = mThingsList.get(getAdapterPosition());
                if (thing != null) {
                    // Only the Thing's name is passed on, not the Thing itself.
                    mNewBoardOptionsActionListener.onItemClicked(thing.getName());
                }
            }
        }
    }
}
