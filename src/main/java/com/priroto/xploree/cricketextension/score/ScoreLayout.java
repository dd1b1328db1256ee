/*
 * Hosts the cricket score view: a match result line, more and share buttons, and a container
 * showing either the ScoreCardLayout or the ScoreSummaryLayout, both inflated in onFinishInflate.
 * bindData binds one event to both children and records whether the summary had content. A tap on
 * the layout then toggles between card and summary, and the summary's own listener returns to the
 * card. Pin state, network state and match count calls are passed straight to the card, and view
 * lifecycle events go to optional callbacks.
 */
package com.priroto.xploree.cricketextension.score;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priroto.api.utils.ColorUtils;
import com.priroto.discoveryengine.model.BroadcastEvent;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;
import com.priroto.xploree.listener.ViewLifeCycleCallbacks;
import com.priroto.xploree.view.XploreeFontTextView;

import timber.log.Timber;

/**
 * represents the complete view for logic related to cricket score.
 * this view manages two sub views. ScoreCardLayout and ScoreSummaryLayout.
 * Switch between for the two views depends on whether the user clicked the
 * score layout or the summary's close action.
 */
public class ScoreLayout extends RelativeLayout implements View.OnClickListener {

    private TextView matchResult, moreBtn;
    private ScoreCardLayout scoreCardLayout;
    private ScoreSummaryLayout scoreSummaryLayout;
    /**
     * Result of the last summary bind. showSummaryIfExists will not open the summary while it is
     * false.
     */
    private boolean bSummaryBound;
    private FrameLayout subLayoutContainer;
    /**
     * Both summary actions, tapping the summary or closing it, lead back to the score card.
     */
    private ScoreSummaryLayout.ActionListener summaryCloseListener = new ScoreSummaryLayout.ActionListener() {
        @Override
        public void onSummaryClicked() {
            onCloseClicked();
        }

        @Override
        public void onCloseClicked() {
            showScoreCard();
        }
    };
    private ViewLifeCycleCallbacks lifecycleCallbacks;
    private ActionListener actionListener;
    private XploreeFontTextView shareIcon;
    /**
     * Whichever child is currently in the container. showSummaryIfExists uses it to decide which
     * way a tap toggles.
     */
    private View currentSubLayout;

    public ScoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void showSummary() {
        subLayoutContainer.removeAllViews();
        subLayoutContainer.addView(scoreSummaryLayout);
        currentSubLayout = scoreSummaryLayout;
    }

    /**
     * Binds the event into both children every time, even while only one is shown, so switching
     * always shows current data. The event must not be null, because its match result is read
     * first.
     */
    void bindData(BroadcastEvent broadcastEvent, boolean isNetworkAvailable) {
        String matchResultString = broadcastEvent.getMatchResult();
        if (matchResultString != null) {
            matchResult.setText(broadcastEvent.getMatchResult());
        } else {
            matchResult.setText("");
        }
        scoreCardLayout.bindData(broadcastEvent, isNetworkAvailable, this);
        this.bSummaryBound = scoreSummaryLayout.bindData(broadcastEvent);
    }

    public void handleNoNetwork() {
        scoreCardLayout.handleNoNetwork();
    }

    void hidePin() {
        scoreCardLayout.hidePin();
    }

    public boolean isNoNetworkShown() {
        return scoreCardLayout.isNoNetworkShown();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onAttached();
        }
    }

    /**
     * A tap on anything other than more and share, including the layout itself, toggles between
     * card and summary. Exceptions from the listener calls are logged rather than thrown.
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.more_btn:
                    this.actionListener.onMoreButtonClicked();
                    break;
                case R.id.share_layout:
                    this.actionListener.onShareClicked();
                    break;
                default:
                    showSummaryIfExists();
            }
        }catch (Exception ex){
            Timber.e(ex,"exception when one of score layout's action items is clicked");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onDetached();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        subLayoutContainer = findViewById(R.id.score_sub_layout_container);
        shareIcon = findViewById(R.id.share_card);
        FrameLayout shareLayout = findViewById(R.id.share_layout);
        matchResult = findViewById(R.id.cricket_match_result_text);
        // Both children are inflated without attaching to a parent, so they can be swapped in and
        // out of the container. The card is shown first.
        scoreCardLayout = (ScoreCardLayout) LayoutInflater.from(getContext()).inflate(R.layout.score_card_layout, this, false);
        scoreSummaryLayout = (ScoreSummaryLayout) LayoutInflater.from(getContext()).inflate(R.layout.score_summary_layout, this, false);
        subLayoutContainer.addView(scoreCardLayout);
        currentSubLayout = scoreCardLayout;
        moreBtn = findViewById(R.id.more_btn);
        moreBtn.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        scoreSummaryLayout.setActionListener(summaryCloseListener);
        // Makes the whole layout clickable, so a tap not consumed by a child reaches the default
        // branch of onClick.
        setOnClickListener(this);
    }

    /**
     * Any visibility other than VISIBLE, including INVISIBLE, is reported as onGone.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (lifecycleCallbacks != null) {
            if (visibility == VISIBLE) {
                lifecycleCallbacks.onVisible();
            } else {
                lifecycleCallbacks.onGone();
            }
        }
    }

    /**
     * Forwards the listener to the card only if the card has already been inflated.
     * onFinishInflate does not forward a listener that was set earlier.
     */
    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
        if (scoreCardLayout != null) {
            scoreCardLayout.setActionListener(actionListener);
        }
    }

    void setCurrentMatchesCount(int totalCurrentMatches) {
        scoreCardLayout.setCurrentMatchesCount(totalCurrentMatches);
    }

    public void setLifecycleCallbacks(ViewLifeCycleCallbacks callbacks) {
        this.lifecycleCallbacks = callbacks;
    }

    public void setPinState(boolean pinState) {
        scoreCardLayout.setPinState(pinState);
    }

    void showScoreCard() {
        subLayoutContainer.removeAllViews();
        subLayoutContainer.addView(scoreCardLayout);
        currentSubLayout = scoreCardLayout;
    }

    /**
     * From the card, switches to the summary only if the last bind produced one. From the summary,
     * it always returns to the card.
     */
    public void showSummaryIfExists() {
        if(currentSubLayout instanceof ScoreCardLayout) {
            if (bSummaryBound) {
                showSummary();
            }
        }else{
            showScoreCard();
        }
    }

    void updateTheme(ThemeModel currentTheme) {
        // Share and more icons use the primary text color passed through ColorUtils.adjustAlpha
        // with 0.7, while the result text keeps the unadjusted color.
        int alpha = ColorUtils.adjustAlpha(currentTheme.getPrimaryTextColor(), .7f);
        shareIcon.setTextColor(alpha);
        moreBtn.setTextColor(alpha);
        matchResult.setTextColor(currentTheme.getPrimaryTextColor());
        scoreCardLayout.updateTheme(currentTheme);
        scoreSummaryLayout.updateTheme(currentTheme);
        setBackgroundColor(currentTheme.getSuggBarBGColor());
    }

    /**
     * Callbacks for the score view's actions. ScoreLayout calls share and more, and
     * ScoreCardLayout calls the rest, passing itself for pin clicks.
     */
    public interface ActionListener {
        void onShareClicked();
        void onMoreButtonClicked();
        void onCurrentMatchesBtnClicked();
        void onBrandImageClicked();
        void onHeaderClicked();
        void onSettingsClicked();
        void onPinViewClicked(ScoreCardLayout scoreCardLayout);
    }
}
