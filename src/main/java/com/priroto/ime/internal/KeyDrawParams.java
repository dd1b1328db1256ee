/*
 * Holds the pixel sizes and ARGB colours a key is drawn with. updateParams fills the sizes from a
 * key height and, when given, a KeyVisualAttributes, whose ratios are multiplied by the height and
 * rounded.
 */
package com.priroto.ime.internal;

import android.graphics.Typeface;

/** Text sizes in pixels and colours for drawing the keys of one keyboard. */
public final class KeyDrawParams {
    public Typeface mTypeface = Typeface.DEFAULT;

    public int mLetterSize;
    public int mLabelSize;
    public int mLargeLetterSize;
    public int mHintLetterSize;
    public int mShiftedLetterHintSize;
    public int mHintLabelSize;
    public int mPreviewTextSize;

    /**
     * Colours are ARGB ints; the inactivated default is the text white at alpha 0x80, about half
     * opaque.
     */
    public int mTextColor = 0xFFFFFFFF;
    public int mTextInactivatedColor = 0x80FFFFFF;
    public int mFunctionalTextColor = 0xFFFFFFFF;
    public int mHintLetterColor = 0xFFB0B0B0;
    public int mHintLabelColor = 0xFFB0B0B0;
    public int mShiftedLetterHintInactivatedColor = 0xFFB0B0B0;
    public int mShiftedLetterHintActivatedColor = 0xFFFFFFFF;
    public int mPreviewTextColor = 0xFFFFFFFF;

    public KeyDrawParams() {
    }

    /** Sizes follow the key height; null attributes keep the default ratios and colours. */
    public void updateParams(final int keyHeight, final KeyVisualAttributes attr) {
        // Without attributes, sizes come from fixed ratios, and the typeface and colours keep
        // their current values. A key height of 100 gives letter 45, label 30, large letter 56,
        // hint 22 and preview 80.
        if (attr == null) {
            mLetterSize = Math.round(keyHeight * 0.45f);
            mLabelSize = Math.round(keyHeight * 0.3f);
            mLargeLetterSize = Math.round(keyHeight * 0.56f);
            mHintLetterSize = Math.round(keyHeight * 0.22f);
            // Shifted hints and hint labels share the hint letter size here.
            mShiftedLetterHintSize = mHintLetterSize;
            mHintLabelSize = mHintLetterSize;
            mPreviewTextSize = Math.round(keyHeight * 0.8f);
            return;
        }
        // With attributes every field is overwritten, the typeface included, so values from an
        // earlier call do not survive.
        mTypeface = attr.mTypeface;
        mLetterSize = Math.round(keyHeight * attr.mLetterRatio);
        mLabelSize = Math.round(keyHeight * attr.mLabelRatio);
        mLargeLetterSize = Math.round(keyHeight * attr.mLargeLetterRatio);
        mHintLetterSize = Math.round(keyHeight * attr.mHintLetterRatio);
        mShiftedLetterHintSize = Math.round(keyHeight * attr.mShiftedLetterHintRatio);
        mHintLabelSize = Math.round(keyHeight * attr.mHintLabelRatio);
        mPreviewTextSize = Math.round(keyHeight * attr.mPreviewTextRatio);
        mTextColor = attr.mTextColor;
        mTextInactivatedColor = attr.mTextInactivatedColor;
        mFunctionalTextColor = attr.mFunctionalTextColor;
        mHintLetterColor = attr.mHintLetterColor;
        mHintLabelColor = attr.mHintLabelColor;
        mShiftedLetterHintInactivatedColor = attr.mShiftedLetterHintInactivatedColor;
        mShiftedLetterHintActivatedColor = attr.mShiftedLetterHintActivatedColor;
        mPreviewTextColor = attr.mPreviewTextColor;
    }
}
