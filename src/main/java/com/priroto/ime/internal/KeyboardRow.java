/*
 * Tracks one row while its keys are laid out. The constructor reads the row's height and key
 * defaults from the row element. The caller then asks getKeyX and getKeyWidth for each key and
 * moves the cursor with setXPos or advanceXPos; the row never moves it by itself. Fractions
 * resolve against the keyboard's base width and height.
 */
package com.priroto.ime.internal;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.util.Xml;

import com.priroto.ime.R;

import org.xmlpull.v1.XmlPullParser;

/**
 * One row of a layout while it is read: its height and y, the key width it gives by default and
 * the x where the next key starts. Widths and x positions are fractions of the base width
 * ("10%p"); a key width of "fillRight" takes the rest of the row.
 */
public final class KeyboardRow {
    /**
     * Compared with the raw int data of keyWidth to mark fillRight.
     */
    private static final int KEY_WIDTH_FILL_RIGHT = -1;

    private final KeyboardParams mParams;
    private final int mRowHeight;
    private final int mCurrentY;
    private final float mDefaultKeyWidth;
    private final int mDefaultKeyLabelFlags;
    private final int mDefaultBackgroundType;
    private final boolean mIsNumericRow;
    private float mCurrentX;

    public KeyboardRow(final Resources res, final KeyboardParams params, final XmlPullParser parser, final int y) {
        mParams = params;
        final TypedArray keyboardAttr = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard);
        // The fraction is cast to int, which truncates; with no rowHeight, the keyboard's default
        // row height is used.
        mRowHeight = (int) keyboardAttr.getFraction(R.styleable.Keyboard_rowHeight,
                params.mBaseHeight, params.mBaseHeight, params.mDefaultRowHeight);
        // Each TypedArray is recycled once it has been read, before the next is obtained.
        keyboardAttr.recycle();
        final TypedArray keyAttr = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard_Key);
        mDefaultKeyWidth = keyAttr.getFraction(R.styleable.Keyboard_Key_keyWidth,
                params.mBaseWidth, params.mBaseWidth, params.mDefaultKeyWidth);
        mDefaultKeyLabelFlags = keyAttr.getInt(R.styleable.Keyboard_Key_keyLabelFlags, 0);
        mDefaultBackgroundType = keyAttr.getInt(R.styleable.Keyboard_Key_backgroundType, 1);
        mIsNumericRow = keyAttr.getBoolean(R.styleable.Keyboard_Key_numericRow, false);
        keyAttr.recycle();
        mCurrentY = y;
        // The first key of the row starts at the left padding.
        mCurrentX = params.mLeftPadding;
    }

    public int getRowHeight() {
        return mRowHeight;
    }

    public int getKeyY() {
        return mCurrentY;
    }

    public boolean isNumericRow() {
        return mIsNumericRow;
    }

    public int getDefaultKeyLabelFlags() {
        return mDefaultKeyLabelFlags;
    }

    public int getDefaultBackgroundType() {
        return mDefaultBackgroundType;
    }

    public void setXPos(final float keyXPos) {
        mCurrentX = keyXPos;
    }

    public void advanceXPos(final float width) {
        mCurrentX += width;
    }

    /** The key's x: its keyXPos (negative counts from the right edge), else where the row is. */
    public float getKeyX(final TypedArray keyAttr) {
        if (keyAttr == null || !keyAttr.hasValue(R.styleable.Keyboard_Key_keyXPos)) {
            return mCurrentX;
        }
        final float keyXPos = keyAttr.getFraction(R.styleable.Keyboard_Key_keyXPos,
                mParams.mBaseWidth, mParams.mBaseWidth, 0);
        // Non-negative positions count from the left padding: base width 1000, 10%p and left
        // padding 5 give 105.
        if (keyXPos >= 0) {
            return keyXPos + mParams.mLeftPadding;
        }
        // Negative positions count back from the right edge inside the padding, but never fall
        // left of the cursor: occupied width 1010, right padding 5 and -100 give 905.
        return Math.max(keyXPos + mParams.mOccupiedWidth - mParams.mRightPadding, mCurrentX);
    }

    public float getKeyWidth(final TypedArray keyAttr, final float keyXPos) {
        if (keyAttr == null) {
            return mDefaultKeyWidth;
        }
        final TypedValue value = keyAttr.peekValue(R.styleable.Keyboard_Key_keyWidth);
        if (value != null && value.type >= TypedValue.TYPE_FIRST_INT
                && value.type <= TypedValue.TYPE_LAST_INT && value.data == KEY_WIDTH_FILL_RIGHT) {
            // fillRight spans to the right padding: 1010 - 5 - 905 gives 100.
            return mParams.mOccupiedWidth - mParams.mRightPadding - keyXPos;
        }
        // Otherwise the width is a fraction of the base width, defaulting to the row's width.
        return keyAttr.getFraction(R.styleable.Keyboard_Key_keyWidth,
                mParams.mBaseWidth, mParams.mBaseWidth, mDefaultKeyWidth);
    }
}
