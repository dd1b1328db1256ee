/*
 * Binds one BroadcastEvent to a cricket score card that sits inside ScoreLayout. onFinishInflate
 * looks up the child views, wires click handling and sets up a horizontal current-over list.
 * bindData then fills in team names, scores, match state, man-of-the-match text and logos. Clicks
 * on the pin, current-matches button, settings and header go to the shared
 * ScoreLayout.ActionListener, while brand image clicks pass through a throttled stream. Deep-link
 * mode is read once at inflation and keeps settings and the pin hidden across later binds, so
 * onFinishInflate must run before any bind, theme or state call.
 */
package com.priroto.xploree.cricketextension.score;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.discoveryengine.model.Competitor;
import com.priroto.discoveryengine.model.Period;
import com.priroto.discoveryengine.model.SportsMatch;
import com.priroto.discoveryengine.model.Team;
import com.priroto.gifex.itemdecoration.SpacesItemDecoration;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.smarttheme.cricket.SmartCricketUtils;
import com.priroto.xploree.utils.CTAPerformer;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.EditableConfigurations;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.view.XploreeFontTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;
import com.jakewharton.rxbinding2.view.RxView;

/**
 * This class represents the view to which the BroadcastEvent data is bound to.
 * the data binding happens when you invoke method bindData.
 * This view hierarchy is expected to be embedded inside ScoreLayout
 */
