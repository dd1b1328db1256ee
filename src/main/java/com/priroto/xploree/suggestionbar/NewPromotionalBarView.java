/*
 * Shows a web page for a promotion whose settings arrive from the ControllerOfPromotion singleton
 * as a JSON string under slot 556. On KEYBOARD_OPEN, handlePromotionalBarVisibility refreshes the
 * parsed settings and loads display_url while the seconds already shown for the slot are fewer
 * than display_duration. On KEYBOARD_CLOSE the bar is hidden and the whole seconds it was shown
 * are added to the controller's counter. Once that counter reaches the limit, the content is
 * removed from the controller and the local state is cleared. Touches are consumed, so the page
 * cannot be scrolled or followed.
 */
package com.priroto.xploree.suggestionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.reflect.TypeToken;
import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.api.utils.JsonUtils;
import com.priroto.ime.publish.LifeCycleEvent;
import com.priroto.xploree.utils.NetworkUtils;

import java.lang.reflect.Type;
import java.util.Map;

import timber.log.Timber;

/*
WebView that shows the promotional content of the keyboard and tracks how long it has been displayed.
 */

public class NewPromotionalBarView extends WebView {
    /**
     * Limit used when the content map has no display_duration entry.
     */
    private static int DISPLAY_DURATION_DEFAULT = 10;//In Seconds
    ControllerOfPromotion mControllerOfPromotion;
    /**
     * Settings parsed from promotionalContentString; null means there is nothing to show.
     */
    Map<String, String> promotionalContentMap;
    /**
     * Raw JSON last taken from the controller; empty means none. It is compared with the
     * controller's current string to detect new content.
     */
    String promotionalContentString = "";
    /**
     * Time in epoch milliseconds when the page was last loaded; 0 means no showing is being timed.
     */
    private long lastShownTime;
    private Context mContext;
    public NewPromotionalBarView(Context context) {
        super(context);
        initView(context);
    }

