/*
 * Supplies the rows of the more-suggestions panel, one text row per KPTSuggestion, coloured with
 * the primary text colour of a keyboard theme. The theme is taken from Themes at construction and
 * replaced on every updateSuggestionsAndTheme call along with the list. When resetOnchange is true
 * that call scrolls the attached RecyclerView to the top and refreshes it; otherwise the caller
 * decides when rows are redrawn. A tap looks up the suggestion at the row's current adapter
 * position and passes it to the MoreSuggsCallBack.
 */
package com.priroto.xploree.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.suggestion.KPTSuggestion;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;

import java.util.List;

/**
 * Adapter class for the more suggestions section.
 */
public class MoreSuggsAdapter extends RecyclerView.Adapter<MoreSuggsAdapter.MoreSuggsViewHolder> {

    public static final int GRID_NORMAL_ITEM_SPAN_COUNT = 1;
    public static final int GRID_SPAN_COUNT = 10;

    /**
     * Null until the first update; getItemCount treats null as empty.
     */
    private List<KPTSuggestion> mSuggestionsList;
    private final MoreSuggsCallBack mMoreSuggsCallBack;
    private ThemeModel mKeyboardThemeModel;
    private RecyclerView mRecyclerView;

    public MoreSuggsAdapter(MoreSuggsCallBack moreSuggsCallBack) {
        mMoreSuggsCallBack = moreSuggsCallBack;
        // Takes the current theme at once so rows have a colour even before the first update.
        mKeyboardThemeModel = Themes.getInstance().getCurrentTheme();
    }

    @Override
    public int getItemCount() {
        return mSuggestionsList != null ? mSuggestionsList.size() : 0;
    }

    public String getSuggestionItem(int position) {
        // Returns an empty string only when there is no list, so callers must pass a position
        // inside a present list.
        return mSuggestionsList != null ? mSuggestionsList.get(position).getsuggestionString() : "";
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so updates can scroll back to the start; it stays null until the adapter is
        // attached, and the scroll is then skipped.
        mRecyclerView = recyclerView;
    }

    public void updateSuggestionsAndTheme(List<KPTSuggestion> suggestionItemsList, ThemeModel moreSuggsLatestTheme, boolean resetOnchange) {
        mSuggestionsList = suggestionItemsList;
        mKeyboardThemeModel = moreSuggsLatestTheme;
        // When false, the new list and theme are stored with no notify, so the old rows stay on
        // screen until the caller refreshes them.
        if (resetOnchange) {
            // Scrolling before the notify shows the new suggestions from the top rather than at
            // the old scroll offset.
            if (mRecyclerView != null) mRecyclerView.scrollToPosition(0);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(MoreSuggsViewHolder viewHolder, int position) {
        KPTSuggestion suggestion = mSuggestionsList.get(position);
        String suggestionString = suggestion.getsuggestionString();
        viewHolder.moreSuggsItemTextView.setText(suggestionString);
        // The colour is set on every bind because a recycled row may still carry the colour of an
        // earlier theme.
        viewHolder.moreSuggsItemTextView.setTextColor(mKeyboardThemeModel.getPrimaryTextColor());
    }

    @Override
    public MoreSuggsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View layoutView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.more_suggs_item_layout, viewGroup, false);
        return new MoreSuggsViewHolder(layoutView);
    }

    /**
     * Inner class which implements the view holder for more suggestions item.
     */
    protected class MoreSuggsViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private final TextView moreSuggsItemTextView;

        public MoreSuggsViewHolder(View itemView) {
            super(itemView);
            moreSuggsItemTextView = itemView.findViewById(R.id.more_suggs_item_text_view);
            // The holder is its own click listener, set once per inflated row.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION is skipped because a row being removed or not yet laid out has no index
            // in the list.
            if (getAdapterPosition() != RecyclerView.NO_POSITION && mMoreSuggsCallBack != null) {
                mMoreSuggsCallBack.insertSuggestion(mSuggestionsList.get(getAdapterPosition()));
            }
        }
    }

    /**
     * Interface to notify that the user has chosen a suggestion from more suggestions panel
     */
    public interface MoreSuggsCallBack {
        void insertSuggestion(KPTSuggestion suggestion);
    }
}
