/*
 * Collects the points of one gesture in four parallel arrays that share one count, mSize, and slot
 * i of every array describes the same point. addPointer appends to all four and grows them
 * together, and reset empties them without freeing anything. set copies another instance, and the
 * getters return copies cut to mSize, so callers never see slots past the count.
 */
package com.priroto.ime.common;

import java.util.Arrays;

/** The points of a gesture (batch input): coordinates, pointer ids and times, in order. */
public final class InputPointers {
    /**
     * Number of valid slots; entries at or past it are stale and are never returned.
     */
    private int mSize;
    private int[] mXCoordinates;
    private int[] mYCoordinates;
    private int[] mPointerIds;
    private int[] mTimes;

    public InputPointers(final int defaultCapacity) {
        mXCoordinates = new int[defaultCapacity];
        mYCoordinates = new int[defaultCapacity];
        mPointerIds = new int[defaultCapacity];
        mTimes = new int[defaultCapacity];
    }

    public void addPointer(final int x, final int y, final int pointerId, final int time) {
        if (mSize == mXCoordinates.length) {
            // All four arrays double together, to at least 8, so a default capacity of 0 becomes 8
            // on the first add, then 16 and 32.
            final int capacity = Math.max(8, mSize * 2);
            mXCoordinates = Arrays.copyOf(mXCoordinates, capacity);
            mYCoordinates = Arrays.copyOf(mYCoordinates, capacity);
            mPointerIds = Arrays.copyOf(mPointerIds, capacity);
            mTimes = Arrays.copyOf(mTimes, capacity);
        }
        mXCoordinates[mSize] = x;
        mYCoordinates[mSize] = y;
        mPointerIds[mSize] = pointerId;
        mTimes[mSize] = time;
        mSize++;
    }

    public void set(final InputPointers ip) {
        mSize = ip.mSize;
        // Copies only the used part, but never fewer than one slot, so an empty source gives
        // arrays of length 1.
        mXCoordinates = Arrays.copyOf(ip.mXCoordinates, Math.max(ip.mSize, 1));
        mYCoordinates = Arrays.copyOf(ip.mYCoordinates, Math.max(ip.mSize, 1));
        mPointerIds = Arrays.copyOf(ip.mPointerIds, Math.max(ip.mSize, 1));
        mTimes = Arrays.copyOf(ip.mTimes, Math.max(ip.mSize, 1));
    }

    public void reset() {
        // Keeps the arrays and their capacity, and later adds overwrite the old slots.
        mSize = 0;
    }

    public int getPointerSize() {
        return mSize;
    }

    public int[] getXCoordinates() {
        return Arrays.copyOf(mXCoordinates, mSize);
    }

    public int[] getYCoordinates() {
        return Arrays.copyOf(mYCoordinates, mSize);
    }

    public int[] getTimes() {
        return Arrays.copyOf(mTimes, mSize);
    }
}
