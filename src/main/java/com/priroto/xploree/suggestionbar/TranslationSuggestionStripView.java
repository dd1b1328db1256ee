/*
 * Shows a translation suggestion strip: a settings icon, an optional swap icon, and a content area
 * that SuggestionStripLayoutHelper fills from a pool of TranslatedWordLayout views and dividers
 * built in the constructor. setSuggestions stores the words, script and count, then either shows a
 * fixed message or asks the helper to lay the words out. The swap icon flips the stored
 * roman-word-first preference, swaps the translations in the current words and lays them out again
 * with the stored values. onMeasure gives the icons and content exact widths. Tapping a word sends
 * the matching suggestion to the SuggestionActionListener. The child views are found in
 * onFinishInflate, so most methods depend on inflation having finished.
 */
package com.priroto.xploree.suggestionbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.priroto.api.suggestion.KPTSuggestion;
import com.priroto.api.suggestion.SuggestedWords;
import com.priroto.api.suggestion.SuggestionActionListener;
import com.priroto.ime.AudioAndHapticFeedbackManager;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.view.XploreeKeyboardFontTextView;
import com.priroto.xploree.R;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.imeextensions.XploreeExtensionManager;
import com.priroto.xploree.translation.SuggestionTranslationManager;
import com.priroto.xploree.view.XploreeFontTextView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Widget class which layout the translated suggestion and manage user interaction on this
 * suggestion strip.
 */
public final class TranslationSuggestionStripView extends RelativeLayout implements View.OnClickListener {

    /**
     * A pool of 20 word layouts and 20 dividers is built once and handed to the layout helper,
     * which picks from them on each layout.
     */
    private ArrayList<TranslatedWordLayout> translatedWordLayouts = new ArrayList<>();
    private final ArrayList<View> mDividerViews = new ArrayList<>();

    private final StripVisibilityGroup mStripVisibilityGroup;

    /**
     * Starts as the empty instance, so the field is not null before the first setSuggestions call.
     */
    private SuggestedWords mSuggestedWords = SuggestedWords.getEmptyInstance();
    private SuggestionStripLayoutHelper mLayoutHelper = null;
    private SuggestionActionListener mSuggestionActionListener;

    private ThemeModel mKeyboardThemeModel;

    /**
     * Applied to every divider in updateTheme.
     */
    private final float DIVIDER_ALPHA_VALUE = 0.4f;
    /**
     * Applied to every romanized word view in updateTheme, which dims it next to the translated
     * word.
     */
    private final float ROMAN_WORD_ALPHA_VALUE = 0.7f;

    private XploreeKeyboardFontTextView swapIcon;
    /**
     * Both widths are read in onFinishInflate. measureParts subtracts them from the strip width.
     */
    private int settingIconWidth, swapIconWidth;
    private XploreeFontTextView settingsIcon;
    private ViewGroup contentView;
    private int defaultSuggestionCount;
    private String script;

