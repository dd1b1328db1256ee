/*
 * Connects the current-matches layout to the cricket sub-layout handler. On init it loads the
 * matches and the selected match URL from the app's cricket manager. Later updates arrive through
 * bindData. The holder remembers the selected URL so it can tell a tap on the current match from a
 * switch to another one. A tap on the current match or on close tells the handler to close the
 * layout. Another match is handed on only while the device is online.
 */
package com.priroto.xploree.cricketextension.matches;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.cricketextension.CricketSubLayoutHolder;
import com.priroto.xploree.smarttheme.cricket.MatchDetails;
import com.priroto.xploree.smarttheme.cricket.SmartCricketManager;
import com.priroto.xploree.smarttheme.cricket.update.CurrentMatchesUpdate;
import com.priroto.xploree.utils.NetworkUtils;

import java.util.List;

public class CurrentMatchesLayoutHolder extends CricketSubLayoutHolder implements CurrentMatchesLayout.Listener {

    private String selectedMatchUrl;

    public CurrentMatchesLayoutHolder(View itemView) {
        super(itemView);
        // An empty string, rather than null, keeps the case-insensitive comparison in
        // onMatchSelected working before any matches are set.
        selectedMatchUrl = "";
        CurrentMatchesLayout currentMatchesLayout = (CurrentMatchesLayout) itemView;
        currentMatchesLayout.setListener(this);
    }

    private void setMatches(List<MatchDetails> matchDetailsList, String currentEventUrl) {
        // This holder and the adapter are given the same URL, so the highlighted row and the
        // close-or-switch decision agree.
        this.selectedMatchUrl = currentEventUrl;
        CurrentMatchesLayout currentMatchesLayout = (CurrentMatchesLayout) itemView;
        currentMatchesLayout.updateMatches(matchDetailsList, currentEventUrl);
    }

    public void bindData(CurrentMatchesUpdate currentMatchesUpdate) {
        setMatches(currentMatchesUpdate.getMatchDetailsList(), currentMatchesUpdate.getSelectedMatchUrl());
    }

    @Override
    protected void init() {
        super.init();
        XploreeApp app = (XploreeApp) itemView.getContext().getApplicationContext();
        SmartCricketManager smartCricketManager = app.getSmartThemesManager().getSmartCricketManager();
        // init needs a recent broadcast event, because its match URL is read right away.
        BroadcastEvent currentEvent = smartCricketManager.getRecentBroadcastEvent();
        setMatches(smartCricketManager.getCurrentMatches(), currentEvent.getMatchUrl());
    }

    @Override
    public void onCloseClicked() {
        // The handler may not be attached yet, so each callback checks for it first.
        if (getHandler() != null) {
            getHandler().onMatchesLayoutClosed();
        }
    }

    @Override
    public void onMatchSelected(MatchDetails matchDetails) {
        Context ctx = itemView.getContext();
        // URLs that differ only in letter case count as the same match, so tapping the highlighted
        // row closes the list instead of reselecting that match.
        if (matchDetails.getMatchUrl().equalsIgnoreCase(selectedMatchUrl)) {
            // as the same match is selected close the current matches layout
            if (getHandler() != null) {
                getHandler().onMatchesLayoutClosed();
            }
        } else {
            // check if connected to network
            if (!NetworkUtils.isConnectedToNetwork(ctx)) {
                String msg = ctx.getResources().getString(R.string.no_net_connection);
                Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
            } else {
                if (getHandler() != null) {
                    getHandler().onMatchSelected(matchDetails);
                }
            }
        }
    }

    @Override
    protected void updateTheme(ThemeModel theme) {
        CurrentMatchesLayout currentMatchesLayout = (CurrentMatchesLayout) itemView;
        currentMatchesLayout.updateTheme(theme);
    }
}
