/*
 * Shows an error message and a wicket-out message, and recolors both texts with the theme's
 * primary text color whenever the theme changes.
 */
package com.priroto.xploree.cricketextension.error;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;

public class ErrorLayout extends LinearLayout {

    public ErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both text views are looked up again on each call, so this only works after inflation has
     * added them to the layout.
     */
    void updateTheme(ThemeModel theme) {
        TextView errorText = findViewById(R.id.error_text);
        TextView wicketOutTextView = findViewById(R.id.error_wicket_out_text_view);
        errorText.setTextColor(theme.getPrimaryTextColor());
        wicketOutTextView.setTextColor(theme.getPrimaryTextColor());
    }
}
