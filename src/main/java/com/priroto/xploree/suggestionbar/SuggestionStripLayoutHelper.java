/*
 * Lays out a keyboard suggestion strip. It decides how many suggestions fit, maps each suggestion
 * index onto a slot in a row of word views, and fills those views with text, color and font. It
 * then shrinks or ellipsizes the text to fit and adds the views, separated by dividers, into a
 * LinearLayout parent. A layout pass runs setSuggestionsCountInStrip, which also recomputes the
 * center slot, then setupWordViews, and only then the per-slot layout calls, which read back the
 * text that setup wrote. Slot count, center slot and center weight change on every pass, and text
 * colors come from the last updateTheme call.
 */
package com.priroto.xploree.suggestionbar;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.emoji2.widget.EmojiTextView;

import com.priroto.api.suggestion.KPTSuggestion;
import com.priroto.api.suggestion.SuggestedWords;
import com.priroto.ime.accessibility.AccessibilityUtils;
import com.priroto.ime.fancy.FancyFontManager;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.InstalledLanguage;
import com.priroto.ime.model.TextStickerModel;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.settings.Settings;
import com.priroto.ime.settings.SettingsValues;
import com.priroto.ime.utils.ResourceUtils;
import com.priroto.kptengine.core.KPTConstants;
import com.priroto.xploree.R;
import com.priroto.xploree.app.XploreeApp;
import com.priroto.xploree.fancyfont.StickerText;
import com.priroto.xploree.fancyfont.TextViewOutline;
import com.priroto.xploree.translation.SuggestionTranslationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import timber.log.Timber;

public final class SuggestionStripLayoutHelper {
    static final boolean DBG = false;
    /**
     * Bit flags for the strip options attribute read in the constructor; they are spaced as powers
     * of two so they can be combined in one int.
     */
    private static final int AUTO_CORRECT_BOLD = 1;
    private static final int AUTO_CORRECT_UNDERLINE = 1 << 1;
    private static final int VALID_TYPED_WORD_BOLD = 1 << 2;
    /**
     * Shared span instances; hasStyleSpan matches by object identity, so only these exact objects
     * are detected, not any bold or underline span.
     */
    private static final CharacterStyle BOLD_SPAN = new StyleSpan(Typeface.BOLD);
    private static final CharacterStyle UNDERLINE_SPAN = new UnderlineSpan();

    private static final int DEFAULT_SUGGESTIONS_COUNT_IN_STRIP = 3;
    private static final int DEFAULT_MAX_MORE_SUGGESTIONS_ROW = 2;
    private static final String MORE_SUGGESTIONS_HINT = "\u2026";
    private static final float MIN_TEXT_XSCALE = 0.70f;
    private static final float TWO_SUGGESTION_PERCENTILE = 0.5f;
    private static final float DEFAULT_CENTER_SUGGESTION_PERCENTILE = 0.4f;

    private static final int FIRST_SUGGESTION_POS_LEFT = 0;
    private static final int FIRST_SUGGESTION_POS_MIDDLE = 1;
    private static final int FIRST_SUGGESTION_POS_RIGHT = 2;

    private static final int PUNCTUATIONS_IN_STRIP = 5;
    private final ArrayList<View> mDividerViews;
    public final int mDividerWidth;

    public final int mSuggestionsStripHeight;
    private final int mSuggestionStripOptions;
    private final float mAlphaObsoleted;
    private final int mTypedWordPositionWhenAutocorrect;
    /**
     * Slot index that receives the first suggestion; recomputed by updateCenterPositionInStrip
     * whenever the slot count changes.
     */
    private int mCenterPositionInStrip;

    /**
     * Number of word slots filled on the current pass; starts from the layout attribute and is
     * overwritten by setSuggestionsCountInStrip.
     */
    private int mSuggestionsCountInStrip;
    /**
     * Share of the strip width reserved for the center suggestion: 0.5 when two slots are shown,
     * 0.4 otherwise.
     */
    private float mCenterSuggestionWeight;

    private int mMaxMoreSuggestionsRow;
    public final int mMoreSuggestionsBottomGap;

    public final int mMoreSuggestionsRowHeight;
    public final float mMinMoreSuggestionsWidth;

    private FancyFontManager mFancyFontManager;
    private ThemeModel mKeyboardThemeModel;
    private SharedPreferences preferences;

    private ArrayList<EmojiTextView> mWordViews;
    /**
     * Parallel to mWordViews when built from TranslatedWordLayout pairs; stays null with the plain
     * word-view constructor, which layoutSuggestions checks before using it.
     */
    private ArrayList<TextView> secondaryTranslationWordViews;

    /**
     * These colors stay 0, fully transparent, until updateTheme assigns them from a theme.
     */
    private int mColorTypedWord;
    private int mColorAutoCorrect;
    private int mColorSuggested;
    private int mColorValidTypedWord;
    private ArrayList<TranslatedWordLayout> translatedWordLayouts;

    /**
     * Sum of left and right compound padding of the first word view, added once per slot when
     * sizing words.
     */
    public int mPadding;

