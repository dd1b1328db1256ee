/*
 * Shows a one-time tooltip pointing at the fitness settings button. A preference flag records that
 * it appeared; the flag is written in the tooltip's show listener, so it flips only when the
 * tooltip is actually shown. Showing is delayed 250 ms onto the main thread, skipped outside
 * portrait orientation, and the flag is rechecked after the delay. The tooltip is kept in a static
 * field so dismissFitnessSettingToolTip can close it later, for example when the stats view goes
 * out of sight.
 */
package com.priroto.xploree.fitnessextension.stats;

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
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class TutorialHelper {
    private static final String PREF_FITNESS_SETTINGS_TUTORIAL_SHOWN = "pref_fitness_settings_tutorial_shown";
    /**
     * The last built tooltip. The field is reset to null only after dismissing a tooltip that is
     * still showing.
     */
    private static SimpleTooltip fitnessSettingToolTip;

    public static void dismissFitnessSettingToolTip() {
        // Does nothing unless the tooltip is showing. A tooltip that was built but never shown
        // stays referenced.
        if(fitnessSettingToolTip != null && fitnessSettingToolTip.isShowing()){
            fitnessSettingToolTip.dismiss();
            fitnessSettingToolTip = null;
        }

    }


    public static void showFitnessSettingTutorialIfNotShown(View view) {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        // This early check avoids starting the timer once the tutorial has been seen.
        if (!p.getBoolean(PREF_FITNESS_SETTINGS_TUTORIAL_SHOWN, false)) {
            Context context = view.getContext();
            // The timer emits a single value after 250 ms and completes. The filter drops that
            // value unless the device is in portrait at that moment, in which case onNext never
            // runs and only onComplete disposes.
            Observable.timer(250, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(onValue -> context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                    .subscribe(new DisposableObserver<Long>() {
                        @Override
                        public void onComplete() {
                            dispose();
                        }

                        @Override
                        public void onError(Throwable e) {
                            dispose();
                            Timber.e(e, "error while showing tutorial for fitness settings");
                        }

                        @Override
                        public void onNext(Long value) {
                            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                            // Limits the tooltip to half the screen width, e.g. 540 px on a 1080
                            // px wide screen.
                            int maxWidth = (50 * screenWidth) / 100;
                            // The flag is rechecked because it may have been set during the delay,
                            // for example by a tooltip started from an earlier call.
                            if (!pref.getBoolean(PREF_FITNESS_SETTINGS_TUTORIAL_SHOWN, false)) {
                                fitnessSettingToolTip = new SimpleTooltip.Builder(context)
                                            .anchorView(view)
                                            .text(context.getResources().getString(R.string.fitness_settings_tooltip_text))
                                            .gravity(Gravity.BOTTOM)
                                            .animated(true)
                                            .showArrow(true)
                                            .maxWidth(maxWidth)
                                            .transparentOverlay(false)
                                            .dismissOnOutsideTouch(true)
                                            .dismissOnInsideTouch(true)
                                            .backgroundColor(context.getResources().getColor(R.color.xploree_green))
                                            .arrowColor(context.getResources().getColor(R.color.xploree_green))
                                            .textColor(context.getResources().getColor(R.color.white_color_text))
                                            .modal(true)
                                            .onDismissListener(new SimpleTooltip.OnDismissListener() {
                                                @Override
                                                public void onDismiss(SimpleTooltip tooltip) {

                                                }
                                            })
                                            .onShowListener(new SimpleTooltip.OnShowListener() {
                                                @Override
                                                public void onShow(SimpleTooltip tooltip) {
                                                    // commit() writes synchronously, so the flag is
                                                    // stored before any later check reads it.
                                                    pref.edit().putBoolean(PREF_FITNESS_SETTINGS_TUTORIAL_SHOWN, true).commit();
                                                }
                                            })
                                            .build();
                                // If orientation or visibility changed, the tooltip is built but
                                // not shown and the flag stays false, so it is tried again on the
                                // next visible event.
                                if((context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) && (view.getVisibility() == View.VISIBLE)) {
                                    fitnessSettingToolTip.show();
                                }
                            }
                        }
                    });
        }
    }
}
