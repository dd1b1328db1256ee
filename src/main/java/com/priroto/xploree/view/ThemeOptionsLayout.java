/*
 * Shows the options bar for a keyboard theme: an apply button that switches with an "applied"
 * label, and an optional key-borders toggle with a divider next to it. The views are looked up and
 * the two border backgrounds are built once the layout is inflated. Clicks are turned into RxJava
 * subscriptions when the view is attached and cleared when it is detached, and they are passed to
 * an OptionClickHandler set by the caller. updateTheme recolors the views and the existing border
 * drawables to match a new theme.
 */
package com.priroto.xploree.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.ResourceUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.jakewharton.rxbinding2.view.RxView;

public class ThemeOptionsLayout extends FrameLayout {

    private TextView applyBtn;
    private FrameLayout keyBordersBtn;
    private TextView keyBordersIconView;
    private TextView appliedTextView;
    private RelativeLayout contentLayout;
    /**
     * Built once per inflation from the current theme; turnOnKeyBorders and turnOffKeyBorders swap
     * these instances onto the icon view, and updateTheme recolors them in place.
     */
    private GradientDrawable bordersOffBG;
    private GradientDrawable bordersOnBG;
    /**
     * Cleared when the view is detached and refilled by listenToClicks when it is attached again.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private OptionClickHandler optionClickHandler;
    /**
     * Gates the borders click callback; it is set only through enableKeyborderBtn and
     * disableKeyborderBtn.
     */
    private boolean isKeyborderBtnEnabled;
    private View dividerView;