    /**
     * Shared setup for both public constructors: dividerViews must be non-empty because the first
     * divider is measured to get the divider width, and its resources supply the strip dimensions.
     */
    private SuggestionStripLayoutHelper(
            final Context context, final AttributeSet attrs, final int defStyle, final ArrayList<View> dividerViews) {
        mFancyFontManager = FancyFontManager.getInstance();
        mKeyboardThemeModel = Themes.getInstance().getCurrentTheme();
        mDividerViews = dividerViews;

        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        final View divider = dividerViews.get(0);
        divider.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDividerWidth = divider.getMeasuredWidth();
        final Resources res = divider.getResources();
        mSuggestionsStripHeight = res.getDimensionPixelSize(R.dimen.config_suggestions_strip_height);

        final TypedArray stripAttrs = context.obtainStyledAttributes(
                attrs, com.priroto.ime.R.styleable.SuggestionStripView, defStyle, R.style.SuggestionStripView);
        mSuggestionStripOptions = stripAttrs.getInt(com.priroto.ime.R.styleable.SuggestionStripView_suggestionStripOptions, 0);
        mAlphaObsoleted = ResourceUtils.getFraction(
                stripAttrs, com.priroto.ime.R.styleable.SuggestionStripView_alphaObsoleted, 1.0f);
        mSuggestionsCountInStrip = stripAttrs.getInt(com.priroto.ime.R.styleable.SuggestionStripView_suggestionsCountInStrip, DEFAULT_SUGGESTIONS_COUNT_IN_STRIP);
        mCenterSuggestionWeight = ResourceUtils.getFraction(stripAttrs, com.priroto.ime.R.styleable.SuggestionStripView_centerSuggestionPercentile,DEFAULT_CENTER_SUGGESTION_PERCENTILE);
        mMaxMoreSuggestionsRow = stripAttrs.getInt(com.priroto.ime.R.styleable.SuggestionStripView_maxMoreSuggestionsRow, DEFAULT_MAX_MORE_SUGGESTIONS_ROW);
        mMinMoreSuggestionsWidth = ResourceUtils.getFraction(
                stripAttrs, com.priroto.ime.R.styleable.SuggestionStripView_minMoreSuggestionsWidth, 1.0f);
        stripAttrs.recycle();

        // The center slot depends on mSuggestionsCountInStrip, so it must be computed after the
        // count attribute is read.
        updateCenterPositionInStrip();
        // Slot just left of the center; when the center is slot 0 this is -1.
        int typedWordPosition = mCenterPositionInStrip -1;
        mTypedWordPositionWhenAutocorrect = typedWordPosition;
        mMoreSuggestionsBottomGap = res.getDimensionPixelOffset(
                R.dimen.config_more_suggestions_bottom_gap);
        mMoreSuggestionsRowHeight = res.getDimensionPixelSize(R.dimen.config_more_suggestions_row_height);


    }

    /**
     * Uses the given EmojiTextViews directly as slots; no secondary translation views are created
     * in this case.
     */
    public SuggestionStripLayoutHelper(
            final Context context, final AttributeSet attrs, final int defStyle, final ArrayList<EmojiTextView> wordViews,
            final ArrayList<View> dividerViews) {
        this(context, attrs, defStyle, dividerViews);

        mWordViews = wordViews;
        final TextView firstWordView = wordViews.get(0);
        // Padding is taken from the first view only and applied to every slot, so all word views
        // are expected to share the same padding.
        mPadding = firstWordView.getCompoundPaddingLeft() + firstWordView.getCompoundPaddingRight();

    }

    /**
     * Builds slots from TranslatedWordLayout pairs; with a null list, mWordViews stays null and
     * the layout methods, which read mWordViews.get(0), cannot run.
     */
    public SuggestionStripLayoutHelper(
            final AttributeSet attrs, final int defStyle,
            final ArrayList<TranslatedWordLayout> translatedWords,
            final ArrayList<View> dividerViews, final Context context) {
        this(context, attrs, defStyle, dividerViews);

        if (translatedWords == null) {
            return;
        }

        translatedWordLayouts = translatedWords;
        fillWordViews();

    }

    /**
     * Splits each layout into its primary and secondary views in the same order, so index i in
     * both lists refers to the same TranslatedWordLayout. An empty list leaves both lists empty
     * and mPadding unchanged.
     */
    private void fillWordViews() {
        mWordViews = new ArrayList<>();
        secondaryTranslationWordViews = new ArrayList<>();
        if (translatedWordLayouts.isEmpty()) {
            return;
        }
        TextView firstWordView = translatedWordLayouts.get(0).getPrimaryWordView();
        mPadding = firstWordView.getCompoundPaddingLeft() + firstWordView.getCompoundPaddingRight();

        for(TranslatedWordLayout wordLayout : translatedWordLayouts) {
            secondaryTranslationWordViews.add(wordLayout.getSecondaryWordView());
            mWordViews.add(wordLayout.getPrimaryWordView());
        }
    }

    /**
     * The view is added first so the container assigns it layout params; the cast assumes the
     * container is a LinearLayout and would throw otherwise.
     */
    private static void addDivider(final ViewGroup container, final View divider) {
        container.addView(divider);
        final LinearLayout.LayoutParams dividerParams =
                (LinearLayout.LayoutParams)divider.getLayoutParams();
        dividerParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
    }

    private static boolean hasStyleSpan(final CharSequence text, final CharacterStyle span) {
        return (text instanceof Spanned) && ((Spanned) text).getSpanStart(span) >= 0;
    }

