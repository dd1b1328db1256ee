/*
 * Onboarding panel shown in the clipboard, with an image, texts and a "got it" button that reports
 * viewedIntroduction to the extension. updateTheme colours the texts, the rounded box and the
 * background.
 */
package com.priroto.xploree.clipboard;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.priroto.api.view.UniversalImageView;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;

public class ClipboardOnboardingLayout extends FrameLayout {
    private ClipboardExtension extension;
    private UniversalImageView imageView;
    private TextView titleView;
    private TextView descriptionView;
    private TextView gotItView;
    private View rectLayout;

    public ClipboardOnboardingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The click handler reads this field at tap time, so init must run before the first tap.
     */
    void init(final ClipboardExtension extension) {
        this.extension = extension;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = findViewById(R.id.clipboard_onboarding_image);
        titleView = findViewById(R.id.xploree_clipboard_title);
        descriptionView = findViewById(R.id.clipboard_description);
        gotItView = findViewById(R.id.clipboard_got_it);
        rectLayout = findViewById(R.id.clipboard_onboarding_rect_layout);
        imageView.loadImageCenterCrop(R.drawable.clipboard, R.drawable.clipboard);

        gotItView.setOnClickListener(view -> {
            extension.viewedIntroduction(getContext());
        });
    }

    void updateTheme(ThemeModel themeModel) {
        titleView.setTextColor(themeModel.getPrimaryTextColor());
        descriptionView.setTextColor(themeModel.getPrimaryTextColor());
        gotItView.setTextColor(themeModel.getPrimaryTextColor());
        // A menu item colour of -1 means the theme has none, so a resource colour is used instead.
        int bgColor = themeModel.getKbMenuItemBgColor() != -1
                ? themeModel.getKbMenuItemBgColor() : ContextCompat.getColor(getContext(), R.color.menu_box_color);
        ((GradientDrawable)rectLayout.getBackground()).setColor(bgColor);
        setBackgroundColor(themeModel.getSuggBarBGColor());
    }
}
