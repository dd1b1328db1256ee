/*
 * Adapts an OnboardingLayout into a CricketSubLayoutHolder: enable taps go to the holder's
 * handler, and theme updates go to the layout. The item view must be an OnboardingLayout, or both
 * casts throw.
 */
package com.priroto.xploree.cricketextension.onboarding;

import android.view.View;

import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.cricketextension.CricketSubLayoutHolder;

public class OnboardingLayoutHolder extends CricketSubLayoutHolder {

    public OnboardingLayoutHolder(View itemView) {
        super(itemView);
        ((OnboardingLayout) itemView).setActionListener(new OnboardingLayout.ActionListener() {

            @Override
            public void enableCricket() {
                // The handler is read at tap time, so a tap with no handler attached is dropped.
                if (getHandler() != null) {
                    getHandler().enableCricket();
                }
            }
        });
    }

    @Override
    protected void updateTheme(ThemeModel themeModel) {
        ((OnboardingLayout) itemView).updateTheme(themeModel);
    }

}
