package com.priroto.xploree.helper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.priroto.xploree.R;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.utils.PreservedConfigurations;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Chains one-time showcase overlays; progress is kept in default shared preferences, so a step
 * that has been shown or skipped is not shown again after restart.
 */
public class ShowCaseTutorialHelper {

    public static final String PREF_TUTORIAL = "ShowcaseTutorial";
    private static final String PREF_TUTORIAL_SCREENS = "Tutorial";
    private static final String PREF_ZOMATO_TUTORIAL = "Zomato_tutorial";
    private static final String PREF_TUTORIAL_CARD_STACK_SWIPE =  "Tutorial_Card_stack_swipe";
    private static final String PREF_TUTORIAL_FLIPPED_VIEW = "flipped_view_tutorial";
    private static final String PREF_TUTORIAL_SMARTTHEME_HELP = "smarttheme_help";

    private static final int TUTORIAL_1 = 1;
    private static final int TUTORIAL_2 = 2;
    private static final int TUTORIAL_3 = 3;
    private static final int TUTORIAL_4 = 4;

    /**
     * Static, so every helper instance sees the same overlay. It is set when an overlay is
     * displayed and cleared at the start of showTutorials.
     */
    private static MaterialShowcaseView mMaterialShowcaseView;
    private Activity activity;
    private View tabView;
    private View dummyView;
    private View layoutTypeView;
    private View calendarCTAView;
    private boolean clearTabTutorialManually; //Detect if the tooltip screen is dismissed manually or not
    private boolean fromClearTutorial; //Detect if the screen is dismissed from clearTutorial
    private SharedPreferences mSharedPreferences;
    private boolean shouldShowEduScreenForCard = false;
    private boolean isFeedLayout;

    public ShowCaseTutorialHelper(Activity activity) {
        this.activity = activity;
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }


    private MaterialShowcaseView.Builder getShowcaseViewBuilder(String contentText, View targetView) {
        return new MaterialShowcaseView
                .Builder(activity)
                .setTarget(targetView)
                .setMaskColour(activity.getResources().getColor(R.color.tutorial_mask_bg_color))
                .setDismissText(activity.getResources().getString(R.string.show_case_dismiss_text))
                .setDismissTextColor(activity.getResources().getColor(R.color.got_it_tutorial_btn_color))
                .setContentText(contentText)
                .setContentTextColor(activity.getResources().getColor(R.color.tutorial_content_text_color))
                .renderOverNavigationBar()
                .setListener(mIShowcaseListener);
    }

    private boolean isShowingTutorial() {
        return (mMaterialShowcaseView != null && mMaterialShowcaseView.isShown());
    }

    IShowcaseListener mIShowcaseListener = new IShowcaseListener() {
        @Override
        public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
            mMaterialShowcaseView = showcaseView;
        }

