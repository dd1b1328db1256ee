/*
 * Connects a StatsLayout to FitManager's stats stream. The constructor registers itself as the
 * view's action listener and lifecycle callbacks and builds the day spinner. init first shows the
 * values cached in preferences, dimmed, then subscribes to today's stats, which replace them at
 * full color. Choosing a day swaps that subscription for one on the chosen day. Subscriptions live
 * in visibilityBasedDisposables, which is cleared when the view stops being visible; onVisible
 * does not resubscribe.
 */
package com.priroto.xploree.fitnessextension.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.fitnessextension.FitnessSubLayoutHolder;
import com.priroto.xploree.listener.ViewLifeCycleCallbacks;
import com.priroto.xploree.smarttheme.fitness.FitManager;
import com.priroto.xploree.smarttheme.fitness.FitnessAnalyticsUtils;
import com.priroto.xploree.smarttheme.fitness.FitnessStatsUpdate;
import com.priroto.xploree.smarttheme.fitness.FitnessUpdate;
import com.priroto.xploree.smarttheme.fitness.Metric;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class StatsLayoutHolder extends FitnessSubLayoutHolder implements ViewLifeCycleCallbacks {
    private final FitManager fitManager;
    private CompositeDisposable attachmentBasedDisposables;
    /**
     * Subscriptions that should live only while visible. clear() disposes them but leaves the
     * container usable, so later adds still work.
     */
    private CompositeDisposable visibilityBasedDisposables;
    /**
     * The current stats subscription, kept so a newer day selection can remove and dispose it.
     */
    private Disposable daySelectionDisposable;

    public StatsLayoutHolder(View itemView) {
        super(itemView);

        // Requires the application context to be an XploreeApp.
        fitManager = ((XploreeApp) itemView.getContext().getApplicationContext()).getSmartThemesManager().getFitManager();
        attachmentBasedDisposables = new CompositeDisposable();
        visibilityBasedDisposables = new CompositeDisposable();
        // The actionListener field initializer has already run after super(), and listeners are
        // set before loadSpinner so the spinner's selection events are not dropped by
        // StatsLayout's null check.
        setListenersToView();
        ((StatsLayout) itemView).loadSpinner();
    }

    /**
     * Rebuilds the last saved stats. With nothing saved, this gives 0 steps, 0 calories and 0 km,
     * the goal metric STEPS and fitManager's default step goal, so the bar shows 0.
     */
    private FitnessStatsUpdate getStoredUpdate() {
        Context context = itemView.getContext();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

        int steps = pref.getInt("pref_steps_prev_value", 0);
        int calories = pref.getInt("pref_calories_prev_value", 0);
        float distance = pref.getFloat("pref_distance_prev_value", 0f);
        // The metric is stored as an enum ordinal. Reordering Metric changes which metric is read,
        // and an out-of-range value throws ArrayIndexOutOfBoundsException.
        Metric goalMetric =  Metric.values()[pref.getInt("pref_fitness_goal_metric", Metric.STEPS.ordinal())];
        float defaultSteps = fitManager.defaultSteps(context.getResources());
        float goalValue = pref.getFloat("pref_fitness_goal_value", defaultSteps);
        return new FitnessStatsUpdate.Builder()
                .setSteps(steps)
                .setCalories(calories)
                .setDistance(distance)
                .setGoalMetric(goalMetric)
                .setGoalValue(goalValue)
                .build();
    }

    private StatsLayout.ActionListener actionListener = new StatsLayout.ActionListener() {
        @Override
        public void onDaySelected(long startOfDayMillis) {
            // Each selected day replaces the previous subscription, so an older result cannot
            // land after a newer one.
            StatsLayout view = (StatsLayout) itemView;
            if (daySelectionDisposable != null) {
                // CompositeDisposable.remove also disposes the removed subscription, which stops
                // it from delivering.
                visibilityBasedDisposables.remove(daySelectionDisposable);
            }
            daySelectionDisposable = fitManager.getFitnessStats(startOfDayMillis)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(update ->
                            view.bindData(update, false)
                    );
            visibilityBasedDisposables.add(daySelectionDisposable);
        }

        @Override
        public void onSettingsClicked() {
            getHandler().launchSettings();
        }

        @Override
        public void onShareClicked() {
            // Shares first, then logs the analytics event.
            ShareUtils.shareFitnessStatsView(itemView);
            FitnessAnalyticsUtils.publishFitnessShareGAEvent();
        }
    };

    private void setListenersToView() {
        StatsLayout view = (StatsLayout) itemView;
        view.setActionListener(actionListener);
        view.setLifecycleCallbacks(this);
    }

    public void bindData(FitnessUpdate update) {
        // Only STATS updates reach the view; other update types are ignored.
        if (update.getUpdateType() == FitnessUpdate.UpdateType.STATS) {
            StatsLayout statsLayout = (StatsLayout) itemView;
            statsLayout.bindData((FitnessStatsUpdate) update, false);
        }
    }

    @Override
    protected void init() {
        super.init();
        StatsLayout view = (StatsLayout) itemView;
        // The cached values appear immediately, dimmed, until the live stream emits.
        view.bindData(getStoredUpdate(), true);
        daySelectionDisposable = fitManager.getFitnessStats(fitManager.getStartTimeOfDay())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(update ->
                        view.bindData(update, false)
                );
        visibilityBasedDisposables.add(daySelectionDisposable);
    }

    @Override
    public void onAttached() {

    }

    @Override
    public void onDetached() {
        // Clears the attachment-bound subscriptions when the view leaves the window.
        attachmentBasedDisposables.clear();
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onGone() {
        // Closes an open tooltip and stops live stats; they resume only through init or another
        // day selection.
        TutorialHelper.dismissFitnessSettingToolTip();
        visibilityBasedDisposables.clear();
    }

    @Override
    protected void updateTheme(ThemeModel themeModel) {
        ((StatsLayout) itemView).updateTheme(themeModel);
    }
}
