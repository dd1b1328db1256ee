/*
 * An onboarding card for translation, showing an intro image, a title, a description and a "got
 * it" button. Tapping the button calls viewedIntroduction on the extension set by init. init must
 * therefore be called before the user taps it; otherwise the click only logs the exception.
 * updateTheme recolors the texts, the rounded card background and the layout background from the
 * current theme, and onFinishInflate applies it once after the views are found.
 */
package com.priroto.xploree.translation;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.priroto.api.view.UniversalImageView;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;

import timber.log.Timber;

public class TranslationOnboardingLayout extends FrameLayout {
    private TextView titleView;
    private TextView descriptionView;
    private View rectLayout;
    private TextView gotItView;
    private TranslationOptionsExtension extension;

    public TranslationOnboardingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void init(TranslationOptionsExtension translationOptionsExtension) {
        extension = translationOptionsExtension;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.xploree_translation_title);
        descriptionView = findViewById(R.id.translation_description);
        gotItView = findViewById(R.id.translation_got_it);
        rectLayout = findViewById(R.id.translation_onboarding_rect_layout);

        UniversalImageView imageView = findViewById(R.id.translate_intro_image);
        // The same drawable is passed twice and is also used as the fallback image.
        imageView.loadImageCenterCrop(R.drawable.translation_intro, R.drawable.translation_intro);

        gotItView.setOnClickListener(view -> {
            try {
                extension.viewedIntroduction(getContext());
            } catch (Exception e) {
                Timber.e(e, "exception while performing click on got it");
            }
        });

        updateTheme(Themes.getInstance().getCurrentTheme());
    }

    void updateTheme(ThemeModel currentTheme) {
        titleView.setTextColor(currentTheme.getPrimaryTextColor());

        descriptionView.setTextColor(currentTheme.getPrimaryTextColor());

        gotItView.setTextColor(currentTheme.getPrimaryTextColor());

        int bgColor;
        // A value of -1 means the theme defines no menu item background, so the color from the
        // menu_box_color resource is used instead.
        if (currentTheme.getKbMenuItemBgColor() != -1) {
            bgColor = currentTheme.getKbMenuItemBgColor();
        } else {
            bgColor = ContextCompat.getColor(getContext(), R.color.menu_box_color);
        }
        ((GradientDrawable) rectLayout.getBackground()).setColor(bgColor);

        // The card's background must be a GradientDrawable, because the cast is not checked;
        // setColor changes its fill while keeping its shape.
        setBackgroundColor(currentTheme.getSuggBarBGColor());
    }
}
