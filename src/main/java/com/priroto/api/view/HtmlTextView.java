/*
 * Parses the text a view is inflated with as HTML once, at construction; text set later is shown
 * as given.
 */
package com.priroto.api.view;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // API 24 and newer take an explicit mode flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setText(Html.fromHtml(getText().toString(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            setText(Html.fromHtml(getText().toString()));
        }
    }
}
