/*
 * Creates and caches the fitness panel's sub-layout holders, one per update type. Each is inflated
 * on first request into its own layout class and wrapped in the matching holder. Later requests
 * return that same instance, so a holder and its views keep their state across switches.
 */
package com.priroto.xploree.fitnessextension;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.priroto.xploree.R;
import com.priroto.xploree.fitnessextension.onboarding.OnboardingLayout;
import com.priroto.xploree.fitnessextension.onboarding.OnboardingLayoutHolder;
import com.priroto.xploree.fitnessextension.permission.ActivityRecognitionPermissionLayout;
import com.priroto.xploree.fitnessextension.permission.ActivityRecognitionPermissionLayoutHolder;
import com.priroto.xploree.fitnessextension.stats.StatsLayout;
import com.priroto.xploree.fitnessextension.stats.StatsLayoutHolder;
import com.priroto.xploree.smarttheme.fitness.FitnessUpdate;

import java.util.HashMap;
import java.util.Map;

public class FitnessSubLayoutFactory {
    /**
     * Created lazily on the first request.
     */
    private Map<FitnessUpdate.UpdateType, FitnessSubLayoutHolder> map;

    /**
     * The layout argument only supplies layout params for inflation; attaching the view is left to
     * FitnessLayout.showLayout. A type the switch does not handle is never stored, so it falls
     * through to map.get and yields null.
     */
    FitnessSubLayoutHolder getSubLayoutHolder(ViewGroup layout, FitnessUpdate.UpdateType updateType, Context context) {
        if (map == null) {
            map = new HashMap<>();
        }
        FitnessSubLayoutHolder holder;
        if (!map.containsKey(updateType)) {
            switch (updateType) {
                case ONBOARDING:
                    OnboardingLayout onBoardingLayout = (OnboardingLayout) LayoutInflater.from(context)
                            .inflate(R.layout.fitness_onboarding_layout, layout, false);
                    holder = new OnboardingLayoutHolder(onBoardingLayout);
                    map.put(updateType, holder);
                    return holder;
                case PERMISSION:
                    ActivityRecognitionPermissionLayout permissionLayout = (ActivityRecognitionPermissionLayout) LayoutInflater.from(context)
                            .inflate(R.layout.fitness_activity_recognition_permission_layout, layout, false);
                    holder = new ActivityRecognitionPermissionLayoutHolder(permissionLayout);
                    map.put(updateType, holder);
                    return holder;
                case STATS:
                    StatsLayout statsLayout = (StatsLayout) LayoutInflater.from(context)
                            .inflate(R.layout.fitness_stats_info_layout, layout, false);
                    holder = new StatsLayoutHolder(statsLayout);
                    map.put(updateType, holder);
                    return holder;
            }
        }
        return map.get(updateType);
    }
}