public class ScoreCardLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Text shown in the match state view for a live match while the network is available.
     * isNoNetworkShown compares against the no-network resource string instead, so this value does
     * not match that check unless the two strings are equal ignoring case.
     */
    private static final String LIVE_STRING = "Live";
    private UniversalImageView providerLogo, teamOneLogo, teamTwoLogo, brandImage;
    private TextView teamTwoScore, teamTwoShortName, teamOneScore, teamOneShortName, matchInfo, matchStateText;
    private XploreeFontTextView settings, pinView;
    private RecyclerView currentOverRecyclerView;
    private TextView momTitleTextView;
    private ScoreLayout.ActionListener actionListener;
    private View currentMatchesBtn;
    private TextView currentMatchesCountView;
    /**
     * Set only by filterViewsBasedOnDeepLinkMode and never cleared here. bindData checks it so
     * that a live match does not make the pin visible again in deep-link mode.
     */
    private boolean isDeepLinkMode;
    private XploreeFontTextView currentMatchIcon;
    private RelativeLayout headerParentLayout;

    public ScoreCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pushes the current over's ball entries into the adapter installed in onFinishInflate. A null
     * list becomes an empty one, so the adapter is never handed null, and an adapter of any other
     * type is left untouched.
     */
    private void bindCurrentOverData(List<String> currentOver, RecyclerView currentOverRecyclerView) {
        if (currentOver == null) {
            currentOver = new ArrayList<>();
        }
        RecyclerView.Adapter adapter = currentOverRecyclerView.getAdapter();
        if (adapter instanceof CurrentOverAdapter) {
            ((CurrentOverAdapter) adapter).updateCurrentOverData(currentOver);
        }

    }

    /**
     * Reads deep-link mode from the application's smart cricket manager, so the application
     * context must be an XploreeApp or the cast throws. Settings and the pin become INVISIBLE,
     * which keeps their space, and the field is only ever set to true.
     */
    private void filterViewsBasedOnDeepLinkMode() {
        XploreeApp application = (XploreeApp) getContext().getApplicationContext();
        boolean isDeepLinkMode = application.getSmartThemesManager().getSmartCricketManager().isDeeplinkModeActive();
        if (isDeepLinkMode) {
            settings.setVisibility(View.INVISIBLE);
            pinView.setVisibility(View.INVISIBLE);
            this.isDeepLinkMode = true;
        }
    }

    /**
     * Fills the card from the event, and a null event leaves every view as it was. parent is the
     * enclosing ScoreLayout and is consulted only for a live match outside deep-link mode, to
     * decide whether the pin tutorial may be shown.
     */
    public void bindData(BroadcastEvent broadcastEvent, boolean isNetworkAvailable, View parent) {
        if (broadcastEvent != null) {
            Context context = getContext();
            SportsMatch sportsMatch = broadcastEvent.getBroadcastOfEvent();
            setContentDescription(broadcastEvent.getName());
            // DiscoveryUtils picks the provider logo image to suit the view's layout width and
            // height. adview_bg is the drawable resource passed along with it.
            providerLogo.loadImageCenterCrop(DiscoveryUtils.getAppropriateImage(broadcastEvent.getLogo()
                    , providerLogo.getLayoutParams().width, providerLogo.getLayoutParams().height), ImageObjectUtils.getImageEncodingFormat(broadcastEvent.getLogo()), R.drawable.adview_bg);
            // The brand image comes from editable configuration rather than from the event. An
            // empty or null URL sets it to GONE, so it takes no space.
            String brandImageUrl = EditableConfigurations.getBrandImageCricketUrl(context);
            if (!TextUtils.isEmpty(brandImageUrl)) {
                brandImage.setAdjustViewBounds(true);
                brandImage.loadImageFitXY(brandImageUrl, "image/png", R.drawable.circular_xploree_logo);
                brandImage.setVisibility(VISIBLE);
            } else {
                brandImage.setVisibility(GONE);
            }


            // A null match info clears the text, so info from a previously bound event does not
            // linger.
            String matchInfoText = broadcastEvent.getMatchInfo();
            if (matchInfoText != null) {
                matchInfo.setText(matchInfoText);
            } else {
                matchInfo.setText("");
            }


            // Names are set only when present, so a null name keeps whatever an earlier bind
            // wrote.
            if (broadcastEvent.getTeam1Name() != null) {
                teamOneShortName.setText(broadcastEvent.getTeam1Name());
            }
            if (broadcastEvent.getTeam2Name() != null)
                teamTwoShortName.setText(broadcastEvent.getTeam2Name());

            // Each side's score text is built by SmartCricketUtils from that team's raw overs and
            // raw score array.
            teamOneScore.setText(SmartCricketUtils.getTeamScoreData(context, broadcastEvent.getRawOvers1(), broadcastEvent.getRawScore1Array()));
            teamTwoScore.setText(SmartCricketUtils.getTeamScoreData(context, broadcastEvent.getRawOvers2(), broadcastEvent.getRawScore2Array()));
            if (sportsMatch != null) {
                String manOfTheMatch = sportsMatch.getManOfTheMatch();
                // A non-empty man of the match fills the title format and hides the current-over
                // strip. Otherwise the strip is shown, rebound with the current over, and the
                // title is hidden.
                if (!TextUtils.isEmpty(manOfTheMatch)) {
                    momTitleTextView.setVisibility(VISIBLE);
                    String momTitle = String.format(context.getResources().getString(R.string.man_of_the_match_title), manOfTheMatch);
                    momTitleTextView.setText(momTitle);
                    currentOverRecyclerView.setVisibility(GONE);

                } else {

                    currentOverRecyclerView.setVisibility(VISIBLE);
                    bindCurrentOverData(sportsMatch.getCurrentOver(), currentOverRecyclerView);
                    momTitleTextView.setVisibility(GONE);
                }
                List<Period> periods = sportsMatch.getPeriod();
                // Match state changes only when at least one period exists. A live match shows
                // Live or the no-network title, depending on isNetworkAvailable. A non-live match
                // shows the first period's abbreviation and hides the pin.
                if (periods != null && periods.size() > 0) {
                    Period periodOne = periods.get(0);
                    if (sportsMatch.isLiveMatch()) {
                        if (isNetworkAvailable) {
                            matchStateText.setText(LIVE_STRING);
                        } else {
                            matchStateText.setText(R.string.no_network_title);
                        }
                        if (!isDeepLinkMode) {
                            pinView.setVisibility(VISIBLE);
                            // The tutorial is attempted only while the parent ScoreLayout is
                            // VISIBLE.
                            if (parent.getVisibility() == VISIBLE) {
                                TutorialHelper.showBlobTutorialIfNotShown(pinView);
                            }
                        }

                    } else {
                        matchStateText.setText(periodOne.getAbbreviation());
                        pinView.setVisibility(GONE);
                    }
                }
            }

            // Logos already on the event are loaded directly. For both of them, the encoding
            // format is taken from the event's own provider logo.
            if (broadcastEvent.getTeam1Logo() != null && broadcastEvent.getTeam2Logo() != null) {
                teamOneLogo.loadImage(broadcastEvent.getTeam1Logo(), ImageObjectUtils.getImageEncodingFormat(broadcastEvent.getLogo()), R.drawable.helmet_cricket_left);
                teamTwoLogo.loadImage(broadcastEvent.getTeam2Logo(), ImageObjectUtils.getImageEncodingFormat(broadcastEvent.getLogo()), R.drawable.helmet_cricket_right);
            } else {
                // Otherwise the logos come from the first two competitors of the first period,
                // sized to each logo view. They are written back onto the event, so a later bind
                // of the same event takes the branch above. With fewer than two competitors, the
                // logo views are left unchanged.
                if (sportsMatch != null) {
                    List<Period> periods = sportsMatch.getPeriod();
                    if (periods != null && periods.size() > 0) {
                        Period periodOne = periods.get(0);
                        List<Competitor> competitors = periodOne.getCompetitors();
                        if (competitors != null && competitors.size() > 1) {
                            Competitor competitor1 = competitors.get(0);
                            Team team1 = competitor1.getTeam();
                            String image1 = DiscoveryUtils.getAppropriateImage(team1.getImage(), teamOneLogo.getLayoutParams().width, teamOneLogo.getLayoutParams().height);
                            Competitor competitor2 = competitors.get(1);
                            Team team2 = competitor2.getTeam();
                            String image2 = DiscoveryUtils.getAppropriateImage(team2.getImage(), teamTwoLogo.getLayoutParams().width, teamTwoLogo.getLayoutParams().height);
                            teamOneLogo.loadImage(image1, ImageObjectUtils.getImageEncodingFormat(team1.getImage()), R.drawable.helmet_cricket_left);
                            teamTwoLogo.loadImage(image2, ImageObjectUtils.getImageEncodingFormat(team2.getImage()), R.drawable.helmet_cricket_right);
                            broadcastEvent.setTeam1Logo(image1);
                            broadcastEvent.setTeam2Logo(image2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows only the no-network title and leaves the pin and all other views as they are.
     */
    void handleNoNetwork() {
        matchStateText.setText(R.string.no_network_title);
    }

    void hidePin() {
        pinView.setVisibility(View.GONE);
    }

    /**
     * Detects the no-network state from the displayed text, ignoring case. Empty text returns
     * false, and so do Live or a period abbreviation unless they equal the title.
     */
    public boolean isNoNetworkShown() {
        String noNetworkTitle = getResources().getString(R.string.no_network_title);
        CharSequence matchState = matchStateText.getText();
        if (TextUtils.isEmpty(matchState)) {
            return false;
        }
        return noNetworkTitle.equalsIgnoreCase(matchState.toString());
    }


    @Override
    public void onClick(View view) {
        // Clicks are ignored until setActionListener has supplied a listener. Exceptions thrown by
        // the listener calls are logged rather than propagated.
        try {
            if (actionListener != null) {
                switch (view.getId()) {
                    case R.id.pin_match:
                        actionListener.onPinViewClicked(this);
                        break;
                    case R.id.current_matches_btn:
                        this.actionListener.onCurrentMatchesBtnClicked();
                        break;
                    case R.id.cricket_settings:
                        this.actionListener.onSettingsClicked();
                        break;
                    // The header layout registers this class as its click listener in
                    // onFinishInflate, so a tap on it reaches onHeaderClicked.
                    case R.id.cricket_header_layout:
                        this.actionListener.onHeaderClicked();
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception ex) {
            Timber.e(ex, "exception when one of score card's action items is clicked");
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerParentLayout = findViewById(R.id.cricket_header_layout);

        providerLogo = findViewById(R.id.brand_img_view);

        brandImage = findViewById(R.id.brand_image);
        // Brand image taps are throttled to the first click in each 400 ms window. A configured
        // CTA is launched with "Cricket" as the last argument; otherwise the action listener
        // handles the tap. Errors reaching the stream are logged by the error consumer.
        RxView.clicks(brandImage)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    String cricketCTA = EditableConfigurations.getBrandImageCricketCTA(getContext());
                    if (!TextUtils.isEmpty(cricketCTA)) {
                        CTAPerformer.launchAction(getContext(), cricketCTA, "", "Cricket");
                    } else {
                        actionListener.onBrandImageClicked();
                    }
                }, t -> {
                    Timber.e(t, "exception while processing brand image click");
                });
        matchInfo = findViewById(R.id.cricket_match_info_text);
        teamOneLogo = findViewById(R.id.team1_flag);
        teamTwoLogo = findViewById(R.id.team2_flag);
        teamOneShortName = findViewById(R.id.team1_shortname);
        teamTwoShortName = findViewById(R.id.team2_shortname);
        teamOneScore = findViewById(R.id.team1_score);
        teamTwoScore = findViewById(R.id.team2_score);
        matchStateText = findViewById(R.id.match_state);
        currentOverRecyclerView = findViewById(R.id.current_over_recycler_view);
        momTitleTextView = findViewById(R.id.mom_title_text_view);
        currentMatchesBtn = findViewById(R.id.current_matches_btn);
        currentMatchesBtn.setOnClickListener(this);

        currentMatchesCountView = findViewById(R.id.current_matches_count);
        currentMatchIcon = findViewById(R.id.switch_match);
        settings = findViewById(R.id.cricket_settings);
        pinView = findViewById(R.id.pin_match);
        settings.setOnClickListener(this);
        // Current-over entries scroll horizontally, spaced by menu_cricket_over_margin. The
        // adapter set here is the one that bindCurrentOverData and updateTheme look for.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        int itemMargin = (int) getResources().getDimension(R.dimen.menu_cricket_over_margin);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(itemMargin, 0);
        currentOverRecyclerView.setLayoutManager(linearLayoutManager);
        currentOverRecyclerView.addItemDecoration(itemDecoration);
        currentOverRecyclerView.setAdapter(new CurrentOverAdapter(getContext()));
        pinView.setOnClickListener(this);
        headerParentLayout.setOnClickListener(this);
        // Runs last, after settings and pinView are assigned, because it changes their visibility.
        filterViewsBasedOnDeepLinkMode();
    }


    /**
     * ScoreLayout.setActionListener passes its own listener down through this method.
     */
    public void setActionListener(ScoreLayout.ActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * The switch-match button appears only when two or more matches are current; for example, 3
     * shows the button with the count 3. A value of 0 or 1 makes it INVISIBLE, which keeps its
     * space.
     */
    void setCurrentMatchesCount(int totalCurrentMatches) {
        if (totalCurrentMatches >= 2) {
            currentMatchesBtn.setVisibility(VISIBLE);
            currentMatchesCountView.setText(String.valueOf(totalCurrentMatches));
        } else {
            currentMatchesBtn.setVisibility(INVISIBLE);
        }
    }

    /**
     * Switches the pin view's text between the pin_icon and unpin_icon string resources.
     */
    public void setPinState(boolean isPinned) {
        if (isPinned) {
            pinView.setText(R.string.pin_icon);
        } else {
            pinView.setText(R.string.unpin_icon);
        }
    }

    /**
     * Applies the theme's primary text color to each text element. The theme also goes to the
     * current-over adapter, so that its ball items match.
     */
    public void updateTheme(ThemeModel currentTheme) {
        matchInfo.setTextColor(currentTheme.getPrimaryTextColor());
        settings.setTextColor(currentTheme.getPrimaryTextColor());
        teamOneShortName.setTextColor(currentTheme.getPrimaryTextColor());
        teamTwoShortName.setTextColor(currentTheme.getPrimaryTextColor());
        pinView.setTextColor(currentTheme.getPrimaryTextColor());
        teamOneScore.setTextColor(currentTheme.getPrimaryTextColor());
        teamTwoScore.setTextColor(currentTheme.getPrimaryTextColor());
        momTitleTextView.setTextColor(currentTheme.getPrimaryTextColor());
        currentMatchIcon.setTextColor(currentTheme.getPrimaryTextColor());
        RecyclerView.Adapter adapter = currentOverRecyclerView.getAdapter();
        if (adapter instanceof CurrentOverAdapter) {
            ((CurrentOverAdapter) adapter).updateTheme(getContext(), currentTheme);
        }
    }

}
