/*
 * Shows a promotional image in the keyboard's top bar, using settings stored as JSON in the
 * ControllerOfPromotion singleton under slot 555 and an image URL the controller has downloaded.
 * The display rules match the web bar: content is shown while the seconds already shown stay below
 * display_duration, elapsed time is added on dismiss, and content is removed once the limit is
 * reached. Unlike the web bar, there is no remote config check, new content also clears the
 * controller's image URLs, and a click opens cmp_url and then removes the content.
 */
package com.priroto.xploree.suggestionbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.google.gson.reflect.TypeToken;
import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.api.glide.ImageLoadingHelper;
import com.priroto.api.utils.JsonUtils;
import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.CTAPerformer;
import com.priroto.xploree.utils.NetworkUtils;

import java.lang.reflect.Type;
import java.util.Map;

import timber.log.Timber;

/*
Image view that shows the promotional content in the top bar of the keyboard and tracks how long it has been displayed.
 */

public final class PromotionalBarView extends UniversalImageView {
    private long lastShownTime;
    /**
     * Limit used when the content map has no display_duration entry.
     */
    private static int DISPLAY_DURATION_DEFAULT = 10;//In Seconds
    ControllerOfPromotion mControllerOfPromotion;
    Map<String, String> promotionalContentMap;
    String promotionalContentString = "";
    private Context mContext;

    /**
     * The controller is assigned only in this constructor, after the three-argument constructor
     * has set the click listener.
     */
    public PromotionalBarView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, R.attr.suggestionStripViewStyle);
        mControllerOfPromotion = ControllerOfPromotion.getInstance();
    }

    public PromotionalBarView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Clicks do nothing unless a cmp_url exists. The analytics call and launchAction
                // read the map before removePromotionalContent sets it to null, so this order must
                // be kept.
                if (promotionalContentMap != null && (promotionalContentMap.get("cmp_url") != null)) {
                    dismissPromotionalBar();
                    publishAnalyticsEvent("PromotionBar", "Click", promotionalContentMap.get("campaign_id"));
                    CTAPerformer.launchAction(mContext, promotionalContentMap.get("cmp_url"), "", "PromotionalBar");
                    removePromotionalContent();
                }
            }
        });
        mContext = context;
    }

    /**
     * Returns true without calling the superclass, so no content from this view is added to
     * accessibility events.
     */
    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return true;
    }

    private void publishAnalyticsEvent(String source, String event, String campaignId) {
        AnalyticsEvent analyticsEvent = AnalyticsPublisher.getEvent(source, event);
        analyticsEvent.addCustomDimension(10, campaignId);
        AnalyticsPublisher.publishEvent(analyticsEvent);
    }

    /**
     * Also clears the controller's image URLs, so a later check cannot show the old image.
     */
    private void removePromotionalContent() {
        mControllerOfPromotion.resetPromotionalContent(mContext, 555);
        mControllerOfPromotion.resetPromotionalImageUrls();
        resetPromotionalContentParams();
    }

    private void resetPromotionalContentParams() {
        mControllerOfPromotion.resetDisplayedDuration(555);
        lastShownTime = 0L;
        promotionalContentMap = null;
        promotionalContentString = "";
    }

    /**
     * For example, with no display_duration the limit is 10, so 9 seconds shown gives true and 10
     * gives false.
     */
    public boolean canWeShowContentBasedOnTime() {
        int displayDurationInt = DISPLAY_DURATION_DEFAULT;
        String displayDuration = promotionalContentMap.get("display_duration");
        if (displayDuration != null) {
            displayDurationInt = Integer.valueOf(displayDuration);
        }
        int displayedDuration = mControllerOfPromotion.getDisplayedDuration(555);
        return displayedDuration < displayDurationInt;
    }

    /*This is the method that is invoked before we display the actual content*/
    public void checkAndDisplayPromotionalBar() {
        try {
            isAnyUpdateInContentToShow();
            if (promotionalContentMap == null) {
                return;
            }
            // When CTAPerformer.isKeyboardUrl accepts cmp_url, the network check is skipped.
            // Otherwise a connection is required.
            if (CTAPerformer.isKeyboardUrl(promotionalContentMap.get("cmp_url")) || NetworkUtils.isConnectedToNetwork(mContext)) {
                checkTimeAndShowContent();
            }
        } catch (Exception exception) { // Preventing propagating to outer classes
            Timber.e(exception, "Error while handling promotional bar display");
        }
    }

    // This method will check if we can show the content or not
    public void checkTimeAndShowContent() {
        int displayDurationInt = DISPLAY_DURATION_DEFAULT;
        String displayDuration = promotionalContentMap.get("display_duration");
        if (displayDuration != null) {
            displayDurationInt = Integer.valueOf(displayDuration);
        }
        int displayedDuration = mControllerOfPromotion.getDisplayedDuration(555);
        if (displayedDuration < displayDurationInt) {
            String url = mControllerOfPromotion.getPromotionalDownloadedImageUrl();
            // An empty downloaded URL shows nothing and starts no timing, but the content is kept
            // for a later check.
            if (!url.isEmpty()) {
                String encoding_format = promotionalContentMap.get("encoding_format");
                // Only "image/webp", in any letter case, goes through the animated WebP loader. A
                // missing or other format is passed on to loadImageFitXY. Both paths use the same
                // placeholder.
                if (!TextUtils.isEmpty(encoding_format) && encoding_format.equalsIgnoreCase("image/webp")) {
                    ImageLoadingHelper.loadAnimatedWebpFITXY(url, R.drawable.search_ad_place_holder, this);
                } else {
                    loadImageFitXY(url, encoding_format, R.drawable.search_ad_place_holder);
                }
                setVisibility(VISIBLE);
                lastShownTime = System.currentTimeMillis();
                // The impression is sent only while the counter is zero, so a showing under one
                // second is reported again next time.
                if (displayedDuration == 0) {
                    publishAnalyticsEvent("PromotionBar", "Impression", promotionalContentMap.get("campaign_id"));
                }
            }
        } else {
            removePromotionalContent();
        }
    }

    /*Hides the bar and adds the time it was shown to the displayed duration*/
    public void dismissPromotionalBar() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE); // If it is not visible, we must not update, else display time will be updated for nothing
            if (lastShownTime != 0L) {
                // The millisecond difference is truncated to whole seconds. For example, 1999 ms
                // adds 1.
                int displayDuration = (int) (System.currentTimeMillis() - lastShownTime) / 1000;
                mControllerOfPromotion.appendDisplayedDuration(displayDuration, 555);
                lastShownTime = 0L;
            }
        }
    }

    /*This method takes care of checking and discarding the previous promotional content if new content is available*/
    public boolean isAnyUpdateInContentToShow() {
        String promotionalString = mControllerOfPromotion.getPromotionalContent(mContext, 555);
        if (!promotionalString.isEmpty()) {
            if (promotionalContentString.isEmpty()) {
                promotionalContentString = promotionalString;
            } else if (!promotionalString.equalsIgnoreCase(promotionalContentString)) {
                // Old Promo can be removed now
                resetPromotionalContentParams();
                mControllerOfPromotion.resetPromotionalImageUrls();
                promotionalContentString = promotionalString;
            }
            if (promotionalContentMap == null) {
                Type type = new TypeToken<Map<String, String>>() {}.getType();
                promotionalContentMap = JsonUtils.fromJson(promotionalContentString, type);
            }
        }
        return promotionalContentMap != null;
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }
}