    public NewPromotionalBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WebSettings webSettings = this.getSettings();
        // JavaScript and DOM storage are enabled so the loaded promotional page can run its
        // scripts.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        mControllerOfPromotion = ControllerOfPromotion.getInstance();
        setClickable(false);
        // Returning true consumes every touch, so the page gets no taps or scrolls.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    private void publishAnalyticsEvent(String source, String event, String campaignId) {
        AnalyticsEvent analyticsEvent = AnalyticsPublisher.getEvent(source, event);
        // The campaign id is sent as custom dimension 10 on the event.
        analyticsEvent.addCustomDimension(10, campaignId);
        AnalyticsPublisher.publishEvent(analyticsEvent);
    }

    private void removePromotionalContent() {
        // Clears the stored content in the controller as well as the local state. Clearing only
        // the local state would let the same JSON be picked up and parsed again on the next check.
        mControllerOfPromotion.resetPromotionalContent(mContext, 556);
        resetPromotionalContentParams();
    }

    private void resetPromotionalContentParams() {
        // Resetting the counter to zero makes the next display of new content count as a first
        // impression.
        mControllerOfPromotion.resetDisplayedDuration(556);
        lastShownTime = 0L;
        promotionalContentMap = null;
        promotionalContentString = "";
    }

    /**
     * Returns false when nothing is parsed. A display_duration that is not a number makes
     * Integer.valueOf throw. For example, a limit of "30" with 12 seconds shown returns true.
     */
    public boolean canWeShowContentBasedOnTime() {
        if (promotionalContentMap == null) {
            return false;
        }
        int displayDurationInt = DISPLAY_DURATION_DEFAULT;
        String displayDuration = promotionalContentMap.get("display_duration");
        if (displayDuration != null) {
            displayDurationInt = Integer.valueOf(displayDuration);
        }
        int displayedDuration = mControllerOfPromotion.getDisplayedDuration(556);
        return displayedDuration < displayDurationInt;
    }

    /*This is the method that is invoked before we display the actual content*/
    public void checkAndDisplayPromotionalBar() {
        try {
            isAnyUpdateInContentToShow();
            // Content is loaded from a URL, so nothing is shown without a network connection, even
            // though the settings are refreshed.
            if (promotionalContentMap != null && NetworkUtils.isConnectedToNetwork(mContext)) {
                checkTimeAndShowContent();
            }
        } catch (Exception exception) { // Preventing propagating to outer classes
            Timber.e(exception, "Error while handling promotional bar display");
        }
    }

    /*This method displays the webview for the URL received with the promotional content*/
    public void checkTimeAndShowContent() {
        if (promotionalContentMap == null) {
            return;
        }
        String displayDuration = promotionalContentMap.get("display_duration");
        String displayURL = promotionalContentMap.get("display_url");
        // A missing or empty display_url leaves the bar and its counter untouched.
        if (displayURL != null && !displayURL.isEmpty()) {
            int displayDurationInt = displayDuration != null ? Integer.valueOf(displayDuration) : DISPLAY_DURATION_DEFAULT;
            int displayedDuration = mControllerOfPromotion.getDisplayedDuration(556);
            // With no display_duration the limit is 10. With 10 seconds already shown, 10 < 10
            // fails, so the content is removed instead of shown.
            if (displayedDuration < displayDurationInt) {
                loadUrl(displayURL);
                setVisibility(VISIBLE);
                lastShownTime = System.currentTimeMillis();
                // The impression is sent only while the counter is still zero. A showing shorter
                // than one second adds 0 on dismiss, so the next showing is reported again.
                if (displayedDuration == 0) {
                    publishAnalyticsEvent("PromotionBarAdPanel", "Impression", promotionalContentMap.get("campaign_id"));
                }
            } else {
                removePromotionalContent();
            }
        }
    }


    /*Hides the bar and adds the time it was shown to the displayed duration*/
    public void dismissPromotionalBar() {
        // Time is added only if the bar was actually visible.
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE); // If it is not visible, we must not update, else display time will be updated for nothing
            if (lastShownTime != 0L) {
                // The cast applies to the millisecond difference and the integer division then
                // drops fractions. For example, 2500 ms adds 2 seconds.
                int displayDuration = (int) (System.currentTimeMillis() - lastShownTime) / 1000;
                mControllerOfPromotion.appendDisplayedDuration(displayDuration, 556);
                lastShownTime = 0L;
            }
        }
    }

    public void handlePromotionalBarVisibility(LifeCycleEvent event) {
        if (event.type == LifeCycleEvent.Type.KEYBOARD_OPEN) {
            checkAndDisplayPromotionalBar();
        } else if (event.type == LifeCycleEvent.Type.KEYBOARD_CLOSE) {
            dismissPromotionalBar();
        }
    }

    /*This method takes care of checking and discarding the previous promotional content if new content is available*/
    public boolean isAnyUpdateInContentToShow() {
        boolean isUpdateAvailable = false;
        boolean newPromoRemoteConfigurationStatus = mControllerOfPromotion.getNewPromotionBarRemoteConfigStatus();
        if (!newPromoRemoteConfigurationStatus) {
            resetPromotionalContentParams();
            return false;
        }
        String promotionalString = mControllerOfPromotion.getPromotionalContent(mContext, 556);
        if (!promotionalString.isEmpty()) {
            if (promotionalContentString.isEmpty()) {
                promotionalContentString = promotionalString;
            } else if (!promotionalString.equalsIgnoreCase(promotionalContentString)) {
                // Old Promo can be removed now
                resetPromotionalContentParams();
                promotionalContentString = promotionalString;
            }
            if (promotionalContentMap == null) {
                Type type = new TypeToken<Map<String, String>>() {}.getType();
                promotionalContentMap = JsonUtils.fromJson(promotionalContentString, type);
            }
        }
        if (promotionalContentMap != null) {
            isUpdateAvailable = true;
        }
        return isUpdateAvailable;
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }
}
