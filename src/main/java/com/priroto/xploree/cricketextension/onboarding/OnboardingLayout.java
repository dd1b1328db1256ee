/*
 * Builds the onboarding panel that offers to turn on the cricket feature. Once the XML children
 * are inflated, it looks them up, loads the player picture and wires the enable button to an
 * ActionListener. updateTheme later recolors the text, the button and the panel background from a
 * ThemeModel. The owner supplies the listener through setActionListener, and it can arrive after
 * inflation because the click handler reads the field only when the button is tapped.
 */
package com.priroto.xploree.cricketextension.onboarding;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priroto.api.utils.ColorUtils;
import com.priroto.api.view.UniversalImageView;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;

import timber.log.Timber;

public class OnboardingLayout extends LinearLayout {

    interface ActionListener {
        void enableCricket();
    }

    private TextView enableThemeTextView;
    private TextView explainThemeTextView;
    private TextView disableThemeTextView;

    private ActionListener actionListener;

    public OnboardingLayout(Context context) {
        super(context);
    }

    public OnboardingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs from onFinishInflate, so every id looked up here must exist in the inflated layout; a
     * missing id leaves a null field, and the setOnClickListener or image load below then throws.
     */
    private void initViews() {
        UniversalImageView playerImageView = (UniversalImageView) findViewById(R.id.player_image);
        explainThemeTextView = (TextView) findViewById(R.id.explain_theme_text);
        enableThemeTextView = (TextView) findViewById(R.id.enable_smart_theme);
        disableThemeTextView = (TextView) findViewById(R.id.disable_info_text);

        // A tap before setActionListener does nothing, and any exception thrown by the handler is
        // logged through Timber rather than passed back into the view system.
        enableThemeTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (actionListener != null) {
                        actionListener.enableCricket();
                    }
                } catch (Exception e) {
                    Timber.e(e, "exception when enable cricket selected");
                }
            }
        });

        // The second drawable is the placeholder given to loadImageCenterCrop alongside the player
        // picture.
        playerImageView.loadImageCenterCrop(R.drawable.cricket_player, R.drawable.menu_placeholder);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Must run after inflation, since it writes to the text views found in initViews; calling it
     * earlier throws on a null field.
     */
    public void updateTheme(ThemeModel themeModel) {
        int primaryTextColor = themeModel.getPrimaryTextColor();
        explainThemeTextView.setTextColor(primaryTextColor);
        // The explanation text uses the primary color directly, while the disable note uses that
        // color passed through ColorUtils.adjustAlpha with the factor held in disa.
        float disa = 0.7f;
        int disabledTextColor = ColorUtils.adjustAlpha(primaryTextColor, disa);
        disableThemeTextView.setTextColor(disabledTextColor);

        // The enable button's background must be a GradientDrawable, or this cast throws
        // ClassCastException; its fill takes the primary text color and its label takes the
        // suggestion bar color, the reverse of the panel, whose background uses the suggestion bar
        // color.
        GradientDrawable drawable = (GradientDrawable) enableThemeTextView.getBackground();
        drawable.setColor(primaryTextColor);
        enableThemeTextView.setTextColor(themeModel.getSuggBarBGColor());

        int background = themeModel.getSuggBarBGColor();
        setBackgroundColor(background);

    }
}
