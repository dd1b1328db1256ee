/*
 * A frame layout that shows a notice that translation is disabled. It dims the notice text to half
 * the theme's primary text color.
 */
package com.priroto.xploree.translation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priroto.api.utils.ColorUtils;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;

public class TranslationDisabledLayout extends FrameLayout {
    private TextView disabledInfoTextView;

    public TranslationDisabledLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The text view must be found before updateTheme runs, since updateTheme writes to it;
        // calling updateTheme earlier than this would find it null.
        disabledInfoTextView = findViewById(R.id.translation_disabled_text);
        updateTheme(Themes.getInstance().getCurrentTheme());
    }

    void updateTheme(ThemeModel currentTheme) {
        // An alpha factor of 0.5f keeps the primary text color but makes it half as opaque.
        int disabledTextColor = ColorUtils.adjustAlpha(currentTheme.getPrimaryTextColor(), 0.5f);
        disabledInfoTextView.setTextColor(disabledTextColor);
    }
}
