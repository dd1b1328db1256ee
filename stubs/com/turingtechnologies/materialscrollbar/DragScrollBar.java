// Stand-in for MaterialScrollBar's DragScrollBar (com.turingtechnologies.materialscrollbar, not served): the
// scroll bar whose handle is dragged to scroll.
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.util.AttributeSet;

public class DragScrollBar extends MaterialScrollBar {

    public DragScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