    private static void addStyleSpan(final Spannable text, final CharacterStyle span) {
        text.removeSpan(span);
        // Removing first lets the shared span object be re-attached to cover the whole new text,
        // from 0 to its length.
        text.setSpan(span, 0 , text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Scales only the alpha channel, e.g. alpha 255 with factor 0.5 gives (int)127.5 = 127,
     * leaving red, green and blue as they were.
     */
    private static int applyAlpha(final int color, final float alpha) {
        final int a = (int)(Color.alpha(color) * alpha);
        final int r = Color.red(color);
        final int g = Color.green(color);
        final int b = Color.blue(color);
        return Color.argb(a, r, g, b);
    }

    /**
     * Squeezes text horizontally to fit availableWidth. If the needed scale stays at or above
     * 0.70, only the paint scale changes. Otherwise the scale is pinned at 0.70 and the text is
     * cut with a trailing ellipsis. Example: width 200 with 150 available gives 0.75, which is
     * kept; 100 available gives 0.5, so the text is ellipsized at 0.70. The paint scale is left
     * set as a side effect.
     */
    private static CharSequence getEllipsizedTextWithSettingScaleX(
            final CharSequence text, final int availableWidth, final TextPaint paint) {
        if (text == null) return null;
        final float scaleX = getTextScaleX(text, availableWidth, paint);
        if (scaleX >= MIN_TEXT_XSCALE) {
            paint.setTextScaleX(scaleX);
            return text;
        }
        paint.setTextScaleX(MIN_TEXT_XSCALE);
        // Span presence is read before ellipsizing because TextUtils.ellipsize may return a
        // different sequence.
        final boolean hasBoldSpan = hasStyleSpan(text, BOLD_SPAN);
        final boolean hasUnderlineSpan = hasStyleSpan(text, UNDERLINE_SPAN);
        final CharSequence ellipsized = TextUtils.ellipsize(
                text, paint, availableWidth, TextUtils.TruncateAt.END);
        // Any bold or underline span is re-applied across the whole shortened text so the style
        // survives the cut.
        if (!(hasBoldSpan || hasUnderlineSpan)) {
            return ellipsized;
        }
        final Spannable spannable;
        if (ellipsized instanceof Spannable) {
            spannable = (Spannable)ellipsized;
        } else {
            spannable = new SpannableString(ellipsized);
        }
        if (hasBoldSpan) {
            addStyleSpan(spannable, BOLD_SPAN);
        }
        if (hasUnderlineSpan) {
            addStyleSpan(spannable, UNDERLINE_SPAN);
        }

        return spannable;
    }

    private boolean hasSingleSuggestion() {
        return mSuggestionsCountInStrip == 1;
    }


    /**
     * Resets the scale to 1.0 before measuring so the width is the natural width. It returns
     * availableWidth/width only when the text overflows a positive width, e.g. 300 wide in 240
     * gives 0.8, and 1.0 otherwise.
     */
    private static float getTextScaleX(final CharSequence text, final int availableWidth, final TextPaint paint) {
        paint.setTextScaleX(1.0f);
        final int width = getTextWidth(text, paint);
        if (width > availableWidth && availableWidth > 0)
            return (float) availableWidth / width;
        return 1.0f;
    }

    /**
     * A bold span forces the default bold face for measuring; otherwise the user's selected
     * typeface is used.
     */
    private static Typeface getTextTypeface(final CharSequence word) {
        final Typeface typeface = Settings.getInstance().getSelectedTypeface();
        return hasStyleSpan(word, BOLD_SPAN) ? Typeface.DEFAULT_BOLD : typeface;
    }

    /**
     * Measures with the display typeface, then restores the paint's own typeface in finally so the
     * caller's paint is unchanged even if measuring throws.
     */
    private static int getTextWidth(final CharSequence word, final TextPaint paint) {
        if (TextUtils.isEmpty(word))
            return 0;

        final int length = word.length();
        final float[] widths = new float[length];
        final Typeface savedTypeface = paint.getTypeface();
        final int count;
        try {
            paint.setTypeface(getTextTypeface(word));
            count = paint.getTextWidths(word, 0, length, widths);
        } finally {
            paint.setTypeface(savedTypeface);
        }

        int width = 0;
        for (int i = 0; i < count; i++)
            width += Math.round(widths[i] + 0.5f);
        return width;
    }

    /**
     * Used for multi-word phrases: it only scales the text, with no lower bound, and never
     * ellipsizes.
     */
    private static CharSequence getTextWithSettingScaleX(
            final CharSequence text, final int availableWidth, final TextPaint paint) {
        if (text == null) return null;
        paint.setTextScaleX(getTextScaleX(text, availableWidth, paint));
        return text;
    }

    /**
     * Reads the current settings to decide the layout mode, then delegates to the static mapping
     * with this helper's center and typed-word slots.
     */
    private int getPositionInSuggestionStrip(final int wordPos, final SuggestedWords suggestedWords) {
        final SettingsValues currentSettings = Settings.getInstance().getCurrent();
        final boolean shouldOmitTypedWord = shouldOmitTypedWord(suggestedWords.mInputStyle,
                currentSettings.mGestureFloatingPreviewTextEnabled, currentSettings.mShouldShowLxxSuggestionUi);
        return getPositionInSuggestionStrip(wordPos, suggestedWords.mWillAutoCorrect, shouldOmitTypedWord,
                mCenterPositionInStrip, mTypedWordPositionWhenAutocorrect);
    }

    /**
     * Maps a suggestion index to a strip slot by alternating around the center. In the default
     * mode, index 0 goes to the center and index n uses n+1: an even value moves left and an odd
     * value moves right. With center 1, index 1 maps to slot 0 and index 2 to slot 2. In the other
     * mode, index 0 returns -1, which callers skip, and index n alternates the same way using n
     * itself.
     */
    static int getPositionInSuggestionStrip(final int wordPos, final boolean autoCorrection,
                                            final boolean forceLxxUiLayout, final int centerPositionInStrip,
                                            final int typedWordPositionWhenAutocorrect) {
        if (forceLxxUiLayout) {
            if (wordPos == FIRST_SUGGESTION_POS_LEFT) return -1;
            if (wordPos == FIRST_SUGGESTION_POS_LEFT) return centerPositionInStrip;
            // Remaining words alternate around the center position.
            final int offset = wordPos % 2 == 0 ? -(wordPos / 2) : wordPos / 2;
            return centerPositionInStrip + offset;
        }
        if (wordPos == FIRST_SUGGESTION_POS_LEFT) return centerPositionInStrip;
        if (wordPos == FIRST_SUGGESTION_POS_LEFT) return typedWordPositionWhenAutocorrect;
        final int position = wordPos + 1;
        final int offset = position % 2 == 0 ? -(position / 2) : position / 2;
        return centerPositionInStrip + offset;
    }

    /**
     * True only when the alternate layout is forced and the input style is 3, or style 2 right
     * after a gesture.
     */
    static boolean shouldOmitTypedWord(final int inputStyle, final boolean afterGesture,
                                       final boolean forceLxxUiLayout) {
        final boolean isValidInputStyle =
                inputStyle == 3 || (inputStyle == 2 && afterGesture);
        return forceLxxUiLayout && isValidInputStyle;
    }

    /**
     * A phrase is any text with more than one whitespace-separated token, e.g. "new york" has two.
     */
    private boolean isPhraseSuggestion(final CharSequence word) {
        if (word == null) return false;
        return new StringTokenizer(word.toString()).countTokens() > 1;
    }


    /**
     * For fixed slots (wordPos >= 0) every slot gets the same share (1 - center weight)/(count -
     * 1). With three slots and 0.4 this is 0.3 each, and a single slot gets 1.0. In the free-flow
     * mode the weight is the word's width as a fraction of the strip.
     */
    private float getSuggestionWeight(final int suggestionsStripWidth, final int wordWidth, final int wordPos) {
        if (wordPos >= 0) {
            if (mSuggestionsCountInStrip == 1) return 1.0f;
            return (1.0f - mCenterSuggestionWeight) / (mSuggestionsCountInStrip - 1);
        } else {
            return 1.0f * wordWidth / suggestionsStripWidth;
        }
    }

    /**
     * For fixed slots, it subtracts all slot padding and dividers from the strip and applies the
     * slot weight. Example: strip 1080, padding 20, divider 2, three slots gives (1080 - 60 - 4) *
     * 0.3 = 304. In the free-flow mode it is the measured text width plus padding and one divider.
     */
    private int getSuggestionWidth(final int suggestionsStripWidth, final Paint paint,
                                   final CharSequence word,int wordPos) {
        if (wordPos >= 0) {
            final int totalPadding = mPadding * mSuggestionsCountInStrip;
            final int totalDividerWidth = mDividerWidth * (mSuggestionsCountInStrip -1);
            final int suggestionWidth = suggestionsStripWidth - totalPadding - totalDividerWidth;
            final float weight = getSuggestionWeight(suggestionsStripWidth, 0 , wordPos);
            return (int)(suggestionWidth * weight);
        }
        final int wordLength = word.length();
        final int wordWidth = (int)(paint.measureText(word, 0, wordLength) + mPadding + mDividerWidth);
        return wordWidth;
    }

    // Counts how many suggestions fit into the available strip width.
    private int getSuggsCountToShow(
            final int suggestWidth, final Paint paint, final int suggestionsStripWidth,
            final List<KPTSuggestion> suggestionsList, boolean isIngestion) {
        final int count = suggestionsList.size();
        final int[] words = new int[count];
        // Space on the edge key is held back from the strip unless the flag is set.
        final int availableWidth = isIngestion ? suggestionsStripWidth : (suggestionsStripWidth - suggestWidth);
        int totalWidth = 0;
        int numSugToShow = 0;
        for (int i = 0; i < count; i++) {
            final String word = suggestionsList.get(i).getsuggestionString();
            // Empty suggestions are skipped and are not counted.
            if (TextUtils.isEmpty(word)) continue;
            final int wordLength = word.length();
            words[i] = (int)(paint.measureText(word, 0, wordLength)
                    + mPadding + mDividerWidth);
            totalWidth += words[i];
            // Stops at the first word that fills the remaining space; that word is excluded but
            // the count is at least 1. Example: 500 available with widths 200, 200, 150 reaches
            // 550 on the third word and returns 2.
            if (totalWidth >= availableWidth) {
                if (i == 0) {
                    numSugToShow = 1;
                }
                return numSugToShow;
            }
            numSugToShow++;
        }
        return numSugToShow;
    }


    /**
     * Mirrors setupWordViews for the secondary line of each translated layout, using the secondary
     * translation label in translation mode. Fancy text is applied only when the roman word is not
     * primary.
     */
    private int setupSecondaryTranslationWordViews(final SuggestedWords suggestedWords,
                                                   final int count, boolean isTransliteration, boolean isPrimaryTranslation,
                                                   boolean romanWordAsPrimary, String selectedLanguage){
        int suggsCountInStrip = 0;
        int index;
        String word;
        // Clears the first count slots, so slots left unfilled by this pass show no stale text or
        // tag.
        for(int j = 0; j < count ; j++){
            TextView transliterationWordView = secondaryTranslationWordViews.get(j);
            transliterationWordView.setText(null);
            transliterationWordView.setTag(null);
        }
        Timber.d("Input style is : "+ suggestedWords.mInputStyle );
        // The transliteration list can differ in size from the main suggestion list, so the loop
        // bound follows the active source.
        final int totalSuggsCount = isTransliteration?suggestedWords.getTransliterationSuggsSize():suggestedWords.size();
        int pos = 0;
        for (; pos < totalSuggsCount && suggsCountInStrip < count; pos++) {
            // Slot choice: with the center on the left, suggestion pos goes to slot pos. With the
            // center on the last slot, slots fill right to left, e.g. count 3 fills 2, 1, 0.
            // Otherwise the alternating center mapping is used.
            if (mCenterPositionInStrip == FIRST_SUGGESTION_POS_LEFT){
                index = pos;
            } else if( mCenterPositionInStrip == count - 1){
                index = count - suggsCountInStrip - 1;
            } else {
                index = getPositionInSuggestionStrip(pos, suggestedWords);
            }
            // A negative slot skips this suggestion without using up a slot, so the loop moves on
            // to the next suggestion.
            if(index < 0){continue;}
            final TextView transliterationWordView = secondaryTranslationWordViews.get(index);
            // The tag keeps the suggestion index so a tap on the view can be traced back to its
            // suggestion.
            transliterationWordView.setTag(pos);
            final int color = getSuggestionTextColor(suggestedWords, pos, isTransliteration);
            transliterationWordView.setTextColor(color);
            if(isTransliteration){
                word =suggestedWords.getTransliterationSuggLabel(pos);
            } else if (!isPrimaryTranslation) {
                word = suggestedWords.getLabel(pos);
            } else {
                word = suggestedWords.getSecondaryTranslationLabel(pos);
            }
            // The pos < size guard keeps getSuggestionType in range when iterating the
            // transliteration list; suggestions of type 36 always use the default typeface.
            if(pos < suggestedWords.size() && suggestedWords.getSuggestionType(pos) == 36){
                Typeface tf = Typeface.DEFAULT;
                transliterationWordView.setTypeface(tf);
            }else if(Settings.getInstance().getCurrent().isCustomFontEnabledForThisField()){
                if(!romanWordAsPrimary) {
                    word = mFancyFontManager.getCurrentSelectedFancyText(word, selectedLanguage).toString();
                }
            }else{
                Typeface tf = Settings.getInstance().getSelectedTypeface();
                transliterationWordView.setTypeface(tf);
            }
            transliterationWordView.setText(word);
            suggsCountInStrip++;
        }
        // Returns how many suggestions were consumed, including skipped ones, which is the index
        // of the first suggestion not shown.
        return pos;
    }

    /**
     * Fills the primary word slots for one pass, using the same slot mapping as the secondary
     * views. The label comes from the transliteration list, the plain label, or the primary
     * translation label. The returned consumed-suggestion count is passed back to layout callers.
     */
    private int setupWordViews(final SuggestedWords suggestedWords,
                               final int count, boolean isTransliteration, boolean isPrimaryTranslation,
                               boolean romanWordAsPrimary, String selectedLanguage){
        int suggsCountInStrip = 0;
        int index;
        String word;
        for(int j = 0; j < count ; j++){
            TextView transliterationWordView = mWordViews.get(j);
            transliterationWordView.setText(null);
            transliterationWordView.setTag(null);
        }
        Timber.d("Input style is : "+ suggestedWords.mInputStyle );
        final int totalSuggsCount = isTransliteration?suggestedWords.getTransliterationSuggsSize():suggestedWords.size();
        int pos = 0;
        for (; pos < totalSuggsCount && suggsCountInStrip < count; pos++) {
            if (mCenterPositionInStrip == FIRST_SUGGESTION_POS_LEFT){
                index = pos;
            } else if( mCenterPositionInStrip == count - 1){
                index = count - suggsCountInStrip - 1;
            } else {
                index = getPositionInSuggestionStrip(pos, suggestedWords);
            }
            if(index < 0){continue;}
            final TextView transliterationWordView = mWordViews.get(index);
            transliterationWordView.setTag(pos);
            final int color = getSuggestionTextColor(suggestedWords, pos, isTransliteration);
            transliterationWordView.setTextColor(color);
            if(isTransliteration){
                word =suggestedWords.getTransliterationSuggLabel(pos);
            } else if (!isPrimaryTranslation) {
                word = suggestedWords.getLabel(pos);
            } else {
                word = suggestedWords.getPrimaryTranslationLabel(pos);
            }

            if(pos < suggestedWords.size() && suggestedWords.getSuggestionType(pos) == 36){
                Typeface tf = Typeface.DEFAULT;
                transliterationWordView.setTypeface(tf);
            }else if(Settings.getInstance().getCurrent().isCustomFontEnabledForThisField()){
                // Fancy text replaces the word unless it is a primary translation shown with the
                // roman word as secondary.
                if(!isPrimaryTranslation || romanWordAsPrimary) {
                    word = mFancyFontManager.getCurrentSelectedFancyText(word, selectedLanguage).toString();
                }
            }else{
                Typeface tf = Settings.getInstance().getSelectedTypeface();
                transliterationWordView.setTypeface(tf);
            }
            transliterationWordView.setText(word);
            suggsCountInStrip++;
        }
        return pos;
    }

    /**
     * Color priority: auto-correct (only when the user enabled it), then valid typed word, then
     * typed word, then suggested. Obsolete suggestions other than the typed word are faded by
     * mAlphaObsoleted.
     */
    private int getSuggestionTextColor(
            final SuggestedWords suggestedWords, final int position, boolean isTransliteration) {
        final KPTSuggestion info = isTransliteration ? suggestedWords.getTransliterationSuggInfo(position):suggestedWords.getInfo(position);
        final boolean isTypedWordSelected = info.isKindOf(1);
        final boolean isAutoCorrectedSelected = info.isKindOf(17);
        final SettingsValues currentSettings = Settings.getInstance().getCurrent();
        final int color;
        if (isAutoCorrectedSelected && currentSettings.mAutoCorrectionEnabledPerUserSettings) {
            color = mColorAutoCorrect;
        } else if (isTypedWordSelected && suggestedWords.mTypedWordValid) {
            color = mColorValidTypedWord;
        } else if (isTypedWordSelected) {
            color = mColorTypedWord;
        } else {
            color = mColorSuggested;
        }

        if (suggestedWords.mIsObsoleteSuggestions && !isTypedWordSelected) {
            return applyAlpha(color, mAlphaObsoleted);
        }
        return color;
    }

    /**
     * A negative wordPosition counts how many words fit by width. Otherwise wordPosition acts as a
     * cap, giving min(total suggestions, wordPosition). In ingestion with transliteration, the
     * full total is used. The center weight and center slot are then recomputed for the new count.
     */
    private void setSuggestionsCountInStrip(final int keyboardWidth, final SuggestedWords suggestedWords,
                                            final int wordPosition, final int suggestionsStripWidth, final Paint textPaint,
                                            boolean isFloatingPreviewEnabled,
                                            boolean isTransliteration, boolean isIngestion){
        if(wordPosition < 0){
            if(isTransliteration) {
                mSuggestionsCountInStrip = getSuggsCountToShow(keyboardWidth, textPaint, suggestionsStripWidth, suggestedWords.getTransliterationSuggWordInfoList(), isFloatingPreviewEnabled);
            }else{
                mSuggestionsCountInStrip = getSuggsCountToShow(keyboardWidth, textPaint, suggestionsStripWidth, suggestedWords.getmSuggestedWordInfoList(), isFloatingPreviewEnabled);
            }
        }else{
            int totalSuggsCount = isTransliteration? suggestedWords.getTransliterationSuggsSize(): suggestedWords.size();
            if(isIngestion){
                mSuggestionsCountInStrip = (isTransliteration || (totalSuggsCount < wordPosition))?
                        totalSuggsCount: wordPosition;
            }else {
                mSuggestionsCountInStrip = totalSuggsCount < wordPosition ? totalSuggsCount : wordPosition;
            }
        }

        if(mSuggestionsCountInStrip == 2){
            mCenterSuggestionWeight = TWO_SUGGESTION_PERCENTILE;
        }else{
            mCenterSuggestionWeight = DEFAULT_CENTER_SUGGESTION_PERCENTILE;
        }
        updateCenterPositionInStrip();
    }

    /**
     * Full layout pass for the strip. It sets the slot count, fills the word views, then shrinks
     * and adds each slot to the parent with a divider before every slot but the first. In
     * translation mode each slot adds its TranslatedWordLayout, which needs the layout-based
     * constructor. It returns the number of suggestions consumed.
     */
    public int layoutSuggestions(final Context context, final SuggestedWords suggestedWords,
                                 final ViewGroup suggestionViewGroup, final boolean isTransliterationOnly,
                                 final boolean isTransliteration, final int wordPosition,
                                 final boolean isFloatingPreviewEnabled, final boolean floatingPreviewWidthHasStretched, String selectedLanguage){
        final int suggestionsStripWidth = suggestionViewGroup.getMeasuredWidth();
        int edgeKeyWidth = context.getResources().getDimensionPixelSize(R.dimen.config_suggestions_strip_edge_key_width);
        boolean isIngestion = false;
        // Count must be set before setupWordViews, since that uses mSuggestionsCountInStrip as the
        // number of slots to fill.
        setSuggestionsCountInStrip(edgeKeyWidth, suggestedWords, wordPosition, suggestionsStripWidth, mWordViews.get(0).getPaint(), isFloatingPreviewEnabled, isTransliterationOnly, isIngestion);
        int i =0;
        SuggestionTranslationManager translationManager =((XploreeApp)context.getApplicationContext()).getSuggestionTranslationManager();
        boolean romanWordAsPrimary = translationManager.getPrefRomanWordAsPrimary(context);
        boolean romanisationSupported = translationManager.isRomanizationSupported(context);
        // isTransliterationOnly selects the transliteration list here, and isTransliteration is
        // passed on as the primary-translation flag.
        int suggsCount = setupWordViews(suggestedWords, mSuggestionsCountInStrip, isTransliterationOnly, isTransliteration, romanWordAsPrimary, selectedLanguage);
        if (secondaryTranslationWordViews != null)
            setupSecondaryTranslationWordViews(suggestedWords, mSuggestionsCountInStrip, isTransliterationOnly, isTransliteration, romanWordAsPrimary, selectedLanguage);

        TextView wordView;
        for (; i < mSuggestionsCountInStrip; i++) {

            if (i != 0) {
                final View divider = mDividerViews.get(i);
                addDivider(suggestionViewGroup, divider);
                final int dividerWidth = divider.getMeasuredWidth();
            }

            // Reads the text that setupWordViews just wrote, so setup must run before this loop.
            wordView = mWordViews.get(i);
            final int maxTextWidth = getSuggestionWidth(suggestionsStripWidth,
                    wordView.getPaint(), wordView.getText(), wordPosition);
            final boolean isPhraseSuggestion = isPhraseSuggestion(wordView.getText());
            wordView = layoutWord(context, i, maxTextWidth, wordPosition, !isTransliterationOnly && isPhraseSuggestion);
            View wordView1 = wordView;

            if(isTransliteration){
                CharSequence word = wordView.getText();
                wordView1 = translatedWordLayouts.get(i);
                // The whole pair is enabled only if the primary word has text, or touch
                // exploration is on so empty slots stay focusable.
                wordView1.setEnabled(!TextUtils.isEmpty(word)
                        || AccessibilityUtils.getInstance().isTouchExplorationEnabled());
                if(!romanisationSupported){
                    secondaryTranslationWordViews.get(i).setVisibility(View.GONE);
                }else {
                    layoutSecondaryWord(context, i, maxTextWidth, wordPosition);
                }
            }

            suggestionViewGroup.addView(wordView1);
            // Weight is set after addView, which gives the view layout params from the parent when
            // it has none; width 0 lets the weight alone decide the width.
            setLayoutWeight(wordView1, getSuggestionWeight(suggestionsStripWidth,
                    maxTextWidth, wordPosition), ViewGroup.LayoutParams.MATCH_PARENT);
            final int wordWidth = wordView1.getMeasuredWidth();
            if(floatingPreviewWidthHasStretched && wordView1 instanceof TranslatedWordLayout) {
                TranslatedWordLayout translatedWordLayout = (TranslatedWordLayout) wordView1;
                translatedWordLayout.animateViews();
            }
        }
        return suggsCount;
    }


    /**
     * Free-flow variant for transliterated words: it counts slots in ingestion mode, never uses
     * the roman-word-as-primary option, and sizes each view to its natural text width without
     * shrinking.
     */
    public int layoutTransliteratedSuggestions(final Context context, final SuggestedWords suggestedWords,
                                               final ViewGroup suggestionViewGroup, final boolean isTransliterationOnly,
                                               final boolean isTransliteration, final int wordPosition,
                                               final boolean isFloatingPreviewEnabled, final boolean floatingPreviewWidthHasStretched, String selectedLanguage){
        final int suggestionsStripWidth = suggestionViewGroup.getMeasuredWidth();
        int edgeKeyWidth = context.getResources().getDimensionPixelSize(R.dimen.config_suggestions_strip_edge_key_width);
        boolean isIngestion = true;
        setSuggestionsCountInStrip(edgeKeyWidth, suggestedWords, wordPosition, suggestionsStripWidth, mWordViews.get(0).getPaint(), isFloatingPreviewEnabled, isTransliterationOnly, isIngestion);
        int suggsCount = setupWordViews(suggestedWords, mSuggestionsCountInStrip, isTransliterationOnly, isTransliteration, false, selectedLanguage);
        EmojiTextView wordView;
        for (int i = 0; i < mSuggestionsCountInStrip; i++) {

            if (i != 0) {
                final View divider = mDividerViews.get(i);
                addDivider(suggestionViewGroup, divider);
            }

            wordView = mWordViews.get(i);
            // Natural width of the text at the paint's current scale.
            final int maxTextWidth = (int)wordView.getPaint().measureText(wordView.getText(), 0, wordView.getText().length());
            wordView = layoutTransliteratedWord(context, i, maxTextWidth, wordPosition);
            final View wordView1 = wordView;



            suggestionViewGroup.addView(wordView1);
            setTransliterationLayoutWeight(wordView1, getSuggestionWeight(suggestionsStripWidth,
                    maxTextWidth, wordPosition), ViewGroup.LayoutParams.MATCH_PARENT);

        }
        return suggsCount;
    }


    /**
     * Only LinearLayout params are changed; for any other params type the call does nothing.
     */
    static void setLayoutWeight(final View v, final float weight, final int height) {
        final ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            final LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lp;
            llp.weight = weight;
            llp.width = 0;
            llp.height = height;
        }
    }

    /**
     * Sizes the view to wrap its content at the given height; like setLayoutWeight, it does
     * nothing for other params types.
     */
    static void setTransliterationLayoutWeight(final View v, final float weight, final int height) {
        final ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            final LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lp;
            llp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            llp.height = height;
        }
    }

