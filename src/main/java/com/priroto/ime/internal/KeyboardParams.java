/*
 * Collects layout values while a keyboard is built. onAddKey records each key and keeps a width
 * histogram, so that once all keys are in, the most common key width and the tallest key height
 * are known, each with its gap included.
 */
package com.priroto.ime.internal;

import com.priroto.ime.keyboard.Key;
import com.priroto.ime.keyboard.KeyboardId;

import java.util.ArrayList;
import java.util.HashMap;

/** What a layout file gives while it is read: sizes, gaps and the keys so far. */
public class KeyboardParams {
    public KeyboardId mId;

    /** Total size of the keyboard, paddings included. */
    public int mOccupiedHeight;
    public int mOccupiedWidth;

    /** Size of the key area: the occupied size less the paddings. */
    public int mBaseHeight;
    public int mBaseWidth;

    public int mTopPadding;
    public int mBottomPadding;
    public int mLeftPadding;
    public int mRightPadding;

    public int mHorizontalGap;
    public int mVerticalGap;

    public int mDefaultRowHeight;
    public float mDefaultKeyWidth;
    public int mMaxMoreKeysKeyboardColumn = 5;

    public int mMostCommonKeyHeight = 0;
    public int mMostCommonKeyWidth = 0;

    public KeyVisualAttributes mKeyVisualAttributes;

    /**
     * Keys in the order onAddKey got them, spacers included.
     */
    public final ArrayList<Key> mSortedKeys = new ArrayList<>();
    private final HashMap<Integer, Integer> mWidthHistogram = new HashMap<>();
    private int mMaxWidthCount = 0;

    public void onAddKey(final Key key) {
        mSortedKeys.add(key);
        if (key.isSpacer()) {
            return;
        }
        final int width = key.getWidth() + mHorizontalGap;
        final Integer count = mWidthHistogram.get(width);
        final int newCount = (count == null ? 0 : count) + 1;
        mWidthHistogram.put(width, newCount);
        // The test is strictly greater, so a tie keeps the width that reached the count first:
        // widths 10, 20, 20 give 20, and widths 10, 20 give 10.
        if (newCount > mMaxWidthCount) {
            mMaxWidthCount = newCount;
            mMostCommonKeyWidth = width;
        }
        // This is the tallest key plus the gap, not a histogram peak.
        mMostCommonKeyHeight = Math.max(mMostCommonKeyHeight, key.getHeight() + mVerticalGap);
    }
}
