/*
 * Shows a batting table and a bowling table for one BroadcastEvent, inside a layout whose child
 * views are looked up after inflation. bindData reads the event's SportsMatch and turns each
 * non-null batsman or bowler into a row model. It hands each list, headed by one title row, to the
 * matching RecyclerView adapter. Statistics are matched to columns by comparing their
 * abbreviations, ignoring case, with the same string resources that label the title row. Clicks on
 * rows, on the whole layout and on the close view are forwarded to the ActionListener.
 */
package com.priroto.xploree.cricketextension.score;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.discoveryengine.model.Batsman;
import com.priroto.discoveryengine.model.BatsmanDetailsModel;
import com.priroto.discoveryengine.model.Bowler;
import com.priroto.discoveryengine.model.BowlerDetailsModel;
import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.discoveryengine.model.SportsMatch;
import com.priroto.discoveryengine.model.Statistic;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;
import com.priroto.xploree.view.XploreeFontTextView;

import java.util.ArrayList;
import java.util.List;

public class ScoreSummaryLayout extends LinearLayout implements View.OnClickListener,
        BatsmanDetailsAdapter.ActionListener, BowlerDetailsAdapter.ActionListener {

    /**
     * Row type codes stored on the detail models: a title row gets the *_TITLE value and each
     * player row the *_DATA value.
     */
    public static final int BATSMEN_TITLE = 0;
    public static final int BATSMEN_DATA = 1;
    public static final int BOWLER_TITLE = 2;
    public static final int BOWLER_DATA = 3;

    /**
     * Listener to notify the actions from ScoreSummaryLayout
     */
    interface ActionListener {
        /**
         * Raised for a click on the layout itself or on any batsman or bowler row.
         */
        void onSummaryClicked();

        /**
         * Raised only for the close view.
         */
        void onCloseClicked();
    }

    /**
     * The adapters are created in onFinishInflate, so both are null until inflation finishes.
     */
    private BatsmanDetailsAdapter batsmanDetailsAdapter;
    private ActionListener actionListener;
    private BowlerDetailsAdapter bowlerDetailsAdapter;
    private TextView moreDetailsHeader;
    private XploreeFontTextView moreDetailsCloseView;


    public ScoreSummaryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Child views exist only after inflation completes, which is why the lookups and adapter
        // setup happen here rather than in the constructor.
        RecyclerView batsmanView = findViewById(R.id.batsman_details_recycler_view);
        batsmanDetailsAdapter = new BatsmanDetailsAdapter(new ArrayList<>(), this);
        batsmanView.setAdapter(batsmanDetailsAdapter);

        RecyclerView bowlerView = findViewById(R.id.bowler_details_recycler_view);
        bowlerDetailsAdapter = new BowlerDetailsAdapter(new ArrayList<>(), this);
        bowlerView.setAdapter(bowlerDetailsAdapter);

        moreDetailsHeader = findViewById(R.id.more_details_header);
        moreDetailsCloseView = findViewById(R.id.more_details_close);
        // One listener serves the close view and the layout itself; onClick tells them apart by
        // view id.
        moreDetailsCloseView.setOnClickListener(this);
        setOnClickListener(this);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Needs a non-null event and SportsMatch, since both are dereferenced. Returns true when
     * either table was refreshed. A null or empty player list skips that table and leaves its
     * adapter's earlier rows in place. For example, two batsmen and no bowlers refresh only the
     * batting table and return true.
     */
    public boolean bindData(BroadcastEvent broadcastEvent) {
        Resources resources = getContext().getResources();
        SportsMatch sportsMatch = broadcastEvent.getBroadcastOfEvent();
        List<Batsman> batsmanList = sportsMatch.getBatsmanList();
        boolean hasBatsman = batsmanList != null && (!batsmanList.isEmpty());
        if (hasBatsman) {
            prepareAndUpdateBatsmenDetails(batsmanList, resources);
        }

        List<Bowler> bowlersList = sportsMatch.getBowlersList();
        boolean hasBowler = bowlersList != null && !bowlersList.isEmpty();
        if (hasBowler) {
            prepareAndUpdateBowlerDetails(bowlersList, resources);
        }
        return hasBatsman || hasBowler;
    }

    private void prepareAndUpdateBatsmenDetails(List<Batsman> batsmanList, Resources resources) {
        ArrayList<BatsmanDetailsModel> batsmenDetails = new ArrayList<>();
        // The title row uses the abbreviation strings as column headers, so the header text and
        // the keys matched below come from the same resources.
        BatsmanDetailsModel titleModel = new BatsmanDetailsModel();
        titleModel.setType(BATSMEN_TITLE);
        titleModel.setName(resources.getString(R.string.batsmen_title));
        titleModel.setRuns(resources.getString(R.string.batsman_runs_abbr));
        titleModel.setBalls(resources.getString(R.string.batsman_balls_abbr));
        titleModel.setFours(resources.getString(R.string.batsman_fours_abbr));
        titleModel.setSixes(resources.getString(R.string.batsman_sixes_abbr));
        titleModel.setStrikeRate(resources.getString(R.string.batsman_strikerate_abbr));
        batsmenDetails.add(titleModel);
        for (Batsman batsman : batsmanList) {
            // Null players are skipped, so the list holds the title row plus one row per non-null
            // batsman.
            if (batsman == null) continue;
            BatsmanDetailsModel detailsModel = new BatsmanDetailsModel();
            detailsModel.setName(batsman.getName());
            detailsModel.setOnStrike(batsman.getIsonstrike());
            List<Statistic> statistics = batsman.getStatistics();
            // A batsman without statistics still gets a row, holding only the name and the
            // on-strike flag.
            if (statistics != null) {
                for (Statistic statistic : statistics) {
                    if (statistic == null) continue;
                    // Each statistic fills at most one column, chosen by the first matching
                    // abbreviation. Unknown abbreviations are dropped, and if two statistics share
                    // an abbreviation, the later one wins.
                    if (resources.getString(R.string.batsman_runs_abbr)
                            .equalsIgnoreCase(statistic.getAbbreviation())) {
                        detailsModel.setRuns(statistic.getValue());
                    } else if (resources.getString(R.string.batsman_balls_abbr)
                            .equalsIgnoreCase(statistic.getAbbreviation())) {
                        detailsModel.setBalls(statistic.getValue());
                    } else if (resources.getString(R.string.batsman_fours_abbr)
                            .equalsIgnoreCase(statistic.getAbbreviation())) {
                        detailsModel.setFours(statistic.getValue());
                    } else if (resources.getString(R.string.batsman_sixes_abbr)
                            .equalsIgnoreCase(statistic.getAbbreviation())) {
                        detailsModel.setSixes(statistic.getValue());
                    } else if (resources.getString(R.string.batsman_strikerate_abbr)
                            .equalsIgnoreCase(statistic.getAbbreviation())) {
                        detailsModel.setStrikeRate(statistic.getValue());
                    }
                }
            }
            detailsModel.setType(BATSMEN_DATA);
            batsmenDetails.add(detailsModel);
        }
        // Replaces the adapter's rows in one call.
        batsmanDetailsAdapter.updateBatsmenDetails(batsmenDetails);
    }

    private void prepareAndUpdateBowlerDetails(List<Bowler> bowlersList, Resources resources) {
        ArrayList<BowlerDetailsModel> bowlerDetails = new ArrayList<>();
        // Same shape as the batting list: one title row of abbreviation headers, then one row per
        // non-null bowler.
        BowlerDetailsModel bowlerTitleModel = new BowlerDetailsModel();
        bowlerTitleModel.setType(BOWLER_TITLE);
        bowlerTitleModel.setName(resources.getString(R.string.bowler_title));
        bowlerTitleModel.setOvers(resources.getString(R.string.bowler_overs_abbr));
        bowlerTitleModel.setMaidens(resources.getString(R.string.bowler_maidens_abbr));
        bowlerTitleModel.setRuns(resources.getString(R.string.bowler_runs_abbr));
        bowlerTitleModel.setWickets(resources.getString(R.string.bowler_wickets_abbr));
        bowlerTitleModel.setEconomyRate(resources.getString(R.string.bowler_economyrate_abbr));
        bowlerDetails.add(bowlerTitleModel);
        for (Bowler bowler : bowlersList) {
            if (bowler == null) continue;
            BowlerDetailsModel detailsModel = new BowlerDetailsModel();
            detailsModel.setName(bowler.getName());
            List<Statistic> statistics = bowler.getStatistics();
            if (statistics != null) {
                // As in the batsmen loop, a null statistic is skipped.
                for (Statistic statistic : statistics) {
                    if (statistic == null) continue;
                    // The bowling columns are overs, maidens, runs, wickets and economy rate,
                    // matched by the same rules as the batting columns.
                    if (resources.getString(R.string.bowler_overs_abbr)
                            .equalsIgnoreCase(statistic.getAbbreviation())) {
                        detailsModel.setOvers(statistic.getValue());
                    } else if (resources.getString(R.string.bowler_maidens_abbr)
                            .equalsIgnoreCase(statistic.getAbbreviation())) {
                        detailsModel.setMaidens(statistic.getValue());
                    } else if (resources.getString(R.string.bowler_runs_abbr)
                            .equalsIgnoreCase(statistic.getAbbreviation())) {
                        detailsModel.setRuns(statistic.getValue());
                    } else if (resources.getString(R.string.bowler_wickets_abbr)
                            .equalsIgnoreCase(statistic.getAbbreviation())) {
                        detailsModel.setWickets(statistic.getValue());
                    } else if (resources
                            .getString(R.string.bowler_economyrate_abbr)
                            .equalsIgnoreCase(statistic.getAbbreviation())) {
                        detailsModel.setEconomyRate(statistic.getValue());
                    }
                }
            }
            detailsModel.setType(BOWLER_DATA);
            bowlerDetails.add(detailsModel);
        }
        bowlerDetailsAdapter.updateBowlerDetails(bowlerDetails);
    }


    @Override
    public void onBatsmanSelected(BatsmanDetailsModel batsman) {
        // The selected row is not used; selecting any row acts as a click on the whole summary.
        if (actionListener != null) {
            actionListener.onSummaryClicked();
        }
    }

    @Override
    public void onBowlerSelected(BowlerDetailsModel bowler) {
        if (actionListener != null) {
            actionListener.onSummaryClicked();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close view and this layout register this listener here, so any other id means
        // the whole summary was clicked.
        if (v.getId() == R.id.more_details_close) { //close view clicked
            if (actionListener != null) {
                actionListener.onCloseClicked();
            }
        } else { //whole summary view clicked
            if (actionListener != null) {
                actionListener.onSummaryClicked();
            }
        }
    }

    /**
     * update theme data
     *
     * @param evaluatedTheme - theme info
     */
    void updateTheme(ThemeModel evaluatedTheme) {
        // The adapters are null-checked, but the two text views are used directly, so this must
        // run after onFinishInflate.
        if (batsmanDetailsAdapter != null) {
            batsmanDetailsAdapter.updateTheme(evaluatedTheme);
        }
        if (bowlerDetailsAdapter != null) {
            bowlerDetailsAdapter.updateTheme(evaluatedTheme);
        }
        moreDetailsCloseView.setTextColor(evaluatedTheme.getPrimaryTextColor());
        moreDetailsHeader.setTextColor(evaluatedTheme.getPrimaryTextColor());
    }
}