    /**
     * Prepares a transliterated slot without any scaling or ellipsis; an empty slot gets the
     * spoken empty-suggestion description for accessibility.
     */
    private EmojiTextView layoutTransliteratedWord(final Context context, final int position,
                                          final int maxTextWidth, final int wordPos) {
        final EmojiTextView word = mWordViews.get(position);
        final CharSequence text = word.getText();
        word.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        word.setContentDescription(TextUtils.isEmpty(text)
                ? context.getResources().getString(R.string.spoken_empty_suggestion) : text.toString());
        word.setEllipsize(null);
        word.setText(text);

        final boolean enabled = !TextUtils.isEmpty(text)
                || AccessibilityUtils.getInstance().isTouchExplorationEnabled();
        word.setEnabled(enabled);

        return word;
    }

    /**
     * Same shrinking rules as layoutWord but for the secondary view, always using ellipsizing; it
     * also makes the view visible again after an earlier pass may have hidden it.
     */
    private TextView layoutSecondaryWord(final Context context, final int position,
                                         final int maxTextWidth, final int centerPos) {
        final TextView word = secondaryTranslationWordViews.get(position);
        final CharSequence text = word.getText();
        word.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        word.setContentDescription(TextUtils.isEmpty(text)
                ? context.getResources().getString(R.string.spoken_empty_suggestion) : text.toString());
        final CharSequence shrinkedText;
        // A single slot keeps its full text and lets the view cut the middle instead.
        if (hasSingleSuggestion()) {
            shrinkedText = text;
            word.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        } else if (centerPos >= 0) {
            shrinkedText = getEllipsizedTextWithSettingScaleX(
                    text, maxTextWidth, word.getPaint());
        } else {
            shrinkedText = text;
            word.setEllipsize(null);
        }
        // Reads back the scale that the shrink helpers left on the view's own paint and applies it
        // again after the new text is set.
        final float scaleX = word.getTextScaleX();
        word.setText(shrinkedText);
        word.setTextScaleX(scaleX);

        final boolean enabled = !TextUtils.isEmpty(text)
                || AccessibilityUtils.getInstance().isTouchExplorationEnabled();
        word.setEnabled(enabled);
        word.setVisibility(View.VISIBLE);
        return word;
    }

