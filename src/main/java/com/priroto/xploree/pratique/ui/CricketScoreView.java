/*
 * Shows a live cricket score panel whose child views come from an inflated layout. onFinishInflate
 * looks up the children, sets up a horizontal list for the current over with a lazily created
 * adapter, loads the logo and then shows either the no-network or the default message.
 * scoreUpdated swaps the default message for the teams area, marks the panel live in green and
 * hands the data to CricketViewBinder with the same adapter. networkGone and isNoNetworkShown
 * share the live text view as the record of the offline state. The child fields are null until
 * inflation finishes, so the public methods rely on onFinishInflate having run.
 */
package com.priroto.xploree.pratique.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.gifex.utils.ResourceUtils;
import com.priroto.gifex.itemdecoration.SpacesItemDecoration;
import com.priroto.xploree.R;
import com.priroto.xploree.cricketextension.score.CurrentOverAdapter;
import com.priroto.xploree.smarttheme.cricket.HighlightEvent;
import com.priroto.xploree.utils.NetworkUtils;

/**
 * Custom view for the cricket live score view
 */

public class CricketScoreView extends LinearLayout {

    TextView scoreView;
    TextView oversView;
    RecyclerView currentOverRecyclerView;
    CurrentOverAdapter adapter;

    UniversalImageView xploreeLogoView;
    UniversalImageView team1LogoView;
    UniversalImageView team2LogoView;
    TextView liveTextView;
    TextView defaultTextView;
    View teamsLayout;

    AppCompatImageView animView;

    public CricketScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CricketScoreView(Context context) {
        super(context);
    }

    /**
     * Creates the adapter on first use and returns that same instance later, so the list and
     * CricketViewBinder work on one adapter.
     */
    private CurrentOverAdapter getAdapter() {
        if (adapter == null) {
            adapter = new CurrentOverAdapter(getContext());
        }
        return adapter;
    }

    /**
     * On a connection, only the default message is set; the live label keeps its layout text.
     */
    private void initLayout() {
        if (!NetworkUtils.isConnectedToNetwork(getContext())) {
            networkGone();
        } else {
            defaultTextView.setText(R.string.blob_cricket_default_text);
        }
    }

    /**
     * Returns true only when the live label exactly matches the no-network title, ignoring case;
     * an empty label gives false.
     */
    public boolean isNoNetworkShown() {
        String noInternetText = getResources().getString(R.string.no_network_title);
        CharSequence liveText = liveTextView.getText();

        if (TextUtils.isEmpty(liveText)) {
            return false;

        } else if (noInternetText.equalsIgnoreCase(liveText.toString())) {
            return true;
        }

        return false;
    }

    /**
     * Marks the panel offline in red; the live label doubles as the state that isNoNetworkShown
     * checks.
     */
    public void networkGone() {
        liveTextView.setText(R.string.no_network_title);
        liveTextView.setTextColor(getResources().getColor(R.color.xploree_red));

        // The connect hint replaces the default text only while that text is visible, which means
        // no score has arrived yet.
        if (defaultTextView.getVisibility() == VISIBLE) {
            defaultTextView.setText(R.string.blob_connect_to_network);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        xploreeLogoView = (UniversalImageView) this.findViewById(R.id.blob_xploree_logo);
        team1LogoView = (UniversalImageView) this.findViewById(R.id.blob_team1_flag);
        team2LogoView = (UniversalImageView) this.findViewById(R.id.blob_team2_flag);
        liveTextView = (TextView) this.findViewById(R.id.blob_live_text);
        defaultTextView = (TextView) this.findViewById(R.id.blob_cricket_default_text);
        teamsLayout = this.findViewById(R.id.blob_teams_layout);
        animView = (AppCompatImageView) this.findViewById(R.id.blob_cricket_anim_view);
        scoreView = (TextView) this.findViewById(R.id.blob_score_text);
        oversView = (TextView) this.findViewById(R.id.blob_overs_text);
        currentOverRecyclerView = (RecyclerView) this.findViewById(R.id.blob_current_over_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        // The two dp values are converted to pixels and give the spacing between the current-over
        // items.
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(ResourceUtils.dpToPx(getContext(), 2),
                ResourceUtils.dpToPx(getContext(), 1));

        currentOverRecyclerView.setLayoutManager(linearLayoutManager);
        // Declares that the list's own size does not depend on its adapter's contents.
        currentOverRecyclerView.setHasFixedSize(true);
        currentOverRecyclerView.addItemDecoration(itemDecoration);
        currentOverRecyclerView.setAdapter(getAdapter());

        xploreeLogoView.loadImageCenterCrop(R.mipmap.xploree_launcher_logo,
                R.mipmap.xploree_launcher_logo);

        initLayout();
    }

    public void scoreUpdated(BroadcastEvent broadcastEvent, HighlightEvent highlightEvent) {
        // After the first score, the default message stays hidden.
        if (defaultTextView.getVisibility() != GONE) {
            defaultTextView.setVisibility(GONE);
        }

        // The current-over list is shown only together with the teams area, on the first update
        // that finds the teams area hidden.
        if (teamsLayout.getVisibility() != VISIBLE) {
            teamsLayout.setVisibility(VISIBLE);
            currentOverRecyclerView.setVisibility(VISIBLE);
        }

        liveTextView.setText(R.string.blob_cricket_live_text);
        liveTextView.setTextColor(getResources().getColor(R.color.xploree_green));

        // The live label is set before binding, so later calls to isNoNetworkShown return false.
        CricketViewBinder.bindData(broadcastEvent, highlightEvent, this, getAdapter(), true);
    }


}
