/*
 * Holds an immutable-size snapshot of a laid-out keyboard copied from the layout params and
 * answers key lookups over its key list. Lookups work by code, by touch point, or as centre
 * coordinates for a run of code points. Every lookup scans the list in order, so the earliest key
 * wins when several match.
 */
package com.priroto.ime.keyboard;

import com.priroto.ime.common.CoordinateUtils;
import com.priroto.ime.internal.KeyVisualAttributes;
import com.priroto.ime.internal.KeyboardParams;

import java.util.ArrayList;
import java.util.List;

/** A laid-out keyboard: its keys with their places, and its sizes. */
public class Keyboard {
    public final KeyboardId mId;
    public final int mOccupiedHeight;
    public final int mOccupiedWidth;
    public final int mBaseHeight;
    public final int mBaseWidth;
    public final int mTopPadding;
    public final int mVerticalGap;
    public final int mMostCommonKeyHeight;
    public final int mMostCommonKeyWidth;
    public final KeyVisualAttributes mKeyVisualAttributes;
    private final List<Key> mSortedKeys;

    public Keyboard(final KeyboardParams params) {
        mId = params.mId;
        mOccupiedHeight = params.mOccupiedHeight;
        mOccupiedWidth = params.mOccupiedWidth;
        mBaseHeight = params.mBaseHeight;
        mBaseWidth = params.mBaseWidth;
        mTopPadding = params.mTopPadding;
        mVerticalGap = params.mVerticalGap;
        mMostCommonKeyHeight = params.mMostCommonKeyHeight;
        mMostCommonKeyWidth = params.mMostCommonKeyWidth;
        mKeyVisualAttributes = params.mKeyVisualAttributes;
        // Copied so that later changes to the params list do not alter this keyboard;
        // getSortedKeys hands out this list itself.
        mSortedKeys = new ArrayList<>(params.mSortedKeys);
    }

    public List<Key> getSortedKeys() {
        return mSortedKeys;
    }

    /**
     * Linear scan; returns null when no key has the code.
     */
    public Key getKey(final int code) {
        for (final Key key : mSortedKeys) {
            if (key.getCode() == code) {
                return key;
            }
        }
        return null;
    }

    /** The key whose hit box holds the point, else the nearest key; null on an empty keyboard. */
    public Key getKeyAt(final int x, final int y) {
        Key nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        for (final Key key : mSortedKeys) {
            // Spacers never answer a touch, not even as the nearest key.
            if (key.isSpacer()) {
                continue;
            }
            if (key.isOnKey(x, y)) {
                return key;
            }
            // Only a strictly smaller distance replaces the current best, so ties go to the key
            // that comes earlier in the list.
            final int distance = key.squaredDistanceToEdge(x, y);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = key;
            }
        }
        return nearest;
    }

    /** The centre of each code's key, or (-1, -1) for a code no key of this keyboard has. */
    public int[] getCoordinates(final int[] codePoints) {
        // Flat x,y pairs: code point i stores its x at index 2i and its y at 2i+1.
        final int[] coordinates = CoordinateUtils.newCoordinateArray(codePoints.length, -1, -1);
        for (int i = 0; i < codePoints.length; i++) {
            // The lower-case code is tried first so that 'A' finds the 'a' key; the code as given
            // is the fallback.
            final Key key = getKey(Character.toLowerCase(codePoints[i]));
            final Key found = key != null ? key : getKey(codePoints[i]);
            if (found != null) {
                coordinates[i * 2] = found.getX() + found.getWidth() / 2;
                coordinates[i * 2 + 1] = found.getY() + found.getHeight() / 2;
            }
        }
        return coordinates;
    }

    @Override
    public String toString() {
        return mId.toString();
    }
}