    /**
     * Shrinks one primary slot to maxTextWidth. With a single slot it ellipsizes in the middle.
     * For fixed slots, phrases are only scaled and single words are scaled and, below 0.70,
     * ellipsized. In free-flow mode the text is left at its natural size.
     */
    private TextView layoutWord(final Context context, final int position,
                                final int maxTextWidth, final int centerPos, final boolean isPhraseSuggestion) {
        final TextView word = mWordViews.get(position);
        final CharSequence text = word.getText();
        word.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        word.setContentDescription(TextUtils.isEmpty(text)
                ? context.getResources().getString(R.string.spoken_empty_suggestion) : text.toString());
        final CharSequence shrinkedText;
        if (hasSingleSuggestion()) {
            shrinkedText = text;
            word.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        } else if (centerPos >= 0) {
            shrinkedText = isPhraseSuggestion ?
                    getTextWithSettingScaleX(text, maxTextWidth, word.getPaint()):
                    getEllipsizedTextWithSettingScaleX(
                            text, maxTextWidth, word.getPaint());
        } else {
            shrinkedText = text;
            word.setEllipsize(null);
        }
        final float scaleX = word.getTextScaleX();
        word.setText(shrinkedText);
        word.setTextScaleX(scaleX);

        final boolean enabled = !TextUtils.isEmpty(text)
                || AccessibilityUtils.getInstance().isTouchExplorationEnabled();
        word.setEnabled(enabled);

        return word;
    }

