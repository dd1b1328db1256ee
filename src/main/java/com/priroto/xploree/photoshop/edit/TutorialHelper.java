/*
 * Shows a one-time "pinch to zoom" tooltip under a given view and lets other code dismiss it. The
 * show request waits 250 ms on a timer, moves to the main thread, and only goes on if the screen
 * is in portrait. A default-preferences flag, set when the tooltip actually appears, stops it from
 * being shown again. The tooltip is held in a static field so that dismissPinchToZoomToolTip can
 * close whichever tooltip is currently showing.
 */
package com.priroto.xploree.photoshop.edit;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;
import com.priroto.xploree.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class TutorialHelper {

    /**
     * Shared by the show and dismiss paths, and it holds at most the latest tooltip built. It is
     * reset to null only when a showing tooltip is dismissed.
     */
    private static SimpleTooltip pinchZoomToolTip;
    private static final String PREF_PIXTURES_PINCH_ZOOM_TUTORIAL_SHOWN = "pref_pixtures_pinch_zoom_tutorial_shown";

    public static void dismissPinchToZoomToolTip() {
        // A tooltip that was built but never shown, or was already closed by touch, keeps its
        // reference here, because the field is only cleared inside this branch.
        if (pinchZoomToolTip != null && pinchZoomToolTip.isShowing()) {
            pinchZoomToolTip.dismiss();
            pinchZoomToolTip = null;
        }
    }

    public static boolean isPinchZoomShownAtleastOnce(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to false, so on a fresh install the tutorial counts as not yet shown.
        return prefs.getBoolean(PREF_PIXTURES_PINCH_ZOOM_TUTORIAL_SHOWN, false);
    }

    public static void showPixturesRecentsTutorialIfNotShown(View view) {
       // This early check avoids starting the timer at all once the flag is set.
       if(isPinchZoomShownAtleastOnce(view.getContext())){
            return;
       }
       Context context = view.getContext();

        // The timer emits a single value after 250 ms and then completes. If the filter rejects
        // that value because the screen is in landscape, onNext never runs, the flag stays false,
        // and a later call tries again.
        Observable.timer(250, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                    }
                }).subscribe(new DisposableObserver<Long>() {
            @Override
            public void onComplete() {
                // The timer completes right after its only emission, so disposing here ends the
                // subscription once the work is done.
                dispose();
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                dispose();
                Timber.e(throwable, "error while showing tutorial for pixtures recents");
            }

            @Override
            public void onNext(@NonNull Long aLong) {

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                // The tooltip may take up half of the screen width, worked out in integers: 1080
                // px becomes 1080*50/100 = 540 px.
                int width = context.getResources().getDisplayMetrics().widthPixels * 50/100;
                // The flag is checked again here because a tooltip shown during the 250 ms delay
                // may have set it already.
                if(!prefs.getBoolean(PREF_PIXTURES_PINCH_ZOOM_TUTORIAL_SHOWN, false)) {
                    pinchZoomToolTip = new SimpleTooltip.Builder(context)
                            .anchorView(view)
                            .text(context.getResources().getString(R.string.pinch_to_zoom))
                            .gravity(Gravity.BOTTOM)
                            .animated(true)
                            .showArrow(true)
                            .maxWidth(width)
                            .transparentOverlay(false)
                            .dismissOnOutsideTouch(true)
                            .dismissOnInsideTouch(true)
                            .backgroundColor(context.getResources().getColor(R.color.xploree_green))
                            .arrowColor(context.getResources().getColor(R.color.xploree_green))
                            .textColor(context.getResources().getColor(android.R.color.white))
                            .modal(true)
                            .onDismissListener(tooltip -> {
                                // nothing to do on dismiss
                            })
                            .onShowListener(tooltip -> {
                                // commit() writes the flag synchronously, and it is written only
                                // once the tooltip is really shown, not when it is built.
                                prefs.edit().putBoolean(PREF_PIXTURES_PINCH_ZOOM_TUTORIAL_SHOWN, true).commit();
                            })
                            .build();

                    // Orientation and visibility are checked again at show time. If either check
                    // fails, the tooltip is built and stored but not shown, and the flag stays
                    // false.
                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                      && view.getVisibility() == View.VISIBLE) {
                         pinchZoomToolTip.show();
                    }
                }

            }
        });

    }
}
