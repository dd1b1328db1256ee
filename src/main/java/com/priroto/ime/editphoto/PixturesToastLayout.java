/*
 * A themed container that fades in while sliding up by the toast margin each time it is attached
 * to a window, and takes its colors from the current theme once inflated. The text gets the
 * suggestion-bar background color and the background gets the primary text color, which swaps the
 * usual pairing.
 */
package com.priroto.ime.editphoto;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priroto.ime.R;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;

public class PixturesToastLayout extends RelativeLayout {

    private TextView infoTextView;

    public PixturesToastLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        setAlpha(0f);
        animate()
                .translationY(-getResources().getDimension(R.dimen.pixtures_toast_margin))
                .alpha(1f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        infoTextView = findViewById(R.id.pixture_toast_info_text);
        updateTheme(Themes.getInstance().getCurrentTheme());
    }

    void updateTheme(ThemeModel themeModel) {
        infoTextView.setTextColor(themeModel.getSuggBarBGColor());

        // The background must be a GradientDrawable, because any other drawable makes this cast
        // throw.
        GradientDrawable bgDrawable = (GradientDrawable) getBackground();
        bgDrawable.setColor(themeModel.getPrimaryTextColor());
    }

}