    /**
     * Keeps the previous center when settings are not yet available. Otherwise: first-suggestion
     * index 0 or a listed transliteration dictionary language puts the center at slot 0, index 2
     * puts it at the last slot, and any other value picks count/2 (3 slots gives 1, 4 gives 2).
     */
    private void updateCenterPositionInStrip() {
        final SettingsValues values = Settings.getInstance().getCurrent();
        if(values == null){
            return;
        }
        InstalledLanguage installedLanguage = values.getCurrentLanguage();
        boolean isTrans = false;
        if(installedLanguage != null){
            String displayName = installedLanguage.displayaName;
            if(displayName != null){
                isTrans = KPTConstants.TRANS_DICT_DISPLAY_NAMES.contains(displayName);
            }
        }
        final int suggestionIndex = values.mFirstSuggIndex;
        if (suggestionIndex == 0 || isTrans) {
            mCenterPositionInStrip = FIRST_SUGGESTION_POS_LEFT;
            return;
        }
        if (FIRST_SUGGESTION_POS_RIGHT == suggestionIndex) {
            mCenterPositionInStrip = mSuggestionsCountInStrip - 1;
            return;
        }
        mCenterPositionInStrip = mSuggestionsCountInStrip / 2;

    }

    /**
     * Applies the selected sticker model's font to the sticker view only when a sticker name is
     * given; the selected model is dereferenced in that case.
     */
    public void setTextSticker(String stickerName, TextViewOutline textSticker, TextView textWaterMark) {
        StickerText stickerText = StickerText.getInstance();
        TextStickerModel stickerModel = stickerText.getSelectedStickerModel();
        if (!TextUtils.isEmpty(stickerName)) {
            textSticker.setFontPath(stickerModel, stickerName, stickerText.getTypeFaceMap(stickerModel.getFont_path()));
        }

    }

    /**
     * Typed, suggested and valid-typed words all share the theme's primary text color, and
     * auto-corrected words use its suggestion accent color. The new colors take effect on the next
     * layout pass.
     */
    public void updateTheme(ThemeModel model){
        this.mKeyboardThemeModel = model;
        this.mColorTypedWord = mKeyboardThemeModel.getPrimaryTextColor();
        this.mColorAutoCorrect = mKeyboardThemeModel.getAccSuggColor();
        this.mColorSuggested = mColorValidTypedWord = mColorTypedWord;
    }
}
