/*
 * Static helpers for tests that inspect a panel's view without a window: one gives it a fixed
 * keyboard-sized layout, the other flattens its visible text into one string.
 */
package com.priroto.xploree.imeextensions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


/** Draws a panel's view off screen and reads back the texts it shows. */
public final class PanelsHost {

    /**
     * Only static helpers, so no instances are made.
     */
    private PanelsHost() {
    }

    /** Measures and lays out a panel's view at a keyboard's size, so its lists bind their rows. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 2000);
    }

    /** The texts shown in a view and its children, each followed by '|'. */
    public static String shown(View view) {
        StringBuilder all = new StringBuilder();
        // An invisible or gone view gives an empty string, and its children are skipped with it.
        if (view.getVisibility() != View.VISIBLE) return "";
        // A visible group holding texts A and B gives "A|B|"; a TextView that is also a ViewGroup
        // adds its own text before its children's.
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
