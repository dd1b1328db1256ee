/*
 * Linear layout that shows a tournament's name and start time and recolors its text views from a
 * keyboard theme. The four text views are looked up once in onFinishInflate, so setInfo and
 * updateTheme can only work after inflation has finished.
 */
package com.priroto.xploree.cricketextension.tournament;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.TimeUtils;

import java.text.DateFormat;
import java.util.Date;

public class TournamentLayout extends LinearLayout {
    private TextView mTournamentNameView;
    private TextView mTournamentTimeView;
    private TextView mTournamentWatchView;
    private TextView mTournamentScoreView;

    public TournamentLayout(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups depend on the inflated XML containing views with these ids.
        mTournamentNameView = (TextView) findViewById(R.id.tournament_name_txt_view);
        mTournamentTimeView = (TextView) findViewById(R.id.tournament_time_txt_view);
        mTournamentWatchView = (TextView) findViewById(R.id.tournament_watch_space_text_txt_view);
        mTournamentScoreView = (TextView) findViewById(R.id.tournament_score_text_txt_view);
    }

    /**
     * Formats the epoch-millisecond start with the pattern dd MMM, hh:mm a and inserts it into the
     * tournament_begins_at string. For example, 14:30 on 5 March becomes "05 Mar, 02:30 PM" in an
     * English locale.
     */
    void setInfo(String tournamentName,long tournamentStartTime){
        mTournamentNameView.setText(tournamentName);
        DateFormat formatter = TimeUtils.getDateFormatObject("dd MMM, hh:mm a");
        Date date = new Date(tournamentStartTime);
        mTournamentTimeView.setText(String.format(getResources().getString(R.string.tournament_begins_at),formatter.format(date)));
    }
    /**
     * The time view is drawn inverted: its background takes the primary text color and its text
     * takes the suggestion-bar background color, so it reads as a filled label.
     */
    void updateTheme(ThemeModel keyboardTheme) {
        mTournamentNameView.setTextColor(keyboardTheme.getPrimaryTextColor());
        mTournamentScoreView.setTextColor(keyboardTheme.getPrimaryTextColor());
        mTournamentWatchView.setTextColor(keyboardTheme.getPrimaryTextColor());
        mTournamentTimeView.setBackgroundColor(keyboardTheme.getPrimaryTextColor());
        mTournamentTimeView.setTextColor(keyboardTheme.getSuggBarBGColor());
    }
}
