/*
 * Reads text ratios and colours from key attributes once and derives the rest from them. Large
 * letters and previews scale the letter ratio, the inactivated colour dims the text colour, and
 * the hint-related values copy the hint ones. KeyDrawParams later multiplies the ratios by the key
 * height.
 */
package com.priroto.ime.internal;

import android.content.res.TypedArray;
import android.graphics.Typeface;

import com.priroto.ime.R;

/**
 * Text sizes (as ratios of the key height) and colours of keys, read from a keyboard view's or a
 * key's attributes.
 */
public final class KeyVisualAttributes {
    public final Typeface mTypeface;
    public final float mLetterRatio;
    public final float mLabelRatio;
    public final float mLargeLetterRatio;
    public final float mHintLetterRatio;
    public final float mShiftedLetterHintRatio;
    public final float mHintLabelRatio;
    public final float mPreviewTextRatio;
    public final int mTextColor;
    public final int mTextInactivatedColor;
    public final int mFunctionalTextColor;
    public final int mHintLetterColor;
    public final int mHintLabelColor;
    public final int mShiftedLetterHintInactivatedColor;
    public final int mShiftedLetterHintActivatedColor;
    public final int mPreviewTextColor;

    /**
     * If the attributes have none of these, newInstance returns null and the caller keeps its
     * defaults.
     */
    private static final int[] VISUAL_ATTRIBUTE_IDS = {
            R.styleable.Keyboard_Key_keyLetterSize, R.styleable.Keyboard_Key_keyLabelSize,
            R.styleable.Keyboard_Key_keyHintLetterRatio, R.styleable.Keyboard_Key_keyTextColor,
            R.styleable.Keyboard_Key_functionalTextColor, R.styleable.Keyboard_Key_keyHintLetterColor,
    };

    /** Null when the attributes give none of the visual values. */
    public static KeyVisualAttributes newInstance(final TypedArray keyAttrs) {
        for (final int attrId : VISUAL_ATTRIBUTE_IDS) {
            if (keyAttrs.hasValue(attrId)) {
                return new KeyVisualAttributes(keyAttrs);
            }
        }
        return null;
    }

    private KeyVisualAttributes(final TypedArray keyAttrs) {
        mTypeface = Typeface.DEFAULT;
        // A base and parent base of 1 read the fraction as a plain ratio; the defaults match those
        // in KeyDrawParams.
        mLetterRatio = keyAttrs.getFraction(R.styleable.Keyboard_Key_keyLetterSize, 1, 1, 0.45f);
        mLabelRatio = keyAttrs.getFraction(R.styleable.Keyboard_Key_keyLabelSize, 1, 1, 0.3f);
        // With the default 0.45 this gives 0.5625.
        mLargeLetterRatio = mLetterRatio * 1.25f;
        mHintLetterRatio = keyAttrs.getFraction(R.styleable.Keyboard_Key_keyHintLetterRatio, 1, 1, 0.22f);
        mShiftedLetterHintRatio = mHintLetterRatio;
        mHintLabelRatio = mHintLetterRatio;
        // With the default 0.45 this gives 0.81 of the key height.
        mPreviewTextRatio = mLetterRatio * 1.8f;
        mTextColor = keyAttrs.getColor(R.styleable.Keyboard_Key_keyTextColor, 0xFFFFFFFF);
        // Keeps the RGB bits and sets alpha to 0x80: 0xFF112233 becomes 0x80112233.
        mTextInactivatedColor = (mTextColor & 0x00FFFFFF) | 0x80000000;
        // Functional keys default to the text colour rather than a fixed one.
        mFunctionalTextColor = keyAttrs.getColor(R.styleable.Keyboard_Key_functionalTextColor, mTextColor);
        mHintLetterColor = keyAttrs.getColor(R.styleable.Keyboard_Key_keyHintLetterColor, 0xFFB0B0B0);
        mHintLabelColor = mHintLetterColor;
        mShiftedLetterHintInactivatedColor = mHintLetterColor;
        // The activated shifted hint and the preview follow the text colour.
        mShiftedLetterHintActivatedColor = mTextColor;
        mPreviewTextColor = mTextColor;
    }
}
