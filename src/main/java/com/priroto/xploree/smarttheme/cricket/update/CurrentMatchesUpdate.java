/*
 * Carries the list of current matches and the URL of the selected one as an update of type
 * CURRENT_MATCHES.
 */
package com.priroto.xploree.smarttheme.cricket.update;

import com.priroto.xploree.smarttheme.cricket.MatchDetails;

import java.util.List;

public class CurrentMatchesUpdate extends SmartCricketUpdate {

    private List<MatchDetails> matchDetailsList;
    private String selectedMatchUrl;

    /**
     * Both values are stored as given, with no copy or null check.
     */
    public CurrentMatchesUpdate(List<MatchDetails> matchDetailsList, String selectedMatchUrl) {
        super(UpdateType.CURRENT_MATCHES);
        this.matchDetailsList = matchDetailsList;
        this.selectedMatchUrl = selectedMatchUrl;
    }

    public List<MatchDetails> getMatchDetailsList() {
        return matchDetailsList;
    }

    public String getSelectedMatchUrl() {
        return selectedMatchUrl;
    }

}
