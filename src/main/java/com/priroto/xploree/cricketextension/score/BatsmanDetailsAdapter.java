/*
 * Binds batsman rows in a RecyclerView using the shared details item layout, coloring each row
 * from a ThemeModel taken at construction and replaced by updateTheme. For the batsman on strike,
 * the name is formatted with a resource string, and a separate indicator may be shown after
 * layout. A row tap sends the model at the tapped position to the ActionListener.
 * updateBatsmenDetails replaces the whole list, and each update triggers a full rebind.
 */
package com.priroto.xploree.cricketextension.score;

import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.discoveryengine.model.BatsmanDetailsModel;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;

import java.util.ArrayList;

class BatsmanDetailsAdapter extends RecyclerView.Adapter<BatsmanDetailsAdapter.BatsmanDetailsHolder> {

    interface ActionListener {
        void onBatsmanSelected(BatsmanDetailsModel batsmanDetailsModel);
    }

    private ArrayList<BatsmanDetailsModel> batsmanDetailsModelList;
    private ThemeModel themeModel;
    private ActionListener actionListener;


    /**
     * The list reference is stored as given and may be null, which getItemCount treats as zero
     * rows.
     */
    BatsmanDetailsAdapter(ArrayList<BatsmanDetailsModel> batsmenList, ActionListener actionListener) {
        this.batsmanDetailsModelList = batsmenList;
        themeModel = Themes.getInstance().getCurrentTheme();
        this.actionListener = actionListener;
    }

    /**
     * Reports whether the current layout actually cut characters. A null view, no ellipsize mode,
     * MARQUEE (which scrolls rather than cuts) and a view not yet laid out (null Layout) all count
     * as not ellipsized. Otherwise each line is checked, so a two-line layout whose second line
     * has an ellipsis count of 4 returns true.
     */
    private boolean isTextViewEllipsized(TextView tv) {
        if (tv == null) {
            return false;
        }
        TextUtils.TruncateAt ellipsize = tv.getEllipsize();
        if (ellipsize == null || TextUtils.TruncateAt.MARQUEE.equals(ellipsize)) {
            return false;
        } else {
            Layout layout = tv.getLayout();
            if (layout == null) {
                return false;
            } else {
                for (int i = 0; i < layout.getLineCount(); i++) {
                    if (layout.getEllipsisCount(i) > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Applies one color to every column of the row, the strike indicator included.
     */
    private void setTextColor(BatsmanDetailsHolder batsmanDetailsHolder, int color) {
        batsmanDetailsHolder.batsmanName.setTextColor(color);
        batsmanDetailsHolder.batsmanRuns.setTextColor(color);
        batsmanDetailsHolder.batsmanBalls.setTextColor(color);
        batsmanDetailsHolder.batsmanFours.setTextColor(color);
        batsmanDetailsHolder.batsmanSixes.setTextColor(color);
        batsmanDetailsHolder.batsmanStrikeRate.setTextColor(color);
        batsmanDetailsHolder.isOnStrikeView.setTextColor(color);
    }

    @Override
    public int getItemCount() {
        return batsmanDetailsModelList != null ? batsmanDetailsModelList.size() : 0;
    }

    @Override
    public void onBindViewHolder(BatsmanDetailsHolder holder, int position) {
        BatsmanDetailsModel batsmanDetailsModel = batsmanDetailsModelList.get(position);
        holder.batsmanRuns.setText(batsmanDetailsModel.getRuns());
        holder.batsmanBalls.setText(batsmanDetailsModel.getBalls());
        holder.batsmanFours.setText(batsmanDetailsModel.getFours());
        holder.batsmanSixes.setText(batsmanDetailsModel.getSixes());
        holder.batsmanStrikeRate.setText(batsmanDetailsModel.getStrikeRate());
        // Reset on every bind so that a recycled holder which showed the indicator for an earlier
        // row does not keep it.
        holder.isOnStrikeView.setVisibility(View.INVISIBLE);
        if (batsmanDetailsModel.isOnStrike()) {
            // String.format fills the name into the current_batsman_name resource. The ellipsis
            // check has to wait for a layout pass because getLayout is null or stale until the new
            // text is measured.
            holder.batsmanName.setText(String.format(holder.batsmanName.getContext().getResources()
                    .getString(R.string.current_batsman_name), batsmanDetailsModel.getName()));
            // Once laid out, show the strike indicator separately if the name got truncated
            holder.batsmanName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (isTextViewEllipsized(holder.batsmanName)) {
                        holder.isOnStrikeView.setVisibility(View.VISIBLE);
                    }
                    // Removing itself after one call stops the listener from running on every
                    // later layout of the tree and from piling up when the same holder is rebound.
                    holder.batsmanName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            holder.batsmanName.setText(batsmanDetailsModel.getName());
        }

        // Rows whose model type is 0 use the theme's accent suggestion color; any other type uses
        // the primary text color.
        if (batsmanDetailsModel.getType() == 0) {
            setTextColor(holder, themeModel.getAccSuggColor());
        } else {
            setTextColor(holder, themeModel.getPrimaryTextColor());
        }
    }

    @Override
    public BatsmanDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The bowler adapter inflates this same row layout, so the view ids are generic.
        return new BatsmanDetailsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.panel_cricket_more_details_item_layout, parent, false));
    }

    void updateBatsmenDetails(ArrayList<BatsmanDetailsModel> batsmanList) {
        batsmanDetailsModelList = batsmanList;
        notifyDataSetChanged();
    }

    class BatsmanDetailsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView batsmanName;
        TextView batsmanRuns;
        TextView batsmanBalls;
        TextView batsmanFours;
        TextView batsmanSixes;
        TextView batsmanStrikeRate;
        TextView isOnStrikeView;

        BatsmanDetailsHolder(View view) {
            super(view);
            // The generic ids carry batsman figures here: runs_overs shows runs, balls_maidens
            // shows balls, fours_runs shows fours, sixes_wickets shows sixes and sr_economy shows
            // the strike rate.
            batsmanName = (TextView) view.findViewById(R.id.name);
            batsmanRuns = (TextView) view.findViewById(R.id.runs_overs);
            batsmanBalls = (TextView) view.findViewById(R.id.balls_maidens);
            batsmanFours = (TextView) view.findViewById(R.id.fours_runs);
            batsmanSixes = (TextView) view.findViewById(R.id.sixes_wickets);
            batsmanStrikeRate = (TextView) view.findViewById(R.id.sr_economy);
            isOnStrikeView = (TextView) view.findViewById(R.id.strike_batsman_indicator);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION while the holder is being removed or the data
            // changed without a new layout, so such taps are ignored rather than indexing the list
            // with -1.
            int position = getAdapterPosition();
            if (actionListener != null && position != RecyclerView.NO_POSITION) {
                actionListener.onBatsmanSelected(batsmanDetailsModelList.get(position));
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so setTextColor runs again with the new theme's
     * colors.
     */
    public void updateTheme(ThemeModel themeModel) {
        this.themeModel = themeModel;
        notifyDataSetChanged();
    }
}
