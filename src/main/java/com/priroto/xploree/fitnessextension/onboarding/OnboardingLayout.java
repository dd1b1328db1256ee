/*
 * Shows the fitness onboarding card: once the XML children are inflated, it binds the image,
 * title, explanation, enable button and disable-info text. It then loads the runner image and
 * sends clicks on the enable button to an ActionListener that its holder sets. updateTheme
 * recolours the texts, the button fill and the card background from a ThemeModel. The views are
 * only looked up in onFinishInflate, so updateTheme must not run before inflation finishes.
 */
package com.priroto.xploree.fitnessextension.onboarding;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priroto.api.utils.ColorUtils;
import com.priroto.api.view.UniversalImageView;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;

import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.functions.Consumer;

import timber.log.Timber;

public class OnboardingLayout extends LinearLayout {
    private UniversalImageView imageView;
    private TextView titleTextView;
    private TextView explainThemeTextView;
    private TextView enableThemeTextView;
    private TextView disableThemeTextView;
    /**
     * Set by the holder and may be null, in which case clicks on the enable button do nothing.
     */
    private ActionListener actionListener;

    interface ActionListener {
        void enableFitness();
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public OnboardingLayout(Context ctx) {
        super(ctx);
    }

    public OnboardingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViews() {
        imageView = findViewById(R.id.runner_image);
        titleTextView = findViewById(R.id.fitness_title);
        explainThemeTextView = findViewById(R.id.explain_fitness_theme_text);
        enableThemeTextView = findViewById(R.id.enable_fitness_smart_theme);
        disableThemeTextView = findViewById(R.id.disable_fitness_info_text);
        // The listener field is read at click time, not at subscription, so a listener set after
        // inflation still gets clicks; any exception it throws is logged here instead of reaching
        // the Rx stream.
        RxView.clicks(enableThemeTextView)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        try {
                            if (actionListener != null) {
                                actionListener.enableFitness();
                            }
                        } catch (Exception e) {
                            Timber.e(e, "exception when enable fitness is selected");
                        }
                    }
                });
        imageView.loadImageCenterCrop(R.drawable.running_icon, R.drawable.menu_placeholder);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void updateTheme(ThemeModel themeModel) {
        int primaryText = themeModel.getPrimaryTextColor();
        explainThemeTextView.setTextColor(primaryText);
        titleTextView.setTextColor(primaryText);
        // The disable-info text uses a colour derived from the primary text colour by adjustAlpha
        // with factor 0.7, while the title and explanation use the primary colour unchanged.
        int alphaPrimaryTextColor = ColorUtils.adjustAlpha(primaryText,0.7f);
        disableThemeTextView.setTextColor(alphaPrimaryTextColor);
        // The button's background must be a GradientDrawable or this cast throws; its fill takes
        // the primary text colour while its label takes the suggestion-bar background, which
        // inverts the card's own colours.
        GradientDrawable gradientDrawable = (GradientDrawable) enableThemeTextView.getBackground();
        gradientDrawable.setColor(primaryText);
        enableThemeTextView.setTextColor(themeModel.getSuggBarBGColor());
        setBackgroundColor(themeModel.getSuggBarBGColor());
    }
}
