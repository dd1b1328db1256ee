/*
 * Indicator layout holding a circle background and an arrow glyph, both found after inflation. The
 * arrow's text switches between two glyph strings to point left or right and takes the theme's
 * primary text color.
 */
package com.priroto.xploree.suggestionbar.indicator;

import android.content.Context;
import android.util.AttributeSet;

import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.view.CustomLayout;
import com.priroto.xploree.R;
import com.priroto.xploree.view.XploreeFontTextView;

public class ArrowLayout extends CustomLayout {

    private XploreeFontTextView bgCircle;
    private XploreeFontTextView arrow;

    public ArrowLayout(Context context) {
        super(context);
    }

    public ArrowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        bgCircle = findViewById(R.id.arrow_bg_circle);
        arrow = findViewById(R.id.shortcuts_reveal_arrow);
    }

    /**
     * Only the angle picks the glyph, with or without animate: 180 shows the left-pointing arrow
     * string, any other angle the default arrow string. Nothing happens before inflation has found
     * the arrow.
     */
    @Override
    public void rotateView(int angle, boolean animate) {
        if (arrow != null) {
            if (animate) {
                if (angle == 180) {
                    arrow.setText(R.string.shortcuts_reveal_arrow_left);
                } else {
                    arrow.setText(R.string.shortcuts_reveal_arrow);
                }
            } else {
                if (angle == 180) {
                    arrow.setText(R.string.shortcuts_reveal_arrow_left);
                } else {
                    arrow.setText(R.string.shortcuts_reveal_arrow);
                }
            }
        }
    }

    /**
     * The color is applied only once inflation has found the views.
     */
    @Override
    public void updateTheme(ThemeModel model) {
        if (null != bgCircle) {
            arrow.setTextColor(model.getPrimaryTextColor());
        }
    }
}
