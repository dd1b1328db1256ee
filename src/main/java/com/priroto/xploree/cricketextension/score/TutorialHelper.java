/*
 * Shows a one-time tooltip anchored below a given view, and lets other code close it.
 * showBlobTutorialIfNotShown waits 250 ms and moves to the main thread. It drops the tick unless
 * the device is in portrait, then builds the tooltip only while a default-preferences flag is
 * still false. The flag turns true when the tooltip actually appears. The built tooltip is kept in
 * a static field so that dismissBlobTutorial can close it from elsewhere.
 */
package com.priroto.xploree.cricketextension.score;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;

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
     * Default-preferences key. Once it holds true, showBlobTutorialIfNotShown skips building the
     * tooltip.
     */
    private static final String PREF_BLOB_TUTORIAL_SHOWN = "blob_tutorial_shown";
    /**
     * Shared by both methods. It holds the last built tooltip and is reset to null only by
     * dismissBlobTutorial.
     */
    private static SimpleTooltip blobToolTip;

    public static void dismissBlobTutorial() {
        // The reference is cleared only when the tooltip is still on screen; a tooltip already
        // closed by touch stays referenced.
        if (blobToolTip != null && blobToolTip.isShowing()) {
            blobToolTip.dismiss();
            blobToolTip = null;
        }
    }

    public static void showBlobTutorialIfNotShown(View blobView) {
        final Context context = blobView.getContext();
        // Emits a single tick after 250 ms and then completes, so onComplete runs right after
        // onNext and disposes the observer.
        Observable.timer(250L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Long>() {

                    @Override
                    public boolean test(Long aLong) throws Exception {
                        // Orientation is read when the tick arrives, not when the method is
                        // called, so rotating to landscape during the delay skips the tutorial.
                        return context.getResources().getConfiguration().orientation ==
                                Configuration.ORIENTATION_PORTRAIT;
                    }
                })
                .subscribe(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(final Long aLong) {
                        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                        // Caps the tooltip at half the screen width, for example 540 px on a
                        // display 1080 px wide.
                        int width = context.getResources().getDisplayMetrics().widthPixels * 50 / 100;

                        // The flag is read after the delay, so two calls made close together can
                        // both pass this check.
                        if (!preferences.getBoolean(PREF_BLOB_TUTORIAL_SHOWN, false)) {
                            blobToolTip = new SimpleTooltip.Builder(context)
                                    .anchorView(blobView)
                                    .text(context.getResources().getString(R.string.blob_tooltip_text))
                                    .gravity(Gravity.BOTTOM)
                                    .animated(true)
                                    .showArrow(true)
                                    .maxWidth(width)
                                    .transparentOverlay(false)
                                    .dismissOnOutsideTouch(true)
                                    .dismissOnInsideTouch(true)
                                    .backgroundColor(context.getResources().getColor(R.color.xploree_green))
                                    .arrowColor(context.getResources().getColor(R.color.xploree_green))
                                    .textColor(context.getResources().getColor(R.color.white_color_text))
                                    .modal(true)
                                    .onDismissListener(new SimpleTooltip.OnDismissListener() {
                                        @Override
                                        public void onDismiss(SimpleTooltip dismissedTooltip) {

                                        }
                                    })
                                    .onShowListener(new SimpleTooltip.OnShowListener() {
                                        @Override
                                        public void onShow(SimpleTooltip shownTooltip) {
                                            // The flag is written on show rather than on build. A
                                            // tooltip that is built but not shown, because of
                                            // landscape or a hidden anchor, leaves the flag false
                                            // so a later call can try again. commit writes
                                            // synchronously.
                                            preferences.edit().putBoolean(PREF_BLOB_TUTORIAL_SHOWN, true).commit();
                                        }
                                    })
                                    .build();
                            // Orientation is checked a second time, together with anchor
                            // visibility, just before showing.
                            if (context.getResources().getConfiguration().orientation
                                    == Configuration.ORIENTATION_PORTRAIT &&
                                    blobView.getVisibility() == View.VISIBLE) {
                                blobToolTip.show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, and the tutorial is not shown.
                        dispose();
                        Timber.e(e, "error while showing tutorial for blob");
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }
}
