/*
 * Keeps state for the keyboard's promotional bars in default shared preferences and decides which
 * of two bar views to show. Incoming promotion maps are saved as JSON under one of two key sets
 * chosen by promoSource, with displayed-time counters and image URLs stored alongside; source 555
 * also queues downloads of its portrait and landscape images. handlePromotionalBarVisibility
 * receives the views on each keyboard lifecycle event and shows or dismisses them. init must run
 * once before any other method, because the preferences and the context are only set there.
 */
package com.priroto.xploree.suggestionbar;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.util.Log;

import com.priroto.api.utils.JsonUtils;
import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.ime.publish.LifeCycleEvent;
import com.priroto.ime.settings.Settings;
import com.priroto.xploree.firebase.KptFirebaseRemoteConfig;
import com.priroto.xploree.workers.PromotionalImageWorker;

import java.util.Map;

import timber.log.Timber;

public class ControllerOfPromotion {

    private static ControllerOfPromotion sInstance;
    private Context mContext;
    private NewPromotionalBarView mNewPromotionalBarView;
    private PromotionalBarView mPromotionalBarView;
    /**
     * Null until init runs; every read and write below goes through it.
     */
    SharedPreferences sharedPreferences;

    /**
     * Queues one PromotionalImageWorker for each non-empty image entry, passing false for the
     * portrait image and true for the landscape one. A missing or empty key queues nothing.
     */
    private void downloadPromotionalImage(Map<String, String> promotionsData) {
        String imgPort = promotionsData.get("notification_image");
        if (imgPort != null && !imgPort.isEmpty()) {
            XploreeWorkManager.addWorker(PromotionalImageWorker.getWorkRequest(imgPort, false));
        }
        String imgLand = promotionsData.get("notification_image_land");
        if(imgLand!=null && !imgLand.isEmpty()){
            XploreeWorkManager.addWorker(PromotionalImageWorker.getWorkRequest(imgLand, true));
        }
    }

    /**
     * Creates the single instance lazily on the first call; later calls return the same object.
     */
    public static ControllerOfPromotion getInstance() {

        if (sInstance == null) {
            synchronized (ControllerOfPromotion.class) {
                sInstance = new ControllerOfPromotion();
            }
        }

        return sInstance;
    }

    /**
     * Adds to a running total of seconds. Source 555 uses display_duration and any other value
     * uses display_duration_news. Example: a stored 30 plus a call with 15 leaves 45 stored.
     */
    public void appendDisplayedDuration(int durationInSeconds, int promoSource) {
        if (promoSource == 555) {
            int displayedDuration = sharedPreferences.getInt("display_duration", 0);
            displayedDuration += durationInSeconds;
            sharedPreferences.edit().putInt("display_duration", displayedDuration).commit();
        } else {
            int displayedDuration = sharedPreferences.getInt("display_duration_news", 0);
            displayedDuration += durationInSeconds;
            sharedPreferences.edit().putInt("display_duration_news", displayedDuration).commit();
        }
    }

    public void checkAndDismissPromotionalBar() {
        if (mNewPromotionalBarView != null) mNewPromotionalBarView.dismissPromotionalBar();
        if (mPromotionalBarView != null) mPromotionalBarView.dismissPromotionalBar();
    }

    /**
     * The new bar wins only when it exists, has content to show and its time check passes.
     * Otherwise the old bar is asked to display, if it is present. Any exception is logged and
     * dropped, so a failure here does not reach the caller.
     */
    public void checkWhichPromotionBarToShow() {
        try {
            if (mNewPromotionalBarView != null && mNewPromotionalBarView.isAnyUpdateInContentToShow())
                if (mNewPromotionalBarView.canWeShowContentBasedOnTime())
                    mNewPromotionalBarView.checkAndDisplayPromotionalBar();
                else {
                    if (mPromotionalBarView != null)
                        mPromotionalBarView.checkAndDisplayPromotionalBar();
                }
            else if (mPromotionalBarView != null)
                mPromotionalBarView.checkAndDisplayPromotionalBar();
        } catch (Exception e) {
            Log.e("ES", "ERROR --" + e.getMessage());
        }
    }

