package com.priroto.ime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.priroto.ime.model.ThemeModel;

/**
 * Base for top-bar layouts whose theme and rotation are driven from outside. Subclasses decide
 * which child views react.
 */
public abstract class CustomLayout extends FrameLayout {

    public CustomLayout(Context context) {
        super(context);
    }

    public CustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Updates the theme
     *
     * @param currentTheme theme to be applied
     */
    public abstract void updateTheme(ThemeModel currentTheme);

    /**
     * Rotates view
     *
     * @param delta   angle to rotate
     * @param animate whether the rotation has to be animated or not
     */
    public abstract void rotateView(int delta, boolean animate);
}
