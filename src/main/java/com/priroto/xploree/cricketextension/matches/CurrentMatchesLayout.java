/*
 * Shows the list of current matches with a close button and passes the user's choices to a
 * listener. Views are found after inflation, and the adapter is created on the first updateMatches
 * call and reused after that. A match tap goes from the adapter to this layout and then to its
 * listener. updateTheme recolors the fixed views and rebinds the rows so they take up the new
 * theme.
 */
package com.priroto.xploree.cricketextension.matches;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.utils.ColorUtils;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;
import com.priroto.xploree.smarttheme.cricket.MatchDetails;
import com.priroto.xploree.view.XploreeFontTextView;

import java.util.List;

import timber.log.Timber;

public class CurrentMatchesLayout extends LinearLayout implements CurrentMatchesAdapter.SelectionListener {

    private CurrentMatchesAdapter adapter;
    private Listener listener;
    private RecyclerView recyclerView;
    private XploreeFontTextView closeBtn;

    public CurrentMatchesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurrentMatchesLayout(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = findViewById(R.id.live_matches_recycler_view);
        closeBtn = findViewById(R.id.close_live_matches);
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Errors thrown by the listener while closing are logged here instead of
                // propagating.
                try {
                    if (listener != null) {
                        listener.onCloseClicked();
                    }
                } catch (Exception e) {
                    Timber.e(e, "exception while closing current matches layout");
                }
            }
        });

        // disable clicks on the layout
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onMatchSelected(MatchDetails matchDetails) {
        // Before a listener is set, selections are dropped.
        if (listener != null) {
            listener.onMatchSelected(matchDetails);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void updateMatches(List<MatchDetails> matchDetailsList, String currentEventUrl) {
        // The first call creates and attaches the adapter; every later call only swaps its data,
        // so the RecyclerView keeps the same adapter.
        if (adapter == null) {
            adapter = new CurrentMatchesAdapter(matchDetailsList, this, currentEventUrl);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateMatches(matchDetailsList, currentEventUrl);
        }
    }

    public void updateTheme(ThemeModel theme) {
        // update text color
        closeBtn.setTextColor(theme.getPrimaryTextColor());

        // update text color
        TextView liveMatchHeading = findViewById(R.id.live_matches_heading);
        liveMatchHeading.setTextColor(theme.getPrimaryTextColor());

        // update text color
        TextView matchDescription = findViewById(R.id.live_matches_desc);
        // Half alpha makes the description fainter than the heading, which uses the same base
        // color.
        matchDescription.setTextColor(ColorUtils.adjustAlpha(
                theme.getPrimaryTextColor(), 0.5f));

        setBackgroundColor(theme.getSuggBarBGColor());
        recyclerView.setBackgroundColor(theme.getSuggBarBGColor());

        // Rows read the current theme when they are bound, so rebinding them is enough to recolor
        // them.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public interface Listener {

        void onMatchSelected(MatchDetails matchDetails);

        void onCloseClicked();
    }

}
