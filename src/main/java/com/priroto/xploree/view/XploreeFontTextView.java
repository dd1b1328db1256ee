/*
 * Text view that sets the typeface supplied by the shared FontfileProvider in each constructor, so
 * inflated and code-built instances show the same font.
 */
package com.priroto.xploree.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.priroto.xploree.helper.FontfileProvider;

public class XploreeFontTextView extends AppCompatTextView {

    private Typeface mTypeface = null;
    /**
     * Alias for this view; the constructors set the typeface through it.
     */
    private TextView mTextView = this;

    public XploreeFontTextView (Context context) {
        super(context);
        // The font is fetched and applied right after the superclass constructor, so it overrides
        // any typeface from XML attributes.
        mTypeface = FontfileProvider.getInstance().getXploreeFont();
        mTextView.setTypeface(mTypeface);
    }

    public XploreeFontTextView (Context context, AttributeSet attrs) {
        super(context, attrs);
        mTypeface = FontfileProvider.getInstance().getXploreeFont();
        mTextView.setTypeface(mTypeface);
    }

    public XploreeFontTextView (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTypeface = FontfileProvider.getInstance().getXploreeFont();
        mTextView.setTypeface(mTypeface);
    }

}
