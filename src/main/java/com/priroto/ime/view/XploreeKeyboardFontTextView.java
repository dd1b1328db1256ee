/*
 * A text view that builds its typeface from the bundled Keyboard-Font.ttf asset in each
 * constructor; nothing is cached, so every instance loads the asset again.
 */
package com.priroto.ime.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class XploreeKeyboardFontTextView extends AppCompatTextView {

    public XploreeKeyboardFontTextView(Context context) {
        super(context);
        updateFont(context);
    }

    private void updateFont(Context context) {
        //Handle Font
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "Keyboard-Font.ttf");

        // This runs after the superclass constructor, so this typeface replaces any typeface set
        // from XML attributes.
        setTypeface(tf);
    }

    public XploreeKeyboardFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateFont(context);
    }

    public XploreeKeyboardFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateFont(context);
    }

}
