/*
 * Small banner shown over the translation panel: on attach it fades in while sliding up by
 * clipboard_margin, the reverse of the exit animation in
 * TranslationOptionsLayout.removeToastLayout. Its colours invert the theme, with the text in the
 * suggestion bar background colour and the background in the primary text colour.
 */
package com.priroto.xploree.translation;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;

public class TranslationToastLayout extends RelativeLayout {

    private TextView infoTextView;

    public TranslationToastLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts fully transparent so the animation fades it in.
        setAlpha(0);
        animate()
                .translationY(-getResources().getDimension(R.dimen.clipboard_margin))
                .alpha(1);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        infoTextView = findViewById(R.id.toast_info_text);
        // Set current theme.
        ThemeModel currentTheme = Themes.getInstance().getCurrentTheme();
        updateTheme(currentTheme);
    }

    void updateTheme(ThemeModel themeModel) {
        infoTextView.setTextColor(themeModel.getSuggBarBGColor());
        // The layout's background must be a GradientDrawable, or this cast throws
        // ClassCastException.
        GradientDrawable drawable = (GradientDrawable) getBackground();
        drawable.setColor(themeModel.getPrimaryTextColor());
    }
}
