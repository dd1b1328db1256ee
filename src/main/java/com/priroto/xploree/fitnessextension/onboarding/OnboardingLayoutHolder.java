/*
 * The item view must be an OnboardingLayout, or the constructor's cast throws. Its enable click
 * goes to the handler, which is looked up at click time and skipped when null, and theme updates
 * go straight to the layout.
 */
package com.priroto.xploree.fitnessextension.onboarding;

import android.view.View;

import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.fitnessextension.FitnessSubLayoutHolder;

public class OnboardingLayoutHolder extends FitnessSubLayoutHolder {

    public OnboardingLayoutHolder(View itemView) {
        super(itemView);
        ((OnboardingLayout) itemView).setActionListener(() -> {
            if (getHandler() != null) {
                getHandler().enableFitness();
            }
        });
    }

    @Override
    protected void updateTheme(ThemeModel themeModel) {
        ((OnboardingLayout)itemView).updateTheme(themeModel);
    }
}