    /**
     *
     * @param context is a android.content.Context
     * @param attrs is a android.util.AttributeSet
     */
    public TranslationSuggestionStripView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.suggestionStripViewStyle);
    }

    /**
     *
     * @param context is a android.content.Context
     * @param attrs is a android.util.AttributeSet
     * @param defStyle defStyle is a int.
     */
    public TranslationSuggestionStripView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The theme is read here so the dividers built below get a color before updateTheme first
        // runs.
        mKeyboardThemeModel = Themes.getInstance().getCurrentTheme();
        // Assisted by layout inflater & Create the translated word views & strip divider views
        final LayoutInflater inflater = LayoutInflater.from(context);
        mStripVisibilityGroup = new StripVisibilityGroup(this);
        // Each word layout sends its clicks to this view's onClick. Haptic feedback is switched
        // off on the layout because onClick plays its own feedback.
        for (int i = 0; i < 20; i++) {
            final TranslatedWordLayout layout = (TranslatedWordLayout) inflater.inflate(R.layout.translated_word_layout, null);
            layout.setOnClickListener(this);
            layout.setHapticFeedbackEnabled(false);
            translatedWordLayouts.add(layout);
            final TextView divider = new TextView(context);
            divider.setWidth(getResources().getDimensionPixelSize(R.dimen.config_suggestion_divider_width));
            divider.setHeight(getResources().getDimensionPixelSize(R.dimen.config_suggestion_divider_height));
            divider.setGravity(Gravity.CENTER);
            divider.setBackgroundColor(mKeyboardThemeModel.getSecondaryTextColor());
            mDividerViews.add(divider);

        }
        // Assisted by layout helper class & initialize styles
        mLayoutHelper = new SuggestionStripLayoutHelper(attrs, defStyle, translatedWordLayouts, mDividerViews, context);
        // The styled attributes are obtained and recycled right away, and no value is read from
        // them.
        final TypedArray keyboardAttr = context.obtainStyledAttributes(
                attrs, com.priroto.ime.R.styleable.Keyboard, defStyle, R.style.SuggestionStripView);
        keyboardAttr.recycle();

    }

    /**
     * Wraps this strip view. Its constructor makes the strip visible, and setLayoutDirection
     * mirrors the strip for right-to-left languages.
     */
    private static class StripVisibilityGroup {

        private final View mTransSuggestionsStrip;

        public StripVisibilityGroup(final ViewGroup TransSuggestionsStrip) {
            mTransSuggestionsStrip = TransSuggestionsStrip;
            showSuggestionsStrip();
        }

        public void setLayoutDirection(final boolean isRtlLanguage) {
            ViewCompat.setLayoutDirection(mTransSuggestionsStrip, isRtlLanguage ? View.LAYOUT_DIRECTION_RTL
                    : View.LAYOUT_DIRECTION_LTR);
        }

        public void showSuggestionsStrip() {
            mTransSuggestionsStrip.setVisibility(VISIBLE);
        }
    }

    /**
     * Returning true reports the event as handled without any child populating it.
     */
    @Override
    public boolean dispatchPopulateAccessibilityEvent(final AccessibilityEvent event) {
        // Nothing to dispatch.
        return true;
    }

    /**
     * Gives the settings icon, the swap icon (when not GONE) and the content area exact sizes at
     * full height. For example, a width of 1080 with a 120 settings width and a 100 swap width
     * leaves 860 for the content; with the swap icon GONE it leaves 960. The child views must
     * already be found by onFinishInflate.
     */
    private void measureParts( final int widthSize, final int heightSize){


        final int settingsIconWidthSpec =
                MeasureSpec.makeMeasureSpec(settingIconWidth, MeasureSpec.EXACTLY);
        final int settingsIconHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        settingsIcon.measure(settingsIconWidthSpec, settingsIconHeightSpec);


        int contentWidth = widthSize - settingIconWidth;
        if(swapIcon.getVisibility() != GONE) {

            final int swapIconWidthSpec =
                    MeasureSpec.makeMeasureSpec(swapIconWidth, MeasureSpec.EXACTLY);
            final int swapIconHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
            swapIcon.measure(swapIconWidthSpec, swapIconHeightSpec);

            contentWidth = contentWidth - swapIconWidth;
        }

        final int contentViewWidthSpec =
                MeasureSpec.makeMeasureSpec((contentWidth), MeasureSpec.EXACTLY);
        final int contentViewHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        contentView.measure(contentViewWidthSpec, contentViewHeightSpec);

    }
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // super.onMeasure runs first to set this view's own size. The children are then measured
        // again with exact specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        measureParts(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Runs only on the first change from no width to a positive width, for example on the
        // first layout.
        if (oldw <= 0 && w > 0) {
            maybeShowImportantNoticeTitle();
        }
    }

    private boolean mIsEditorHasText = true;

    public void setIsEditorHasText(boolean isEditorHasText) {
        mIsEditorHasText = isEditorHasText;
    }

    public boolean maybeShowImportantNoticeTitle() {
        return true;
    }

    /**
     * The strip shows only when suggestions are shown and translation is on; otherwise it is GONE.
     */
    public void updateVisibility(boolean shouldShowSuggestions, boolean isTranslationEnabled) {
        setVisibility(shouldShowSuggestions && isTranslationEnabled ? VISIBLE : GONE);
    }


    /**
     * A connection back to the input method.
     *
     * @param listener is a {@link SuggestionActionListener}
     */
    public void setSuggestionActionListener(SuggestionActionListener listener) {
        mSuggestionActionListener = listener;
    }

    /**
     * Removes whatever the helper or showMessage added and makes the strip visible. contentView is
     * null until inflation finishes, hence the check.
     */
    public void clear() {
        if(contentView != null)
            contentView.removeAllViews();
        mStripVisibilityGroup.showSuggestionsStrip();
    }

    @Override
    public void onClick(final View view) {
        AudioAndHapticFeedbackManager.getInstance().performHapticAndAudioFeedback(
                -15, this);
        // The word's index is read from the tag on the translated_word TextView. Feedback has
        // already played at this point, so it plays on every tap, even when the tag is not an
        // Integer and nothing is picked.
        final TextView wordView = (TextView) view.findViewById(R.id.translated_word);
        final Object tag = wordView.getTag();
        final int vId = view.getId();

        if (tag instanceof Integer) {
            int index = (int)tag;
            // Only 3 suggestions are shown, so any index of 3 or more is ignored
            if(index >= 3)
                return;
            final KPTSuggestion item = mSuggestedWords.getInfo(index);
            if (mSuggestionActionListener != null) {
                mSuggestionActionListener.onSuggestionPicked(item, true, "Main");
            }
        }
    }

    /**
     * The count and script are kept so the swap handler can repeat the layout later with the same
     * values. A false isValid shows the fixed message instead of the words.
     */
    public void setSuggestions(
            final SuggestedWords mSuggestedWords,
            final boolean isRtlLanguage, int defaultSuggestionCount,
            boolean isValid, String script) {

        this.defaultSuggestionCount = defaultSuggestionCount;
        this.script = script;
        mStripVisibilityGroup.setLayoutDirection(isRtlLanguage);
        this.mSuggestedWords = mSuggestedWords;
        if(!isValid) {
            showMessage();
        }else {
            showSuggestions();
        }
    }

    /**
     * Replaces the content with a single themed message and hides the swap icon. contentView must
     * already be found, so this is only called after inflation.
     */
    public void showMessage(){
        clear();
        TextView message = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.translation_boe_text, contentView, false);
        message.setText(R.string.translation_boe_msg);
        message.setTextColor(mKeyboardThemeModel.getPrimaryTextColor());
        contentView.addView(message);
        swapIcon.setVisibility(GONE);
    }

    public void showSuggestions(){
        clear();

        // The swap icon shows only when the translation manager reports romanization support for
        // this context.
        if(((XploreeApp)getContext().getApplicationContext()).getSuggestionTranslationManager().isRomanizationSupported(getContext())) {
            swapIcon.setVisibility(VISIBLE);
        } else {
            swapIcon.setVisibility(GONE);
        }

        // These are the same arguments as the swap handler uses, except the eighth, which is false
        // here and true there.
        mLayoutHelper.layoutSuggestions(getContext(), mSuggestedWords, contentView, false, true, defaultSuggestionCount, false, false, script);
    }

    /**
     * When this view changes the keyboard theme description, this method refresh the drawable
     * used by background and separator images.
     */
    public void updateTheme(ThemeModel  keyboardTheme) {
        // Each word layout gets its own drawable, built fresh from the theme drawable's constant
        // state. Word and romanized text use the primary text color, and the romanized text is
        // dimmed by its alpha.
        mKeyboardThemeModel = keyboardTheme;
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.intenticon_bg_state_color));
        for (final TranslatedWordLayout layout : translatedWordLayouts) {
            layout.setBackground(mKeyboardThemeModel.getTransSuggBGDrawable().getConstantState().newDrawable());
            final TextView translatedWordLayout = (TextView) layout.findViewById(R.id.translated_word);
            final TextView romanTextView = (TextView) layout.findViewById(R.id.romanized_word);
            translatedWordLayout.setTextColor(mKeyboardThemeModel.getPrimaryTextColor());
            romanTextView.setTextColor(mKeyboardThemeModel.getPrimaryTextColor());
            romanTextView.setAlpha(ROMAN_WORD_ALPHA_VALUE);

        }
        for (final View layout : mDividerViews) {
            layout.setBackgroundColor(mKeyboardThemeModel.getSecondaryTextColor());
            layout.setAlpha(DIVIDER_ALPHA_VALUE);

        }
        mLayoutHelper.updateTheme(keyboardTheme);
        settingsIcon.setTextColor(keyboardTheme.getPrimaryTextColor());
        swapIcon.setTextColor(keyboardTheme.getPrimaryTextColor());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The three child views are found here, which is why clear, showMessage, showSuggestions
        // and measureParts depend on inflation having finished.
        contentView = findViewById(R.id.translation_sugg_content);
        settingsIcon = findViewById(R.id.translation_bar_setting_icon);
        swapIcon = findViewById(R.id.translation_bar_swap_icon);
        settingsIcon.setOnClickListener(v->{
            XploreeExtensionManager.getInstance().showTranslationOptionExtension("TranslationBar");
        });
        // throttleFirst drops any tap within 400 ms of the last accepted one. Each accepted tap
        // flips the stored preference, swaps the translations in the current words in place and
        // lays them out again. Errors are only logged.
        com.jakewharton.rxbinding2.view.RxView.clicks(swapIcon).throttleFirst(400L, TimeUnit.MILLISECONDS).subscribe(v -> {
            SuggestionTranslationManager translationManager = ((XploreeApp)getContext().getApplicationContext()).getSuggestionTranslationManager();
            boolean isRomanWordPrimary = translationManager.getPrefRomanWordAsPrimary(getContext());
            translationManager.setPrefRomanWordAsPrimary(getContext(), !isRomanWordPrimary);
            if(mLayoutHelper != null) {
                if(contentView != null)
                    contentView.removeAllViews();
                mSuggestedWords.swapTranslations();
                mLayoutHelper.layoutSuggestions(getContext(), mSuggestedWords, contentView, false, true, defaultSuggestionCount, false, true, script);
            }
        }, e -> {
            Timber.e(e, "exception while processing click on swapicon");
        });
        // The theme is applied here rather than in the constructor because the icons are only
        // found by this point.
        updateTheme(mKeyboardThemeModel);

        // The settings icon width is set to the strip height dimension, which makes it as wide as
        // that height.
        settingIconWidth = getResources().getDimensionPixelSize(R.dimen.config_suggestions_strip_height);
        swapIconWidth = getResources().getDimensionPixelSize(R.dimen.translation_swap_icon_width);

    }

}