    public int getDisplayedDuration(int promoSource) {
        if (promoSource == 555) {
            return sharedPreferences.getInt("display_duration", 0);
        } else {
            return sharedPreferences.getInt("display_duration_news", 0);
        }
    }

    /**
     * Reads new_promotionbar_state from remote config and treats it as true when the key has no
     * value.
     */
    public boolean getNewPromotionBarRemoteConfigStatus() {
        return KptFirebaseRemoteConfig.getInstance().getBooleanValueForKey("new_promotionbar_state", true);
    }

    /**
     * Returns the saved JSON for the source's key set, or "" when nothing is stored or after
     * resetPromotionalContent.
     */
    public String getPromotionalContent(Context context, int promoSource) {
        if (promoSource == 555) {
            return sharedPreferences.getString("promotional_content", "");
        } else {
            return sharedPreferences.getString("promotional_content_new", "");
        }
    }

    /**
     * Portrait picks promo_downloaded_url, and any other orientation, landscape included, picks
     * promo_downloaded_land_url. Both default to "".
     */
    public String getPromotionalDownloadedImageUrl() {
        int orientation = mContext.getResources().getConfiguration().orientation;
        SharedPreferences df = PreferenceManager.getDefaultSharedPreferences(mContext);

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return df.getString("promo_downloaded_url", "");
        }
        return df.getString("promo_downloaded_land_url", "");
    }

    /**
     * The views are stored before the permission check, so a later dismiss acts on whatever views
     * the latest event passed. Only KEYBOARD_OPEN and KEYBOARD_CLOSE act, and only when the
     * current input allows promotional content.
     */
    public void handlePromotionalBarVisibility(LifeCycleEvent lifeCycleEvent, PromotionalBarView promotionalBarView, NewPromotionalBarView newPromotionalBarView) {
        mPromotionalBarView = promotionalBarView;
        mNewPromotionalBarView = newPromotionalBarView;
        if (Settings.getInstance().getCurrent().mInputAttributes.isPromotionalContentAllowed) {
            if (lifeCycleEvent.type == LifeCycleEvent.Type.KEYBOARD_OPEN) {
                checkWhichPromotionBarToShow();
            } else if (lifeCycleEvent.type == LifeCycleEvent.Type.KEYBOARD_CLOSE) {
                checkAndDismissPromotionalBar();
            }
        }
    }

    public void init(Context context) {
        mContext = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    /**
     * Null data leaves storage untouched. Only source 555 starts image downloads; other sources
     * just overwrite promotional_content_new.
     */
    public void preservePromotionalContent(Map<String, String> promotionsData, Context context, int promoSource) {
        if (promotionsData != null) {
            String jsonString = JsonUtils.toJson(promotionsData);
            if (promoSource == 555) {
                sharedPreferences.edit().putString("promotional_content", jsonString).commit();
                downloadPromotionalImage(promotionsData);
            } else {
                sharedPreferences.edit().putString("promotional_content_new", jsonString).commit();
            }
            Timber.i("Received Promotional Content");
        }
    }

    /**
     * Works like preservePromotionalContent with a non-555 source: it overwrites
     * promotional_content_new and downloads nothing.
     */
    public void preservePromotionalContentNew(Map<String, String> promotionsData, Context context) {
        if (promotionsData != null) {
            String jsonString = JsonUtils.toJson(promotionsData);
            sharedPreferences.edit().putString("promotional_content_new", jsonString).commit();
            Timber.i("Received Promotional Content New");
        }
    }

    public void resetDisplayedDuration(int promoSource) {
        if (promoSource == 555) {
            sharedPreferences.edit().putInt("display_duration", 0).commit();
        } else {
            sharedPreferences.edit().putInt("display_duration_news", 0).commit();
        }
    }

    public void resetPromotionalContent(Context context, int promoSource) {
        if (promoSource == 555) {
            sharedPreferences.edit().putString("promotional_content", "").commit();
        } else {
            sharedPreferences.edit().putString("promotional_content_new", "").commit();
        }
    }

    /**
     * Blanks both orientation URLs, so getPromotionalDownloadedImageUrl returns "" until new ones
     * are stored.
     */
    public void resetPromotionalImageUrls() {
        sharedPreferences.edit().putString("promo_downloaded_url", "").commit();
        sharedPreferences.edit().putString("promo_downloaded_land_url", "").commit();
    }
}
