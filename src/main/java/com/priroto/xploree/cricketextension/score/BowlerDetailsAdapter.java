/*
 * Binds bowler rows into the same details item layout that the batsman adapter uses, with the
 * theme taken from Themes at construction and replaced by updateTheme. Each bind writes the six
 * figures as text and picks a row color from the model's type. A row tap passes the model at that
 * adapter position to the ActionListener. updateBowlerDetails swaps in a new list and rebinds all
 * rows.
 */
package com.priroto.xploree.cricketextension.score;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.discoveryengine.model.BowlerDetailsModel;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;

import java.util.ArrayList;

class BowlerDetailsAdapter extends RecyclerView.Adapter<BowlerDetailsAdapter.BowlerDetailsHolder> {

    interface ActionListener {
        void onBowlerSelected(BowlerDetailsModel bowlerDetailsModel);
    }

    private ArrayList<BowlerDetailsModel> bowlerDetailsModelList;
    private ThemeModel themeModel;
    private ActionListener actionListener;


    /**
     * A null list is allowed and yields zero rows through getItemCount.
     */
    BowlerDetailsAdapter(ArrayList<BowlerDetailsModel> batsmenList, ActionListener actionListener) {
        this.bowlerDetailsModelList = batsmenList;
        themeModel = Themes.getInstance().getCurrentTheme();
        this.actionListener = actionListener;
    }


    private void setTextColor(BowlerDetailsHolder bowlerDetailsHolder, int color) {
        bowlerDetailsHolder.bowlerName.setTextColor(color);
        bowlerDetailsHolder.bowlerOvers.setTextColor(color);
        bowlerDetailsHolder.bowlerMaidens.setTextColor(color);
        bowlerDetailsHolder.bowlerRuns.setTextColor(color);
        bowlerDetailsHolder.bowlerWickets.setTextColor(color);
        bowlerDetailsHolder.bowlerEconomy.setTextColor(color);
    }

    @Override
    public int getItemCount() {
        return bowlerDetailsModelList != null ? bowlerDetailsModelList.size() : 0;
    }

    @Override
    public void onBindViewHolder(BowlerDetailsHolder holder, int position) {
        BowlerDetailsModel bowlerDetailsModel = bowlerDetailsModelList.get(position);
        holder.bowlerName.setText(bowlerDetailsModel.getName());
        holder.bowlerOvers.setText(bowlerDetailsModel.getOvers());
        holder.bowlerMaidens.setText(bowlerDetailsModel.getMaidens());
        holder.bowlerRuns.setText(bowlerDetailsModel.getRuns());
        holder.bowlerWickets.setText(bowlerDetailsModel.getWickets());
        holder.bowlerEconomy.setText(bowlerDetailsModel.getEconomyRate());

        // Type 2 gets the accent suggestion color and any other type gets the primary text color,
        // whereas the batsman adapter tests for type 0.
        if (bowlerDetailsModel.getType() == 2) {
            setTextColor(holder, themeModel.getAccSuggColor());
        } else {
            setTextColor(holder, themeModel.getPrimaryTextColor());
        }
    }

    @Override
    public BowlerDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BowlerDetailsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.panel_cricket_more_details_item_layout, parent, false));
    }

    /**
     * Replaces the list reference, not its contents, and rebinds every row.
     */
    void updateBowlerDetails(ArrayList<BowlerDetailsModel> batsmanList) {
        bowlerDetailsModelList = batsmanList;
        notifyDataSetChanged();
    }

    class BowlerDetailsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView bowlerName;
        TextView bowlerOvers;
        TextView bowlerMaidens;
        TextView bowlerRuns;
        TextView bowlerWickets;
        TextView bowlerEconomy;

        BowlerDetailsHolder(View view) {
            super(view);
            // The shared ids carry bowler figures here: runs_overs holds overs, balls_maidens
            // maidens, fours_runs runs, sixes_wickets wickets and sr_economy the economy rate.
            // This row looks up no strike indicator.
            bowlerName = (TextView) view.findViewById(R.id.name);
            bowlerOvers = (TextView) view.findViewById(R.id.runs_overs);
            bowlerMaidens = (TextView) view.findViewById(R.id.balls_maidens);
            bowlerRuns = (TextView) view.findViewById(R.id.fours_runs);
            bowlerWickets = (TextView) view.findViewById(R.id.sixes_wickets);
            bowlerEconomy = (TextView) view.findViewById(R.id.sr_economy);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored when no listener is set or when the holder has no adapter position,
            // for example during removal.
            if (actionListener != null) {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    actionListener.onBowlerSelected(bowlerDetailsModelList.get(position));
                }
            }
        }
    }

    /**
     * Replaces the stored theme; the full rebind reapplies the row colors.
     */
    public void updateTheme(ThemeModel themeModel) {
        this.themeModel = themeModel;
        notifyDataSetChanged();
    }
}
