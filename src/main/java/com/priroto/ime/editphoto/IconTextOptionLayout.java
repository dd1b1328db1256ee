/*
 * Builds its two children in code, a centered vertical column with the icon above the text, and
 * binds one IconTextOption to them.
 */
package com.priroto.ime.editphoto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;

/**
 * One option of the photo editor's bar: its icon above its text.
 */
public class IconTextOptionLayout extends LinearLayout {
    private final UniversalImageView iconView;
    private final TextView textView;

    public IconTextOptionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new UniversalImageView(context);
        // A height of 0 with weight 1 lets the icon take all the height the text leaves.
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIconTextOption(IconTextOption option) {
        // The icon is loaded from its resource together with its mime type, fitted and centered.
        iconView.loadImageFitCenter(option.getIconResId(), option.getIconMimeType(), 0);
        textView.setText(option.getTextResId());
        // Selection set on this layout passes down to both children, so selected-state drawables
        // and colors follow the option.
        setSelected(option.isSelected());
    }
}
