/*
 * Top-level translation options view: a fixed-height top bar with a back arrow and main switch
 * above a FrameLayout holding one panel at a time (content, disabled or onboarding), plus an
 * optional toast on top. init stores the translation info, language name and extension, then picks
 * the panel; the main switch later swaps between content and disabled and reports each change to
 * the extension. Click subscriptions are made in onAttachedToWindow and cleared on detach, sharing
 * one composite with the toast timers. onMeasure ignores the parent's specs and sizes the view to
 * the default keyboard plus the suggestion strip.
 */
package com.priroto.xploree.translation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.utils.ResourceUtils;
import com.priroto.ime.view.TopbarArrowLayout;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;

public class TranslationOptionsLayout extends LinearLayout
        implements TranslationMappingsAdapter.ActionListener {

    private View topBar;
    private TopbarArrowLayout arrowLayout;
    private TextView startTextView;
    private CheckedTextView mainSwitch;
    private FrameLayout panelContainer;
    private boolean mainSetting;

    /**
     * Set in onFinishInflate from the suggestion strip height; measureParts gives the top bar
     * exactly this height.
     */
    private int topBarHeight;
    private TranslationOptionsExtension extension;
    private TranslationOptionsContentLayout contentLayout;
    private CompositeDisposable disposables;
    private TranslationDisabledLayout disabledLayout;
    private TranslationOnboardingLayout onboardingLayout;
    private TranslationToastLayout toastLayout;
    private TranslationsInfo translationsInfo;
    private String currentLanguageName;
    private Drawable checkedDrawable;
    private Drawable unCheckedDrawable;
    /**
     * The current toast's auto-hide timer, kept so removeToastLayout can cancel it.
     */
    private Disposable timerDisposable;

    public TranslationOptionsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        disposables = new CompositeDisposable();
        readSwitchDrawables();
    }

    /**
     * Both parts get the full width; the top bar gets topBarHeight and the panel gets the rest.
     * Example: height 920 with topBarHeight 120 gives a panel 800 high.
     */
    private void measureParts(int width, int height) {
        int topBarWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int topBarHeightSpec = MeasureSpec.makeMeasureSpec(topBarHeight, MeasureSpec.EXACTLY);
        topBar.measure(topBarWidthSpec, topBarHeightSpec);

        int panelWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int panelHeightSpec = MeasureSpec.makeMeasureSpec(height - topBarHeight, MeasureSpec.EXACTLY);
        panelContainer.measure(panelWidthSpec, panelHeightSpec);
    }

    private void readSwitchDrawables() {
        checkedDrawable = getResources().getDrawable(R.drawable.toggle_on, null);
        unCheckedDrawable = getResources().getDrawable(R.drawable.toggle_off, null);
    }

    /**
     * Each call inflates a fresh content layout, so the list and its adapter are rebuilt and
     * contentLayout points at the new one; the switch is shown checked to match.
     */
    private void showContentLayout(LayoutInflater inflater) {
        contentLayout = (TranslationOptionsContentLayout) inflater.inflate(R.layout.translation_content_layout, panelContainer, false);
        mainSwitch.setVisibility(VISIBLE);
        mainSwitch.setCheckMarkDrawable(checkedDrawable);
        mainSwitch.setChecked(true);
        panelContainer.removeAllViews();
        panelContainer.addView(contentLayout);
        // Uses the info and name stored by init, so init must have run first; a switch toggle
        // reuses the values from the last init.
        contentLayout.setData(translationsInfo, currentLanguageName, this);
    }

    private void showDisabledLayout(LayoutInflater inflater) {
        disabledLayout = (TranslationDisabledLayout) inflater.inflate(R.layout.translation_disabled_layout, panelContainer, false);
        mainSwitch.setVisibility(VISIBLE);
        mainSwitch.setCheckMarkDrawable(unCheckedDrawable);
        mainSwitch.setChecked(false);
        panelContainer.removeAllViews();
        panelContainer.addView(disabledLayout);
    }

    /**
     * Passes the extension so the onboarding panel can report back; the main switch is hidden
     * while onboarding is shown.
     */
    private void showOnboardingLayout(LayoutInflater inflater) {
        onboardingLayout = (TranslationOnboardingLayout) inflater.inflate(R.layout.translation_onboarding_layout, panelContainer, false);
        onboardingLayout.init(extension);
        mainSwitch.setVisibility(GONE);
        panelContainer.removeAllViews();
        panelContainer.addView(onboardingLayout);
    }

    /**
     * Any visible toast is removed at once first, so only one toast is in the container at a time;
     * the new one removes itself with a fade after four seconds.
     */
    private void showToastLayout(LayoutInflater inflater, @StringRes int text) {
        removeToastLayout(false);
        toastLayout = (TranslationToastLayout) inflater.inflate(R.layout.translation_toast_layout, panelContainer, false);
        TextView textView = toastLayout.findViewById(R.id.toast_info_text);
        textView.setText(text);
        panelContainer.addView(toastLayout);
        timerDisposable = Observable.timer(4, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unused -> removeToastLayout(true));
        disposables.add(timerDisposable);
    }

    void init(TranslationsInfo translationsInfo, String languageName,
              TranslationOptionsExtension extension, TranslationOptionsLayout.Panel panel) {
        // Keeps a new TranslationsInfo built from the argument rather than the caller's object;
        // null stays null and leads to the no-translation view.
        this.translationsInfo = (translationsInfo == null ? null : new TranslationsInfo(translationsInfo));
        this.currentLanguageName = languageName;
        this.extension = extension;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // panel must not be null: a switch on a null enum throws NullPointerException.
        switch (panel) {
            case CONTENT:
                showContentLayout(inflater);
                break;
            case ON_BOARDING:
                showOnboardingLayout(inflater);
                break;
            case DISABLED:
                showDisabledLayout(inflater);
                break;
        }
    }

    /**
     * Only acts once a content panel exists: the list is told the load failed and an error toast
     * is shown.
     */
    public void loadFailed() {
        if (contentLayout != null) {
            contentLayout.loadFailed();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            showToastLayout(inflater, R.string.translation_error);
        }
    }

    public void loadSuccessful() {
        if (contentLayout != null) {
            contentLayout.loadSuccessful();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribed on every attach; because onDetachedFromWindow only clears the composite,
        // reattaching subscribes again without stacking old listeners.
        disposables.add(
                RxView.clicks(arrowLayout)
                        .subscribe(
                                new Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        extension.hideExtension();
                                    }
                                }));

        disposables.add(
                RxView.clicks(mainSwitch)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // The click flips the current checked state; the check-mark
                                // drawable is swapped explicitly to match, the new state is
                                // persisted through the extension and the panel is rebuilt as
                                // content or disabled.
                                boolean on = !mainSwitch.isChecked();
                                mainSwitch.setCheckMarkDrawable(on ? checkedDrawable : unCheckedDrawable);
                                mainSwitch.setChecked(on);
                                extension.updateMainSwitch(on);
                                if (on) {
                                    showContentLayout(LayoutInflater.from(getContext()));
                                } else {
                                    showDisabledLayout(LayoutInflater.from(getContext()));
                                }
                            }
                        })
        );
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear rather than dispose keeps the composite usable for the next attach, and it also
        // cancels any pending toast timer.
        disposables.clear();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        topBar = findViewById(R.id.translation_top_bar);
        arrowLayout = (TopbarArrowLayout) findViewById(R.id.kbd_arrow);
        startTextView = (TextView) findViewById(R.id.translation_start_text);
        mainSwitch = (CheckedTextView) findViewById(R.id.translation_main_switch);
        panelContainer = (FrameLayout) findViewById(R.id.translation_panel);
        topBarHeight = (int) getResources()
                .getDimension(R.dimen.config_suggestions_strip_height);
    }

    @Override
    public void onMappingSelected(TranslationMapping mapping, int position) throws IOException {
        // With a network the mapping load starts and the tapped row shows a loading indicator;
        // without one the list is told the load failed and a no-network toast is shown. Only the
        // content adapter calls this, so contentLayout is set.
        if (NetworkUtils.isConnectedToNetwork(getContext())) {
            extension.onMappingSelected(mapping);
            contentLayout.showLoadingIndicator(position);
        } else {
            contentLayout.loadFailed();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            showToastLayout(inflater, R.string.translation_no_network);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Resources res = getContext().getResources();
        // The incoming specs are ignored. Width is the default keyboard width plus horizontal
        // padding; height is the keyboard height plus the suggestion strip plus vertical padding.
        // Example: a 1080 by 800 keyboard with a 120 strip and no padding measures 1080 by 920.
        int width = ResourceUtils.getDefaultKeyboardWidth(res)
                + getPaddingLeft() + getPaddingRight();
        int height = ResourceUtils.getDefaultKeyboardHeight(res, true)
                + res.getDimensionPixelSize(R.dimen.config_suggestions_strip_height)
                + getPaddingTop() + getPaddingBottom();

        measureParts(width, height);
        setMeasuredDimension(width, height);
    }

    public void removeToastLayout(boolean withTransition) {
        // Only acts while a toast is on screen, so repeated calls after it is gone do nothing.
        if (toastLayout != null && toastLayout.isShown()) {
            // Cancels the auto-hide timer so it cannot trigger a second removal.
            timerDisposable.dispose();
            if (withTransition) {
                // Fades out and slides down by clipboard_margin, undoing the entry animation, and
                // only removes the view when the animation ends.
                toastLayout.animate()
                        .alpha(0)
                        .translationY(getResources().getDimension(R.dimen.clipboard_margin))
                        .withEndAction(
                                () -> panelContainer.removeView(toastLayout));
            } else {
                panelContainer.removeView(toastLayout);
            }
        }
    }

    public void updateTheme(ThemeModel themeModel) {
        setBackgroundColor(themeModel.getSuggBarBGColor());
        // A value of -1 means the theme has no menu item colour, so the colour resource is used
        // instead.
        int topBarColor = themeModel.getKbMenuItemBgColor() != -1 ? themeModel.getKbMenuItemBgColor() :
                ContextCompat.getColor(getContext(), R.color.menu_box_color);
        topBar.setBackgroundColor(topBarColor);

        //Setting keyboard theme for arrow
        arrowLayout.updateTheme(themeModel);
        startTextView.setTextColor(themeModel.getPrimaryTextColor());

        // Each panel is updated if it has ever been created, including ones no longer in the
        // container.
        if (contentLayout != null) {
            contentLayout.updateTheme(themeModel);
        }

        if (onboardingLayout != null) {
            onboardingLayout.updateTheme(themeModel);
        }

        if (disabledLayout != null) {
            disabledLayout.updateTheme(themeModel);
        }

        if (toastLayout != null) {
            toastLayout.updateTheme(themeModel);
        }
    }

    /**
     * Which panel init puts in the container.
     */
    enum Panel {
        ON_BOARDING,
        CONTENT,
        DISABLED
    }
}
