/*
 * Shows a one-time tooltip below an anchor view, tracked by a flag in the default shared
 * preferences. It returns early when the flag is already set. Otherwise a 250 ms timer fires on
 * the main thread and is dropped unless the device is in portrait; the flag is then checked again
 * and a modal tooltip is built. The flag is written only when the tooltip actually appears. The
 * tooltip is kept in a static field so that dismissRecentPixturesToolTip can close it from
 * elsewhere.
 */
package com.priroto.ime.editphoto;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;
import com.priroto.ime.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class TutorialHelper {

    private static final String PREF_PIXTURES_RECENTS_TUTORIAL_SHOWN = "pref_pixtures_recents_tutorial_shown";
    /**
     * The last tooltip built. It is null before the first build and after a dismissal through
     * dismissRecentPixturesToolTip.
     */
    private static SimpleTooltip pixturesRecentsToolTip;

    public static void showPixturesRecentsTutorialIfNotShown(View anchorView) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(anchorView.getContext());
        boolean tutorialShown = preferences.getBoolean(PREF_PIXTURES_RECENTS_TUTORIAL_SHOWN, false);
        if (tutorialShown) {
            return;
        }

        Context context = anchorView.getContext();
        // The timer emits once. In landscape the filter drops that value and the observer just
        // completes, so the flag stays unset and a later call tries again.
        Observable.timer(250, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                    }
                })
                .subscribe(new DisposableObserver<Long>() {
                    @Override
                    public void onComplete() {
                        dispose();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dispose();
                        Timber.e(e, "error while showing tutorial for pixtures recents");
                    }

                    @Override
                    public void onNext(Long aLong) {
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                        int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
                        // Half the display width, so a 1080 px wide display gives a 540 px
                        // maximum.
                        int toolTipWidth = (displayWidth * 50) / 100;
                        // Checked again because another call may have shown the tooltip while this
                        // one waited on the timer.
                        boolean tutorialShown = preferences.getBoolean(PREF_PIXTURES_RECENTS_TUTORIAL_SHOWN, false);
                        if (!tutorialShown) {
                            SimpleTooltip.Builder builder = new SimpleTooltip.Builder(context);
                            pixturesRecentsToolTip = builder
                                    .anchorView(anchorView)
                                    .text(context.getResources().getString(R.string.pixtures_recents_tooltip_text))
                                    .gravity(Gravity.BOTTOM)
                                    .animated(true)
                                    .showArrow(true)
                                    .maxWidth(toolTipWidth)
                                    .transparentOverlay(false)
                                    .dismissOnOutsideTouch(true)
                                    .dismissOnInsideTouch(true)
                                    .backgroundColor(context.getResources().getColor(R.color.xploree_green))
                                    .arrowColor(context.getResources().getColor(R.color.xploree_green))
                                    .textColor(context.getResources().getColor(android.R.color.white))
                                    .modal(true)
                                    .onDismissListener(new SimpleTooltip.OnDismissListener() {
                                        @Override
                                        public void onDismiss(SimpleTooltip tooltip) {

                                        }
                                    })
                                    .onShowListener(new SimpleTooltip.OnShowListener() {
                                        @Override
                                        public void onShow(SimpleTooltip tooltip) {
                                            // commit writes the flag synchronously, so a call made
                                            // right after the tooltip appears already sees it set.
                                            preferences.edit().putBoolean(PREF_PIXTURES_RECENTS_TUTORIAL_SHOWN, true).commit();
                                        }
                                    })
                                    .build();
                            // Portrait orientation and anchor visibility are checked again at show
                            // time. If either fails, the tooltip is built but not shown, and the
                            // flag stays unset.
                            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                                    && anchorView.getVisibility() == View.VISIBLE) {
                                pixturesRecentsToolTip.show();
                            }
                        }
                    }
                });

    }

    public static void dismissRecentPixturesToolTip() {
        // Does nothing when no tooltip exists or it has already closed. The reference is cleared
        // only after an actual dismissal.
        if (pixturesRecentsToolTip != null && pixturesRecentsToolTip.isShowing()) {
            pixturesRecentsToolTip.dismiss();
            pixturesRecentsToolTip = null;
        }
    }

}
