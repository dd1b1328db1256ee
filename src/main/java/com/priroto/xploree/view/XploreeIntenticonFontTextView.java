/*
 * A TextView that always draws with the typeface returned by the shared FontfileProvider instance,
 * applying it in every constructor and again each time the view is detached from its window.
 */
package com.priroto.xploree.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.priroto.xploree.helper.FontfileProvider;

public class XploreeIntenticonFontTextView extends TextView {
    /**
     * Holds the typeface most recently fetched from the provider; it is overwritten on every
     * fetch, so it only mirrors what the view is currently using.
     */
    private Typeface mTypeface = null;
    private TextView mTextView;

    public XploreeIntenticonFontTextView(Context context) {
        super(context);
        mTextView = this;
        mTypeface = FontfileProvider.getInstance().getFont();
        mTextView.setTypeface(mTypeface);
    }

    public XploreeIntenticonFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextView = this;
        mTypeface = FontfileProvider.getInstance().getFont();
        mTextView.setTypeface(mTypeface);
    }

    public XploreeIntenticonFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextView = this;
        mTypeface = FontfileProvider.getInstance().getFont();
        mTextView.setTypeface(mTypeface);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Fetches the font again on detach, so the view holds whatever the provider returns at
        // that moment if it is reattached later.
        mTypeface = FontfileProvider.getInstance().getFont();
        mTextView.setTypeface(mTypeface);
    }
}