        @Override
        public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
            // Only the first step (value 0) is advanced here. A dismissal caused by
            // displayCardSequenceTutorial sets clearTabTutorialManually, which leaves the step at
            // 0 so the tab hint can come back.
            if (mSharedPreferences.getInt(PREF_TUTORIAL, -1) == 0 && !clearTabTutorialManually) {
                mSharedPreferences.edit().putInt(PREF_TUTORIAL, 1/*Tutorial 1*/).commit();
            }
            // clearTutorial sets fromClearTutorial before it dismisses the overlay, so a forced
            // clear does not chain into the next step.
            if(!fromClearTutorial)
                showTutorials(); // Recursively keep calling to display tutorials
        }
    };

    /**
     * Shows at most one step for each call and stores the next step before the user dismisses it.
     * The chain goes on only through the dismiss callback.
     */
    private void showTutorials() {
        mMaterialShowcaseView = null;
        fromClearTutorial = false;
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        int layoutType = PreservedConfigurations.getPrestoLayoutType(activity.getApplicationContext());
        // A missing key reads as 0 here but as -1 in the other checks, so those checks treat a
        // fresh install as not started.
        int tutorialNumber = mSharedPreferences.getInt(PREF_TUTORIAL, 0);
        switch (tutorialNumber) {
            case 0:
                if (tabView != null)
                    getShowcaseViewBuilder(activity.getResources().getString(R.string.show_case_tutorial_text1), tabView).show();
                // The vertical feed has no card-stack swipe step, so it goes straight from 0 to
                // step 2.
                if(layoutType == DiscoveryConstants.LayoutType.LAYOUT_TYPE_VERTICAL_FEED.ordinal()){
                    editor.putInt(PREF_TUTORIAL, TUTORIAL_2).commit();
                }else {
                    editor.putInt(PREF_TUTORIAL, TUTORIAL_1).commit();
                }
                break;
            case TUTORIAL_1: // To show the swipe right tutorial only in card stack type
                // If dummyView is null, the step stays at 1 and is tried again on the next call
                // instead of being skipped.
                if (dummyView != null) {
                    if (layoutType == DiscoveryConstants.LayoutType.LAYOUT_TYPE_CARDS_STACK.ordinal()) {
                        getShowcaseViewBuilder(activity.getResources().getString(R.string.show_case_tutorial_text2), dummyView).show();
                    }
                    editor.putInt(PREF_TUTORIAL, TUTORIAL_2).commit();
                    // Shares its flag with displayCardStackSwipeTutorial, so the swipe hint
                    // appears once, whichever path shows it.
                    editor.putBoolean(PREF_TUTORIAL_CARD_STACK_SWIPE, true/*Tutorial_Card_stack_swipe*/).commit(); // Set preference if swipe right tutorial shown
                }
                break;
            case TUTORIAL_2: // To show the change layout type tutorial
                if (layoutTypeView != null)
                    getShowcaseViewBuilder(activity.getResources().getString(R.string.show_case_layout_types_tutorial), layoutTypeView).show();

                // Step 3 is stored even when layoutTypeView is null, so this hint can be skipped
                // for good.
                editor.putInt(PREF_TUTORIAL, TUTORIAL_3).commit();
                break;
            case TUTORIAL_3:
                //Show tutorial for calendar cta's or educational screen for a card
                if (shouldShowEduScreenForCard) { //If to show educational screen for card with extra secondary action
                    if(!mSharedPreferences.getBoolean("Educational_card", false)){
                        getShowcaseViewBuilder(activity.getResources().getString(R.string.tutorial_tap_to_view_more_about_this_card), dummyView).show();
                        editor.putBoolean("Educational_card", true).commit();
                    }
                } else if(calendarCTAView != null && !mSharedPreferences.getBoolean("Calendar_favorite", false)){
                    if(isFeedLayout)
                        getShowcaseViewBuilder(activity.getResources().getString(R.string.tutorial_calendar_cta_feed), calendarCTAView).show();
                    else
                        getShowcaseViewBuilder(activity.getResources().getString(R.string.tutorial_calendar_cta_stack_carousel), calendarCTAView).show();
                    editor.putBoolean("Calendar_favorite", true).commit();
                }
                // Step 3 is only marked done once the educational card hint has been shown. Until
                // then each call comes back to this case, and the calendar hint is guarded by its
                // own flag.
                if( mSharedPreferences.getBoolean("Educational_card", false)) { // Set showcase tutorial preference as completed if already education screen is shown once
                    editor.putInt(PREF_TUTORIAL, TUTORIAL_4).commit();
                    editor.putBoolean(PREF_TUTORIAL_SCREENS, true/*Tutorial*/).commit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * To clear the tutorial overlay. If the overlay is cleared, do not show further tutorials from the dismiss callback
     */
    public void clearTutorial(){
        if(!isShowingTutorial())
            return;
        // The overlay is only dismissed while it is still attached to a window.
        if(mMaterialShowcaseView!=null && mMaterialShowcaseView.getParent()!=null) {
            fromClearTutorial = true;
            mMaterialShowcaseView.hide();
            int tutorialNumber = mSharedPreferences.getInt(PREF_TUTORIAL, -1);
            // A forced clear at step 0 moves on to step 1. At step 3 it marks the whole sequence
            // done, so displayCardSequenceTutorial returns early unless the educational card
            // screen is requested.
            if (tutorialNumber == 0) {
                mSharedPreferences.edit().putInt(PREF_TUTORIAL, TUTORIAL_1).commit();
            } else if (tutorialNumber == TUTORIAL_3) {
                mSharedPreferences.edit().putBoolean(PREF_TUTORIAL_SCREENS, true/*Tutorial*/).commit();
            }
        }
    }

    /**
     * To display the card sequence tutorials
     * Tutorial is displayed after a short delay
     */
    public void displayCardSequenceTutorial() {
        // Once the sequence is complete, the only reason to continue is the educational card
        // screen for the current card.
        if(mSharedPreferences.getBoolean(PREF_TUTORIAL_SCREENS, false) && !shouldShowEduScreenForCard)
            return;
        // The 50 ms delay, delivered on the main thread, lets the target views lay out before an
        // overlay is attached to them.
        Observable.just(0).delay(50, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // While the first step is still 0 and its overlay is attached, a new request
                // dismisses that overlay instead of stacking another one.
                if (mSharedPreferences.getInt(PREF_TUTORIAL, -1) == 0 && mMaterialShowcaseView != null && mMaterialShowcaseView.getParent() != null) {
                    clearTabTutorialManually = true;
                    mMaterialShowcaseView.hide();
                } else {
                    clearTabTutorialManually = false;
                    showTutorials();
                }
            }
        });
    }


    /**
     * To display tooltip for Card stack swipe
     */
    public void displayCardStackSwipeTutorial(View relatedView) {
        // Skipped when the full sequence is done or the swipe hint has already been shown.
        if(mSharedPreferences.getBoolean(PREF_TUTORIAL_SCREENS, false) || mSharedPreferences.getBoolean(PREF_TUTORIAL_CARD_STACK_SWIPE, false))
            return;
        getShowcaseViewBuilder(activity.getResources().getString(R.string.show_case_tutorial_text2), relatedView).show();
        mSharedPreferences.edit().putBoolean(PREF_TUTORIAL_CARD_STACK_SWIPE, true).commit(); // Set preference if swipe right tutorial shown
    }

    /**
     * To display education tooltip for zomato
     */
    public void displayZomatoEducationPopup(View relatedView){
        try {
            // k(PREF_ZOMATO_TUTORIAL) passes the builder a key, and this class keeps no flag for
            // this popup. Exceptions from building or showing the popup are only printed.
            getShowcaseViewBuilder(activity.getResources().getString(R.string.zomato_show_case_tutorial_text), relatedView).singleUse(PREF_ZOMATO_TUTORIAL).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *  To calculate the views to be considered as a part of show case tutorials and pass that views here
     * @param tabViewRef
     * @param dummyViewRef
     * @param layoutTypeViewRef
     * @param calCTAViewRef
     */
    public void setCardSequenceViewsToTutorial(View tabViewRef, View dummyViewRef, View layoutTypeViewRef, View calCTAViewRef,
                                               boolean shouldShowEduScreenForCard, boolean isFeedLayout) {
        this.tabView = tabViewRef;
        this.dummyView = dummyViewRef;
        this.layoutTypeView = layoutTypeViewRef;
        this.calendarCTAView = calCTAViewRef;
        this.shouldShowEduScreenForCard = shouldShowEduScreenForCard;
        this.isFeedLayout = isFeedLayout;
    }

    /**
     * Show educational screen for reverse flip once - preference based
     */
    public void showEduScreenForReverseFlip(View relatedView) {
        if (mSharedPreferences.getBoolean(PREF_TUTORIAL_FLIPPED_VIEW, false))
            return;
        getShowcaseViewBuilder(activity.getResources().getString(R.string.tutorial_for_reverse_flip), relatedView).show();
        mSharedPreferences.edit().putBoolean(PREF_TUTORIAL_FLIPPED_VIEW, true).commit();
    }

    /**
     * Show education screen for smart theme first time - preference based
     */
    public void showEduScreenForSmartTheme(View viewRef) {
        if(mSharedPreferences.getBoolean(PREF_TUTORIAL_SMARTTHEME_HELP, false))
            return;
        getShowcaseViewBuilder(activity.getResources().getString(R.string.tutorial_for_smart_theme_help), viewRef).show();
        mSharedPreferences.edit().putBoolean(PREF_TUTORIAL_SMARTTHEME_HELP, true).commit();
    }
}
