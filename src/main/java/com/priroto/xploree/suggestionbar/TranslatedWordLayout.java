/*
 * Pairs two stacked EmojiTextViews: one shows a translated word, the other a romanized word. When
 * inflation finishes, both views are found by id and given the same suggestion styling: centered,
 * single-line, unfocusable and with matching horizontal padding. They differ only in text size.
 * animateViews slides them in from opposite sides, and the strip view reaches both through the
 * getters.
 */
package com.priroto.xploree.suggestionbar;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.emoji2.widget.EmojiTextView;

import com.priroto.xploree.R;

/**
 * Widget class which layout the translated word
 */
public class TranslatedWordLayout extends LinearLayout {

    private EmojiTextView primaryWordView;
    private EmojiTextView secondaryWordView;

    public TranslatedWordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Animate the romanized words & the translated words from opposite sides.
     */
    public void animateViews(){
        // Both views start fully transparent and offset by half the measured height, the primary
        // view upward and the secondary view downward. They then fade in and move back to zero
        // over 300 ms. For a height of 100 px the offsets are -50 and +50; integer division turns
        // a height of 101 into the same ±50. This needs a completed measure pass, or the offset is
        // 0.
        int height = getMeasuredHeight();
        primaryWordView.setAlpha(0.0f);
        primaryWordView.setTranslationY(-height/2);
        primaryWordView.animate().alpha(1.0f).translationY(0).setDuration(300);
        secondaryWordView.setAlpha(0.0f);
        secondaryWordView.setTranslationY(height/2);
        secondaryWordView.animate().alpha(1.0f).translationY(0).setDuration(300);
    }

    public EmojiTextView getPrimaryWordView(){
        return primaryWordView;
    }

    public EmojiTextView getSecondaryWordView(){
        return secondaryWordView;
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        final Resources res = getResources();
        final int padding = res.getDimensionPixelSize(R.dimen.config_suggestion_text_horizontal_padding);      
        // The secondary view is the romanized word and the primary view is the translated word.
        // Until this runs, both getters return null and animateViews cannot be used.
        secondaryWordView = (EmojiTextView) findViewById(R.id.romanized_word);
        primaryWordView = (EmojiTextView) findViewById(R.id.translated_word);
        primaryWordView.setContentDescription(getResources().getString(R.string.spoken_empty_suggestion));
        primaryWordView.setMinimumWidth(res.getDimensionPixelSize(R.dimen.config_suggestion_min_width));
        // getDimensionPixelSize already converts the size to pixels, so the text size is set in PX
        // units to avoid scaling it a second time.
        primaryWordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.config_suggestion_text_size));
        primaryWordView.setGravity(Gravity.CENTER);
        primaryWordView.setPadding(padding, 0, padding, 0);
        primaryWordView.setFocusable(false);
        primaryWordView.setSingleLine();
        // Together with single-line mode, a null ellipsize clips long words at the view edge
        // instead of adding an ellipsis.
        primaryWordView.setEllipsize(null);
        secondaryWordView.setContentDescription(getResources().getString(R.string.spoken_empty_suggestion));
        secondaryWordView.setMinimumWidth(res.getDimensionPixelSize(R.dimen.config_suggestion_min_width));
        secondaryWordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.romanized_word_textsize));
        secondaryWordView.setGravity(Gravity.CENTER);
        secondaryWordView.setPadding(padding, 0, padding, 0);
        secondaryWordView.setFocusable(false);
        secondaryWordView.setSingleLine();
        secondaryWordView.setEllipsize(null);
    }

}
