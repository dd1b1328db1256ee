/*
 * A text view that applies the shared provider's font in every constructor, so
 * BOEFontfileProvider.init must have run before any instance is created or inflated.
 */
package com.priroto.ime.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BoeFontTextView extends AppCompatTextView {

    public BoeFontTextView(Context context) {
        super(context);
        updateFont();
    }

    private void updateFont() {
        Typeface tf = BOEFontfileProvider.getInstance().getFont();
        setTypeface(tf);
    }

    public BoeFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateFont();
    }

    public BoeFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateFont();
    }

}
