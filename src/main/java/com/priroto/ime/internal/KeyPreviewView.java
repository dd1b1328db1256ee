/*
 * A TextView that centres its text, for the bubble over a pressed key; the two-argument
 * constructor passes 0 as the default style attribute.
 */
package com.priroto.ime.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The bubble shown above a pressed key. */
public class KeyPreviewView extends TextView {
    public KeyPreviewView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyPreviewView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(android.view.Gravity.CENTER);
    }
}
