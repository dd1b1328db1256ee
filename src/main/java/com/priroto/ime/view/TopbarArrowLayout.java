/*
 * A frame layout whose arrow glyph view is looked up after inflation and can then be recoloured,
 * rotated or given other text. Before those views are found, every one of these calls does
 * nothing.
 */
package com.priroto.ime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.priroto.ime.R;
import com.priroto.ime.model.ThemeModel;

public class TopbarArrowLayout extends CustomLayout {

    private XploreeKeyboardFontTextView bgCircle;

    private XploreeKeyboardFontTextView arrow1;


    public TopbarArrowLayout(Context context) {
        super(context);
    }

    public TopbarArrowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bgCircle = findViewById(R.id.arrow_bg_circle);
        arrow1 = findViewById(R.id.shortcuts_reveal_arrow1);
    }

    @Override
    public void updateTheme(ThemeModel currentTheme) {
        // Only the arrow's text colour changes, and only when the background circle view was
        // found.
        if (bgCircle != null) {
            arrow1.setTextColor(currentTheme.getPrimaryTextColor());
        }
    }

    /**
     * Rotates the arrow, either animated or immediately.
     *
     * @param delta   angle to rotate to
     * @param animate whether the rotation has to be animated or not
     */
    @Override
    public void rotateView(int delta, boolean animate) {
        if (arrow1 != null) {
            // Both branches set an absolute angle, so rotating to 180 twice leaves the arrow at
            // 180 rather than 360.
            if (animate)
                arrow1.animate().rotation(delta);
            else
                arrow1.setRotation(delta);
        }
    }

    public void restoreLayoutWithArrows() {
        if (arrow1 != null) {
            arrow1.setText(R.string.stamp_back_arrow);
        }
    }

    /**
     * resourceValue is a string resource id passed to setText; restoreLayoutWithArrows puts the
     * back arrow glyph back.
     */
    public void updateLayoutWithNonArrowContent(int resourceValue) {
        if (arrow1 != null) {
            arrow1.setText(resourceValue);
        }
    }
}
