/*
 * Backs the current-matches list. It keeps its own copy of the match list and the URL of the
 * selected match. Each row gets both values when it is bound, and row taps come back as positions
 * that this adapter turns into match details for the selection listener.
 */
package com.priroto.xploree.cricketextension.matches;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.xploree.R;
import com.priroto.xploree.smarttheme.cricket.MatchDetails;

import java.util.ArrayList;
import java.util.List;

public class CurrentMatchesAdapter extends RecyclerView.Adapter<MatchItemViewHolder> {

    /**
     * Replaced as a whole by updateMatches and never changed in place, so positions match the last
     * list that was notified.
     */
    private ArrayList<MatchDetails> matchDetailsList;
    private final SelectionListener selectionListener;
    private String selectedMatchUrl;

    /**
     * Rows report only their adapter position, and this maps the position back to a match in the
     * current list.
     */
    private MatchItemViewHolder.ActionListener actionListener = new MatchItemViewHolder.ActionListener() {
        @Override
        public void onMatchSelected(int position) {
            MatchDetails matchDetails = matchDetailsList.get(position);
            selectionListener.onMatchSelected(matchDetails);
        }
    };

    CurrentMatchesAdapter(List<MatchDetails> matchDetailsList, SelectionListener selectionListener,
                                 String currentEventUrl) {
        // Copying keeps later changes to the caller's list from changing the rows without a
        // notify.
        this.matchDetailsList = new ArrayList<>(matchDetailsList);
        this.selectionListener = selectionListener;
        this.selectedMatchUrl = currentEventUrl;
    }

    @Override
    public int getItemCount() {
        return matchDetailsList.size();
    }

    void updateMatches(List<MatchDetails> matchDetailsList, String currentEventUrl) {
        this.matchDetailsList = new ArrayList<>(matchDetailsList);
        this.selectedMatchUrl = currentEventUrl;
        // A full refresh is needed because a change of selected URL can move the tick mark between
        // any two rows.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MatchItemViewHolder holder, int position) {
        holder.bindData(matchDetailsList.get(position), selectedMatchUrl);
    }

    @Override
    public MatchItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        View view = LayoutInflater.from(ctx).inflate(R.layout.current_match_info, parent, false);
        MatchItemViewHolder viewHolder = new MatchItemViewHolder(view, actionListener);
        return viewHolder;
    }

    public interface SelectionListener {
        void onMatchSelected(MatchDetails matchDetails);
    }
}
