/*
 * A text view that applies the typeface from BOEFontfileProvider as soon as it is built, whether
 * inflated from XML or created in code.
 */
package com.priroto.xploree.suggestionbar.boebar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BoeFontTextView extends AppCompatTextView {


    private void updateFont() {

        // BOEFontfileProvider.init must have run first, since getFont reads its context.
        setTypeface(BOEFontfileProvider.getInstance().getFont());
    }


    public BoeFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateFont();
    }

    public BoeFontTextView(Context context) {
        super(context);
        updateFont();
    }

    public BoeFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateFont();
    }
}
