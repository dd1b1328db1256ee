// Stand-in for MaterialScrollBar's Indicator (com.turingtechnologies.materialscrollbar, not served): the
// bubble beside the scroll bar's handle that names the item under it while dragging.
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

public abstract class Indicator extends TextView {

    private final GradientDrawable background = new GradientDrawable();

    protected Indicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        background.setShape(GradientDrawable.OVAL);
        setBackground(background);
        setVisibility(INVISIBLE);
    }

    /** Edge of the bubble in dp. */
    protected abstract int getIndicatorSize();

    /** The text naming the element at the given adapter position. */
    protected abstract String getTextElement(int position, INameableAdapter adapter);

    void setBubbleColor(int color) {
        background.setColor(color);
    }
}
