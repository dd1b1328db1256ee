/*
 * Shows Chinese ambiguous suggestions in a RecyclerView and passes the tapped one to a
 * SuggestionActionListener. setEcAmbigSuggestions replaces the whole list, scrolls back to the top
 * and rebinds every row. Each row takes its text colour and background from the current ThemeModel
 * when it is bound, so a theme change only needs a rebind. The RecyclerView reference is captured
 * on attach so that list and theme updates can scroll it and repaint it. The view holder looks up
 * the tapped suggestion in the shared list by adapter position.
 */
package com.priroto.ime.keyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.suggestion.KPTSuggestion;
import com.priroto.api.suggestion.SuggestionActionListener;
import com.priroto.ime.R;
import com.priroto.ime.model.ThemeModel;

import java.util.List;

/**
 * Adapter for Chinese ambiguous suggestions
 */
public class ChineseEcAmbigSuggsAdapter extends RecyclerView.Adapter {
    private LayoutInflater mInflater;
    /**
     * Stores the list passed to setEcAmbigSuggestions by reference. It is null until then, and
     * getItemCount reports that as zero rows, so binding never reads a null list.
     */
    private List<KPTSuggestion> mEcAmbigSuggsList;
    private SuggestionActionListener mSuggsActionListener;
    private ThemeModel mThemeModel;
    /**
     * Null until onAttachedToRecyclerView runs. Both update methods check for this and skip the
     * scroll or background step before attachment.
     */
    private RecyclerView mRecyclerView;

    public ChineseEcAmbigSuggsAdapter(Context context, SuggestionActionListener actionListener,
                                      ThemeModel mThemeModel) {
        mInflater = LayoutInflater.from(context);
        mSuggsActionListener = actionListener;
        this.mThemeModel = mThemeModel;
    }

    @Override
    public int getItemCount() {
        return (mEcAmbigSuggsList == null) ? 0 : mEcAmbigSuggsList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChineseAmbigViewHolder holder = (ChineseAmbigViewHolder) viewHolder;
        holder.mEcAmbigSuggTxtView.setText(mEcAmbigSuggsList.get(position).getsuggestionString());
        holder.mEcAmbigSuggTxtView.setTextColor(mThemeModel.getPrimaryTextColor());
        // The background is reset to the normal key colour on every bind, which also clears the
        // pressed colour a tap left on a reused row.
        holder.mEcAmbigSuggTxtView.setBackgroundColor(mThemeModel.getKeyNormalColor());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.chinese_ambig_sugg_list_item, parent, false);
        ChineseAmbigViewHolder viewHolder = new ChineseAmbigViewHolder(view);
        return viewHolder;
    }

    public void setEcAmbigSuggestions(List<KPTSuggestion> newEcAmbigSuggs,
                                      boolean isEcPrediction) {
        mEcAmbigSuggsList = newEcAmbigSuggs;

        if (mRecyclerView != null) {
            // Jumps back to the first item so that a new, possibly shorter list is shown from its
            // start.
            mRecyclerView.scrollToPosition(0);
        }

        notifyDataSetChanged();
    }

    public void setSuggestionActionListener(SuggestionActionListener actionListener) {
        mSuggsActionListener = actionListener;
    }

    public void updateThemeAndInvalidate(ThemeModel kptTheme) {
        mThemeModel = kptTheme;
        if(mRecyclerView != null) {
            mRecyclerView.setBackgroundColor(mThemeModel.getKeyNormalColor());
        }
        notifyDataSetChanged();
    }

    private class ChineseAmbigViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView mEcAmbigSuggTxtView;

        private ChineseAmbigViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            mEcAmbigSuggTxtView = view.findViewById(R.id.ch_ambig_sugg_txtview);
        }

        @Override
        public void onClick(View view) {
            //report the picked suggestion to the listener
            if (mSuggsActionListener != null) {
                // The pressed colour is applied before the position check, so the row is
                // highlighted even when the tap is then dropped.
                mEcAmbigSuggTxtView.setBackgroundColor(mThemeModel.getKeyPressedColor());
                int position = getAdapterPosition();
                // NO_POSITION means the holder is no longer tied to a list entry, so there is no
                // suggestion to report.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                mSuggsActionListener.onSuggestionPicked(
                        mEcAmbigSuggsList.get(position), false, "Extended");
            }
        }
    }
}