    public ThemeOptionsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentLayout = findViewById(R.id.options_content_layout);
        applyBtn = findViewById(R.id.apply_button);
        appliedTextView = findViewById(R.id.applied_text_view);
        keyBordersBtn = findViewById(R.id.key_borders_button);
        keyBordersIconView = findViewById(R.id.key_borders_icon_view);
        dividerView = findViewById(R.id.options_divider);
        // Shrinks the divider's inflated layout height by 10dp, converted to pixels. This runs
        // once per inflation, so the height is reduced only once.
        dividerView.getLayoutParams().height = dividerView.getLayoutParams().height - ResourceUtils.dpToPx(getContext(), 10);
        // Needs the Themes singleton to have a current theme at inflation time, because both
        // drawables read its primary text color.
        readValues();
    }

    private void readValues() {
        bordersOnBG = createBordersOnBG();
        bordersOffBG = createBordersOffBG();
    }

    private GradientDrawable createBordersOffBG() {
        ThemeModel currentTheme = Themes.getInstance().getCurrentTheme();

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        float radius = ResourceUtils.dpToPx(getContext(), 2);
        // Eight values give an x and y radius for each of the four corners, so every corner is
        // rounded by the same 2dp.
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        drawable.setColor(Color.TRANSPARENT);
        // The "off" look is a transparent fill with a 2-pixel outline in the primary text color at
        // 20% of its alpha.
        drawable.setStroke(2, adjustAlpha(currentTheme.getPrimaryTextColor(), 0.2f));
        return drawable;
    }

    private GradientDrawable createBordersOnBG() {
        ThemeModel currentTheme = Themes.getInstance().getCurrentTheme();

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        float radius = ResourceUtils.dpToPx(getContext(), 2);
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        // The "on" look is a filled rectangle with no outline, tinted with the primary text color
        // at 15% of its alpha.
        drawable.setColor(adjustAlpha(currentTheme.getPrimaryTextColor(), 0.15f));
        return drawable;
    }

    /**
     * Scales the existing alpha and keeps the RGB channels. Example: an opaque color (alpha 255)
     * with factor 0.2 gives round(51.0) = 51, and a color with alpha 128 and factor 0.15 gives
     * round(19.2) = 19.
     */
    public int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listenToClicks();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (disposables != null && !disposables.isDisposed()) {
            // clear() disposes the current subscriptions but, unlike dispose(), leaves the
            // container usable, so the subscriptions added on the next attach stay live.
            disposables.clear();
        }
    }

    /**
     * Runs on every attach and creates fresh subscriptions, which the next detach clears.
     */
    private void listenToClicks() {
        Disposable applyBtnDisposable = RxView.clicks(applyBtn).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (optionClickHandler != null) {
                    optionClickHandler.applyBtnClicked();
                }
            }
        });

        Disposable keyBordersDisposable = RxView.clicks(keyBordersBtn).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Clicks on the borders button are dropped while it is disabled, and both
                // callbacks are skipped when no handler is set.
                if (isKeyborderBtnEnabled && optionClickHandler != null) {
                    optionClickHandler.bordersBtnClicked();
                }
            }
        });

        disposables.add(applyBtnDisposable);
        disposables.add(keyBordersDisposable);
    }

    public void enableKeyborderBtn() {
        this.isKeyborderBtnEnabled = true;
        // The borders button and its divider are always shown or hidden together.
        keyBordersBtn.setVisibility(VISIBLE);
        dividerView.setVisibility(VISIBLE);
    }

    public void disableKeyborderBtn() {
        this.isKeyborderBtnEnabled = false;
        keyBordersBtn.setVisibility(GONE);
        dividerView.setVisibility(GONE);
    }

    public void updateTheme(ThemeModel themeModel) {

        setBackgroundColor(themeModel.getSuggBarBGColor());
        // Builds a new Drawable from the theme drawable's constant state, so this layout does not
        // place the theme's own drawable object in its view tree.
        contentLayout.setBackground(themeModel.getSuggBGDrawable().getConstantState().newDrawable());
        ((GradientDrawable) applyBtn.getBackground()).setColor(themeModel.getPrimaryTextColor());
        // Colors are inverted on the apply button: the fill takes the text color and the label
        // takes the bar background color.
        applyBtn.setTextColor(themeModel.getSuggBarBGColor());
        appliedTextView.setTextColor(themeModel.getPrimaryTextColor());

        keyBordersIconView.setTextColor(themeModel.getPrimaryTextColor());
        // Recoloring the existing drawables updates whichever one is on the icon view without
        // setting it again, and keeps the same alpha factors used when they were built.
        bordersOnBG.setColor(adjustAlpha(themeModel.getPrimaryTextColor(), 0.15f));
        bordersOffBG.setStroke(2, adjustAlpha(themeModel.getPrimaryTextColor(), 0.2f));

        dividerView.setBackgroundColor(themeModel.getPrimaryTextColor());
    }

    /**
     * Returns this so that calls can be chained.
     */
    public ThemeOptionsLayout setOptionClickHandler(OptionClickHandler optionClickHandler) {
        this.optionClickHandler = optionClickHandler;
        return this;
    }

    public OptionClickHandler getOptionClickHandler() {
        return optionClickHandler;
    }

    /**
     * After this, clicks still reach the subscriptions but are dropped by the null checks.
     */
    public void clearThemeOptionsClickHandler() {
        this.optionClickHandler = null;
    }

    public interface OptionClickHandler {
        void applyBtnClicked();

        void bordersBtnClicked();
    }

    /**
     * showAppliedText and showApplyText each show one of the two views and hide the other, so they
     * never appear together.
     */
    public void showAppliedText() {
        appliedTextView.setVisibility(VISIBLE);
        applyBtn.setVisibility(GONE);
    }

    public void showApplyText() {
        applyBtn.setVisibility(VISIBLE);
        appliedTextView.setVisibility(GONE);
    }

    /**
     * turnOnKeyBorders and turnOffKeyBorders require onFinishInflate to have run first, since the
     * drawables are null before then.
     */
    public void turnOnKeyBorders() {
        keyBordersIconView.setBackground(bordersOnBG);
    }

    public void turnOffKeyBorders() {
        keyBordersIconView.setBackground(bordersOffBG);
    }
}
