/*
 * Binds one match row: the two team flags, the team names, the vs label and a tick on the selected
 * match. Flag URLs are chosen to fit the flag views' sizes the first time a match is bound, then
 * stored on the MatchDetails so later binds reuse them. Colors come from the keyboard's current
 * theme at bind time, and the selected row gets a highlight background. A tap on the row reports
 * its adapter position to the listener.
 */
package com.priroto.xploree.cricketextension.matches;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.utils.ColorUtils;
import com.priroto.api.view.UniversalImageView;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;
import com.priroto.xploree.smarttheme.cricket.MatchDetails;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.view.XploreeFontTextView;

import timber.log.Timber;

class MatchItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final UniversalImageView team1Flag;
    private final UniversalImageView team2Flag;
    private final TextView team1Name;
    private final TextView team2Name;
    private final XploreeFontTextView tickMark;
    private final TextView vsText;
    private ActionListener actionListener;

    MatchItemViewHolder(View itemView, ActionListener actionListener) {
        super(itemView);
        this.actionListener = actionListener;
        tickMark = itemView.findViewById(R.id.live_match_selection_mark);
        team1Flag = itemView.findViewById(R.id.team1_flag);
        team2Flag = itemView.findViewById(R.id.team2_flag);
        vsText = itemView.findViewById(R.id.vs_text);
        team1Name = itemView.findViewById(R.id.team1_shortname);
        team2Name = itemView.findViewById(R.id.team2_shortname);
        itemView.setOnClickListener(this);
    }

    /**
     * The size fields of the flag views' layout params are passed in as the target size for
     * choosing an image.
     */
    private void loadFlags(MatchDetails matchDetails) {
        // pick flag urls fitting the view sizes once, then load the team flags
        if (matchDetails.getTeam1FlagUrl() == null) {
            String flagUrl = DiscoveryUtils.getAppropriateImage(
                    matchDetails.getTeam1FlagList(),
                    team1Flag.getLayoutParams().width,
                    team1Flag.getLayoutParams().height);
            matchDetails.setTeam1FlagUrl(flagUrl);
        }

        if (matchDetails.getTeam2FlagUrl() == null) {
            String flagUrl = DiscoveryUtils.getAppropriateImage(
                    matchDetails.getTeam2FlagList(),
                    team2Flag.getLayoutParams().width,
                    team2Flag.getLayoutParams().height);
            matchDetails.setTeam2FlagUrl(flagUrl);
        }

        // The encoding format for both flags is taken from the match logo, and both flags use the
        // same helmet drawable as their fallback resource.
        team1Flag.loadImage(
                matchDetails.getTeam1FlagUrl(),
                ImageObjectUtils.getImageEncodingFormat(matchDetails.getLogo()),
                R.drawable.helmet_cricket_left
        );

        team2Flag.loadImage(
                matchDetails.getTeam2FlagUrl(),
                ImageObjectUtils.getImageEncodingFormat(matchDetails.getLogo()),
                R.drawable.helmet_cricket_left
        );
    }

    /**
     * A selected row gets the selection color as its background, and other rows are reset to
     * transparent so that a recycled row does not keep an old highlight.
     */
    private void updateTheme(ThemeModel theme, boolean selected) {
        // update colors
        vsText.setTextColor(ColorUtils.adjustAlpha(theme.getPrimaryTextColor(), 0.5f));
        tickMark.setTextColor(theme.getPrimaryTextColor());
        team1Name.setTextColor(theme.getPrimaryTextColor());
        team2Name.setTextColor(theme.getPrimaryTextColor());

        // adjust item view bg
        if (selected) {
            itemView.setBackgroundColor(itemView.getResources().getColor(R.color.menu_selected_tab_color));
        } else {
            itemView.setBackgroundColor(itemView.getResources().getColor(android.R.color.transparent));
        }
    }

    void bindData(MatchDetails matchDetails, String currentEventUrl) {
        // load flags
        loadFlags(matchDetails);

        // set team names
        team1Name.setText(matchDetails.getTeam1Name());
        team2Name.setText(matchDetails.getTeam2Name());

        // check to see if selected
        boolean selected = matchDetails.getMatchUrl().equalsIgnoreCase(currentEventUrl);

        // update theme
        ThemeModel theme = Themes.getInstance().getCurrentTheme();
        updateTheme(theme, selected);

        if (selected) {
            tickMark.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the tick's space, so names and flags line up in
            // selected and unselected rows.
            tickMark.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The position is NO_POSITION while the row is being removed or a data change has not
            // been laid out yet; such taps are ignored.
            int position = getAdapterPosition();
            if (actionListener != null && position != RecyclerView.NO_POSITION) {
                actionListener.onMatchSelected(position);
            }
        } catch (Exception e) {
            // Errors from the selection chain are logged, so a tap cannot crash the panel.
            Timber.e(e, "exception when a match is selected");
        }
    }

    interface ActionListener {
        void onMatchSelected(int position);
    }
}
