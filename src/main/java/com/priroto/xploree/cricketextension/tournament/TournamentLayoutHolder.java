/*
 * Binds a TournamentLayout row to the app's smart-cricket data. init asks the cricket manager for
 * a tournament that has not started and, if there is one, passes its name and start time to the
 * layout. Theme changes are forwarded to the same layout.
 */
package com.priroto.xploree.cricketextension.tournament;

import android.view.View;

import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.cricketextension.CricketSubLayoutHolder;
import com.priroto.xploree.smarttheme.SmartThemesScheduleModel;

public class TournamentLayoutHolder extends CricketSubLayoutHolder {
    public TournamentLayoutHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void init() {
        super.init();
        final XploreeApp app = (XploreeApp) itemView.getContext().getApplicationContext();
        final SmartThemesScheduleModel tournament = app.getSmartThemesManager().getSmartCricketManager()
                .getTournamentIfNotStarted();
        // When there is no upcoming tournament, the layout keeps whatever text it already had.
        if (tournament != null) {
            setInfo(tournament
                    .getTournamentName(),tournament.getStartTimeMills());
        }
    }

    /**
     * Casts itemView, so this holder must wrap a TournamentLayout.
     */
    public void setInfo(String tournamentName, long tournamentStartTime){
        ((TournamentLayout)itemView).setInfo(tournamentName, tournamentStartTime);
    }

    @Override
    protected void updateTheme(ThemeModel theme) {
        ((TournamentLayout)itemView).updateTheme(theme);
    }
}
